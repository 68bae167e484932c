/*
 * String keys for transaction details and transfer destinations. They are shared as static fields.
 */
package garteto;

public class TransactionKeys {
    /**
     * These fields are public static but not final, so any reassignment changes the key for every
     * later reader in the process.
     */
    public static String transactionIdKey = "TRANSACTIONID";
    public static String transactionTypeKey = "TTYPE";
    public static String transactionAmountKey = "TAMOUNT";
    public static String transactionBalanceKey = "TBALANCE";
    public static String totalAmountKey = "TOTALAMOUNT";
    public static String transactionDateKey = "TDATE";
    public static String transactionDestinationKey = "TDESTINATION";
    public static String cashbackKey = "TCASHBACK";
    public static String categoriesKey = "TCATEGORIES";
    public static String nameKey = "TNAME";

    public static String destinationMobileNumberKey = "destinationMobileNumber";
    public static String destinationAmountKey = "destinationAmount";
}
