/* Plain stand-in for the maker's engine (com.dorrenix.minifc), written for this project. */
package com.dorrenix.minifc.ministl;

import java.io.IOException;
import java.io.InputStream;

/** Reads "property.attribute=value" lines from a resource; java.util.Properties parses them. */
public class Properties {
	private java.util.Properties props = new java.util.Properties();

	public void load(String base, String file) {
		InputStream in = getClass().getResourceAsStream(base + file);
		try {
			props.load(in);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(base + file + ": " + e);
		}
	}

	public int getPropertyAttributeInt(String property, String attribute, int def) {
		String v = props.getProperty(property + "." + attribute);
		return v == null ? def : Integer.parseInt(v.trim());
	}
}
