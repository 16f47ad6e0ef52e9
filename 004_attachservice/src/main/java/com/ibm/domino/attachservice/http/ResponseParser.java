/*
 * Turns the body of an HTTP response into a string, a DOM document or a JSON object, and each
 * method returns null when the response has no entity. The JSON reader builds on the string
 * reader, while the XML reader parses the entity's stream directly.
 */
package com.ibm.domino.attachservice.http;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads the body of a service response as text, XML or JSON.
 */
public class ResponseParser {

	public static String parseContentAsString(HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		// UTF-8 is only the fallback that EntityUtils uses when the entity's Content-Type names no
		// charset.
		return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
	}

	/**
	 * The parser is not namespace aware, so XPath expressions such as //link match the
	 * elements of an Atom feed without a namespace context.
	 */
	public static Document parseContentAsDocument(HttpResponse response)
			throws IOException, ParserConfigurationException, SAXException {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(false);
		// Secure processing is on, and external entities, external DTD loading, XInclude and
		// entity expansion are all off, so the parser reads nothing beyond the response body.
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		// The try block closes the content stream once parsing ends or fails.
		try (InputStream in = entity.getContent()) {
			return factory.newDocumentBuilder().parse(in);
		}
	}

	public static JSONObject parseContentAsJSON(HttpResponse response) throws IOException, JSONException {
		String content = parseContentAsString(response);
		return content == null ? null : new JSONObject(content);
	}
}
