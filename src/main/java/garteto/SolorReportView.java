/*
 * Screen contract for a solar report: loading and error display, a dialog, result lists, the
 * loaded report model, the hosting Activity and the account number.
 */
package garteto;

import android.app.Activity;

import com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.SolorReportResponseModel;

import java.util.List;

public interface SolorReportView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    void showDialog(String title, String message);

    void showResults(List<Result> updatedItems, List<Result> emptyListSize);

    void onReportLoaded(SolorReportResponseModel data);

    Activity getActivity();

    String getAccountNumber();
}
