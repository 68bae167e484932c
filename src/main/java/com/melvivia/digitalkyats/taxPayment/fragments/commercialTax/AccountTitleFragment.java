/*
 * Fetches the account titles for one tax type from the server and reports the chosen one back to
 * the fragment that opened this screen. newInstance stores the caller as the target fragment, and
 * onCreate reads it back together with the token type, access token and tax type id from the
 * arguments. onCreateView binds the views, shows a progress dialog and sends request 2888. Both
 * requestSuccess and requestFailure dismiss the dialog. When the parsed body reports status 302,
 * they fill the list with an IrdDetailsAdapter whose item clicks arrive in onIrdSelected. A
 * selection pops the back stack and then forwards the values to the target.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.taxPayment.model.AccountDetailsModel;
import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;

import java.io.InputStream;

import garteto.AccountTypeListener;
import garteto.ApiUrls;
import garteto.AppUtils2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import garteto.IrdDetailsAdapter;
import garteto.NetworkRequestSender;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.RequestCallback;
import garteto.VotingUtils;

import retrofit2.Response;

public class AccountTitleFragment extends Fragment implements AccountTypeListener, RequestCallback {

    /**
     * Argument keys that the caller must use when it sets this fragment's arguments.
     */
    private static final String ARG_ORG_TOKEN_TYPE = "org_token_type";
    private static final String ARG_ORG_ACCESS_TOKEN = "org_access_token";
    private static final String ARG_TAX_TYPEID = "tax_type_id";

    OnAccountSelectedListener selectionCallback;
    private String orgTokenType;
    private String orgAccessToken;
    private String taxTypeId;
    /**
     * Set in onAttach to the host, which must implement AccountTypeListener or attaching throws a
     * RuntimeException.
     */
    public AccountTypeListener listener;
    private AccountDetailsModel accountDetails;
    private TaxPaymentActivity taxActivity;
    /**
     * Filled by the generated binder and cleared in onDestroyView, which is why the response
     * handlers check it for null.
     */
    @Bind(R.id.account_title_rv) RecyclerView accountTitleRv;
    IrdDetailsAdapter adapter;
    public AccountTitleFragment() {
    }

    /**
     * The callback, a fragment, is kept as the target fragment, so it is found again after
     * recreation. The token type, access token and tax type id must be supplied separately through
     * setArguments, because this factory sets none.
     */
    public static AccountTitleFragment newInstance(OnAccountSelectedListener callback) {
        AccountTitleFragment fragment = new AccountTitleFragment();
        fragment.setTargetFragment((Fragment) callback, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment must implement OnAccountSelectedListener, or this cast throws.
        selectionCallback = (OnAccountSelectedListener) getTargetFragment();
        if (getArguments() != null) {
            orgTokenType = getArguments().getString(ARG_ORG_TOKEN_TYPE);
            orgAccessToken = getArguments().getString(ARG_ORG_ACCESS_TOKEN);
            taxTypeId = getArguments().getString(ARG_TAX_TYPEID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for showToolbarTitle, which writes to this activity's titleText, so the host must
        // be a TaxPaymentActivity.
        taxActivity = (TaxPaymentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_account_title, container, false);
        // Binding comes before the request so that accountTitleRv is already set when the response
        // arrives.
        ButterKnife.bind(this, view);
        loadAccountTitles();
        showToolbarTitle();
        return view;
    }

    private void loadAccountTitles() {
        AppUtils2.showProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        // Code 2888 routes the response to the matching case in the callbacks. The header joins
        // token type and token with a space, so "Bearer" and "abc" give "Bearer abc". Without
        // arguments it becomes "null null".
        new NetworkRequestSender(getActivity(), this).putThreeStringsN(
                2888,
                ApiUrls.ACCOUNT_TITLE_URL,
                orgTokenType + " " + orgAccessToken, taxTypeId);

    }

    /**
     * Display a text in the toolbar
     */
    private void showToolbarTitle() {
        taxActivity.titleText.setText(getResources().getString(R.string.select_account_title));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AccountTypeListener) {
            listener = (AccountTypeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, accountTitleRv is null and later responses skip filling the list.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAccountTypeSelected(AccountTypeModel.Result result) {
    }

    @Override
    public void onIrdSelected(String irdCode, String irdId, String irdTitleId, int position) {
        // The back stack is popped before the target is told, so the target handles the selection
        // as the visible fragment.
        getActivity().getSupportFragmentManager().popBackStack();

        // Values are passed by position: irdCode arrives as accountId, irdId as accountTitle and
        // irdTitleId as accountTypeId, and fromSearch is always true.
        selectionCallback.onAccountSelected(irdCode,irdId, irdTitleId, true);

    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // A null response is ignored entirely.
        if (response != null) {
            AppUtils2.hideKeyboard(getActivity());
            switch (requestCode) {
                case 2888:
                    AppUtils2.dismissProgressDialog();
                    accountDetails = (AccountDetailsModel) response;
                    // Only status 302 fills the list. Any other code on this path leaves the list
                    // empty and shows no message.
                    if(accountDetails.getStatusCode() == 302){
                        // Guards against a response that arrives after the fragment has been
                        // detached or its view destroyed.
                        if (isAdded() && accountTitleRv != null) {
                            adapter = new IrdDetailsAdapter(getActivity(), accountDetails.getResults(), this);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            accountTitleRv.setLayoutManager(layoutManager);
                            accountTitleRv.setItemAnimator(new DefaultItemAnimator());
                            DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                            accountTitleRv.addItemDecoration(dividerDecoration);
                            accountTitleRv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    AppUtils2.dismissProgressDialog();
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (response != null) {
            AppUtils2.hideKeyboard(getActivity());
            Gson gson = new Gson();
            switch (requestCode) {
                case 2888:
                    AppUtils2.dismissProgressDialog();
                    // The failure value is treated as a Retrofit Response. Its error body is read
                    // and parsed with Gson into the same model, so a 302 carried in an error body
                    // still fills the list.
                    InputStream inputStream = ((Response) response).errorBody().byteStream();
                    String json = VotingUtils.readStream(inputStream);
                    accountDetails = gson.fromJson(json, AccountDetailsModel.class);
                    if(accountDetails.getStatusCode() == 302) {
                        if (isAdded() && accountTitleRv != null) {
                            adapter = new IrdDetailsAdapter(getActivity(), accountDetails.getResults(), this);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            accountTitleRv.setLayoutManager(layoutManager);
                            accountTitleRv.setItemAnimator(new DefaultItemAnimator());
                            DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                            accountTitleRv.addItemDecoration(dividerDecoration);
                            accountTitleRv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // For any other status, the server's message is shown in a toast.
                        AppUtils2.showCustomToastString(getActivity(),accountDetails.getMessage(),true);
                    }
                    break;
                default:
                    AppUtils2.dismissProgressDialog();
                    break;
            }
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // A connection problem only closes the dialog and leaves the list empty.
        AppUtils2.dismissProgressDialog();
    }


    /**
     * Implemented by the target fragment that receives the selected account.
     */
    public interface OnAccountSelectedListener {
        void onAccountSelected(String accountId,String accountTitle, String accountTypeId, boolean fromSearch);
    }
}
