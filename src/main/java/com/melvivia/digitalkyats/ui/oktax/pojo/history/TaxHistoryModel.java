/*
 * Wraps a response as three Strings: message, data and code. Data here is a String field, not the
 * Data record class of this package, so the caller must convert any records it carries from that
 * text.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.history;

public class TaxHistoryModel
{
    private String Msg;

    private String Data;

    private String Code;

    public String getMsg ()
    {
        return Msg;
    }

    public void setMsg (String Msg)
    {
        this.Msg = Msg;
    }

    public String getData ()
    {
        return Data;
    }

    public void setData (String Data)
    {
        this.Data = Data;
    }

    public String getCode ()
    {
        return Code;
    }

    public void setCode (String Code)
    {
        this.Code = Code;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Msg = "+Msg+", Data = "+Data+", Code = "+Code+"]";
    }
}
