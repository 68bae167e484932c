/*
 * Lists the security questions saved as a JSON response under "security_question" in
 * AppPreferences and lets the host pick one. initList parses them into questions, copies them into
 * filteredQuestions and hands both lists to LookupListAdapter. filterQuestions then refills
 * questions in place from that copy, matching on either the Burmese or the English text. Item taps
 * are limited to one per second and forwarded through RangeCallback.onRangeSelected with the
 * FROM_SECURITY_QUESTION type, so the host activity must implement RangeCallback.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.Question;
import garteto.LookupListAdapter;
import garteto.ItemEventListener;
import garteto.RangeCallback;
import garteto.PaymentOption;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import androidx.recyclerview.widget.DividerItemDecoration;

public class SelectSecurityQuestion extends Fragment implements ItemEventListener {
    /**
     * questions is the list on screen and is rewritten by filterQuestions; filteredQuestions keeps
     * the full unfiltered set that searches read from.
     */
    private ArrayList<Question> questions, filteredQuestions;
    private RangeCallback listener;
    private LookupListAdapter adapter;
    /**
     * Elapsed-realtime time of the last accepted tap, used by onItemClick to drop repeat taps.
     */
    private long lastClickTime = 0;
    private ProgressBar progressBar;

    public static SelectSecurityQuestion newInstance() {
        Bundle args = new Bundle();
        SelectSecurityQuestion fragment = new SelectSecurityQuestion();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (RangeCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(view);

    }

    private void initList(View rootView) {
        // With no activity or resources the method returns before any list or adapter is set up.
        if (getActivity() == null || getActivity().getResources() == null)
            return;

        rootView.findViewById(R.id.next).setVisibility(View.GONE);

        final RecyclerView bankListView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        bankListView.setHasFixedSize(false);
        bankListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bankListView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        bankListView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        String questionResponse = AppPreferences.getInstance().getValue("security_question", "");
        questions = new ArrayList<>();
        questions =ApiJsonHelper.parseSortedItems(ApiJsonHelper.getDataArray(questionResponse));
        filteredQuestions = new ArrayList<>();

        // The copy is taken before the adapter exists, so clearing questions in filterQuestions
        // never loses the source items.
        filteredQuestions.addAll(questions);

        adapter = new LookupListAdapter(questions, getActivity(), filteredQuestions, getActivity(), PaymentOption.LookupListType.FROM_SECURITY_QUESTION.ordinal(), this);
        adapter.setShowError(true);
        bankListView.setAdapter(adapter);


    }

    /**
     * Matching is case-insensitive substring search: "PET" becomes "pet" and matches "What is your
     * pet's name?". An empty keyword matches every question because contains("") is true, which
     * restores the full list.
     */
    public void filterQuestions(String keyword) {
        String searchKeyword = keyword.toLowerCase();
        questions.clear();
        if (filteredQuestions.size() != 0 || !searchKeyword.isEmpty()) {
            for (int i = 0; i < filteredQuestions.size(); i++) {
                String burmeseString = filteredQuestions.get(i).getBurmeseQuestion().toLowerCase();
                String englishString = filteredQuestions.get(i).getQuestion().toLowerCase();
                if (burmeseString.contains(searchKeyword) || englishString.contains(searchKeyword)) {
                    questions.add(filteredQuestions.get(i));
                }
            }

        }
        // The footer is shown exactly when no question matched the keyword.
        if (questions.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }

        // questions is cleared and refilled, not reassigned, so the list object passed to the
        // adapter in initList is the one that changed.
        adapter.notifyDataSetChanged();

    }


    @Override
    public <T> void onItemClick(T mDTOItem, int position, T list) {
        // Example: a tap at 5000 ms is accepted, one at 5600 ms is dropped because 600 < 1000, and
        // one at 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        listener.onRangeSelected(mDTOItem, position, PaymentOption.LookupListType.FROM_SECURITY_QUESTION.ordinal(), 0);

    }

    @Override
    public <T> void onDeleteClicked(T id, int isFavorite, int position) {

    }

    @Override
    public <T> void onSendClicked(T bundle, int type, int position) {

    }

    /**
     * This only shows the progress bar; nothing in this class hides it again.
     */
    @Override
    public void retrieveInternet(int currentItems) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
