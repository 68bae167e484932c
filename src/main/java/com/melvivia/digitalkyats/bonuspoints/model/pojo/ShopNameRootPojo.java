/*
 * Wraps an estel root with a required header and a required ShopNameCrateResponse. Unlike the
 * other root types here, it also has a setter, so a caller can replace the response.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class ShopNameRootPojo {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public ShopNameCrateResponse response;

    public ShopNameCrateResponse getResponse() {
        return response;
    }


    public void setResponse(ShopNameCrateResponse response) {
        this.response = response;
    }
}
