/*
 * Binds the estel root element to a header and a ViewBonusPointsResponse, both required children
 * of the reply.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse.ViewBonusPointsResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class ViewBonusPointsDto {

    @Element(name = "header")
    public CommonHeader header;
    @Element(name = "response")
    public ViewBonusPointsResponse response;

    /**
     * The accessors wrap only the response; header is read and written through its public field
     * directly.
     */
    public ViewBonusPointsResponse getResponse() {
        return response;
    }

    public void setResponse(ViewBonusPointsResponse response) {
        this.response = response;
    }
}
