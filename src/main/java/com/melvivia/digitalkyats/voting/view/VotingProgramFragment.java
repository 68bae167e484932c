/*
 * Shows the list of voting programs and opens the season screen for the one chosen. onViewCreated
 * creates the presenter with this fragment as its ProgrammeView. showProgrammes builds a fresh
 * list and orders it into ongoing, upcoming and closed groups, while showInfo and showError
 * replace the list with a warning text. A click on a program passes it as an argument to the
 * season fragment through the host navigator taken in onAttach.
 */
package com.melvivia.digitalkyats.voting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.ProgrammeAdapter;
import garteto.ProgrammeView;
import garteto.VotingProgram;
import garteto.VotingProgramPresenter;
import garteto.VotingUtils;
import garteto.VotingFragmentNavigator;

/**
 * Fragment to display list of Voting Programmes
 *
 */
public class VotingProgramFragment extends Fragment implements
    ProgrammeAdapter.ProgrammeClickListener, ProgrammeView {
    /**
     * Set in onAttach and cleared in onDetach. The host must implement VotingFragmentNavigator.
     */
    VotingFragmentNavigator navigator;
    View rootView;
    @Bind(R.id.rv_grid_voting)
    ShimmerRecyclerView recyclerGridVoting;
    @Bind(R.id.tv_program_warning)
    CustomTextView tvWarningMsg;
    @Bind(R.id.ll_warning_error)
    LinearLayout llwarninglayout;
    /**
     * Created in onViewCreated on each view creation, with this fragment as its view.
     */
    VotingProgramPresenter presenter;
    ProgrammeAdapter adapter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting_home, container, false);
        ButterKnife.bind(this, view);
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(
        View view, @Nullable
        Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new VotingProgramPresenter(getContext(), getActivity(), this);
    }

    /**
     * Runs on every showProgrammes call, building a fresh adapter and fetching the list view again
     * by the same id ButterKnife bound, so earlier list contents are replaced.
     */
    private void setupRecycler() {
        Context context = rootView.getContext();
        adapter = new ProgrammeAdapter(this);
        recyclerGridVoting = (ShimmerRecyclerView) rootView.findViewById(R.id.rv_grid_voting);
        recyclerGridVoting.setLayoutManager(new LinearLayoutManager(context));
        recyclerGridVoting.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        navigator = (VotingFragmentNavigator) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        navigator = null;
        super.onDetach();
    }

    @Override public void onResume() {
        super.onResume();
        getActivity().setTitle(getActivity().getString(R.string.voting_heading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound fields are cleared only here in onDestroy, so they stay set between onDestroyView
        // and onDestroy.
        ButterKnife.unbind(this);
    }

    /**
     * Populate the programme list in GUI
     */
    @Override public void showProgrammes( ArrayList<VotingProgram> programmes ) {
        setupRecycler();
        recyclerGridVoting.setVisibility(View.VISIBLE);
        llwarninglayout.setVisibility(View.GONE);
        // If sorting throws any exception, the unsorted list is shown instead.
        try {
            ArrayList<VotingProgram> votingPrograms = sortPrograms( programmes );
            adapter.setProgrammes( votingPrograms );
        } catch (Exception e) {
            adapter.setProgrammes(programmes);
        }

    }

    /**
     * Groups by state, each group keeping input order: first programs VotingUtils reports open,
     * then those whose end date is still ahead, then the rest. A program whose end date fails to
     * parse is left out. Example: not yet open and ending tomorrow goes to upcoming; ending
     * yesterday goes to closed.
     */
    private ArrayList<VotingProgram> sortPrograms(ArrayList<VotingProgram> programs) {
        ArrayList<VotingProgram> sortedPrograms = new ArrayList<>();
        // The pattern comes from DateFormatter.DateFormatType.LOCALE_T, and end-date strings must
        // match it to parse.
        DateFormat sdf = new SimpleDateFormat(DateFormatter.DateFormatType.LOCALE_T.toString());
        ArrayList<VotingProgram> onGoingPrograms = new ArrayList<>();
        ArrayList<VotingProgram> upcomingPrograms = new ArrayList<>();
        ArrayList<VotingProgram> votingClosedPrograms = new ArrayList<>();
        for( VotingProgram program:programs ) {
            try {
                Date toDate = sdf.parse(program.getEndDate());
                if(VotingUtils.isVotingOpen( program.getStartDate(),program.getEndDate() )) {
                    onGoingPrograms.add( program);
                } else if(toDate.after( new Date() )) {
                    upcomingPrograms.add( program );
                } else {
                    votingClosedPrograms.add( program );
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        sortedPrograms.addAll( onGoingPrograms );
        sortedPrograms.addAll( upcomingPrograms );
        sortedPrograms.addAll( votingClosedPrograms );
        return sortedPrograms;
    }

    /**
     * Method to display message
     */
    @Override public void showInfo( String message ) {
        // The list is hidden and the warning is shown, and the message also goes through
        // AppUtils2.
        recyclerGridVoting.setVisibility(View.GONE);
        llwarninglayout.setVisibility(View.VISIBLE);
        tvWarningMsg.setText(message);
        AppUtils2.showMessage(getActivity(), message, false);
    }

    /**
     * Method to display error message
     */
    @Override public void showError( String message ) {
        recyclerGridVoting.setVisibility(View.GONE);
        llwarninglayout.setVisibility(View.VISIBLE);
        tvWarningMsg.setText(message);
        ((VotingBaseActivity) getActivity()).showMessageDialog(message,false);
    }

    @Override
    public void onProgrammeClick( VotingProgram votingProgram ) {
        Bundle bundle = new Bundle();
        // Only the program is passed on; the season fragment receives no season argument.
        bundle.putSerializable("voting_program", votingProgram);
        VotingProgramSeasonFragment votingProgramSeasonFragment = new VotingProgramSeasonFragment();
        votingProgramSeasonFragment.setArguments(bundle);
        navigator.openFragment(votingProgramSeasonFragment, 0, 0, 0, 0, true, true);
    }

}
