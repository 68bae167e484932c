/*
 * Screen contract the deposit presenter drives: loader control, success and error display, and a
 * Context for building dialogs and requests.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel.SaveDepositResponseModel;

public interface DepositView {

    void showLoader();
    void hideLoader();

    void showSaveSuccess(SaveDepositResponseModel saveDepositResponseModel);

    void showErrorMessage(String message);

    Context getContext2();

    void showErrorResId(int depositWithdrawActivityResId);


}
