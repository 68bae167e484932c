/*
 * Wraps a single text value, which the constructor stores directly. parseXML can replace that
 * value by walking a parser's events and keeping the text seen before the last "string" end tag.
 */
package com.melvivia.digitalkyats.model;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TrainDirection implements Serializable {

	String allText;

	public TrainDirection(String allText) {
		this.setAllText(allText);

	}

	/**
	 * The caller must supply a parser that already has its input set. The loop consumes events up
	 * to END_DOCUMENT, so the parser cannot be reused afterward.
	 */
	void parseXML(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		int eventType = parser.getEventType();
		String name = null;
		String text = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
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
