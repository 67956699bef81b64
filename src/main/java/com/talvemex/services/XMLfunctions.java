package com.talvemex.services;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the services' XML answers, such as <NewDataSet><Table1><stopID>1</stopID>…</Table1>.
 */
public class XMLfunctions {

	/**
	 * Parses the whole text into a DOM document. Malformed XML throws, which callers catch.
	 */
	public static Document XMLfromString(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml.trim())));
	}

	/**
	 * Returns the text of the first child element named tag, or "" when there is none.
	 */
	public static String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			return "";
		}
		return nodes.item(0).getTextContent();
	}
}
