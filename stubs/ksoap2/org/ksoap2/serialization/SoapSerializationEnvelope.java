/*
 * Stand-in for the SOAP 1.1 envelope of the SOAP client library ksoap2 (not served by Maven
 * Central): writes bodyOut as a request and reads an answer into bodyIn; a SOAP Fault becomes an
 * IOException carrying its faultstring. Only the members that the app calls.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
	public static final int VER11 = 110;
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public Object bodyIn, bodyOut;

	// Solo SOAP 1.1
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public byte[] write() {
		SoapObject o = (SoapObject) bodyOut;
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body><n:" + o.name + " xmlns:n=\"" + o.namespace + "\">");
		for (int i = 0; i < o.getPropertyCount(); i++) {
			String texto = String.valueOf(o.valores.get(i)).replace("&", "&amp;").replace("<", "&lt;");
			x.append('<').append(o.nombres.get(i)).append('>').append(texto).append("</").append(o.nombres.get(i)).append('>');
		}
		return x.append("</n:").append(o.name).append("></soap:Body></soap:Envelope>").toString().getBytes(StandardCharsets.UTF_8);
	}

	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Node n = f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
		while (!(n instanceof Element)) n = n.getNextSibling();
		Element e = (Element) n;
		if (ENV.equals(e.getNamespaceURI()) && e.getLocalName().equals("Fault")) {
			throw new IOException(e.getElementsByTagName("faultstring").item(0).getTextContent());
		}
		bodyIn = lee(e);
	}

	// Un elemento con hijos es un SoapObject; uno sin ellos, su texto
	private static SoapObject lee(Element e) {
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element h = (Element) n;
				o.addProperty(h.getLocalName(), h.getElementsByTagName("*").getLength() > 0 ? lee(h) : h.getTextContent());
			}
		}
		return o;
	}
}
