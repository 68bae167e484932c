/*
 * Contract the solar bill payment presenter drives: loading and error display, result callbacks,
 * and getters for the payment fields it sends.
 */
package garteto;

import com.melvivia.digitalkyats.electricity.model.requestmodel.solor.SolorBillPaySucessResponseModel;

public interface SolorBillPayView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    void onPaymentSuccess(SolorBillPaySucessResponseModel data );

    void onConfirmRequired();

    void setServiceCharge(Double charge);

    // Input data getters
    String getSolarAccountNumber();
    /**
     * These getters and the solar account number fill the hashed payment body.
     */
    String getOkAccountNumber();
    String getName();
    String getPassword();
    Double getAmount();
}
