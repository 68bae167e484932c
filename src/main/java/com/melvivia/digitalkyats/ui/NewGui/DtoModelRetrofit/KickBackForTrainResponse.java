/*
 * Receives the children of the response element as plain strings, each optional: Simple XML names
 * each element after its field, and a child absent from the reply leaves that field null instead
 * of failing the parse.
 */
package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit;

import org.simpleframework.xml.Element;

public class KickBackForTrainResponse {

    @Element(required = false)
    public String resultdescription;

    /**
     * Amount, fee, kickback and limit stay as raw text, so callers must parse them and handle
     * null, since Double.parseDouble throws NullPointerException on null.
     */
    @Element(required = false)
    public String amount;

    @Element(required = false)
    public String clientos;

    @Element(required = false)
    public String resultcode;

    @Element(required = false)
    public String kickback;

    @Element(required = false)
    public String agentcode;

    @Element(required = false)
    public String fee;

    @Element(required = false)
    public String clienttype;

    @Element(required = false)
    public String clientip;

    @Element(required = false)
    public String source;

    @Element(required = false)
    public String limittype;

    @Element(required = false)
    public String limit;

    @Element(required = false)
    public String requestcts;

    @Element(required = false)
    public String destination;

    @Element(required = false)
    public String transtype;

    @Element(required = false)
    public String vendorcode;

    @Element(required = false)
    public String agentname;

    @Element(required = false)
    public String comments;

    @Element(required = false)
    public String securetoken;

    @Element(required = false)
    public String transid;

}
