/*
 * Shows the vote packages of one voting type, sorted by vote count, and moves to the confirmation
 * step when the user taps one. The packages, participant, season and type name come from the
 * arguments in onCreate. setupRecycler then hands the packages to a VotingSelectVotesAdapter,
 * which calls back into onVoteSelected. A tap shows the package's reason, shows a no-balance
 * dialog, or opens VotingConfirmationFragment through the navigator, so the host activity must be
 * a VotingBaseActivity that also implements VotingFragmentNavigator.
 */
package com.melvivia.digitalkyats.voting.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.voting.adapter.VotingSelectVotesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.VotingFragmentNavigator;
import garteto.Participant;
import garteto.VotePackage;
import garteto.VotingSeason;
import garteto.VotingUtils;

public class VoteOptionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        VotingSelectVotesAdapter.OnVoteSelectedListener {

    private String voteTypeName;
    private Participant participant;
    private VotingSeason season;
    private VotingSelectVotesAdapter adapter;
    /**
     * The same list read from the arguments; setupRecycler sorts it in place and gives it to the
     * adapter without copying.
     */
    ArrayList<VotePackage> voteOptions;
    VotingFragmentNavigator navigator;

    @Bind(R.id.rv_vote_option)
    RecyclerView rvVoteOption;

    @Bind(R.id.swipe_refresh_vote_option)
    SwipeRefreshLayout swipeRefreshLayout;

    private VotePackage selectedVote;

    public VoteOptionFragment() {
    }

    public static VoteOptionFragment newInstance() {
        return new VoteOptionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        participant = (Participant) getArguments().getSerializable("voting_particpant");
        season = (VotingSeason) getArguments().getSerializable("voting_season");
        // Unchecked cast: the bundle entry must be an ArrayList of VotePackage, which is how
        // SelectVoteTabFragment stores it.
        this.voteOptions = (ArrayList<VotePackage>) getArguments().getSerializable("current_vote_package");
        this.voteTypeName = getArguments().getString("voting_type_name");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_vote_option, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();

    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement VotingFragmentNavigator, or attaching fails with a
        // ClassCastException. The reference is cleared in onDetach.
        navigator = (VotingFragmentNavigator) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to the activity after it has
        // been detached.
        navigator = null;
    }

    private void setupRecycler() {

        adapter = new VotingSelectVotesAdapter(this);
        rvVoteOption.clearOnScrollListeners();
        rvVoteOption.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVoteOption.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_yellow, R.color.blue, R.color.red);
        // Sorts in ascending order of vote count using the count's own compareTo, so every package
        // needs a non-null count. Sorting happens before setItems, so the first bind already shows
        // the sorted order.
        Collections.sort(voteOptions, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareVotes((VotePackage) o1, (VotePackage) o2);
            }

            public int compareVotes(VotePackage first, VotePackage second) {
                return first.getVoteCount().compareTo(second.getVoteCount());
            }
        });
        adapter.setItems(voteOptions);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onVoteSelected(VotePackage votePackage) {
        selectedVote = votePackage;
        if (selectedVote.isUserCanVote()) {
            proceedToConfirm();
        } else {
            ((VotingBaseActivity) getActivity()).showMessageDialog(selectedVote.getVoteReason(), false);
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing only rebinds the list this fragment already holds; nothing is fetched, and
        // the spinner is hidden after 500 ms.
        adapter.setItems(voteOptions);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the case where the views were unbound in onDestroy before
                // the delayed task runs.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);

    }

    private void proceedToConfirm() {

        // The total cost chooses the path: a cost of zero skips the balance check, and any other
        // cost needs hasSufficientBalance to return true before confirmation opens.
        Double cost = VotingUtils.calculateTotalCost(selectedVote);

        //only check for wallet balance if the vote is not free
        if (cost != 0 && !((VotingBaseActivity) getActivity()).hasSufficientBalance(cost)) {
            ((VotingBaseActivity) getActivity()).showNoBalanceDialog();
        } else {
            // The next fragment gets the same keys this fragment read, but current_vote_package
            // now holds the single chosen package instead of the list.
            Bundle b = new Bundle();
            b.putSerializable("voting_particpant", participant);
            b.putSerializable("voting_season", season);
            b.putSerializable("current_vote_package", selectedVote);
            b.putSerializable("voting_type_name", this.voteTypeName);
            Fragment next = new VotingConfirmationFragment();
            next.setArguments(b);
            // navigator is set in onAttach and cleared in onDetach, so this call works only while
            // the fragment is attached.
            navigator.openFragment(next, 0, 0, 0, 0, false, false);
        }
    }
}
