/*
 * Runs the first tax payment screen through a chain of network requests, then lets the user pick a
 * tax type. Creating the view requests an organization token (id 14128). Its success reply stores
 * the token pair and then starts the can-make-payment check (142889) with the saved mobile number.
 * That check's error reply decides the next step. Status 400 shows the empty state. Status 302
 * with a true status fetches account types (1444), whose error reply builds the list and the
 * history flags in handleAccountTypes. Tapping a listed type, or either of the two tax texts,
 * opens TaxDivisionStateFragment through the host navigator.
 */
package com.melvivia.digitalkyats.taxPayment.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;
import com.melvivia.digitalkyats.taxPayment.model.CanMakePaymentModel;
import com.melvivia.digitalkyats.ui.oktax.OkTaxActivity;

import java.util.HashMap;
import java.util.Map;

import garteto.AccountTypeAdapter;
import garteto.AccountTypeListener;
import garteto.Marker2;
import garteto.TaxFragmentNavigator;
import garteto.RequestCallback;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.VotingUtils;
import garteto.TaxPaymentViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TaxHomeFragment.FragmentInteractionListener} interface.
 */
public class TaxHomeFragment extends Fragment implements AccountTypeListener, Marker2, RequestCallback {

    public static final String TAG = "TaxHomeFragment";
    /**
     * Set in onAttach from the same host context and used to push the division screen.
     */
    public TaxFragmentNavigator navigator;
    private TaxHomeFragment.FragmentInteractionListener listener;
    /**
     * The token type and access token come first from the fragment arguments and are then replaced
     * by the token reply. Later requests join them with a space into one authorization value; for
     * example, type T and token X give "T X".
     */
    private String orgTokenType;
    private String orgAccessToken;
    @Bind(R.id.tax_info_ctv)
    CustomTextView taxInfoCTV;
    private AccountTypeAdapter taxTypeAdapter;
    @Bind(R.id.no_record)
    CustomTextView no_record;
    @Bind(R.id.ctv_header)
    CustomTextView ctv_header;
    @Bind(R.id.commercial_tax_ctv)
    CustomTextView commercialTaxCtv;
    @Bind(R.id.rv_tax_type)
    ShimmerRecyclerView taxTypeRV;
    /**
     * Cleared when the can-make-payment check fails with status 400.
     */
    boolean taxTypesVisible = true;
    /**
     * The host activity, cached in onCreateView. The menu and history flags are written on it
     * directly.
     */
    private TaxPaymentActivity paymentActivity;
    /**
     * Filled by the 1444 reply, success or error body, and null until then. It is passed as it
     * stands to the division screen, so a tap that comes before the reply passes null.
     */
    private AccountTypeModel accountTypeModel;

    public TaxHomeFragment() {
        // Required empty public constructor
    }


    /**
     * The host must implement FragmentInteractionListener. It is also cast to TaxFragmentNavigator,
     * so it must implement that too, or a ClassCastException follows.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TaxHomeFragment.FragmentInteractionListener) {
            listener = (TaxHomeFragment.FragmentInteractionListener) context;
            navigator = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared here; navigator keeps pointing at the old host.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional. Without them, both token fields stay null until the token
        // reply arrives.
        if (getArguments() != null) {
            orgTokenType = getArguments().getString("org_token_type");
            orgAccessToken = getArguments().getString("org_access_token");
        }
        // Hides search and shows the more item. This runs only at creation, not on resume.
        setActivityState();
    }

    private void setActivityState() {
        // A null or non-TaxPaymentActivity host throws inside the try. The exception is printed
        // and the menu is left unchanged.
        try {
            TaxPaymentActivity activity = (TaxPaymentActivity) getActivity();
            activity.searchVisible = false;
            activity.moreItemVisible = true;
            activity.refreshOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached before binding because setupToolbar and every response handler use it.
        paymentActivity = (TaxPaymentActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tax_home, container, false);

        // Binding fills the @Bind fields through the generated view binder. It must come before
        // any reply reaches handleAccountTypes, which uses those fields.
        ButterKnife.bind(this, rootView);
        setupToolbar();
        return rootView;
    }

    private void setupToolbar() {
        paymentActivity.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // Each time the view is created, a fresh organization token is requested, and that request
        // starts the whole chain.
        dispatchRequest(14128);
    }

    /**
     * Id 14128 requests the token and 1444 requests account types; any other id does nothing while
     * online. Offline, any id only closes the progress dialog and shows the no-internet toast.
     */
    private void dispatchRequest(int requestId) {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            switch (requestId) {
                case 14128: // organization token
                    getActivity().getSupportFragmentManager().getFragments();
                    generateAccessToken();
                    break;
                case 1444: // account types
                    fetchAccountType();
                    break;
            }

        } else {
            AppUtils2.dismissProgressDialog();
            AppUtils2.showCustomToastString(getActivity(), getResources().getString(R.string.no_internet), Boolean.valueOf(false));
        }
    }

    private void generateAccessToken() {
        // The dialog shown here stays up through the token and payment-check requests. Whichever
        // handler ends the chain dismisses it.
        showProgress();
        Log.e(TAG, "generateAccessToken");
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> paramsMap = new HashMap<>();
        // The form fields for a password grant: the grant type key and the password key both come
        // from AppConstants2. The password value is an HMAC-SHA1 hex digest of two fixed inputs,
        // computed by AppUtils2.
        paramsMap.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        paramsMap.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Fm7YxtdtDtPpnj3GLTxBCr==",
                "qS37YZ6/1UiidgyusOi7SL7BySLIzCwgYmpZRzB3eTFiTGVZRUNvWVhlYmZ0ZENESUJyMG90NGN3aDJuNURtcmszVUt3bnhiQ0tYY25GNjdoVTh5RjhOc1JDbWhLQmNVMnU1MEkyUmVPUXhlV2J6cms0RmtFeGxtcG0ydEJQUUJyQ2syS0d5cERla3pLdFd6TjQ3UDUyUEVJU0tnOWhkODl2d1QxNmhkR1poa053YjZRQ2dHU0JGeXdmdDE2U3FmQW16WjZDOFJYZEpnVXAxVzFPUDZCV3A4cTdnVk1waHh0QmpsNkM5TkVPc3oxamVIb1hBckN0ZW42MXM4Z21FczVWd1RGUFp6UEIyd28wR0dkWXJ6cHp2QTg5MWZmMzkwLTMwN2YtNDgzYi1hZmU4LWZmYjg2YjQyNGU5Zg=="));

        // The reply returns through requestSuccess or requestFailure under id 14128.
        networkRequestSender.postMapWithPrefix(14128, paramsMap, ApiUrls.TAX_PAYMENT_URL);
    }

    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);

    }

    private void fetchAccountType() {

        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);

        // Sends the token pair as a single authorization string. This shows no progress dialog of
        // its own, so the one opened for the token request keeps covering it.
        networkRequestSender.requestStringsM(1444, ApiUrls.TAX_PAYMENT_URL,
                orgTokenType + " " + orgAccessToken);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, taxTypeRV is null, which requestFailure checks before touching the
        // views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tax_info_ctv, R.id.commercial_tax_ctv})
    public void OnClick(View view) {
        // Both views lead to the division screen and differ only in the tax key passed on.
        switch (view.getId()) {
            case R.id.tax_info_ctv:
                openDivisionFragment("salary_tax");
                break;
            case R.id.commercial_tax_ctv:
                openDivisionFragment("commercial_tax");
                break;
        }
    }

    private void showComingSoon() {
        AppUtils2.showCustomToast(getActivity(), R.string.coming_soon);
    }

    private void openDivisionFragment(String tax) {
        TaxDivisionStateFragment fragment = new TaxDivisionStateFragment();
        // A new TaxDivisionStateFragment is created for each call. The navigator receives the tax
        // key and whatever accountTypeModel holds at that moment.
        navigator.navigateWithAccountType(fragment, true, tax, accountTypeModel);
    }

    @Override
    public <T> void requestSuccess(int requestId, T output) {
        // A null output is ignored for every id.
        if (output != null) {
            switch (requestId) {
                case 14128: // organization token
                    // The token type and access token are read by key from the reply's text form.
                    orgTokenType = ApiJsonHelper.getStringOrEmpty
                            (output.toString(), AppConstants2.TokenType);
                    orgAccessToken = ApiJsonHelper.getStringOrEmpty
                            (output.toString(), AppConstants2.AccessToken);
                    // The tax screens opened from here read the pair from the activity's view model:
                    // titleLiveData the token type, messageLiveData the access token.
                    TaxPaymentViewModel viewModel = ViewModelProviders.of(getActivity()).get(TaxPaymentViewModel.class);
                    viewModel.titleLiveData.setValue(orgTokenType);
                    viewModel.messageLiveData.setValue(orgAccessToken);
                    // The payment check is chained here, so it always runs with the token just
                    // received.
                    checkCanMakePayment();
                    break;
                case 1444: // account types
                    // On success the model is only stored and the dialog closed. The list is built
                    // only by handleAccountTypes, which is reached from requestFailure.
                    accountTypeModel = (AccountTypeModel) output;
                    AppUtils2.dismissProgressDialog();
                    break;
                case 142889: // can-make-payment check
                    AppUtils2.dismissProgressDialog();
                    CanMakePaymentModel canMakePayment = (CanMakePaymentModel) output;
                    // The code treats 302 as allowed. Any other status shows the server's message
                    // in a dialog with the salary_tax image.
                    if (canMakePayment.getStatusCode() != 302)
                        AppUtils2.showMessageDialog(getActivity(), canMakePayment.getMessage(), getString(R.string.ok),
                                R.drawable.salary_tax);
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T output) {
        // Error bodies are read from the Retrofit Response and parsed with Gson into the same
        // model types used on success.
        if (output != null) {
            AppUtils2.hideKeyboard(getActivity());
            Gson gson = new Gson();
            switch (requestId) {
                case 1444: // account types
                    String accountTypeOutput = VotingUtils.readStream((
                            (Response) output).errorBody().
                            byteStream());
                    accountTypeModel = gson.fromJson(accountTypeOutput, AccountTypeModel.class);
                    Log.i(TAG, "Output: " + accountTypeOutput);
                    handleAccountTypes();
                    AppUtils2.dismissProgressDialog();
                    break;
                case 142889: // can-make-payment check
                    String output1 = VotingUtils.readStream((
                            (Response) output).errorBody().
                            byteStream());
                    CanMakePaymentModel canMakePayment = gson.fromJson(output1, CanMakePaymentModel.class);

                    // Status 400 hides the list and header, shows the no-record text and turns off
                    // both menu items. Status 302 with a true status goes on to fetch account
                    // types and keeps the dialog open. Any other status just closes the dialog.
                    if (canMakePayment.getStatusCode() == 400) {
                        AppUtils2.dismissProgressDialog();
                        taxTypesVisible = false;
                        // The reply can arrive after the view is gone. The dialog and the flag are
                        // handled first, and the view changes are skipped.
                        if (!isAdded() || taxTypeRV == null)
                            break;
                        taxTypeRV.setVisibility(View.GONE);
                        ctv_header.setVisibility(View.GONE);
                        no_record.setVisibility(View.VISIBLE);
                        paymentActivity.moreItemVisible = false;
                        paymentActivity.searchVisible = false;
                        getActivity().invalidateOptionsMenu();
                    } else if (canMakePayment.getStatusCode() == 302 && canMakePayment.getStatus()) {
                        //call another requst
                        fetchAccountType();
                    } else {
                        AppUtils2.dismissProgressDialog();
                    }
                    break;
            }
        }
    }

    /**
     * With status 302, saves the model as JSON under "accountTypeModel" in AppPreferences, fills
     * the list and sets which history menus to offer. Any other status shows the empty state and
     * turns off the menu items.
     */
    private void handleAccountTypes() {
        // A reply that arrives after the fragment has left its activity changes nothing.
        if (!isAdded())
            return;
        if (accountTypeModel.getStatusCode() == 302) {
            AppPreferences.getInstance().put("accountTypeModel", (Object) new Gson().toJson(accountTypeModel));
            taxTypeAdapter = new AccountTypeAdapter(accountTypeModel, this, getActivity());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            taxTypeRV.setLayoutManager(mLayoutManager);
            taxTypeRV.setItemAnimator(new DefaultItemAnimator());
            taxTypeRV.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            taxTypeRV.setAdapter(taxTypeAdapter);
            taxTypeAdapter.notifyDataSetChanged();

            //if commercial or salary TAX account is present in the list then show history
            for (int i = 0; i < accountTypeModel.getResults().size(); i++) {
                if (accountTypeModel.getResults().get(i).getAccountTypeId().equals("f290a7c7-95b8-4aa2-9ef3-05058b73f970"))
                    paymentActivity.salaryHistoryVisible = true;
                if (accountTypeModel.getResults().get(i).getAccountTypeId().equals("cd1238a8-7437-450f-8ed1-30e4072aad2f"))
                    paymentActivity.commercialHistoryVisible = true;
            }
            // If neither history applies, the more item is hidden.
            if (!paymentActivity.commercialHistoryVisible && !paymentActivity.salaryHistoryVisible)
                paymentActivity.moreItemVisible = false;

            // The menu is rebuilt so the changed flags take effect.
            getActivity().invalidateOptionsMenu();

        } else {
            taxTypeRV.setVisibility(View.GONE);
            ctv_header.setVisibility(View.GONE);
            no_record.setVisibility(View.VISIBLE);
            paymentActivity.moreItemVisible = false;
            paymentActivity.searchVisible = false;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void requestInternetIssue(int requestId) {
        // A network problem on any request only closes the dialog; nothing is retried.
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void onAccountTypeSelected(AccountTypeModel.Result result) {
        // Ids not listed here do nothing. Salary tax needs an SDK newer than KitKat, and older
        // devices get a dialog with the topup_airtime_support text instead.
        switch (AppUtils2.toSafeString(result.getAccountTypeId())) {
            case "f290a7c7-95b8-4aa2-9ef3-05058b73f970": // salary tax
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                    openDivisionFragment("salary_tax");
                else showDialog(getResources().getString(R.string.topup_airtime_support));
                break;
            case "cd1238a8-7437-450f-8ed1-30e4072aad2f": // commercial tax
                openDivisionFragment("commercial_tax");
                break;
            case "6a53f2eb-3188-45ec-a929-6914c6321e82":
                showComingSoon();
                break;
            case "7e504147-79dd-40ff-b328-aba85553118d":
                Intent intent = new Intent(getContext(), OkTaxActivity.class);
                // Starts OkTaxActivity with request code 43.
                startActivityForResult(intent, 43);
                break;
        }
    }

    @Override
    public void onIrdSelected(String irdAccountNo, String CustomerName, String phoneNo, int productId) {
    }

    public interface FragmentInteractionListener {

    }


    /**
     * Builds a message dialog with one button from custom_dailog, hiding the title and the cancel
     * button. The message text is regular for the "my" language and bold otherwise. OK, back or a
     * tap outside closes the dialog.
     */
    public void showDialog(String message) {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // Must come before setContentView, because Dialog rejects window features once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView tv_message = dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_btn_ok = dialog.findViewById(R.id.tv_ok);
        CustomButton tv_btn_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_btn_cancel.setVisibility(View.GONE);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);

        tv_message.setText(message);

        if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {

            tv_message.setTypeface(AppUtils2.getAppTypeface(getContext()));
        } else {

            tv_message.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);
        }

        dialog.setCancelable(true);
        tv_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    /**
     * Sends the token pair and the saved MOBILENO preference, or "" if unset, under id 142889. The
     * reply goes to requestSuccess or requestFailure.
     */
    private void checkCanMakePayment() {
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        networkRequestSender.putThreeStringsP
                (142889, ApiUrls.TAX_PAYMENT_URL,
                        orgTokenType + " " + orgAccessToken, AppPreferences.getInstance().get("MOBILENO", ""));

    }
}
