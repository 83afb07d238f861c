/*
 * Stand-in for the SoapObject of the SOAP client library ksoap2 (not served by Maven Central): a
 * named SOAP element whose properties are nested SoapObjects or the text of leaf elements. Only the
 * members that the app calls.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
	final String namespace, name;
	final ArrayList<String> nombres = new ArrayList<>();
	final ArrayList<Object> valores = new ArrayList<>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		nombres.add(name);
		valores.add(value);
		return this;
	}

	public int getPropertyCount() {
		return valores.size();
	}

	public Object getProperty(int index) {
		return valores.get(index);
	}

	public Object getProperty(String name) {
		int i = nombres.indexOf(name);
		if (i < 0) throw new RuntimeException("illegal property: " + name);
		return valores.get(i);
	}
}
