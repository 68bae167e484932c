/*
 * Shows one voting participant, either a single candidate or a group, and lets the user start a
 * vote for it. The program, participant and season arrive as serialized arguments in onCreate.
 * Once the view exists, setupViews and bindParticipantDetails fill in the image, description,
 * detail rows, result list and group member grid, and read the participant's voting types to set
 * the vote button's text and the canVote flag. A tap on the button runs attemptVote, which checks
 * the voting windows, the login state and a pending-request flag before asking the host navigator
 * to open SelectVoteTabFragment. Pull-to-refresh and the ClickCallback reload the participant
 * through VotingParticipantPresenter, whose callbacks close the spinner or progress dialog and
 * refresh the vote results.
 */
package com.melvivia.digitalkyats.voting.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.voting.adapter.ParticipantGroupAdapter;
import com.melvivia.digitalkyats.voting.adapter.VoteDetailsAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.VotingParticipantPresenter;
import garteto.VotingOption;
import garteto.ParticipateListBuilder;
import garteto.VotingUtils;
import garteto.VotingFragmentNavigator;
import garteto.ClickCallback;
import garteto.ErrorCallback;
import garteto.VoteCallback;
import garteto.Participant;
import garteto.ParticipantList;
import garteto.VotingProgram;
import garteto.VotingSeason;
import garteto.VotingType;
import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The fragment passes itself to VotingParticipantPresenter as its callback target, so the
 * presenter's results come back through the callback methods at the end of this class.
 */
public class VotingParticipantFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ClickCallback, ErrorCallback,VoteCallback {

    /**
     * Filled from the arguments in onCreate; participant is later replaced by the first entry of a
     * reloaded list in onParticipantsLoaded.
     */
    private VotingProgram votingProgram;
    private Participant participant;
    private VotingSeason season;
    private Activity activity;
    VotingParticipantPresenter presenter;

    @Bind(R.id.img_user_vote_img)
    ImageView imgUserVoteImg;

    @Bind(R.id.vote)
    CustomTextView vote;

    @Bind(R.id.lin_par_details)
    LinearLayout linParDetails;

    @Bind(R.id.txt_description_content)
    CustomTextView txtDescriptionContent;

    @Bind(R.id.btn_vote)
    CustomButton btnVote;

    @Bind(R.id.rv_group_vote)
    RecyclerView rvGroupVote;

    @Bind(R.id.rv_voting_details)
    RecyclerView rvVoteDetails;

    @Bind(R.id.tv_no_vote)
    CustomTextView tvNoVoteDetails;

    @Bind(R.id.rel_group_participate)
    RelativeLayout relGroupParticipate;

    @Bind(R.id.lin_participate_single)
    LinearLayout linParticipateSingle;

    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in setupViews and fed again by every updateVoteDetails call.
     */
    private VoteDetailsAdapter voteDetailsAdapter;
    private DateFormatter dateFormatter;
    /**
     * Copied from the arguments in setupViews so that loadParticipant can send the same request on
     * each refresh.
     */
    String seasonId = "";
    String programId = "";
    String participantId = "";
    /**
     * Parses the raw voting start, end and leave time strings using the pattern of DateFormatter's
     * LOCALE_T type; the parsed dates are then formatted for display with dateFormatter.
     */
    DateFormat dateParser = new SimpleDateFormat(DateFormatter.DateFormatType.LOCALE_T.toString());
    /**
     * Set to true only when bindParticipantDetails finds a voting type whose window is open;
     * attemptVote needs both this and canCastVote.
     */
    private boolean canVote = false;
    /**
     * Set in onAttach and cleared in onDetach; attemptVote uses it to open the vote screen.
     */
    VotingFragmentNavigator fragmentHost;

    public VotingParticipantFragment() {
        // Required empty public constructor
    }


    /**
     * Stops the vote screen from being opened twice: attemptVote sets it, while onResume,
     * onMessage and onError reset it. It starts unset and first gets a value in onResume.
     */
    Boolean voteRequestPending;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment expects all three arguments, because setupViews reads an id from each of
        // them.
        if (getArguments() != null) {
            votingProgram = (VotingProgram) getArguments().getSerializable("voting_program");
            // The key "voting_particpant" must match the key attemptVote uses when it passes the
            // participant on to SelectVoteTabFragment.
            participant = (Participant) getArguments().getSerializable("voting_particpant");
            season = (VotingSeason) getArguments().getSerializable("voting_season");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_voting_participant_detail, container, false);
        // Fills the annotated fields through VotingParticipantFragment$$ViewBinder; they stay
        // usable until onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every bound view already exists when setupViews touches it.
        setupViews();
    }

    private void setupViews() {
        // Cached because populateDetails, fetchWithLoading and attemptVote use it to read strings,
        // show dialogs and open the login screen.
        activity = getActivity();

        programId = votingProgram.getId();
        seasonId = season.getId();
        participantId = participant.getParticipantId();

        swipeRefreshLayout.setOnRefreshListener(this);
        dateFormatter = DateFormatter.getInstance();
        //Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_yellow,
                R.color.blue,
                R.color.red);
        voteDetailsAdapter = new VoteDetailsAdapter(getContext());

        rvVoteDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        // Removes any scroll listeners left on the list before the new adapter is attached.
        rvVoteDetails.clearOnScrollListeners();
        rvVoteDetails.setAdapter(voteDetailsAdapter);

        bindParticipantDetails();
    }

    private void bindParticipantDetails() {
        // The presenter is created here, so loadParticipant and both reload paths work only after
        // the view has been set up.
        presenter=new VotingParticipantPresenter(getContext(),activity,this);
        if (participant != null) {
            String imgUrl;

            // A group shows its group picture, while a single participant shows the candidate's
            // image.
            if (participant.isGroup()) {
                imgUrl = participant.getParticipantGroup().getGroupPicture();

            } else {
                imgUrl = participant.getCandidate().getImageUrl();
            }
            // Glide ties the request to this fragment's lifecycle. DiskCacheStrategy.DATA caches
            // the original downloaded data, and the same placeholder is shown while the image
            // loads and when loading fails.
            Glide.with(this)
                    .load(imgUrl)
                    .transition(GenericTransitionOptions.with(R.anim.fade_in))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.ads_placeholder)
                    .error(R.drawable.ads_placeholder)
                    .into(imgUserVoteImg);

            String des;
            if (participant.isGroup()) {
                des = participant.getParticipantGroup().getDescription();

            } else {
                des = participant.getDescription();

            }
            txtDescriptionContent.setText(des);
            // Shows the result list or the "no votes" text, depending on whether the participant
            // has any voting results.
            updateVoteDetails();
            if (participant.isGroup()) {
                relGroupParticipate.setVisibility(View.VISIBLE);
                ParticipantGroupAdapter replyAdapter = new ParticipantGroupAdapter(getContext(), participant.getParticipantGroup().getMembers());
                // Group members are laid out in a grid of two columns.
                rvGroupVote.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                rvGroupVote.setHasFixedSize(true);
                rvGroupVote.setItemAnimator(new DefaultItemAnimator());
                rvGroupVote.setAdapter(replyAdapter);
            } else {
                relGroupParticipate.setVisibility(View.GONE);
            }

            populateDetails();


            try {
                // The button text comes from the last voting type checked. For example, with one
                // type that already ended and a second that starts tomorrow, the loop first writes
                // the "ended" text, then overwrites it with the "starts on" text, and canVote
                // stays false. An open type stops the loop at once.
                if (!participant.isLeave()) {

                    // The first voting type that is currently open enables the vote button
                    if (participant.getVotingTypes() != null)
                    for (VotingType votingType : participant.getVotingTypes()) {
                        // A malformed time makes parse throw ParseException, which jumps to the
                        // catch below and skips the remaining types, so canVote and the button
                        // text keep whatever the loop had set up to then.
                        Date startTime = dateParser.parse(votingType.getEventVotingTypeSetting().getVotingStartTime());
                        Date endTime = dateParser.parse(votingType.getEventVotingTypeSetting().getVotingEndTime());

                        String startDateText = dateFormatter.format(startTime, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A);
                        String endDateText = dateFormatter.format(endTime, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A);


                        if (VotingUtils.isVotingOpen(votingType.getEventVotingTypeSetting().getVotingStartTime(), votingType.getEventVotingTypeSetting().getVotingEndTime())) {
                            btnVote.setText(getContext().getString(R.string.vote));
                            canVote = true;
                            break;

                        } else if (startTime.after(new Date())) {
                            canVote = false;
                            btnVote.setText(getContext().getString(R.string.vote_start_on) + " " + startDateText);

                        } else if (endTime.before(new Date())) {
                            canVote = false;
                            btnVote.setText(getContext().getString(R.string.voting_ended_on) + " " + endDateText);
                        }
                    }

                } else {
                    // A participant who has left cannot be voted for; the button shows the
                    // elimination label followed by the formatted leave date.
                    Date eliminatedDate = dateParser.parse(participant.getLeaveDate());
                    String eliminatedDateText = dateFormatter.format(eliminatedDate, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY_HH_MM_A);
                    canVote = false;
                    btnVote.setText(getContext().getString(R.string.eliminated) + " " + eliminatedDateText);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds label and value rows for the detail panel. A group gets name, voting code and member
     * count; a single candidate gets name, voting code, date of birth, education, profile and
     * occupation, collected in that order.
     */
    private void populateDetails() {

        ArrayList<VotingOption> options = new ArrayList<>();

        String name = "";

        if (participant.isGroup()) {

            name = activity.getString(R.string.group_name);
            String nameValue = participant.getParticipantGroup().getGroupName();
            options.add(new VotingOption(name, nameValue, VotingOption.ContactType.TEXT));


        } else {
            name = activity.getString(R.string.name);
            String nameValue = participant.getCandidate().getName();
            options.add(new VotingOption(name, nameValue, VotingOption.ContactType.TEXT));

        }

        String votingCode = activity.getString(R.string.voting_participate_id);
        String codeValue = participant.getVotingCode();
        options.add(new VotingOption(votingCode, codeValue, VotingOption.ContactType.TEXT));

        if (participant.isGroup()) {


            String groupMemberCount = activity.getString(R.string.total_members);
            String memberCountValue = String.valueOf(participant.getParticipantGroup().getMembers().size());
            options.add(new VotingOption(groupMemberCount, memberCountValue, VotingOption.ContactType.TEXT));

        } else {

            String dob = activity.getString(R.string.dob);
            // Converts the raw birth date from the LOCALE_T pattern to OUTPUT_DD_MM_YYYY for
            // display.
            String dateValue = DateFormatter.getInstance().format(participant.getCandidate().getDateOfBirth(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
            options.add(new VotingOption(dob, dateValue, VotingOption.ContactType.TEXT));

            String education = activity.getString(R.string.education);
            String eduValue = participant.getCandidate().getEducation();
            options.add(new VotingOption(education, eduValue, VotingOption.ContactType.TEXT));

            String profile = activity.getString(R.string.voting_profile);
            String proValue = participant.getCandidate().getProfile();
            options.add(new VotingOption(profile, proValue, VotingOption.ContactType.TEXT));

            String occupation = activity.getString(R.string.occupation);
            String occValue = participant.getCandidate().getOccupation();
            options.add(new VotingOption(occupation, occValue, VotingOption.ContactType.TEXT));

        }

        // Hands the collected rows to ParticipateListBuilder, which fills the linParDetails
        // container with them.
        ParticipateListBuilder.create(getContext(), getActivity()).populate(options, linParDetails, true);
    }

    private void updateVoteDetails() {
        // A null or empty result list hides the list and shows tvNoVoteDetails instead; otherwise
        // the adapter gets the new results.
        if (participant.getVotingResults() != null && participant.getVotingResults().size() > 0) {
            rvVoteDetails.setVisibility(View.VISIBLE);
            tvNoVoteDetails.setVisibility(View.GONE);
            voteDetailsAdapter.setVotes(participant.getVotingResults());
        } else {
            rvVoteDetails.setVisibility(View.GONE);
            tvNoVoteDetails.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAttach(Context context) {

        // The host context must implement VotingFragmentNavigator, or this cast throws when the
        // fragment is attached.
        this.fragmentHost=(VotingFragmentNavigator)context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to its host after detaching.
        this.fragmentHost=null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag here lets the user vote again after returning from the vote screen
        // that attemptVote opened.
        voteRequestPending=false;
        updateTitle();
    }

    /**
     * Shows a blocking progress dialog before reloading; onParticipantsLoaded and onMessage
     * dismiss it when the swipe spinner is not active.
     */
    private void fetchWithLoading()
    {
        AppUtils2.showProgressDialog(activity, activity.getString(R.string.please_wait));
        loadParticipant();
    }

    private void updateTitle() {
        String titleText = "";
        if (participant.isGroup()) {

            titleText = participant.getParticipantGroup().getGroupName();

        } else {

            titleText = participant.getCandidate().getName();

        }
        // The activity title shows the group name or the candidate's name, using the same choice
        // as the detail rows.
        getActivity().setTitle(titleText);
    }


    @OnClick(R.id.btn_vote)
    public void onClickView(View view) {
        // Dispatches on the view id; the vote button is currently the only id that is handled.
        switch (view.getId()) {
            case R.id.btn_vote:
                attemptVote();
                break;
        }
    }

    private void attemptVote()
    {
        // canCastVote is checked first and shows its own dialog when it fails. Because && stops at
        // the first false, canVote is only tested after canCastVote passes, and a false canVote
        // then does nothing without any message.
        if (canCastVote() && canVote) {

            if(AppUtils2.isLoggedIn()) {


                // Only the first tap opens the vote screen; later taps are ignored until onResume,
                // onMessage or onError resets the flag.
                if(!voteRequestPending) {

                    voteRequestPending=true;


                    Bundle details=new Bundle();
                    details.putSerializable("voting_particpant",participant);
                    details.putSerializable("voting_season",season);
                    SelectVoteTabFragment votePagerFr = SelectVoteTabFragment.newInstance();
                    votePagerFr.setArguments(details);
                    // The vote screen receives the same participant and season, under the same
                    // bundle keys that onCreate reads.
                    fragmentHost.openFragment(votePagerFr, 0, 0, 0, 0, false, false);

                }
            }
            else
            {
                ((VotingBaseActivity) activity).openLogin();
            }

        }
    }

    /**
     * Returns true as soon as a voting type both allows the user to vote and has an open window.
     * Otherwise, the message holds the vote reason of the last type checked: with two refused
     * types, the second type's reason is shown. A null or empty list gives the generic cant_vote
     * message. In every refused case a message dialog is shown before the method returns false.
     */
    private boolean canCastVote() {
        String message = "";
        Boolean isAllowed = false;

        if (participant.getVotingTypes() != null && participant.getVotingTypes().size() > 0) {

            for (VotingType votingType : participant.getVotingTypes()) {

                String starDate = votingType.getEventVotingTypeSetting().getVotingStartTime();
                String endDate = votingType.getEventVotingTypeSetting().getVotingEndTime();

                if (votingType.getEventVotingTypeSetting().isUserCanVote() && VotingUtils.isVotingOpen(starDate, endDate)) {

                    isAllowed = true;
                    break;

                } else {

                    isAllowed = false;

                    message = votingType.getEventVotingTypeSetting().getVoteReason();
                }

            }

        } else {
            message = activity.getString(R.string.cant_vote);
        }

        if (!isAllowed) {
            ((VotingBaseActivity) getActivity()).showMessageDialog(message, false);
        }

        return isAllowed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not hold the destroyed views while it
        // stays in the back stack.
        ButterKnife.unbind(this);
    }

    public void loadParticipant() {

        // Reloads using the ids cached in setupViews; the answer arrives through
        // onParticipantsLoaded, onMessage or onError.
        presenter.submit(programId,seasonId,participantId);
    }

    @Override
    public void onRefresh() {
        // Reloads only while the spinner is showing, so that onParticipantsLoaded later closes the
        // spinner and not the progress dialog.
        if(swipeRefreshLayout.isRefreshing())
        {
            loadParticipant();
        }
    }

    @Override
    public void onParticipantsLoaded(ParticipantList participantList)
    {

        // Closes whichever indicator started this load: the swipe spinner for a pull-to-refresh,
        // or the progress dialog from fetchWithLoading.
        if(swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }
        else
        {
            AppUtils2.dismissProgressDialog();
        }

        // Only the first participant in the list is used, and only the vote results are redrawn.
        // An empty or null list keeps the current participant.
        if(participantList.getParticipants()!=null && participantList.getParticipants().size()>0)
        {
            participant = participantList.getParticipants().get(0);
            updateVoteDetails();
        }
    }

    @Override
    public void onMessage(String message) {

        // Any message ends a pending vote request, so the button works again.
        voteRequestPending=false;

        if(swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }
        else
        {
            AppUtils2.dismissProgressDialog();
        }
        AppUtils2.showCustomToastString(getActivity(), message, false);


    }

    @Override
    public void onError(String message) {

        // An error also ends a pending vote request; the message is shown in a dialog rather than
        // a toast.
        voteRequestPending=false;

        ((VotingBaseActivity) getActivity()).showMessageDialog(message,false);

    }

    @Override
    public void onClick() {

        // A ClickCallback click reloads the participant behind a progress dialog.
        fetchWithLoading();



    }

    @Override
    public void onError() {
        // The no-argument error callback runs the vote attempt again, with all of its checks.
        attemptVote();
    }
}
