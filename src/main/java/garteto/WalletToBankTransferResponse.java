package garteto;

/**
 * Reply of ApiService.walletToBankTransfer (WalletToBankTransfer), in the main server's form: Code 200 is
 * success, Data is JSON text (TransactionId, Balance, TransactionDate).
 */
public class WalletToBankTransferResponse {
    public int Code;
    public String Msg;
    public String Data;
}
