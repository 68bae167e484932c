/*
 * Shows the list of tax offices for the user to pick from and hands the choice on to a
 * confirmation screen. onCreate reads the tokens, the tax model and any preloaded office list from
 * the arguments. setupObservers then takes newer values from the activity-wide TaxPaymentViewModel
 * and either shows the preloaded list or requests it, with the reply arriving in the
 * RequestCallback methods. Picking an office or pressing confirm leads to openConfirmation, which
 * goes through login first when the user is not logged in, and the host's search drives
 * filterResults.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;
import com.melvivia.digitalkyats.taxPayment.model.IrdOfficeDetailsModel;

import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.DefaultItemAnimator;
import garteto.TaxFragmentNavigator;
import garteto.IrdOfficeAdapter;
import garteto.IrdSelectionListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.RequestCallback;
import garteto.TaxPaymentViewModel;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.VotingUtils;
import garteto.NetworkRequestSender;

import retrofit2.Response;

public class SelectIRDFragment extends Fragment implements IrdSelectionListener, RequestCallback {

    public static final String TAG = SelectIRDFragment.class.getSimpleName();
    @Bind(R.id.confirm_btn)
    CustomButton confirmBtn;
    @Bind(R.id.info_body)
    RelativeLayout infoBody;
    @Bind(R.id.header_ctv)
    CustomTextView header_ctv;
    @Bind(R.id.message_ctv)
    CustomTextView messageCtv;
    @Bind(R.id.ird_details_rv)
    RecyclerView irdDetailsRv;
    /**
     * Full office list from the last response. filterResults always filters this list, not the
     * adapter's current one, so a search can both narrow and widen the results.
     */
    ArrayList<IrdOfficeDetailsModel.Result> irdResults = null;

    /**
     * Set by the cast in initActivity; it stays null if the host is not a TaxPaymentActivity,
     * because the failed cast is caught there.
     */
    TaxPaymentActivity taxActivity;
    public TaxFragmentNavigator listener;
    IRDModel irdModel = null;
    TaxPaymentViewModel viewModel = null;
    /**
     * Decides what onOfficeSelected does; it is read from the tax_type argument and passed on to
     * the confirmation screen.
     */
    String taxType = "";

    /**
     * The token type and access token are joined for the office request; values published later by
     * the view model replace the ones from the arguments.
     */
    private String orgTokenType = "";
    private String orgAccessToken = "";

    private IrdOfficeDetailsModel officeDetails = null;
    private IrdOfficeAdapter adapter = null;

    private SelectIrdListener interactionListener;
    public interface SelectIrdListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before onCreateView inflates anything, so the layout and strings
        // loaded later use the saved locale.
        String lang = AppPreferences.getInstance().getValue("lang", "");
        setLanguage(lang);
        if (getArguments() != null) {
            orgTokenType = getArguments().getString("org_token_type");
            orgAccessToken = getArguments().getString("org_access_token");
            irdModel = (IRDModel) getArguments().getSerializable("mIRDModel");
            officeDetails = (IrdOfficeDetailsModel) getArguments().getSerializable("irdResultModel");
            taxType = getArguments().getString("tax_type");
        }
        initActivity();
    }

    /**
     * An empty code leaves everything untouched. Any other code is saved under Language in
     * CommonPrefs, made the default locale and written into the resource configuration, e.g. "en"
     * makes later getString calls resolve against English resources.
     */
    public void setLanguage(String language) {
        if (language.equalsIgnoreCase("")) return;
        Locale myLocale = new Locale(language);
        saveLanguage(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration(getResources().getConfiguration());
        // setLocale exists only from API 17; older releases set the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(myLocale);
        } else {
            config.locale = myLocale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void saveLanguage(String language) {
        SharedPreferences prefs = getActivity().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", language);
        editor.apply();
    }

    /**
     * Shows the search item and hides the more item in the host's menu. This runs from onCreate
     * and again from onResume, so coming back to this fragment restores the search item that
     * setConfirmEnabled(false) may have hidden.
     */
    private void initActivity() {
        try {
            taxActivity = (TaxPaymentActivity) getActivity();
            taxActivity.searchVisible = true;
            taxActivity.moreItemVisible = false;
            taxActivity.refreshOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code openLogin uses; once the user is logged in, confirmation is
        // tried again, while an unfinished login leaves the user on this screen.
        if (requestCode == 10003) {
            if (AppUtils2.isLoggedIn()) {
                openConfirmation();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_select_ird, container, false);
        // Views must be bound before setupObservers runs, because it may call showResults and use
        // the RecyclerView right away.
        ButterKnife.bind(this, rootView);
        setToolbarTitle(getResources().getString(R.string.select_ird_office));
        setupObservers();
        return rootView;
    }

    private void setToolbarTitle(String title) {
        CustomTextView t22 = (CustomTextView) getActivity().findViewById(R.id.toolbar_title_text);
        t22.setText(title);
    }

    private void setupObservers() {
        // The ViewModel belongs to the activity, so values are shared with the other tax
        // fragments. The observers are removed together with this fragment's view.
        viewModel = ViewModelProviders.of(getActivity()).get(TaxPaymentViewModel.class);

        // As these observers assign them, messageLiveData carries the access token and
        // titleLiveData carries the token type.
        viewModel.messageLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                orgAccessToken = s;
            }
        });
        viewModel.titleLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                orgTokenType = s;
            }
        });
        viewModel.irdListLiveData.observe(getViewLifecycleOwner(), new Observer<IRDModel>() {
            @Override
            public void onChanged(IRDModel irdModel) {
                SelectIRDFragment.this.irdModel = irdModel;
            }
        });
        // The observers run only once the view has started, so the tokens published so far are
        // read here for the request below.
        if (viewModel.messageLiveData.getValue() != null) orgAccessToken = viewModel.messageLiveData.getValue();
        if (viewModel.titleLiveData.getValue() != null) orgTokenType = viewModel.titleLiveData.getValue();
        // Without a preloaded list a network request is made; otherwise the list from the
        // arguments is shown straight away.
        if (officeDetails == null) {
            requestData(141189);
        } else {
            infoBody.setVisibility(View.VISIBLE);
            messageCtv.setVisibility(View.GONE);
            showResults();
        }
    }

    /**
     * Dispatches on the api code, and 141189 is the only code handled. When offline, any open
     * progress dialog is closed and a no-internet toast is shown.
     */
    public void requestData(int apiSource) {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            switch (apiSource) {
                case 141189:
                    fetchIrdDetails();
                    break;
            }
        } else {
            AppUtils2.dismissProgressDialog();
            String message = getActivity().getResources().getString(R.string.no_internet);
            AppUtils2.showCustomToastString(getActivity(), message, false);
        }
    }

    private void fetchIrdDetails() {
        AppUtils2.showProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        // The third argument is the type and the token with one space between them, e.g. type
        // "Bearer" and token "abc" give "Bearer abc". This fragment is passed as the callback, and
        // 141189 is the code its callbacks switch on.
        networkRequestSender.requestStringsN(141189, ApiUrls.IRD_OFFICE_DETAILS_URL, orgTokenType + " " + orgAccessToken);
    }

    @Override
    public void onResume() {
        super.onResume();
        initActivity();
        if(irdModel!=null) {
            Log.d(TAG, "not null");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A SelectIrdListener host is checked first, so a host that implements both interfaces
        // leaves listener unset. A host that implements neither interface makes attaching fail.
        if (context instanceof SelectIrdListener) {
            interactionListener = (SelectIrdListener) context;
        } else if (context instanceof TaxFragmentNavigator) {
            listener = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onOfficeSelected(String officeId, String officeName, String okId, String bankAccNo,
                                 String irdDivision, String irdTownship) {

        // Only corporate_tax, in any letter case, copies the chosen office into irdModel and goes
        // on to confirmation. irdModel must already have come from the arguments or the view
        // model.
        if(taxType.equalsIgnoreCase("corporate_tax")) {
            irdModel.setIrdOfficeId(officeId);
            irdModel.setIrdOfficeName(officeName);
            irdModel.setDestinationOkNo(okId);
            irdModel.setBankAccountNo(bankAccNo);
            irdModel.setIrdDivision(irdDivision);
            irdModel.setIrdTownship(irdTownship);

            openConfirmation();
        } else if(taxType.equalsIgnoreCase("commercial_tax")) {


        }
    }

    @Override
    public <T> void requestSuccess(int apiCode, T t) {
        // A null result is ignored; for code 141189 a success only closes the progress dialog.
        if (t != null) {
            AppUtils2.hideKeyboard(getActivity());
            Gson gson = new Gson();
            switch (apiCode) {
                case 141189:
                    AppUtils2.dismissProgressDialog();
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int apiCode, T t) {
        // The callback can arrive after the fragment has left its activity, so view and keyboard
        // work is guarded by isAdded, while the dialog is closed in every case.
        if (t != null) {
            if (isAdded()) AppUtils2.hideKeyboard(getActivity());
            Gson gson = new Gson();
            switch (apiCode) {
                case 141189:
                    // The text is read from the Retrofit error body. With no body, response stays
                    // null, Gson returns null and the no-details message is shown.
                    String response = ((Response<?>) t).errorBody() != null
                            ? VotingUtils.readStream(((Response<?>) t).errorBody().byteStream()) : null;
                    officeDetails = gson.fromJson(response, IrdOfficeDetailsModel.class);
                    if (isAdded()) {
                        // A parsed status code of 302 is taken to mean that the body carries the
                        // office list. Any other code, or nothing parsed, disables confirm.
                        if (officeDetails != null && officeDetails.getStatusCode() == 302) {
                            infoBody.setVisibility(View.VISIBLE);
                            messageCtv.setVisibility(View.GONE);
                            showResults();
                            setConfirmEnabled(true);
                        } else {
                            setConfirmEnabled(false);
                        }
                    }
                    AppUtils2.dismissProgressDialog();
                    break;
            }
        }
    }

    @Override
    public void requestInternetIssue(int apiCode) {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Builds a vertical list with a divider and a new adapter over the results in officeDetails,
     * with this fragment as the selection listener. Both callers make sure officeDetails is
     * non-null first.
     */
    private void showResults() {
        if (isAdded()) {
            irdResults = new ArrayList<>();
            irdResults = officeDetails.getResults();
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            irdDetailsRv.setLayoutManager(llm);
            irdDetailsRv.setItemAnimator(new DefaultItemAnimator());
            irdDetailsRv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            adapter = new IrdOfficeAdapter(getActivity(), irdResults, this);
            irdDetailsRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The enabled state shows the list and gives confirm the app colours. The disabled state hides
     * the list and the host's search item, shows the no-details text and greys out confirm; it
     * needs taxActivity from initActivity.
     */
    private void setConfirmEnabled(boolean isEnabled) {
        if (isAdded()) {
            if (isEnabled) {
                infoBody.setVisibility(View.VISIBLE);
                messageCtv.setVisibility(View.GONE);
                confirmBtn.setEnabled(isEnabled);
                confirmBtn.setTextColor(getResources().getColor(R.color.blue_electric));
                confirmBtn.setBackgroundColor(getResources().getColor(R.color.AppColor));
            } else {
                taxActivity.searchVisible = false;
                infoBody.setVisibility(View.GONE);
                String info = getString(R.string.no_ird_details_available);
                messageCtv.setVisibility(View.VISIBLE);
                messageCtv.setText(info);
                confirmBtn.setEnabled(isEnabled);
                confirmBtn.setTextColor(getResources().getColor(R.color.gray_1));
                confirmBtn.setBackgroundColor(getResources().getColor(R.color.gray_2));
            }
        }
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        openConfirmation();
    }


    /**
     * When offline, only a toast is shown. When online, the login screen gets the stored mobile
     * number, the app code and SECURELOGIN 6, and its result returns to onActivityResult under
     * 10003.
     */
    public void openLogin() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            AppPreferences.getInstance().getValue("false", "");

            Intent toLogin = new Intent(getActivity(), OKLoginActivity.class);
            toLogin.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
            toLogin.putExtra("Code", AppPreferences.getInstance().getAppCode(getActivity()));
            toLogin.putExtra("SECURELOGIN", 6);
            startActivityForResult(toLogin, 10003);

        } else
            AppUtils2.showCustomToastString(getActivity(), getString(R.string.no_internet), false);
    }

    /**
     * Without a login, the login screen opens instead and onActivityResult calls this method again
     * afterwards. The bundle carries both tokens, the model and the tax type, with view_type set
     * to confirmation.
     */
    private void openConfirmation() {
        if (!AppUtils2.isLoggedIn()) {
            openLogin();
            return;
        }
        ConfirmationAndHistoryFragment confirmationFragment = new ConfirmationAndHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("org_token_type",orgTokenType);
        bundle.putString("org_access_token",orgAccessToken);
        bundle.putString("view_type", "confirmation");
        bundle.putSerializable("mIRDModel", irdModel);
        bundle.putSerializable("tax_type", taxType);
        confirmationFragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.replace_layout, confirmationFragment, null).addToBackStack("ConfirmationAndHistoryFragment").commitAllowingStateLoss();
    }

    /**
     * Needs showResults to have run, since it uses adapter and irdResults. An empty query restores
     * the full list; any other query keeps offices whose name or Burmese name contains it,
     * ignoring case, e.g. "off" keeps "Tax Office 1". When nothing matches, the header and list
     * are hidden and the no-details text is shown.
     */
    public void filterResults(String searchString) {
        if (searchString.isEmpty()) {
            header_ctv.setVisibility(View.VISIBLE);
            adapter.setOffices(irdResults);
            messageCtv.setVisibility(View.GONE);
            irdDetailsRv.setVisibility(View.VISIBLE);
        } else {
            searchString = searchString.toLowerCase();
            ArrayList<IrdOfficeDetailsModel.Result> filterList = new ArrayList<>(0);
            for (IrdOfficeDetailsModel.Result item : irdResults) {
                if (item.getOfficeName().toLowerCase().contains(searchString) ||
                        item.getOfficeBurmeseName().toLowerCase().contains(searchString)) {
                    filterList.add(item);
                }
            }
            if (filterList.size() > 0) {
                header_ctv.setVisibility(View.VISIBLE);
                adapter.setOffices(filterList);
                messageCtv.setVisibility(View.GONE);
                irdDetailsRv.setVisibility(View.VISIBLE);
            } else {
                header_ctv.setVisibility(View.GONE);
                irdDetailsRv.setVisibility(View.GONE);
                String info = getString(R.string.no_ird_details_available);
                messageCtv.setVisibility(View.VISIBLE);
                messageCtv.setText(info);
            }
        }
    }
}
