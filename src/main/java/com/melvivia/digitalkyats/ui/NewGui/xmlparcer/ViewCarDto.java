/*
 * Binds an estel-rooted XML reply to the shared header and a ViewCarResponse; header and response
 * default to required.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class ViewCarDto {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public ViewCarResponse response;
}
