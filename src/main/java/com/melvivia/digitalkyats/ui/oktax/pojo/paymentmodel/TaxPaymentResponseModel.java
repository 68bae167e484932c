/*
 * Has the same shape as TaxHistoryModel: Msg, Data and Code as Strings with no Gson annotations,
 * so under Gson's default naming the JSON keys must match these capitalized names. Data is text,
 * not the paymentmodel Data class, so the caller must convert it.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel;

public class TaxPaymentResponseModel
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
