/*
 * Shows the paid phone numbers passed in as arguments, pages more in from the server as the user
 * scrolls, and lets the user pick, search or delete a number. Loading is a two-step chain: a token
 * request (id 102335) whose raw JSON response is kept in responseData, then a list request
 * (102369) authorised with that token. Delete (1023670) reuses the stored token. paidNumbers backs
 * the adapter, and allPaidNumbers is the unfiltered copy that prefix search rebuilds from; loads
 * and deletes update both lists. The host activity must implement PaidDetailsListener, which
 * receives selections, empty-list and list-update events.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.melvivia.digitalkyats.telephoneBill.activity.TelephoneBillActivity;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaidNumbers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.NetworkRequestSender;
import garteto.PaidNumbersAdapter;
import garteto.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaidDetailsFragment extends Fragment implements RequestCallback {
    @Bind(R.id.no_record)
    RelativeLayout noRecordFound;
    @Bind(R.id.fab)
    FloatingActionButton floatingActionButton;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Host activity, cast in onAttach; every outward event goes through it.
     */
    PaidDetailsListener listener;
    Context context;
    View rootView;
    /**
     * The list the adapter displays; search clears and refills this same instance.
     */
    ArrayList<PaidNumbers> paidNumbers;
    /**
     * Every loaded number, so a search can be narrowed or widened without refetching.
     */
    ArrayList<PaidNumbers> allPaidNumbers;
    PaidNumbersAdapter adapter;
    String billPeriodStart;
    String billPeriodEnd;
    /**
     * Sent with pageSize in the list request and raised by 20 on each scroll-triggered load, e.g.
     * 20 on the first request and 40 on the next.
     */
    int limit = 20;
    /**
     * Set when a delete is confirmed and read when the delete response arrives, to remove the same
     * row.
     */
    int selectedPosition;
    int pageSize = 20;
    String responseData = "";
    /**
     * Guards scroll loading: cleared before a fetch, set back to true only after a list response
     * parses, and left false after any failure.
     */
    boolean canLoadMore = true;

    /**
     * The list is stored under "param1", the key setupViews reads back.
     */
    public static PaidDetailsFragment newInstance(String param1, ArrayList<PaidNumbers> param2) {
        PaidDetailsFragment fragment = new PaidDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.context = activity;
            listener = (PaidDetailsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface ");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before setupViews, which uses recyclerView; fetchPaidNumbers runs each
        // time the view is created.
        ButterKnife.bind(this, rootView);
        setupViews();
        fetchPaidNumbers();
        return rootView;
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    // Requests a token first; the list itself is loaded once the token arrives
    private void fetchPaidNumbers() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        AppUtils2.hideKeyboard(getActivity());
        NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);

        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GRANT_TYPE_KEY, AppConstants2.CREDENTIAL_KEY);
        // The credential is computed through AppUtils2.hmacSha1Hex from two fixed strings on every
        // call.
        params.put(AppConstants2.CREDENTIAL_KEY, AppUtils2.hmacSha1Hex("H0OxlVrHVb8hyDxuMFLyyv==", "lczsvF7l1EhblCTGTA57S45bA0wLLN5SGlOWXlD9YVJdDXlbAUD6EdOkNCJyDeQNMDiVK9GPY9TTX0XuQY2MGQjRZYZXsKbPIUZJVfZoPuNYmCDvtMOxENCeI0dNPWIvbGLaDd06FTrmA6w5OUQnmBvLJTvZBp7AqePlzPpAXQtnOcJoBx4OTowNNhoapbDlr1WyFvWsV3mCpcHVPHGdO4AkPqHCSYQgNsIoHBfnWwfyqQOobRNiA9TuZRFuWK1MoOBMAVfggE8ZsKHquSg4FENMnAemg5uvB4l6rOICVfinbxDSjVAbLqHCkOQ9AbrCotx7lCvluNwdqKcuwcb9y9yCNHIIbPrApCtiY5enhCP5BaNlRBZeanepUrj2UPIaTMRuDHAiDPX8XV2mFjCkYQSuWCKnGRVxKOIyIJ=="));

        // The reply comes back to requestSuccess with id 102335, which starts the list request.
        sender.postMapWithPrefix(102335, params, ApiUrls.BASE_URL);
    }

    public void deletePaidNumber(String customerId, String mobileNumber) {
        try {
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
            NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
            // The authorisation value is the token type, a space, then the access token, both read
            // from the stored token response; the reply arrives with id 1023670.
            sender.postFourStringsAlt(1023670, ApiUrls.BASE_URL,
                    ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.TOKEN_TYPE) + " " + ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.ACCESS_TOKEN),
                    customerId,
                    mobileNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupViews() {

        paidNumbers = new ArrayList<>();
        // Without arguments the list stays empty.
        if (getArguments() != null) {
            paidNumbers = (ArrayList) getArguments().getSerializable("param1");
        }
        // The search menu is shown only when there is more than one number; invalidateOptionsMenu
        // makes the activity redraw its menu from the static flag.
        if (paidNumbers.size() > 1) {
            TelephoneBillActivity.showSearchMenu = true;
            getActivity().invalidateOptionsMenu();
        } else {
            TelephoneBillActivity.showSearchMenu = false;
            getActivity().invalidateOptionsMenu();
        }
        // clone gives a separate list holding the same PaidNumbers objects, so clearing
        // paidNumbers during a search leaves allPaidNumbers intact.
        allPaidNumbers = (ArrayList) paidNumbers.clone();

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the paidNumbers reference, so later changes show after
        // notifyDataSetChanged.
        adapter = new PaidNumbersAdapter(getActivity(), paidNumbers);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false lets the recycler view still handle the touch for scrolling
                // after the keyboard is hidden.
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
                if (canLoadMore) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // This fires once the last item is on screen, e.g. 20 items, first visible 12
                    // and 8 visible gives 20 >= 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition returns -1 when no rows are laid out, which
                        // is skipped here.
                        if (pastVisiblesItems >= 0) {
                            limit = limit + 20;
                            // Cleared before the request so further scroll events do not start
                            // overlapping loads.
                            canLoadMore = false;
                            fetchPaidNumbers();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An id of 0 from the adapter selects the number, passing its phone number and its
                // lower-cased, trimmed source description; any other id opens the delete
                // confirmation.
                if (id == 0) {
                    listener.onPaidNumberSelected(paidNumbers.get(position).getPhoneNumber(), paidNumbers.get(position).getSourceDescription().toLowerCase().trim());
                } else {
                    showDeleteDialog(position);
                }

            }
        });
    }

    private void showDeleteDialog(final int position) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView alertImage = dialog.findViewById(R.id.alert);
        CustomTextView dialog_editext = dialog.findViewById(R.id.dialog_editext);
        CustomButton tv_ok = dialog.findViewById(R.id.tv_ok);
        CustomButton tv_cancel = dialog.findViewById(R.id.tv_cancel);
        // tv_ok is labelled "no" and only dismisses; tv_cancel is labelled "yes" and performs the
        // delete.
        tv_ok.setText(getResources().getString(R.string.no));
        tv_cancel.setText(getResources().getString(R.string.yes));
        dialog_editext.setText(getResources().getString(R.string.are_you_want_delete));
        alertImage.setImageResource(R.drawable.flat_icon_telephone);


        // The dialog cannot be dismissed with back or an outside tap, so one of the two buttons
        // must be pressed.
        dialog.setCancelable(false);
        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes the current paidNumbers, which may be a filtered subset;
                // selectedPosition keeps it for the response handler.
                deletePaidNumber(paidNumbers.get(position).getCustomerId(), paidNumbers.get(position).getPhoneNumber());
                selectedPosition = position;
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    @OnClick(R.id.fab)
    public void onFabClick() {
        listener.onFabClicked();
    }

    //search
    public void filterByPrefix(String phoneNumber) {
        try {
            paidNumbers.clear();
            for (int i = 0; i < allPaidNumbers.size(); i++) {
                if (("0" + allPaidNumbers.get(i).getPhoneNumber()).startsWith(phoneNumber)) {
                    paidNumbers.add(allPaidNumbers.get(i));
                }
            }
            // The no-record panel is shown only when no entry matches.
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


    public void hideFab() {
        floatingActionButton.setVisibility(View.GONE);
    }

    public void showFab() {
        floatingActionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> void requestSuccess(int reqId, T response) {
        // The token response is stored whole, then the list request is sent with the authorisation
        // value, the saved MOBILENO preference, limit and pageSize.
        if (reqId == 102335) {
            try {
                responseData = response.toString();
                // billPeriodStart and billPeriodEnd receive the token type and access token
                // values.
                billPeriodStart = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TOKEN_TYPE);
                billPeriodEnd = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.ACCESS_TOKEN);
                NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
                sender.postFiveStrings(102369, ApiUrls.BASE_URL,
                        ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.TOKEN_TYPE) + " " + ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.ACCESS_TOKEN),
                        AppPreferences.getInstance().getString("MOBILENO", ""),
                        Integer.toString(limit),
                        Integer.toString(pageSize));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (reqId == 102369) {
            try {
                // The dialog is closed before parsing, so a bad response still clears it.
                // Exceptions here are handled as a failed request.
                AppUtils2.dismissProgressDialog();
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(response.toString());
                ArrayList<PaidNumbers> profileList = new ArrayList();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    Log.e("hmm", jsonObject.toString());
                    PaidNumbers profiles = gson.fromJson(jsonObject.toString(), PaidNumbers.class);
                    profileList.add(profiles);
                }

                // numbers starting with 9 are left out of the list
                int shown = paidNumbers.size();
                for (int i = 0; i < profileList.size(); i++) {
                    if (!profileList.get(i).getPhoneNumber().startsWith("9")) {
                        paidNumbers.add(profileList.get(i));
                    }
                }

                // New rows appended after index shown are copied into allPaidNumbers, e.g. 20
                // shown and 15 kept adds the sublist 20 to 35; nothing is added when every new row
                // was filtered out.
                if (paidNumbers.size() > 0) {
                    if (paidNumbers.size() != shown)
                        allPaidNumbers.addAll(paidNumbers.subList(shown, paidNumbers.size()));

                }
                // Re-enables scroll loading only after a parse that did not throw.
                canLoadMore = true;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                requestFailure(reqId, response);
            }
        } else if (reqId == 1023670) {
            // Every allPaidNumbers entry with the deleted row's phone number is removed, walking
            // backwards so removals do not shift unvisited indexes. This must run before
            // paidNumbers.remove, because it reads the row at selectedPosition.
            for (int i = allPaidNumbers.size() - 1; i >= 0; i--) {
                if (paidNumbers.get(selectedPosition).getPhoneNumber().equals((allPaidNumbers.get(i).getPhoneNumber())))
                    allPaidNumbers.remove(i);
            }
            paidNumbers.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            // The host receives the shrunken list after the adapter is refreshed.
            listener.onListUpdated(paidNumbers);
            AppUtils2.dismissProgressDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is sent the telephone bill title string as its filter key each time the
        // fragment resumes.
        listener.onFilter(getResources().getString(R.string.telephone_bill));
    }

    @Override
    public <T> void requestFailure(int reqId, T response) {
        try {
            canLoadMore = false;
            AppUtils2.dismissProgressDialog();
            if (paidNumbers.size() <= 0) {
                listener.onEmptyList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestInternetIssue(int reqId) {
        canLoadMore = false;
        AppUtils2.dismissProgressDialog();
        if (paidNumbers.size() <= 0) {
            listener.onEmptyList();
        }

    }

    /**
     * Callbacks the host activity must provide: number chosen, add button pressed, filter key,
     * empty list and list updated after a delete.
     */
    public interface PaidDetailsListener {
        void onPaidNumberSelected(String phoneNumber, String type);

        void onFabClicked();

        void onFilter(String key);

        void onEmptyList();

        void onListUpdated(ArrayList<PaidNumbers> paidNumbers);
    }
}
