/*
 * Binds the estel root of a wallet config reply to a header and a response child through Simple
 * XML. Both elements are required by default, so a reply missing either one fails to parse.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class DummyWalletConfigRootResponse {


    @Element(name = "header")
    public CommonHeader header;

    public DummyWalletConfigResponse getResponse() {
        return response;
    }

    public void setResponse(DummyWalletConfigResponse response) {
        this.response = response;
    }

    @Element(name = "response")
    public DummyWalletConfigResponse response;





}
