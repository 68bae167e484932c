/*
 * Binds an estel-rooted XML reply to the shared header and an AuthResponse body. It is
 * Serializable, as are both classes it holds, and header and response default to required.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class AuthDto implements Serializable {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public AuthResponse response;

}
