/*
 * Holds one tax-payment record as fourteen String fields, each with a getter and setter and no
 * other logic. Amounts, years and times are kept exactly as text, so any parsing or validation
 * falls to the caller. Nothing checks or defaults a field, so each one stays null until its setter
 * runs. Eleven of these names match the JSON keys of TaxPayeeInfo in the paymentmodel package;
 * TransactionId, TransactionTime and TransAmount appear only here.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.history;

public class Data
{
    /**
     * The fields carry no serialization annotations. A reflection-based mapper such as Gson, using
     * its default naming, would bind only JSON keys spelled exactly like these capitalized names,
     * for example "PayAmount" and not "payAmount".
     */
    private String Address;

    /**
     * PayAmount and TransAmount are separate String fields, and nothing here relates or compares
     * them. A value such as "1,000" is stored as it is, not converted to a number.
     */
    private String PayAmount;

    private String TaxOffice;

    private String PayerRegNum;

    private String PayerName;

    private String TransactionId;

    private String CompanyOrCitizenIdNumber;

    /**
     * No format is enforced, so comparing two of these values compares text: "9" sorts after "10".
     */
    private String TransactionTime;

    private String TaxType;

    private String BankAcNum;

    private String TransactionCode;

    private String TransAmount;

    private String Supplier;

    private String IncomeYear;

    public String getAddress ()
    {
        return Address;
    }

    public void setAddress (String Address)
    {
        this.Address = Address;
    }

    public String getPayAmount ()
    {
        return PayAmount;
    }

    public void setPayAmount (String PayAmount)
    {
        this.PayAmount = PayAmount;
    }

    public String getTaxOffice ()
    {
        return TaxOffice;
    }

    public void setTaxOffice (String TaxOffice)
    {
        this.TaxOffice = TaxOffice;
    }

    public String getPayerRegNum ()
    {
        return PayerRegNum;
    }

    public void setPayerRegNum (String PayerRegNum)
    {
        this.PayerRegNum = PayerRegNum;
    }

    public String getPayerName ()
    {
        return PayerName;
    }

    public void setPayerName (String PayerName)
    {
        this.PayerName = PayerName;
    }

    public String getTransactionId ()
    {
        return TransactionId;
    }

    public void setTransactionId (String TransactionId)
    {
        this.TransactionId = TransactionId;
    }

    public String getCompanyOrCitizenIdNumber ()
    {
        return CompanyOrCitizenIdNumber;
    }

    public void setCompanyOrCitizenIdNumber (String CompanyOrCitizenIdNumber)
    {
        this.CompanyOrCitizenIdNumber = CompanyOrCitizenIdNumber;
    }

    public String getTransactionTime ()
    {
        return TransactionTime;
    }

    public void setTransactionTime (String TransactionTime)
    {
        this.TransactionTime = TransactionTime;
    }

    public String getTaxType ()
    {
        return TaxType;
    }

    public void setTaxType (String TaxType)
    {
        this.TaxType = TaxType;
    }

    public String getBankAcNum ()
    {
        return BankAcNum;
    }

    public void setBankAcNum (String BankAcNum)
    {
        this.BankAcNum = BankAcNum;
    }

    public String getTransactionCode ()
    {
        return TransactionCode;
    }

    public void setTransactionCode (String TransactionCode)
    {
        this.TransactionCode = TransactionCode;
    }

    public String getTransAmount ()
    {
        return TransAmount;
    }

    public void setTransAmount (String TransAmount)
    {
        this.TransAmount = TransAmount;
    }

    public String getSupplier ()
    {
        return Supplier;
    }

    public void setSupplier (String Supplier)
    {
        this.Supplier = Supplier;
    }

    public String getIncomeYear ()
    {
        return IncomeYear;
    }

    public void setIncomeYear (String IncomeYear)
    {
        this.IncomeYear = IncomeYear;
    }

    @Override
    public String toString()
    {
        // The text is built by string concatenation, so an unset field prints as the word null.
        // The prefix is the fixed label ClassPojo rather than the class name, the same as in the
        // other models' toString output.
        return "ClassPojo [Address = "+Address+", PayAmount = "+PayAmount+", TaxOffice = "+TaxOffice+", PayerRegNum = "+PayerRegNum+", PayerName = "+PayerName+", TransactionId = "+TransactionId+", CompanyOrCitizenIdNumber = "+CompanyOrCitizenIdNumber+", TransactionTime = "+TransactionTime+", TaxType = "+TaxType+", BankAcNum = "+BankAcNum+", TransactionCode = "+TransactionCode+", TransAmount = "+TransAmount+", Supplier = "+Supplier+", IncomeYear = "+IncomeYear+"]";
    }
}
