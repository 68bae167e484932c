/*
 * Binds an estel-rooted XML reply to the shared header and a FeeLimitKickBackResponse body. It is
 * Serializable, as are both classes it holds.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class FeeLimitKickbackDto implements Serializable {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public FeeLimitKickBackResponse response;
}
