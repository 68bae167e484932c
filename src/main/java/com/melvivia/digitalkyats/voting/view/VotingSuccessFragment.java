/*
 * Shows the confirmation after a vote payment: a thank-you title and a list of label and value
 * rows with the transaction details, then returns to the participant screen on OK or retry.
 * onCreateView reads the payment result, participant, vote package and type name from the
 * arguments, and onViewCreated renders them. The program and season names come from the host,
 * which must be a VotingBaseActivity and also implement VotingFragmentNavigator.
 */
package com.melvivia.digitalkyats.voting.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.VotingFragmentNavigator;
import garteto.RetryCallback;
import garteto.Participant;
import garteto.VotePackage;
import garteto.PaymentDetails;

public class VotingSuccessFragment extends Fragment implements RetryCallback {
    VotingFragmentNavigator navigator;

    /**
     * While this is null, showResult draws nothing and the layout keeps its defaults.
     */
    PaymentDetails result;
    Activity activity;

    @Bind(R.id.tv_dialog_title)
    CustomTextView tvDialogTitle;
    @Bind(R.id.ll_voting_details)
    LinearLayout llVotingDetails;

    @Bind(R.id.tv_voting_ok)
    CustomButton tvBtnOK;

    private VotePackage votePackage;
    private String votingTypeName;
    private Participant participant;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting_success, container, false);
        ButterKnife.bind(this, view);
        // Kept for the string lookups and the host casts in showResult.
        activity = getActivity();
        Bundle bundle = getArguments();
        // Without arguments all four fields stay null and no result is rendered.
        if (bundle != null) {
            result = (PaymentDetails) getArguments().getSerializable("voting_success_result");
            participant = (Participant) getArguments().getSerializable("voting_particpant");
            votePackage = (VotePackage) getArguments().getSerializable("current_vote_package");
            votingTypeName = getArguments().getString("voting_type_name");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showResult();
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement VotingFragmentNavigator, or attaching throws a
        // ClassCastException.
        navigator = (VotingFragmentNavigator) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigator = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the bind in onCreateView, so each inflated view's fields are cleared when
        // that view is torn down.
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.resale_successfull));
    }


    @OnClick(R.id.tv_voting_ok)
    public void onViewClicked(View view) {

        navigateToParticipant();
    }

    private void navigateToParticipant() {
        // Opens a new participant screen with no arguments.
        navigator.openFragment(new VotingParticipantFragment(), 0, 0, 0, 0, true, false);
    }

    private void showResult() {

        if (result != null) {
            // Once a result exists, the saved "token" preference is overwritten with an empty
            // string before anything is drawn.
            AppPreferences.getInstance().save("token", (Object) "");
            tvDialogTitle.setText(activity.getString(R.string.thanks_for_voting));
            if(result.getPayment() != null){
                // seasonName was set on the host by VotingProgramSeasonFragment.onSessionClick, so
                // this row reads, for example, "ProgramA - Season2".
                String programSeasonName = ((VotingBaseActivity)activity).programName + " - " + ((VotingBaseActivity)activity).seasonName;
                String votePackageAmount = AppUtils2.formatAmount(result.getPayment().getAmount().toString(), 2) + " " + activity.getString(R.string.mmk);
                // participant must be non-null here, and its isGroup flag picks between the
                // group-name and participant-name labels.
                String participantName = participant.isGroup() ? activity.getString(R.string.group_name) : activity.getString(R.string.participant_name);
                // The count is unboxed for the comparison, so a count of 1 takes the singular vote
                // string, any other count takes the plural, and a null count throws.
                String votePackageName = votePackage.getVoteCount() == 1 ? (activity.getString(R.string.vote)): (activity.getString(R.string.votes));

                // LinkedHashMap keeps insertion order, so rows appear in the order put below. If
                // two labels resolve to the same text, the later value replaces the earlier one in
                // that row's position.
                Map<String, String> params = new LinkedHashMap<>();
                params.put(activity.getString(R.string.transId),result.getPayment().getTransactionId());
                params.put(activity.getString(R.string.voting_program_name),programSeasonName);
                params.put(activity.getString(R.string.voting_event),result.getEventName());
                params.put(participantName,result.getParticipantName());
                params.put(activity.getString(R.string.vote_package_name),votePackage.getPackageName() + " " + votePackageName);
                params.put(activity.getString(R.string.voting_num_votes),AppUtils2.formatAmount(votePackage.getVoteCount().toString(), 2));
                params.put(activity.getString(R.string.amount), votePackageAmount);

                LayoutInflater inflater = LayoutInflater.from(activity);
                // Clearing first stops repeated calls from stacking duplicate rows.
                llVotingDetails.removeAllViews();

                for(Map.Entry<String,String> hashItem : params.entrySet()){
                    // Inflated without a parent, so the row's root layout attributes are not
                    // applied and addView below gives it the container's default parameters.
                    View infoItem = inflater.inflate(R.layout.include_participate, null, false);

                    CustomTextView tvLabel = (CustomTextView) infoItem.findViewById(R.id.tv_voting_label);
                    CustomTextView tvValue = (CustomTextView) infoItem.findViewById(R.id.tv_voting_value);

                    // A row whose value is null or empty is skipped, so a missing event name
                    // simply leaves no event row.
                    if(hashItem.getValue() == null || hashItem.getValue().toString().isEmpty()){
                        continue;
                    }else{
                        tvLabel.setText(hashItem.getKey().toString());
                        tvValue.setText(hashItem.getValue().toString());
                        llVotingDetails.addView(infoItem);
                    }
                }
                // The container is shown only when the result carries a payment.
                llVotingDetails.setVisibility(View.VISIBLE);
            }else {
                llVotingDetails.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onRetry() {
        navigateToParticipant();
    }
}
