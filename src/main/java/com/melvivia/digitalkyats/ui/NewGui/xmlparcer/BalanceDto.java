/*
 * Binds an estel-rooted XML reply to the shared CommonHeader and a BalanceResponse body; both
 * elements default to required.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class BalanceDto {
    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public BalanceResponse response;
}
