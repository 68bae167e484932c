/*
 * Maps an XML document rooted at "estel" to a header element and a PaymentResponse "response"
 * element through Simple XML.
 */
package garteto;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class ResponseEnvelope {
    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public PaymentResponse response;
}
