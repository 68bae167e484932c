/*
 * Describes the estel XML envelope for the logout reply: a header and a LogoutResponse, each
 * required, so parsing fails if either element is missing.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse.LogoutResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class LogoutDto implements Serializable {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public LogoutResponse response;
}
