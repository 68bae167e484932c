/*
 * Maps an XML document whose root element is estel onto a required header element and a required
 * response element, the latter parsed as AgentBlockResponseModel.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse.AgentBlockResponseModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class AgentBlockDto implements Serializable {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public AgentBlockResponseModel response;
}
