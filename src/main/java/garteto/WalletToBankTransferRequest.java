package garteto;

/**
 * Body of ApiService.walletToBankTransfer (WalletToBankTransfer), sent by SendMoneyToBankConfirmation
 * after the Co-operative Bank OTP step: the wallet number, the amount and the bank account.
 */
public class WalletToBankTransferRequest {
    public String MobileNumber;
    public String Amount;
    public int BankId;
    public int BranchId;
    public String AccountNumber;
    public String AccountName;
    public String AccountType;
    public String Remarks;
}
