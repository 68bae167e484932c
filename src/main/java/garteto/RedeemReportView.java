/*
 * View contract: clears or shows TransactionRecord lists, shows two-string messages, supplies a
 * Context.
 */
package garteto;

import android.content.Context;

import java.util.List;

public interface RedeemReportView
{
   void clearTransactions();
   
   void showTransactions(final List<TransactionRecord> p0);
   
   void showMessage(final String p0, final String p1);
   
   Context getContext();
}
