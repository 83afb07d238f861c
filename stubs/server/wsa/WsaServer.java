/*
 * Stand-in for the company's SOAP web service at /wsa/wsa1: serves the operation HistConsumos by
 * filtering the consumption lines of a data file (';'-separated, with a header naming the columns)
 * by company, delegation, DE, client and date range (dd/MM/yyyy). A date that is not a date gets a
 * SOAP Fault. Start: java stubs/server/wsa/WsaServer.java PORT stubs/server/consumos.txt
 */
package wsa;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class WsaServer {

	public static HttpServer start(int port, String fichero) throws IOException {
		List<String> lineas = Files.readAllLines(Paths.get(fichero), StandardCharsets.UTF_8);
		String[] cab = lineas.get(0).split(";", -1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wsa/wsa1", ex -> {
			int estado = 200;
			StringBuilder body = new StringBuilder();
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
				String[] clave = { valor(doc, "piEmp"), valor(doc, "piDel"), valor(doc, "piDE"), valor(doc, "pcCli") };
				Date de = fecha(valor(doc, "pcDeFea")), ha = fecha(valor(doc, "pcHaFea"));
				body.append("<ns:HistConsumosResponse xmlns:ns=\"urn:dallerex\"><tmpEstCli>");
				for (String linea : lineas.subList(1, lineas.size())) {
					String[] l = linea.split(";", -1);
					Date dia = fecha(l[4]);
					if (l[0].equals(clave[0]) && l[1].equals(clave[1]) && l[2].equals(clave[2]) && l[3].equals(clave[3])
							&& !dia.before(de) && !dia.after(ha)) {
						body.append("<tmpEstCliRow>");
						for (int i = 5; i < cab.length; i++) {
							body.append('<').append(cab[i]).append('>').append(l[i]).append("</").append(cab[i]).append('>');
						}
						body.append("</tmpEstCliRow>");
					}
				}
				body.append("</tmpEstCli></ns:HistConsumosResponse>");
			} catch (Exception e) {
				estado = 500;
				body.setLength(0);
				body.append("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>")
						.append(String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;"))
						.append("</faultstring></soap:Fault>");
			}
			byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(estado, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		return server;
	}

	private static String valor(Document doc, String nombre) {
		return doc.getElementsByTagNameNS("*", nombre).item(0).getTextContent().trim();
	}

	private static Date fecha(String texto) {
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		f.setLenient(false);
		try {
			return f.parse(texto);
		} catch (Exception e) {
			throw new IllegalArgumentException("Fecha no valida: '" + texto + "'");
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Servicio web en http://127.0.0.1:" + args[0] + "/wsa/wsa1");
	}
}
