/*
 * Builds one tab for each voting type the participant may vote in and that has packages, each tab
 * holding a VoteOptionFragment for that type. The participant and season arrive in the arguments
 * in onCreate. After the views are bound, onViewCreated creates the pager adapter and then fills
 * it, so setupPager must run before setupTabs. The activity title is set again on every resume.
 */
package com.melvivia.digitalkyats.voting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.Participant;
import garteto.VoteTabPagerAdapter;
import garteto.VotePackage;
import garteto.VotingSeason;
import garteto.VotingType;

public class SelectVoteTabFragment extends Fragment {

    private VotingSeason season;
    private Participant participant;
    VoteTabPagerAdapter pagerAdapter;
    ArrayList<VotingType> voteTypes;

    @Bind(R.id.selectVotesTab)
    TabLayout tabLayout;

    @Bind(R.id.select_votes_viewpager)
    ViewPager viewPager;

    public SelectVoteTabFragment() {
    }

    public static SelectVoteTabFragment newInstance() {
        return new SelectVoteTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, or getArguments returns null and
        // this throws; the keys must match the caller's keys exactly.
        participant = (Participant) getArguments().getSerializable("voting_particpant");
        season = (VotingSeason) getArguments().getSerializable("voting_season");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_select_vote_option_tab, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupPager();
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.select_vote));
    }

    private void setupPager() {
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new VoteTabPagerAdapter(getContext(), getChildFragmentManager());
    }

    private void setupTabs() {
        this.voteTypes = participant.getVotingTypes();
        for (VotingType type : voteTypes) {
            // A type is skipped when the user may not vote in it or it has no packages, so the
            // pager can end up with no tabs at all.
            if (type.getEventVotingTypeSetting().isUserCanVote()) {
                ArrayList<VotePackage> votePackages = type.getVotePackages();
                if (votePackages != null && votePackages.size() > 0) {
                    Bundle extras = new Bundle();
                    // Each tab receives the participant and season as well as its own package list
                    // and type name, which VoteOptionFragment reads back in its onCreate.
                    extras.putSerializable("current_vote_package", votePackages);
                    extras.putSerializable("voting_type_name", type.getVotingTypeName());
                    extras.putSerializable("voting_particpant", participant);
                    extras.putSerializable("voting_season", season);
                    Fragment currentFragment = VoteOptionFragment.newInstance();
                    currentFragment.setArguments(extras);
                    pagerAdapter.addFragment(currentFragment, type.getVotingTypeName());
                }
            }
        }
        // The adapter is attached only after every fragment has been added, and the tabs are
        // linked afterwards, so the tab titles come from the filled adapter.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ButterKnife.unbind(this);
    }
}
