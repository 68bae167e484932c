/*
 * Parses an XML string once, at construction, and keeps the text of a "string" element in allText.
 * The string is turned into bytes with the platform default charset and given to a pull parser
 * with namespace processing off. Passing a null encoding to setInput lets the parser detect the
 * encoding itself. Parse and I/O errors propagate out of the constructor.
 */
package com.melvivia.digitalkyats.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TrainAllStations implements Serializable {

	String allText;

	public TrainAllStations(String xmlString) throws XmlPullParserException,
			IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		InputStream stream = new ByteArrayInputStream(xmlString.getBytes());

		parser.setInput(stream, null);
		this.parseXML(parser);

		stream.close();
	}

	void parseXML(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		// Remembers the text of the latest TEXT event and stores it when a "string" end tag
		// arrives. With several string elements the last one wins. An empty string element stores
		// whatever text came before it, or null if none did.
		int eventType = parser.getEventType();
		String name = null;
		String text = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			// The name is null for TEXT events but is read only on END_TAG, where the parser
			// always supplies it.
			name = parser.getName();
			switch (eventType) {
			case XmlPullParser.TEXT:
				text = parser.getText();
				break;
			case XmlPullParser.END_TAG:
				if (name.equals("string")) {
					setAllText(text);
				}
				break;
			}
			eventType = parser.next();
		}
	}

	public String getAllText() {
		return allText;
	}

	public void setAllText(String allText) {
		this.allText = allText;
	}

}
