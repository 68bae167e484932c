/*
 * Shows the confirmation screen for one vote purchase: the participant, season, vote package and
 * type name come from the fragment arguments and are rendered as label/value rows with the
 * participant or group image. Pressing the button opens TermsDialog; accepting it recomputes the
 * cost, then either starts the payment through VotingConfirmationPresenter, asks the host to log
 * in, or reports that the amount changed. The PaymentCallback methods clear the in-flight flag,
 * and a non-null result opens VotingSuccessFragment. The host must be VotingBaseActivity, which is
 * cast to for its helpers and which calls onError after a login.
 */
package com.melvivia.digitalkyats.voting.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ErrorCallback;
import garteto.VotingFragmentNavigator;
import garteto.PaymentCallback;
import garteto.PaymentDetails;
import garteto.Participant;
import garteto.VotePackage;
import garteto.VotingConfirmationPresenter;
import garteto.VotingSeason;
import garteto.VotingUtils;

/**
 * This fragment shows the participate details and Confirm the vote and
 * congragulations
 */
public class VotingConfirmationFragment extends Fragment implements ErrorCallback, PaymentCallback {
    @Bind(R.id.img_participate_vote_img)
    ImageView imgAfterVoteImg;
    @Bind(R.id.ll_voting_info)
    LinearLayout llVotingInfo;
    @Bind(R.id.btn_vote_confirmation)
    CustomButton btnVoteConfirmation;
    /**
     * Set when a payment starts and cleared by onSuccess, onFailure or onResult; while set,
     * submitVote ignores further confirmations.
     */
    Boolean isProcessing = false;
    private VotingFragmentNavigator listener;
    private Activity activity;
    private Participant participant;
    private VotingSeason season;
    private VotePackage votePackage;
    private String votingTypeName;
    private VotingConfirmationPresenter paymentHelper;
    /**
     * Both are recomputed from votePackage in populateDetails; amount decides between Pay and
     * Confirm and whether the balance is checked.
     */
    private Integer voteCount = 0;
    private Double amount = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The same keys are written again in onResult when the success fragment is opened.
            participant = (Participant) getArguments().getSerializable("voting_particpant");
            season = (VotingSeason) getArguments().getSerializable("voting_season");
            votePackage =  (VotePackage) getArguments().getSerializable("current_vote_package");
            votingTypeName =  getArguments().getString("voting_type_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_voting_confirmation, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for populateDetails and the submit path, which cast it to VotingBaseActivity.
        activity = getActivity();
        loadParticipantImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when VotingBaseActivity.onClick calls onResume directly; a running payment
        // stays blocked until onSuccess, onFailure or onResult.
        getActivity().setTitle(R.string.toolbar_confirmation);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement VotingFragmentNavigator, or this cast throws.
        listener = (VotingFragmentNavigator) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Populates the participant details and loads the group or participant image
     */
    private void loadParticipantImage() {
        // The presenter gets this fragment, which implements PaymentCallback, as its third
        // argument, and is rebuilt each time the view is created.
        paymentHelper = new VotingConfirmationPresenter(getContext(), activity, this);
        // With no participant, neither rows nor image are set and the button keeps its layout
        // text.
        if (participant != null) {
            populateDetails();

            String img;
            if (participant.isGroup()) {
                img = participant.getParticipantGroup().getGroupPicture();
            } else {
                img = participant.getCandidate().getImageUrl();
            }

            // DATA caches the original downloaded data on disk; the placeholder shows while
            // loading and again if loading fails.
            Glide.with(this)
                    .load(img).transition(GenericTransitionOptions.with(R.anim.fade_in))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.ads_placeholder)
                    .error(R.drawable.ads_placeholder).into(imgAfterVoteImg);
        }
    }

    /**
     * Populate the info
     */
    private void populateDetails() {
        // Expects votePackage and season to be present whenever participant is; all three come
        // from the arguments.
        voteCount = votePackage.getVoteCount();
        amount = VotingUtils.calculateTotalCost(votePackage);

        String name, votingCode,eventName,votingProgramName,votingText,labelName ;
        if (participant.isGroup()) {
            name = participant.getParticipantGroup().getGroupName();
        } else {
            name = participant.getCandidate().getName();
        }
        votingCode = participant.getVotingCode();
        eventName = season.getName();
        votingProgramName = ((VotingBaseActivity) activity).programName +" - "+((VotingBaseActivity) activity).seasonName;
        // Singular only when the package holds exactly one vote; 0 or 5 use the plural.
        votingText = votePackage.getVoteCount()==1 ? activity.getString(R.string.vote) : activity.getString(R.string.votes);
        labelName = participant.isGroup() ? activity.getString(R.string.group_name) : activity.getString(R.string.participant_name);
        // Insertion order fixes the order of the rows on screen.
        LinkedHashMap<String, String> participateinfo = new LinkedHashMap<>();
        participateinfo.put(labelName, name);
        participateinfo.put(activity.getString(R.string.voting_participate_id), votingCode);
        participateinfo.put(activity.getString(R.string.voting_program_name), votingProgramName);
        participateinfo.put(activity.getString(R.string.event_name), eventName);
        participateinfo.put(activity.getString(R.string.vote_package_name), votingTypeName+" "+votingText);
        participateinfo.put(activity.getString(R.string.voting_num_votes), AppUtils2.formatAmount(votePackage.getVoteCount().toString(), 2));
        // A zero cost shows no amount row and labels the button Confirm; any positive cost adds an
        // amount row with the mmk suffix and labels it Pay.
        if(amount > 0) {
            String value = AppUtils2.formatAmount(amount.toString(), 2) + " " + activity.getString(R.string.mmk);
            participateinfo.put(activity.getString(R.string.amount), value);
            btnVoteConfirmation.setText(activity.getString(R.string.pay));
        }  else {
            btnVoteConfirmation.setText(activity.getString(R.string.confirm));
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // populateDetails runs again from onConfirmClicked, so old rows are removed first or they
        // would appear twice.
        llVotingInfo.removeAllViews();
        for (Map.Entry<String, String> entry : participateinfo.entrySet()) {
            View participateView = inflater.inflate(R.layout.include_participate, null, false);
            CustomTextView tv_label = (CustomTextView) participateView
                    .findViewById(R.id.tv_voting_label);
            CustomTextView tv_value = (CustomTextView) participateView
                    .findViewById(R.id.tv_voting_value);
            // Rows whose value is an empty string are left out.
            if (!entry.getValue().toString().isEmpty()) {
                tv_label.setText(entry.getKey().toString());
                tv_value.setText(entry.getValue().toString());
                llVotingInfo.addView(participateView);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_vote_confirmation)
    public void onViewClicked() {

        // Nothing is sent here; only accepting the terms dialog continues to onConfirmClicked.
        TermsDialog dialog= new TermsDialog(getContext());
        dialog.show();
    }

    private void onConfirmClicked() {
        // The cost is recomputed and compared exactly with the one shown: if
        // VotingUtils.calculateTotalCost now gives 1200.0 where 1000.0 was displayed, the
        // amount-changed message appears and nothing is submitted.
        Double submittedAmount = amount;
        populateDetails();
        if(Double.compare(submittedAmount, amount) == 0) {
            // Without a login, openLogin starts the login screen with request 10007; on return
            // VotingBaseActivity calls onError here, which repeats this whole check.
            if (AppUtils2.isLoggedIn()) {
                submitVote();
            } else {
                ((VotingBaseActivity) activity).openLogin();
            }
        } else {
            ((VotingBaseActivity) activity).showMessageDialog(activity.getString(R.string.voting_amount_changed), false);
        }
    }

    private void submitVote() {
        // Free votes skip the balance check; an insufficient balance shows the no-balance dialog
        // and leaves isProcessing false, so a later try can still submit.
        if(amount != 0 && !((VotingBaseActivity) activity).hasSufficientBalance(amount)) {
            ((VotingBaseActivity) activity).showNoBalanceDialog();
        } else if(!isProcessing){
            isProcessing = true;
            paymentHelper.initialize(voteCount, amount, participant, season,votePackage);
        }
    }

    @Override
    public void onSuccess(String message) {
        isProcessing = false;
        ((VotingBaseActivity) activity).showMessageDialog(message, false);
    }

    @Override
    public void onFailure(String message) {
        isProcessing = false;
        // In this fragment the progress dialog is dismissed only on this path, before the alert is
        // shown.
        AppUtils2.dismissProgressDialog();
        AppUtils2.showAlertDialog(activity, message, R.drawable.alert);
    }

    @Override
    public void onResult(PaymentDetails result) {
        isProcessing = false;
        // A null result only clears the flag; otherwise the success fragment gets the result,
        // package, type name and participant, and is added without animation on an unnamed
        // back-stack entry, since every animation id is 0 and both flags are false.
        if(result != null) {
            Bundle args = new Bundle();
            args.putSerializable("voting_success_result", result);
            args.putSerializable("current_vote_package", votePackage);
            args.putSerializable("voting_type_name", votingTypeName);
            args.putSerializable("voting_particpant", participant);
            Fragment fragment = new VotingSuccessFragment();
            fragment.setArguments(args);
            listener.openFragment(fragment, 0, 0,
                    0, 0, false, false);
        }
    }

    @Override
    public void onError() {
        onConfirmClicked();
    }
    /**
     * An inner, non-static class, so accepting can call the enclosing fragment's onConfirmClicked;
     * its text comes from the "terms_conditions" preference.
     */
    public class TermsDialog extends Dialog implements android.view.View.OnClickListener {

        CustomTextView termsText;
        CustomTextView acceptButton;
        String termsContent;

        public TermsDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            setContentView(R.layout.voting_terms_conditions);
            termsContent = AppPreferences.getInstance().getValue("terms_conditions", "");
            termsText = (CustomTextView) findViewById(R.id.dialog_terms);
            acceptButton = (CustomTextView)findViewById(R.id.tvAccept);
            termsText.setText(termsContent);
            acceptButton.setOnClickListener(this);
        }

         @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvAccept:
                    // The confirmation runs before the dialog closes, whichever way it ends.
                    onConfirmClicked();
                    dismiss();
                                 break;
                default:
                    break;
            }

        }
    }
}
