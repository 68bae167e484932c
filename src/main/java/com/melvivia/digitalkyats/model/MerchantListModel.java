package com.melvivia.digitalkyats.model;

import java.io.StringReader;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The MERCHANTLIST reply: one KickBackModel per record element (mobileno, status).
 */
public class MerchantListModel {

    private ArrayList<KickBackModel> merchantListarryModel = new ArrayList<>();

    public MerchantListModel(String xml) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            String mobileno = "", status = "", text = "";
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    text = "";
                    if (parser.getName().equals("record")) {
                        mobileno = "";
                        status = "";
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    text = parser.getText().trim();
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equals("mobileno")) {
                        mobileno = text;
                    } else if (name.equals("status")) {
                        status = text;
                    } else if (name.equals("record")) {
                        merchantListarryModel.add(new KickBackModel(mobileno, status));
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ArrayList<KickBackModel> getMerchantListarryModel() {
        return merchantListarryModel;
    }

}
