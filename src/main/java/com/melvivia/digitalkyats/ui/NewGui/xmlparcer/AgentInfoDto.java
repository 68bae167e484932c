/*
 * Binds an XML reply whose root is estel to a shared CommonHeader and an AgentResponse body;
 * Simple XML requires both elements by default.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class AgentInfoDto {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public AgentResponse response;
}
