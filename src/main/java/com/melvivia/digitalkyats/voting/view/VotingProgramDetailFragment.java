/*
 * Shows one voting program within a season: its image, description, contact rows, organizer, a
 * two-column participant grid and an auto-advancing sponsor pager. onCreate reads the program and
 * season from the arguments. onViewCreated builds the grid, hands both ids to a presenter
 * constructed with this fragment as its VotingView, and fills in the static program info. The
 * VotingView methods take each section from its progress bar to either content or a warning, and a
 * numeric code selects the section. Selecting a participant opens the participant fragment through
 * the host navigator. The sponsor slider runs on a Timer that posts page changes through a
 * Handler.
 */
package com.melvivia.digitalkyats.voting.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.voting.adapter.VotingParticipantAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import garteto.VotingFragmentNavigator;
import garteto.Organizer;
import garteto.Participant;
import garteto.ParticipantCallback;
import garteto.ParticipantList;
import garteto.ParticipateListBuilder;
import garteto.RetryCallback;
import garteto.SponsorPagerAdapter;
import garteto.SponsorWrapper;
import garteto.VotingOption;
import garteto.VotingProgram;
import garteto.VotingProgramDetailPresenter;
import garteto.VotingSeason;
import garteto.VotingView;

/**
 * Fragment showing a voting program's details, participants, organizer and sponsors
 *
 */
public class VotingProgramDetailFragment extends Fragment
    implements SponsorPagerAdapter.SponsorClickListener, RetryCallback, ParticipantCallback, VotingView {
    /**
     * Taken from the host context in onAttach and used only to open the participant fragment; it
     * is null between onDetach and the next onAttach.
     */
    private VotingFragmentNavigator navigator;
    private View rootView;

    /**
     * Two-column grid manager set on the participant list in setupParticipantList.
     */
    private RecyclerView.LayoutManager participantLayoutManager;

    /**
     * These are static, so every instance of this fragment shares the same pager position and page
     * count; showSponsors resets both for the latest list.
     */
    private static int currentPage = 0;
    private static int pageCount = 0;
    /**
     * Captured in onViewCreated before bindProgramInfo runs, because setupContactDetails resolves
     * its row labels through this field.
     */
    Activity activity;

    @Bind(R.id.iv_program_image)
    ImageView programImage;
    @Bind(R.id.tv_voting_program_des)
    CustomTextView tvVotingDescription;
    @Bind(R.id.iv_organizer)
    ImageView ivOrganizer;
    @Bind(R.id.tv_organizer_name)
    CustomTextView tvOrganizerName;
    @Bind(R.id.voting_total_participants)
    CustomTextView tvTotalParticipants;
    @Bind(R.id.sponsor_viewpager)
    ViewPager sponsorviewPager;
    @Bind(R.id.voting_particpate_warning)
    CustomTextView tvParticipateWarning;
    @Bind(R.id.ll_organsizer_parent)
    LinearLayout llOrganizerParent;
    @Bind(R.id.ll_contact_details_parent)
    LinearLayout llContactDetail;
    @Bind(R.id.rv_particpant)
    RecyclerView rvParticpant;
    @Bind(R.id.participant_progress_bar)
    ProgressBar progressBarParticpant;
    @Bind(R.id.organizer_progress_bar)
    ProgressBar progressBarOrganizer;
    @Bind(R.id.voting_organizer_warning)
    CustomTextView tvOrganizerWarning;
    @Bind(R.id.sponsor_progress_bar)
    ProgressBar progressBarSponsor;
    @Bind(R.id.voting_sponsor_warning)
    CustomTextView tvSponsorWarning;

    @Bind(R.id.iv_total_participants)
    ImageView ivTotalImage;

    /**
     * Read from the arguments in onCreate; its id goes to the presenter, its name goes into the
     * title, and it is passed on to the participant screen.
     */
    private VotingSeason season;
    private SponsorPagerAdapter sponsorAdapter;
    private VotingParticipantAdapter participantAdapter;
    /**
     * The list from the last showSponsors call; onSponsorClick indexes into it with the pager's
     * current item.
     */
    private ArrayList<SponsorWrapper> sponsors;
    /**
     * Null until showDetails runs, and onOrganizerClick checks for that.
     */
    private Organizer organizer;
    private SponsorPagerAdapter.SponsorClickListener sponsorListener;
    private VotingProgramDetailPresenter participantPresenter;
    VotingProgram program;
    /**
     * showSponsors cancels any previous timer before scheduling a new one, so at most one is live.
     */
    Timer sliderTimer;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry both keys: program and season are dereferenced later with no
        // null checks, so a missing entry fails in onViewCreated or onResume.
        program = (VotingProgram) getArguments().getSerializable("voting_program");
        season = (VotingSeason) getArguments().getSerializable("voting_season");
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting_program_detail, container, false);
        rootView = view;
        // Binding here, before onViewCreated, makes the annotated view fields usable by
        // setupParticipantList and bindProgramInfo.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        setupParticipantList();
        bindProgramInfo();
    }

    private void setupParticipantList() {
        participantPresenter =
            new VotingProgramDetailPresenter(getContext(), getActivity(), VotingProgramDetailFragment.this);
        // The presenter receives the program id and the season id in that order.
        participantPresenter.submit(program.getId(), season.getId());
        participantLayoutManager = new GridLayoutManager(VotingProgramDetailFragment.this.getActivity(), 2);
        rvParticpant.setLayoutManager(participantLayoutManager);
        rvParticpant.clearOnScrollListeners();
        participantAdapter = new VotingParticipantAdapter(VotingProgramDetailFragment.this);
        rvParticpant.setAdapter(participantAdapter);

        // Tint the progress indicators on older platforms
        if (Build.VERSION.SDK_INT < 21) {
            // One wrapped drawable is tinted with the primary color and then set on all three
            // progress bars, so the bars share the same tinted instance.
            Drawable mDrawable = DrawableCompat.wrap(progressBarParticpant.getIndeterminateDrawable());
            DrawableCompat.setTint(mDrawable, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            progressBarParticpant.setIndeterminateDrawable(DrawableCompat.unwrap(mDrawable));
            progressBarOrganizer.setIndeterminateDrawable(DrawableCompat.unwrap(mDrawable));
            progressBarSponsor.setIndeterminateDrawable(DrawableCompat.unwrap(mDrawable));
        }
    }

    @Override public void onAttach(Context context) {
        // Assigned before super.onAttach. Throws ClassCastException if the host does not implement
        // VotingFragmentNavigator.
        navigator = (VotingFragmentNavigator) context;
        super.onAttach(context);
    }

    @Override public void onDetach() {
        // Cleared so the fragment holds no reference to a host it has left; onParticipantSelected
        // relies on it being set.
        navigator = null;
        super.onDetach();
    }

    @Override public void onResume() {
        super.onResume();
        updateTitle();
    }

    private void updateTitle() {
        // For example, program "Finals" in season "Spring" gives the title "Finals - Spring"; it
        // is reapplied on every resume.
        String title = program.getName() + " - " + season.getName();
        getActivity().setTitle(title);
    }

    /**
     * Writes the program name and organization id onto the host, which must be a
     * VotingBaseActivity or the cast throws ClassCastException.
     */
    private void bindProgramInfo() {
        ((VotingBaseActivity) getActivity()).programName = program.getName();
        ((VotingBaseActivity) getActivity()).organizationId = program.getOrganization().getId();
        tvVotingDescription.setText(program.getDescription());
        setupContactDetails();
        // The same placeholder is shown while loading and on failure, and dontAnimate skips
        // Glide's default transition.
        Glide.with(this)
            .load(program.getImageUrl())
            .placeholder(R.drawable.ads_placeholder)
            .dontAnimate()
            .error(R.drawable.ads_placeholder)
            .into(programImage);
    }

    private void setupContactDetails() {
        // Five rows in fixed order: contact person as plain text, phone, email, then website and
        // Facebook, which both use the WEBSITE type.
        ArrayList<VotingOption> contactList = new ArrayList<>();
        contactList.add(new VotingOption(activity.getString(R.string.voting_contact_person), program.getContactPerson(),
            VotingOption.ContactType.TEXT));
        contactList.add(
            new VotingOption(activity.getString(R.string.phn_no), program.getPhone(), VotingOption.ContactType.MOBILE));
        contactList.add(
            new VotingOption(activity.getString(R.string.email_id), program.getEmail(), VotingOption.ContactType.EMAIL));
        contactList.add(
            new VotingOption(activity.getString(R.string.website), program.getOrganization().getWebsite(), VotingOption.ContactType.WEBSITE));
        contactList.add(
            new VotingOption(activity.getString(R.string.voting_facebook), program.getOrganization().getFacebook(), VotingOption.ContactType.WEBSITE));
        // The built rows are placed into llContactDetail.
        ParticipateListBuilder.create(getContext(), getActivity()).populate(contactList, llContactDetail, true);
    }

    /**
     * The host's selectedTarget is set even when the participant list is null; in that case every
     * participant view keeps its current state.
     */
    @Override
    public void showParticipants( ParticipantList participantList ) {
        ((VotingBaseActivity) getActivity()).selectedTarget = participantList.getOkAccountNumber();
        if (participantList.getParticipants() != null) {
            ArrayList<Participant> participants = sortParticipants( participantList.getParticipants() );
            participantAdapter.setParticipants(participants);
            // For example, five participants give "5 " followed by the participant string.
            tvTotalParticipants.setText( participants.size() + " " + getActivity().getString( R.string.participant ) );
            tvTotalParticipants.setVisibility(View.VISIBLE);
            ivTotalImage.setVisibility(View.VISIBLE);
            rvParticpant.setVisibility(View.VISIBLE);
            progressBarParticpant.setVisibility(View.GONE);
            tvParticipateWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list in three groups. First come participants with a non-null, non-zero winning
     * order, sorted ascending. Then come those not on leave, then those on leave, and the last two
     * groups keep their input order. Example: A (order null, on leave), B (2), C (0, active), D
     * (1) gives D, B, C, A.
     */
    private ArrayList<Participant> sortParticipants( ArrayList<Participant> participants ) {
        ArrayList<Participant> sortedParticipants = new ArrayList<>();
        ArrayList<Participant> winningParticipants =  new ArrayList<>();
        ArrayList<Participant> activeParticipants = new ArrayList<>();
        ArrayList<Participant> disabledParticipants = new ArrayList<>();

        for(Participant participant:participants) {
            // A winning order of 0 counts as not winning, so that participant falls into the
            // active or the on-leave group.
            if (participant.getWinningOrder() != null && participant.getWinningOrder() != 0) {
                winningParticipants.add(participant);
            } else {
                if(!participant.isLeave()) {
                    activeParticipants.add(participant);
                } else if(participant.isLeave()){
                    disabledParticipants.add(participant);
                }
            }

        }

        // Ascending by winning order; participants with equal orders keep their input order
        // because Collections.sort is stable.
        Collections.sort(winningParticipants,new Comparator() {
            @Override public int compare( Object first, Object second) {
                return compareWinningOrder( (Participant)first,(Participant) second );
            }

           private int compareWinningOrder(Participant p1, Participant p2){
                return p1.getWinningOrder().compareTo(p2.getWinningOrder());
            }

        });

        sortedParticipants.addAll( winningParticipants );
        sortedParticipants.addAll( activeParticipants );
        sortedParticipants.addAll( disabledParticipants );

        return sortedParticipants;
    }

    @Override
    public void showDetails( Organizer organizerInfo ) {
        // Kept so onOrganizerClick can later open the organizer's URL.
        this.organizer = organizerInfo;
        Glide.with(this)
            .load(organizerInfo.getLogoUrl())
            .transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.fade_in))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.ok_round_logo)
            .error(R.drawable.ok_round_logo)
            .into(ivOrganizer);
        tvOrganizerName.setText(organizerInfo.getName());
        // The organizer row appears only after details arrive, and showCount and showMessage can
        // hide it again.
        llOrganizerParent.setVisibility( View.VISIBLE );
        progressBarOrganizer.setVisibility(View.GONE);
        tvOrganizerWarning.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_organsizer_parent) public void onOrganizerClick() {
        // Clicks before showDetails has run do nothing because organizer is still null.
        if (organizer != null) openUrl(organizer.getUrl());
    }

    private void openUrl(String url) {
        try {
            // Opens the URL in whatever app handles ACTION_VIEW; if none exists the exception is
            // printed and the click has no visible effect.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSponsors( ArrayList<SponsorWrapper> sponsorList ) {
        this.sponsors = sponsorList;
        // The fragment itself is the click listener given to the adapter, which routes sponsor
        // clicks to onSponsorClick.
        this.sponsorListener = this;
        // With a null or empty list no adapter or timer is set up, yet the sponsor progress bar
        // and warning are still hidden below.
        if (sponsors != null && sponsors.size() > 0) {
            sponsorAdapter = new SponsorPagerAdapter(getContext(), sponsors, this.sponsorListener);
            sponsorviewPager.setAdapter(sponsorAdapter);

            pageCount = sponsors.size();
            currentPage = 0;

            // The Handler is created on the thread running showSponsors, so posted runnables run
            // there rather than on the Timer's background thread.
            final Handler handler = new Handler();

            // Advances the sponsor pager, wrapping back to the first page
            final Runnable pageRunnable = new Runnable() {
                public void run() {
                    // Example with three sponsors: ticks show pages 0, 1 and 2, leaving
                    // currentPage at 3. The fourth tick only resets it to 0 without moving the
                    // pager, and the fifth shows page 0 again.
                    if (currentPage == pageCount) {
                        currentPage = 0;
                    } else {
                        try {
                            // Post-increment: the current page is shown, then the counter moves on
                            // to the next one.
                            sponsorviewPager.setCurrentItem(currentPage++, true);
                        } catch (Exception e) {
                            //ignored in case of error
                        }
                    }
                }
            };

            // The first tick comes after 3 seconds, then one every 3 seconds. The timer is
            // cancelled in onRetry, in onDestroyView, or when sponsors are shown again.
            if (sliderTimer != null) sliderTimer.cancel();
            sliderTimer = new Timer();
            sliderTimer.schedule(new TimerTask() {
                @Override public void run() {
                    handler.post(pageRunnable);
                }
            }, 3000, 3000);
        }
        // Reached for every list, empty or not, so the sponsor section never stays in its loading
        // state after this call.
        progressBarSponsor.setVisibility(View.GONE);
        tvSponsorWarning.setVisibility(View.GONE);
    }

    @Override
    public void showCount( String errorMsg, int msgType ) {
        // The message goes through AppUtils2 for every code, including codes that match none of
        // the cases below.
        AppUtils2.showMessage(getActivity(), errorMsg, false);
        // These are the same three codes as in showProgress and showMessage. Each code selects the
        // participant, organizer or sponsor widgets.
        switch (msgType) {
            case 777548:
                rvParticpant.setVisibility(View.VISIBLE);
                progressBarParticpant.setVisibility(View.GONE);
                // The participant list stays visible, and the warning text shows above or beside
                // whatever it already holds.
                tvParticipateWarning.setVisibility(View.VISIBLE);
                tvParticipateWarning.setText(errorMsg);
                break;
            case 777549:
                llOrganizerParent.setVisibility(View.GONE);
                progressBarOrganizer.setVisibility( View.GONE );
                tvOrganizerWarning.setVisibility(View.VISIBLE);
                tvOrganizerWarning.setText(errorMsg);
                break;
            case 777550:
                progressBarSponsor.setVisibility(View.GONE);
                tvSponsorWarning.setVisibility(View.VISIBLE);
                tvSponsorWarning.setText(errorMsg);
                break;
        }
    }

    @Override
    public void showProgress(int errorType ) {
        // This only turns a section's progress bar on; codes other than the three listed are
        // ignored.
        switch (errorType) {
            case 777548:
                progressBarParticpant.setVisibility(View.VISIBLE);
                break;
            case 777549:
                progressBarOrganizer.setVisibility( View.VISIBLE );
                break;
            case 777550:
                progressBarSponsor.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showMessage(int errorType, String errorMessage ) {
        switch ( errorType ) {
            // Code 0 belongs to no section: it hides all three progress bars and passes the
            // message to the host's dialog, which requires a VotingBaseActivity host.
            case 0:
                progressBarParticpant.setVisibility(View.GONE);
                progressBarOrganizer.setVisibility( View.GONE );
                progressBarSponsor.setVisibility(View.GONE);
                ((VotingBaseActivity) getActivity()).showMessageDialog( errorMessage, false );
                break;
            // The three section cases match showCount, except that no AppUtils2 message is shown
            // first.
            case 777548:
                rvParticpant.setVisibility(View.VISIBLE);
                progressBarParticpant.setVisibility(View.GONE);
                tvParticipateWarning.setVisibility(View.VISIBLE);
                tvParticipateWarning.setText(errorMessage);
                break;
            case 777549:
                llOrganizerParent.setVisibility(View.GONE);
                progressBarOrganizer.setVisibility( View.GONE );
                tvOrganizerWarning.setVisibility(View.VISIBLE);
                tvOrganizerWarning.setText( errorMessage );
                break;
            case 777550:
                progressBarSponsor.setVisibility(View.GONE);
                tvSponsorWarning.setVisibility(View.VISIBLE);
                tvSponsorWarning.setText(errorMessage);
                break;
        }
    }

    @Override public void onParticipantSelected( Participant participant ) {
        // Without a network connection only a no-internet message is shown and no navigation
        // happens.
        if (AppUtils2.isNetworkConnected(getActivity())) {
            Bundle bundle = new Bundle();
            // The participant is passed along with the same season and program this fragment
            // received, under the same keys.
            bundle.putSerializable("voting_particpant", participant);
            bundle.putSerializable("voting_season", season);
            bundle.putSerializable("voting_program", program);
            VotingParticipantFragment votingParticipantFragment = new VotingParticipantFragment();
            votingParticipantFragment.setArguments(bundle);
            navigator.openFragment(votingParticipantFragment, 0, 0, 0, 0, false, true);
        } else {
            AppUtils2.showMessage(getActivity(), getActivity().getString(R.string.no_internet), false);
        }
    }

    @Override public void onDestroyView() {
        // Cancelling first stops further ticks from posting pager changes once the views go away.
        if (sliderTimer != null) sliderTimer.cancel();
        super.onDestroyView();
        // After unbind every bound view field is null.
        ButterKnife.unbind(this);
    }

    @Override public void onRetry() {
        if (sliderTimer != null) sliderTimer.cancel();
        // Retry leaves this screen by popping the host's back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override public void onSponsorClick() {
        if (sponsors != null) {
            // The pager's current item doubles as the index into sponsors, so the adapter must
            // have been built from this same list; the sponsor name is logged with an empty tag.
            Log.i("", sponsors.get(sponsorviewPager.getCurrentItem()).getSponsor().getName()+"");
            openUrl(sponsors.get(sponsorviewPager.getCurrentItem()).getSponsor().getUrl());
        }
    }
}
