/*
 * View contract for a voting dialog: it supplies a voting code and its Activity, and shows
 * options, details, dialogs, messages and progress.
 */
package garteto;

import android.app.Activity;

import java.util.List;

public interface VotingDialogView {
    java.lang.String getVotingCode();
    Activity getActivity();
    void showOptions(List<VoteRecord> records);
    void showVotingDetails(VoteListResponse response);
    void showDialog(String title, String message);
    void showMessage(String message);
    void showProgressBar();
    void hideProgress();
    void dismissDialog();
}
