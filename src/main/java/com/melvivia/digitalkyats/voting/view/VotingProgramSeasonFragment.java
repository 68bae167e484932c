/*
 * Shows one voting program's image and description with a list of its seasons, and opens a
 * season's detail screen when one is tapped. The program comes in as a serialized argument in
 * onCreate, and onViewCreated renders it and builds the presenter and list adapter, so the
 * arguments must be set before the fragment is created. showSessions, showInfo and showError
 * switch the screen between the season list and a warning text. Seasons are regrouped into open,
 * upcoming and ended before display.
 */
package com.melvivia.digitalkyats.voting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.VotingProgramSeasonPresenter;
import garteto.VotingUtils;
import garteto.SessionAdapter;
import garteto.VotingFragmentNavigator;
import garteto.SessionView;
import garteto.VotingProgram;
import garteto.VotingSeason;

public class VotingProgramSeasonFragment extends Fragment implements SessionAdapter.SessionClickListener, SessionView {

    @Bind(R.id.rv_season)
    RecyclerView rv_season;
    private RecyclerView.LayoutManager layoutManager;

    private SessionAdapter seasonAdapter;
    private VotingProgramSeasonPresenter seasonPresenter;

    @Bind(R.id.iv_program_image)
    ImageView programImage;
    @Bind(R.id.tv_voting_program_des)
    CustomTextView programDetails;

    @Bind(R.id.tv_season_warning)
    CustomTextView tvSeasonWarning;


    /**
     * Set in onAttach and cleared in onDetach, and onSessionClick depends on it, so a tap handled
     * after detach would find it null.
     */
    private VotingFragmentNavigator navigator;

    private VotingProgram votingProgram;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments getArguments() returns null and this line throws, and every later step
        // reads votingProgram.
        votingProgram = (VotingProgram) getArguments().getSerializable("voting_program");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting_program_session, container, false);
        // Fills the @Bind fields through the generated VotingProgramSeasonFragment$$ViewBinder, so
        // they are usable only after this call.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views and before the adapter exists, because it
        // only needs the bound image and text views.
        bindProgramInfo();
        setupAdapter();

    }

    private void setupAdapter() {
        // The presenter is given the program id and this fragment as its SessionView, the
        // interface that declares showSessions, showInfo and showError.
        seasonPresenter = new VotingProgramSeasonPresenter(getContext(), getActivity(), votingProgram.getId(), this);

        layoutManager = new LinearLayoutManager(getActivity());
        rv_season.setLayoutManager(layoutManager);
        rv_season.clearOnScrollListeners();
        // Passing this as the click listener routes each tapped row to onSessionClick.
        seasonAdapter = new SessionAdapter(this);
        rv_season.setAdapter(seasonAdapter);

    }

    private void bindProgramInfo() {
        // Glide keeps the original downloaded data on disk (DATA strategy), shows the placeholder
        // while loading and again on failure, and fades the image in.
        Glide.with(this)
                .load(votingProgram.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ads_placeholder)
                .transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.fade_in))
                .error(R.drawable.ads_placeholder)
                .into((programImage));
        programDetails.setText(votingProgram.getDescription());
        // Stores the program's terms in app preferences under the key "terms_conditions".
        AppPreferences.getInstance().save("terms_conditions", (Object) votingProgram.getTermsConditions());
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement VotingFragmentNavigator, or this cast throws when the
        // fragment is attached.
        navigator = (VotingFragmentNavigator) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Dropping the reference stops the fragment from holding the activity once it is detached.
        navigator = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting this on every resume makes the title show the program name whenever this screen
        // is in front.
        getActivity().setTitle(votingProgram.getName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated unbind.
        ButterKnife.unbind(this);
    }


    @Override
    public void showSessions(ArrayList<VotingSeason> sessions) {
        // A null list leaves the current screen unchanged, while an empty list still hides the
        // warning and shows an empty list.
        if (sessions != null) {
            // If sorting throws, the unsorted list is shown instead.
            try {
                sessions = sortSeasons(sessions);
            } catch (Exception e) {
            }
            seasonAdapter.setSessions(sessions);
            tvSeasonWarning.setVisibility(View.GONE);
            rv_season.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorting votingSeason list
     * e.g: startDate <= now <= endDate (order by 1)
     * now < startDate <EndDate (order by 2)
     * startDate <= endDate < now (order by 3)
     */
    private ArrayList<VotingSeason> sortSeasons(ArrayList<VotingSeason> sevenSeasons) {
        // Example: input C (ended yesterday), B (not open, ends tomorrow), A (open now) comes out
        // as A, B, C, and within each group the input order is kept.
        ArrayList<VotingSeason> newSetVotingSeasonList = new ArrayList<>();

        // Builds a new formatter on each call, with the pattern from DateFormatter's LOCALE_T and
        // the default locale.
        DateFormat simpleDateFormat = new SimpleDateFormat(DateFormatter.DateFormatType.LOCALE_T.toString());

        ArrayList<VotingSeason> nowArrayList = new ArrayList<>();
        ArrayList<VotingSeason> nowBeforeArrayList = new ArrayList<>();
        ArrayList<VotingSeason> endArrayList = new ArrayList<>();

        for (VotingSeason votingSeason : sevenSeasons) {
            String endDateStr = votingSeason.getEndDate();
            Date endDate = null;
            try {
                endDate = simpleDateFormat.parse(endDateStr);
                // Whether a season is open is decided by VotingUtils.isVotingOpen on the raw
                // strings. The parsed end date is used only for seasons that are not open.
                boolean nowIsWithinTimeFrame = VotingUtils.isVotingOpen(votingSeason.getStartDate(), votingSeason.getEndDate());
                if (nowIsWithinTimeFrame) {
                    nowArrayList.add(votingSeason);
                } else {
                    // A season that is not open but ends after now counts as upcoming, and any
                    // other season counts as ended.
                    if (endDate.after(new Date())) {
                        nowBeforeArrayList.add(votingSeason);
                    } else {
                        endArrayList.add(votingSeason);
                    }
                }

            } catch (ParseException e) {
                // A season whose end date fails to parse joins no group, so it is missing from the
                // returned list.
                e.printStackTrace();
            }
        }

        // Groups are appended in the order open, upcoming, ended.
        newSetVotingSeasonList.addAll(nowArrayList);
        newSetVotingSeasonList.addAll(nowBeforeArrayList);
        newSetVotingSeasonList.addAll(endArrayList);

        return newSetVotingSeasonList;
    }

    @Override
    public void showInfo(String messgae) {
        // Unlike showError, this also shows the message as a toast before swapping the list for
        // the warning text.
        AppUtils2.showCustomToastString(getActivity(), messgae, false);
        tvSeasonWarning.setText(messgae);
        tvSeasonWarning.setVisibility(View.VISIBLE);
        rv_season.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Replaces the season list with the error text.
        tvSeasonWarning.setText(error);
        tvSeasonWarning.setVisibility(View.VISIBLE);
        rv_season.setVisibility(View.GONE);
    }

    @Override
    public void onSessionClick(VotingSeason votingSeason) {
        ((VotingBaseActivity) getActivity()).seasonName = votingSeason.getName();
        // The line above stores the season name on the host, which VotingSuccessFragment later
        // reads, so the host must be a VotingBaseActivity or that cast throws. The program and
        // season are passed to the detail screen under "voting_program" and "voting_season".
        Bundle bundle = new Bundle();
        bundle.putSerializable("voting_program", votingProgram);
        bundle.putSerializable("voting_season", votingSeason);
        VotingProgramDetailFragment votingProgramDetailFragment = new VotingProgramDetailFragment();
        votingProgramDetailFragment.setArguments(bundle);
        // The opening itself is left to the host activity through navigator.
        navigator.openFragment(votingProgramDetailFragment, 0, 0, 0, 0, true, true);
    }
}
