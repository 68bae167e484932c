/*
 * Callback type that receives a list of transactions in one call.
 */
package garteto;

import java.util.List;

public interface TransactionListListener {

    void onResult(List<TransactionResponse.Transaction> transactions);

}
