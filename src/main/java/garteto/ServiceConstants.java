/*
 * Shared string constants. They hold asset links for banners, electricity screens and field help
 * pictures. They also hold the key names used to pass values between screens as extras or request
 * fields. All are public static and non-final, so any code can reassign them while the app runs.
 */
package garteto;

public class ServiceConstants {
    /**
     * The asset links are fixed paths under one host. They are read wherever a banner or screen
     * picture is loaded.
     */
    public static String adUrl1="https://assets.example/Advertisement/765aa884-7585-47cc-8aad-a9d0ec974a6c";
    public static String electricityUrl1="https://assets.example/Electricity/aa90d916-0316-4239-920b-88cc51f5d918";
    public static String electricityUrl2="https://assets.example/Electricity/57f14c82-d7b3-465b-b617-40761bb23f16";
    public static String adUrl2="https://assets.example/Advertisement/5e930fe5-ce3e-4317-8eac-6f376fafb804";
    public static String electricityUrl3="https://assets.example/Electricity/a515e89b-f337-432a-9243-e3a5fb380dce";
    public static String adUrl3="https://assets.example/Advertisement/06205341-43ac-4e53-b134-9c558f8cd8d9";
    /**
     * meterNumberField holds this same text, so a value stored under one name is read under the
     * other.
     */
    public static String meterNumberKey="meterNumber";
    public static String transIdKey="transId";
    public static String typeKey="type";
    public static String dateKey="date";
    public static String whereFromKey="whereFrom";
    public  static String categoriesKey="categories";
    public static String scannedTaxQrKey="SCANNED_TAX_QR";
    public static String taxTransIdKey="TAX_TRANS_ID";
    public static String taxTransDateTimeKey="TAX_TRANS_DATE_TIME";
    public static String divisionKey="division";
    /**
     * Key strings are case-sensitive, so the exact spellings matter, such as "townShip",
     * "metertype", "townshipID" and "divisionID".
     */
    public static String townshipKey="townShip";
    public static String nameOnBillKey="nameOnBill";
    public  static String accountNumberKey="accountNumber";
    public static String billInvoiceNumberKey="billInvoiceNumber";
    public static String meterNumberField="meterNumber";
    public static String custRefNumberKey="custRefNumber";
    public static String payForKey="payFor";
    public static String mobileNumberKey="mobileNumber";
    public static String billAmountKey="billAmount";
    public static String confirmAmountKey="confirmAmount";
    public static String serviceFeesKey="serviceFees";
    public static String remarksKey="remarks";
    public static String falseValueA="false";
    public static String falseValueB="false";
    public static String adjustPaidAmountKey="adjustPaidAmount";
    public static String cashBackKey="cashBack";
    public static String newMeterNumberKey="newMeterNumber";
    public static String meterTypeKey="metertype";
    public static String townshipIdKey="townshipID";
    public static String divisionIdKey="divisionID";
    public static String emptyValue="";
    public static String meterReadDateKey="meterReadDate";
    public static String isRefNumKey="isRefNum";
    public static String electricityUrl4="https://assets.example/Electricity/a7942840-ba8b-4eea-b391-f3b44f994b69";
    public static String electricityUrl5="https://assets.example/Electricity/23132127-b788-4ae4-a66b-cbac5007380b";

    // Receipt arguments. They name the same extras as the keys above, so a receipt reads what
    // the payment screens wrote.
    public static String FROM_SCREEN = whereFromKey;
    /**
     * These aliases copy the key values when the class initializes. Static fields initialize in
     * textual order, so the keys above are already set. Reassigning a key later does not change
     * its alias. SOLAR_ACCOUNT_NUMBER and METER_NUMBER both resolve to the meter number extra.
     */
    public static String SOLAR_ACCOUNT_NUMBER = meterNumberKey;
    public static String SOLAR_TRANSACTION_ID = transIdKey;
    public static String TRANSACTION_DATE = dateKey;
    public static String BILL_AMOUNT = billAmountKey;
    public static String SERVICE_FEE = serviceFeesKey;
    public static String METER_NUMBER = meterNumberKey;
    public static String NAME_ON_BILL = nameOnBillKey;
    public static String TOWNSHIP = townshipKey;
    public static String DIVISION = divisionKey;
    public static String REMARKS = remarksKey;
    public static String PAY_FOR = payForKey;
    /**
     * The only receipt argument with its own text rather than an alias of an earlier key.
     */
    public static String IS_MY_METER = "isMyMeter";
    // The help pictures shown for each field of the electricity bill form.
    public static String meterNumberPopupImage = "https://assets.example/Electricity/meterNumberPopupImage";
    public static String nameOnBillPopupImage = "https://assets.example/Electricity/nameOnBillPopupImage";
    public static String custRefPopupImage = "https://assets.example/Electricity/custRefPopupImage";
    public static String accountNumberPopupImage = "https://assets.example/Electricity/accountNumberPopupImage";
    public static String billAmountPopupImage = "https://assets.example/Electricity/billAmountPopupImage";
    public static String tariffPopupImage = "https://assets.example/Electricity/tariffPopupImage";
}
