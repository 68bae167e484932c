/*
 * Maps an XML reply with root element estel to its header and response children; both are required
 * by default, so a reply missing either one fails to parse.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse.ChangePinResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class ChangePinDto implements Serializable {


    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public ChangePinResponse response;
}
