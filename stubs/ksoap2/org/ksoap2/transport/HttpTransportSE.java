/*
 * Stand-in for the HTTP transport of the SOAP client library ksoap2 (not served by Maven Central):
 * POSTs the envelope's request to the url and hands the answer back to the envelope.
 */
package org.ksoap2.transport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		byte[] peticion = envelope.write();
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = con.getOutputStream()) {
			out.write(peticion);
		}
		// Un SOAP Fault llega con estado 500
		try (InputStream in = con.getResponseCode() >= 400 ? con.getErrorStream() : con.getInputStream()) {
			envelope.parse(in);
		} finally {
			con.disconnect();
		}
	}
}
