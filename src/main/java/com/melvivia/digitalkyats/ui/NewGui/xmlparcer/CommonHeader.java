/*
 * Holds the header element that every estel wrapper here shares. Its responsetype child is
 * required by Simple XML's default, so a header without it fails to parse.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import java.io.Serializable;

import org.simpleframework.xml.Element;

@Element(name = "header")
public class CommonHeader implements Serializable {

    @Element(name = "responsetype")
    public String responsetype;

    public String getResponsetype() {
        return responsetype;
    }

    public void setResponsetype(String responsetype) {
        this.responsetype = responsetype;
    }
}
