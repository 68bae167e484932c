/*
 * Maps an XML document rooted at estel onto a header and a BonusPointTransResponse through Simple
 * XML. Because it is Serializable, it serializes whole only if CommonHeader is also Serializable.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class BonusPointTransRootPojo implements Serializable {

    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public BonusPointTransResponse response;

    public BonusPointTransResponse getResponse() {
        return response;
    }

    public void setResponse(BonusPointTransResponse response) {
        this.response = response;
    }
}
