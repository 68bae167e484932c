/*
 * Contract the redeem presenter uses: it reads the amount, destination, mobile number, location
 * and point id, and shows loading, kickback, transaction, warning and error states.
 */
package garteto;

import com.melvivia.digitalkyats.model.TransationModel;

public  interface RedeemView {
     void showLoading();
     void showTransaction(TransationModel transactionModel);
     void showKickback(String kickback);
     void showWarning(String message);
     void showError(String message);
     void hideLoading();
     String getAmount();
     String getDestination();
     String getMobileNumber();
     String getLatitude();
     String getLongitude();
     String getPointId();
}
