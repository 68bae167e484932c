/*
 * Lists the postpaid numbers handed in through the arguments, adds more pages from the server,
 * filters the list by prefix and deletes entries. Each server load is a chain of two requests.
 * Code 102335 gets a token, and its success handler at once sends code 102369 for the list. That
 * list response is parsed and appended to the list. Deletion (code 1023670) reuses the token kept
 * in responseBody. canLoadMore is the gate that stops a new scroll-triggered load while a chain is
 * running, and the failure handlers turn it off. The host activity receives events through
 * PostPaidDetailsCallback.
 */
package com.melvivia.digitalkyats.mobilePostpaid.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.mobilePostpaid.MobilePostpaidActivity;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaidNumbers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.NetworkRequestSender;
import garteto.PaidNumbersAdapter;
import garteto.RequestCallback;

import org.json.JSONArray;

/**
 * Shows the postpaid numbers (the first page asked when it opens), pages more in on scroll, filters by prefix and
 * deletes entries.
 * paidNumbers is the list on screen; allNumbers is the unfiltered copy that filterNumbers works
 * from.
 */
public class PostPaidDetailsFragment extends Fragment implements RequestCallback {

    @Bind(R.id.no_record)
    RelativeLayout noRecordFound;
    @Bind(R.id.fab)
    FloatingActionButton floatingActionButton;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The rest of the state is shared between the view setup, the scroll and click listeners and
     * the request callbacks.
     */
    View rootView;
    Context context;
    PaidNumbersAdapter adapter;
    ArrayList<PaidNumbers> paidNumbers, allNumbers;
    PostPaidDetailsCallback listener;
    String firstPart, secondPart;
    int selectedIndex;

    /**
     * fetchCount grows by 20 each time a scroll reaches the end, so it is sent as 20, then 40,
     * then 60, while pageSize stays at 20.
     */
    int fetchCount = 20;
    int pageSize = 20;
    /**
     * Holds the raw token response from the last 102335 success, which deleteNumber reads its
     * credentials from.
     */
    String responseBody = "";

    /**
     * Paging gate: true only between a finished list load and the next one.
     */
    boolean canLoadMore = true;

    /**
     * The list is stored under "param1", which is the same key setUpViews reads back.
     */
    public static PostPaidDetailsFragment newInstance(String param1, ArrayList<PaidNumbers> paidNumbersList) {
        PostPaidDetailsFragment fragment = new PostPaidDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", paidNumbersList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement PostPaidDetailsCallback, otherwise attaching fails with a
     * ClassCastException. It also serves as the stored context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.context = activity;
            listener = (PostPaidDetailsCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MyInterface ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before setUpViews, because that method uses recyclerView and
        // noRecordFound straight away.
        ButterKnife.bind(this, rootView);
        setUpViews();
        loadPaidNumbers();
        return rootView;
    }

    /**
     * Starts the token request. Its result arrives in requestSuccess under 102335, which then asks
     * for the list. The progress dialog stays up until the list response arrives or a failure
     * callback runs.
     */
    private void loadPaidNumbers() {
        // Cleared here so that scroll events during the request chain cannot start a second load.
        canLoadMore = false;
        AppUtils2.showProgressDialog( getActivity(), getString(R.string.wait));
        AppUtils2.hideKeyboard(getActivity());
        NetworkRequestSender networkRequester = new NetworkRequestSender(getActivity(),  PostPaidDetailsFragment.this);
        Map<String, String> mapValues = new HashMap<String, String>();
        mapValues.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The password value is the HMAC-SHA1 hex of two fixed strings and is computed again on
        // every load.
        mapValues.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("H0OxlVrHVb8hyDxuMFLyyv==",
                "lczsvF7l1EhblCTGTA57S73yW7rMEL7BMlJEVnI4STJiRUthUVJ1TjExVDBaQlFVZXhXR2NYT3ZJY0RiSU1VMEpRWVZKcUxINHNBUkVqVjFCdDEzbUNhRDBaU3lOVEZvaGNySm01THltT0x0WDZxaUdNYVpWYk9IelZmdFhYNGtuVnVsMk1QRmhDUlgwcnAzc3RyQjJwU0dPalRRYWJhT1VrRkNNRXEzNlUxVEowUklwbEJvcDNyN0NvWFMyOG9GbENEUGxucW5DeEVoeTk2WFNMbHlhd2piM0g5aXJZQjhxdnJIeEJnQjVYbDJ5SkpDczk5cVgwcHpjbVdlbkg2b3dHMUNTeWtScGozQ0tybXQ3NzByWVVrejhhNzc0YTAxLWZmMWQtNGU4ZS1iNzJmLTIyZGNlMDVkYTUyOQ=="));
        networkRequester.postMapWithPrefix( 102335, mapValues, ApiUrls.baseUrl);
    }

    /**
     * Sends a delete request (code 1023670) for one customer id and number. The credential is the
     * token type, a space and the access token, taken from the last stored token response. So a
     * token load must have succeeded before this runs. requestSuccess handles the result using
     * selectedIndex.
     */
    public void deleteNumber(String customerId, String mobileNo) {
        try {
            AppUtils2.showProgressDialog( getActivity(), getString(R.string.wait));
            NetworkRequestSender networkRequester = new NetworkRequestSender(getActivity(),  PostPaidDetailsFragment.this);
            networkRequester.postFourStringsAlt( 1023670,
                    ApiUrls.baseUrl,
                    ApiJsonHelper.getStringOrEmpty(responseBody, AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(responseBody, AppConstants2.AccessToken),
                    customerId,
                    mobileNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpViews() {
        paidNumbers = new ArrayList<>();
        // With no arguments the list stays empty. Otherwise the list passed to newInstance becomes
        // the shown list.
        if (getArguments() != null) {
            paidNumbers = (ArrayList<PaidNumbers>) getArguments().getSerializable("param1");
        }
        // More than one number sets the static activity flag, and invalidateOptionsMenu asks for
        // the menu to be rebuilt so it reflects the change.
        if (paidNumbers.size() > 1) {
            MobilePostpaidActivity.hasMultipleNumbers = true;
            getActivity().invalidateOptionsMenu();
        } else {
            MobilePostpaidActivity.hasMultipleNumbers = false;
            getActivity().invalidateOptionsMenu();
        }
        // A shallow copy: it is a separate list holding the same PaidNumbers objects. This lets
        // filterNumbers clear paidNumbers without losing entries.
        allNumbers = (ArrayList<PaidNumbers>) paidNumbers.clone();
        // A span count of 1 lays the list out as a single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        noRecordFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.hideKeyboard(getActivity());
            }
        });
        // The adapter is given the paidNumbers list object itself. Code that changes that list in
        // place and then calls notifyDataSetChanged updates the screen.
        adapter = new PaidNumbersAdapter(getActivity(), paidNumbers);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items, 6 visible and the first visible at position 14, 14 + 6 =
                // 20 >= 20, so the next load starts. The check pastVisiblesItems >= 0 skips the -1
                // position that is returned when no item is laid out.
                if (canLoadMore) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (pastVisiblesItems >= 0) {
                            fetchCount = fetchCount + 20;
                            // Cleared before the call as well, so the burst of onScrolled events
                            // near the end starts only one request.
                            canLoadMore = false;
                            loadPaidNumbers();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long aLong) {
                // The id sent by the adapter picks the action: 0 selects the number, and any other
                // value asks whether to delete it.
                if (aLong == 0) {
                    listener.onNumberSelected(paidNumbers.get(index).getPhoneNumber());
                } else {
                    showDeleteDialog(index);
                }
            }
        });
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled, so only its two buttons close it.
     * okBtn is labelled "no" and only dismisses the dialog, while cancelBtn is labelled "yes" and
     * starts the delete.
     */
    private void showDeleteDialog(final int index) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView textView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomButton okBtn = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton cancelBtn = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        okBtn.setText(getResources().getString(R.string.no));
        cancelBtn.setText(getResources().getString(R.string.yes));
        textView.setText(getResources().getString(R.string.are_you_want_delete));
        imageView.setImageResource(R.drawable.flat_icon_mobile_postpaid);
        dialog.setCancelable(false);
        dialog.show();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // index points into paidNumbers as currently shown, which may be filtered.
                // selectedIndex keeps it for the 1023670 handler, which removes that position.
                deleteNumber(paidNumbers.get(index).getCustomerId(), paidNumbers.get(index).getPhoneNumber());
                selectedIndex = index;
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        listener.onAddClicked();
    }

    /**
     * Rebuilds the shown list in place from allNumbers. Each number is tested with a "0" put in
     * front of it. Example: a stored "912345" becomes "0912345", so the query "09" matches and "9"
     * does not. An empty query matches every number.
     */
    public void filterNumbers(String query) {
        try {
            paidNumbers.clear();
            for (int i = 0; i < allNumbers.size(); i++) {
                if (("0" + allNumbers.get(i).getPhoneNumber()).startsWith(query)) {
                    paidNumbers.add(allNumbers.get(i));
                }
            }
            // noRecordFound is shown only when the filter keeps nothing.
            if (paidNumbers.size() > 0) {
                noRecordFound.setVisibility(View.GONE);
            } else {
                noRecordFound.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hideFab and showFab let the host toggle the add button from outside.
     */
    public void hideFab() {
        floatingActionButton.setVisibility(View.GONE);
    }

    public void showFab() {
        floatingActionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends each response to its handler by request code. 102335 leads on to 102369, and 1023670
     * completes a delete.
     */
    @Override
    public <T> void requestSuccess(int i, T response) {
        switch (i) {
            case 102335:
                try {
                    // The full response is kept so that deleteNumber can take the token from it
                    // later. firstPart and secondPart hold the token type and the access token.
                    responseBody = response.toString();
                    firstPart = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType);
                    secondPart = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);
                    NetworkRequestSender networkRequester = new NetworkRequestSender(getActivity(),  PostPaidDetailsFragment.this);
                    // Asks for the list using the token, the MOBILENO stored in preferences (empty
                    // when not set), fetchCount and pageSize.
                    networkRequester.postFiveStrings( 102369,
                            ApiUrls.baseUrl,
                            ApiJsonHelper.getStringOrEmpty(responseBody, AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(responseBody, AppConstants2.AccessToken),
                            AppPreferences.getInstance().getString("MOBILENO", ""),
                            Integer.toString(fetchCount),
                            Integer.toString(pageSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102369:
                try {
                    // The dialog shown by loadPaidNumbers is closed here, which ends the
                    // two-request chain.
                    AppUtils2.dismissProgressDialog();
                    Gson gson = new Gson();
                    // The body is parsed as a JSON array, and Gson turns each element into a
                    // PaidNumbers object.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    ArrayList<PaidNumbers> moreNumbers = new ArrayList<PaidNumbers>();
                    for (int n = 0; n < jsonArray.length(); n++) {
                        String email = jsonArray.getJSONObject(n).toString();
                        moreNumbers.add(gson.fromJson(email, PaidNumbers.class));
                    }
                    // Only numbers that start with "9" are appended, and they go onto the list
                    // currently shown and onto allNumbers.
                    for (int j = 0; j < moreNumbers.size(); j++) {
                        if (moreNumbers.get(j).getPhoneNumber().startsWith("9")) {
                            ((ArrayList) paidNumbers).add(moreNumbers.get(j));
                            allNumbers.add(moreNumbers.get(j));
                        }
                    }
                    if (paidNumbers.size() > 0) {
                        // allNumbers is replaced with a copy of the shown list only when the
                        // shown list has grown past it.
                        if (paidNumbers.size() > allNumbers.size()) {
                            allNumbers = (ArrayList<PaidNumbers>) paidNumbers.clone();
                        }
                    }
                    // Paging is turned back on only after the new page has been appended.
                    canLoadMore = true;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure goes to requestFailure, which turns paging off and may
                    // report an empty list.
                    requestFailure(i, response);
                }
                break;
            case 1023670:
                // Removes from allNumbers every entry with the same phone number as the selected
                // one. Decrementing numberIndex checks the same slot again after the list shifts.
                // Example: deleting B from [A,B,B,C] removes both B entries.
                for(int numberIndex = 0; numberIndex < allNumbers.size(); numberIndex++){
                    if(paidNumbers.get(selectedIndex).getPhoneNumber().equals(allNumbers.get(numberIndex).getPhoneNumber())){
                        allNumbers.remove(numberIndex);
                        numberIndex--;
                    }
                }
                // This runs after the loop, because the loop reads paidNumbers.get(selectedIndex)
                // to get the number it matches on.
                paidNumbers.remove(selectedIndex);
                adapter.notifyDataSetChanged();
                // The host receives the updated list once the delete has been applied.
                listener.onNumbersChanged(paidNumbers);
                AppUtils2.dismissProgressDialog();
                break;
        }
    }

    /**
     * Turns paging off, closes the progress dialog, and tells the host through onEmptyList only
     * when nothing is shown.
     */
    @Override
    public <T> void requestFailure(int i, T response) {
        canLoadMore = false;
        AppUtils2.dismissProgressDialog();
        if (paidNumbers.size() <= 0) {
            listener.onEmptyList();
        }
    }

    /**
     * Connection problems are handled the same way as request failures.
     */
    @Override
    public void requestInternetIssue(int i) {
        canLoadMore = false;
        AppUtils2.dismissProgressDialog();
        if (paidNumbers.size() <= 0) {
            listener.onEmptyList();
        }
    }

    /**
     * The host activity implements these events: onEmptyList after a failure leaves the list
     * empty, onNumberSelected on a tap with id 0, onAddClicked from the fab, and onNumbersChanged
     * after a delete.
     */
    public interface PostPaidDetailsCallback {
        void onEmptyList();

        void onNumberSelected(String number);

        void onAddClicked();

        void onNumbersChanged(ArrayList<PaidNumbers> paidNumbers);
    }
}
