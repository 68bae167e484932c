/*
 * Binds the mandatory header and response children of the estel root element, with the response
 * parsed into KickBackForTrainResponse.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommonHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "estel")
public class KickBackForTrainDto {
    @Element(name = "header")
    public CommonHeader header;

    @Element(name = "response")
    public KickBackForTrainResponse response;
}
