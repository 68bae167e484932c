/*
 * Lets a user enter a cash-in or cash-out amount, choose a fee percentage and search for agents
 * near a given location. newInstance puts the service type and an android Location into the
 * arguments, and onCreate reads them back. setupScreen runs from onViewCreated: it applies the
 * saved language, binds views, starts reverse geocoding to fill the address line and the activity
 * title, and loads a commission web page chosen by language. While the user types, the amount is
 * reformatted with thousands separators, coloured by its digit count, and either the commission
 * page or the search button is shown depending on a per-type minimum. A search builds a request
 * from the amount and location, stores it and the returned agent list in CicoPreferences, and then
 * opens the agent list screen.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.activity.DisplayAgentListActivity_new;
import com.melvivia.digitalkyats.cash_in_out.general.activity.WebViewActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.CommisionPercentage;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestAgentSearch;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.EditText;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.CommissionPercentageAdapter;
import garteto.GeocodeTask;
import garteto.CashInOutRepository;
import garteto.ServiceLocator;
import garteto.CicoPreferences;
import garteto.AppConstants;
import garteto.NumberFormatUtil;
import garteto.DialogUtils;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.LocationFinder;
import garteto.LocalizedAddressListener;
import garteto.FontConverter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class SearchActivityFragment extends Fragment implements GeocodeTask.GeocodeCallback {
    /**
     * Used as the tag that onGeocoded compares against, so geocode results carrying any other tag
     * are ignored by this fragment.
     */
    public static final String className = SearchActivityFragment.class.getCanonicalName();
    private ListView feeTypeList;
    private EditText amountInput;
    private Button searchButton;
    private RelativeLayout feeTypeLayout;
    RelativeLayout searchLayout;

    UserProfile userProfile;

    /**
     * locationName and locationSource are assigned only in onLocationEnglish, for languages other
     * than "my". Until that runs they stay null and are copied into the request location as null.
     */
    private String locationName;
    private Location location;
    private String locationSource;
    /**
     * Created lazily in bindViews or onGeocoded, whichever runs first; both paths check for null
     * before creating it.
     */
    RequestAgentSearch searchRequest;

    private LinearLayout webViewLayout;
    private WebView commFeeWebView;
    /**
     * Holds an AppConstants.ServiceType ordinal. Only CASH_IN is tested explicitly, so any other
     * value follows the cash-out rules: a 1000 minimum and a balance check that applies to
     * CASH_OUT only.
     */
    int cashType;

    private TextViewPlus enterAmountLabel, commPercentLink;

    private String pendingAddressPart = "";
    private String pendingTownship = "";
    private String localAddressPart = "";
    private String pendingRegion = "";
    private String pendingLabel = "";

    private TextViewPlus addressLine1, addressLine2;       // UI Texts

    private TextViewPlus selectedFeeType;

    private TextInputLayout amountLayout;

    private RelativeLayout addressMainLayout;

    private Toolbar toolbar;

    private AgentCashInOutActivity agentActivity;

    private CicoPreferences searchStore;

    private ImageView clearButton;

    private ProgressDialog progressDialog;

    /**
     * Filled by loadFeeOptions, which appends entries without clearing; list positions from the
     * fee ListView index straight into this list.
     */
    ArrayList<CommisionPercentage> feeOptions = new ArrayList<>();
    /**
     * Chosen in setupScreen from the saved language; the same URL feeds the embedded commission
     * page and the WebViewActivity opened from the link.
     */
    String webUrl = "";
    com.melvivia.digitalkyats.cash_in_out.general.models.Location resolvedLocation;
    /**
     * Built by the reverse-geocode callbacks and reset to empty when only placeholder parts come
     * back, so the address line and title then show nothing.
     */
    private String displayAddress = "";

    /**
     * Reacts only to ACTION_AGENT_SEARCH and ignores other actions. It closes the progress dialog,
     * then opens the agent list on success or shows a generic error snackbar.
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CashInOutRepository.ACTION_AGENT_SEARCH)) {
                // When the intent has no KEY_STATUS extra, the SUCCESS ordinal is the default, so
                // that case is treated as a success.
                int repoResult = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());
                hideProgress();
                if (repoResult == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    startActivity(new Intent(getContext(), DisplayAgentListActivity_new.class));
                } else {
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.error_generic));
                }
            }
        }
    };

    /**
     * The framework recreates fragments through this no-argument constructor, so all inputs must
     * come from the arguments bundle set in newInstance.
     */
    public SearchActivityFragment() {
    }

    @SuppressLint("ValidFragment")
    public static SearchActivityFragment newInstance(int cashType, Location loc) {
        SearchActivityFragment fragment = new SearchActivityFragment();
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, cashType);
        args.putParcelable(AppConstants2.Data, loc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, location stays null and cashType stays 0.
        if (getArguments() != null) {
            location = getArguments().getParcelable(AppConstants2.Data);
            cashType = getArguments().getInt(AppConstants2.Position);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after inflation, because setupScreen looks up every view from this root.
        setupScreen(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.c_activity_search_fr, container, false);
    }

    private void setupScreen(View view) {
        if (getActivity() != null) {
            //Change UI language
            String lang = AppPreferences.getInstance().getString("lang", "my");
            Locale locale = new Locale(lang);
            // Sets both the process default locale and the activity resources, so the getString
            // calls made later in bindViews and the listeners return text in the chosen language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CashInOutRepository.ACTION_AGENT_SEARCH);
        intentFilter.addAction("BROADCAST_LOCATION_UPDATES");
        FragmentActivity mContext = getActivity();
        searchStore = new CicoPreferences(mContext);
        // Records the selected service type in CicoPreferences before the views are bound.
        searchStore.setSelectedTransType(cashType);
        userProfile = new Gson().fromJson(searchStore.getUserProfile(), UserProfile.class);
        // Must run before the listeners below are attached, since they use the view fields that
        // bindViews assigns.
        bindViews(view);


        // The host must be an AgentCashInOutActivity; the cast throws ClassCastException
        // otherwise. reverseGeocode later uses it to set the title.
        agentActivity = (AgentCashInOutActivity) getActivity();
        view.findViewById(R.id.selectLocationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Address lookup only starts when both coordinates are positive; see resolveAddress.
        resolveAddress();

        if (AppPreferences.getInstance().getString("lang", "").equalsIgnoreCase("my")) {
            webUrl = ApiUrls.COMMISSION_URL_MY;

        } else if (AppPreferences.getInstance().getString("lang", "").equalsIgnoreCase("mm")) {
            webUrl = ApiUrls.COMMISSION_URL_MM;

        } else {
            webUrl = ApiUrls.COMMISSION_URL_EN;
        }
        // Must come after webUrl is chosen, because loadCommissionPage loads whatever webUrl holds
        // at call time.
        loadCommissionPage();

        commPercentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = getString(R.string.toolbar_comm_percent);
                startActivity(new Intent(
                        getContext(), WebViewActivity.class)
                        .putExtra(WebViewActivity.EXTRA_TITLE, title)
                        .putExtra(WebViewActivity.EXTRA_URL, webUrl));
            }
        });
        // Both SDK branches run the same checks: parse the amount, enforce 500 for cash-in and
        // 1000 otherwise, then validateAmount(true) before sending. For example, cash-out with
        // 1,200 passes the minimum, while cash-in with 300 shows the 500 snackbar and clears the
        // field.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // The cast to int drops any fractional part before the minimum is compared.
                    int inputAmount = (int) NumberFormatUtil.parseNumber(amountInput.getText().toString().trim());
                    if (cashType == AppConstants.ServiceType.CASH_IN.ordinal()) {
                        if (inputAmount < 500) {
                            DialogUtils.showSnackbar(getActivity(), getString(R.string.minimum_500_mmk));
                            // Clearing the field re-runs the text watcher with empty text, which
                            // hides the search button and shows the commission page again.
                            amountInput.setText("");
                        } else {
                            if (validateAmount(true)) {
                                searchRequest.setCashType(cashType);
                                searchRequest.setAmount(NumberFormatUtil.parseNumber(amountInput.getText().toString().trim()));
                                // call search API
                                showProgress(getString(R.string.progress_processing));
                                submitSearch(searchRequest);
                            }
                        }
                    } else {
                        if (inputAmount < 1000) {
                            DialogUtils.showSnackbar(getActivity(), getString(R.string.minimum_1000_mmk));
                            amountInput.setText("");
                        } else {
                            if (validateAmount(true)) {
                                searchRequest.setCashType(cashType);
                                searchRequest.setAmount(NumberFormatUtil.parseNumber(amountInput.getText().toString().trim()));
                                // call search API
                                showProgress(getString(R.string.progress_processing));
                                submitSearch(searchRequest);
                            }
                        }
                    }
                } else {
                    int inputAmount = (int) NumberFormatUtil.parseNumber(amountInput.getText().toString().trim());
                    if (cashType == AppConstants.ServiceType.CASH_IN.ordinal()) {
                        if (inputAmount < 500) {
                            DialogUtils.showSnackbar(getActivity(), getString(R.string.minimum_500_mmk));
                            amountInput.setText("");
                        } else {
                            if (validateAmount(true)) {
                                searchRequest.setCashType(cashType);
                                searchRequest.setAmount(NumberFormatUtil.parseNumber(amountInput.getText().toString().trim()));
                                // call search API
                                showProgress(getString(R.string.progress_processing));
                                submitSearch(searchRequest);
                            }
                        }
                    } else {
                        if (inputAmount < 1000) {
                            DialogUtils.showSnackbar(getActivity(), getString(R.string.minimum_1000_mmk));
                            amountInput.setText("");
                        } else {
                            if (validateAmount(true)) {
                                searchRequest.setCashType(cashType);
                                searchRequest.setAmount(NumberFormatUtil.parseNumber(amountInput.getText().toString().trim()));
                                // call search API
                                showProgress(getString(R.string.progress_processing));
                                submitSearch(searchRequest);
                            }
                        }
                    }
                }

            }
        });

        // Tapping the fee row toggles the list. The soft keyboard is toggled only when the list
        // opens.
        feeTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeTypeList.isShown()) {
                    feeTypeList.setVisibility(View.GONE);
                } else {
                    toggleKeyboard();
                    feeTypeList.setVisibility(View.VISIBLE);
                }
            }
        });

        feeTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen percent is kept as a Short tag on the label, and the visible text
                // comes from the same list entry.
                selectedFeeType.setText(feeOptions.get(position).getDisplayText());
                selectedFeeType.setTag((short) feeOptions.get(position).getPercent());
                feeTypeList.setVisibility(View.GONE);
                // Uses validateAmount(false), so no snackbar appears; the button is enabled only
                // when the amount parses and is at least 500.
                if (validateAmount(false)) {
                    searchButton.setEnabled(true);
                } else {
                    searchButton.setEnabled(false);
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            // Set just before the watcher writes its own formatted text. The re-entrant call that
            // setText triggers sees it, clears it and skips reformatting, which stops an endless
            // loop.
            boolean isFormatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
                // Any text starting with 0, such as "0" or "05", is wiped. The re-entrant call
                // with empty text then resets the hint and visibility.
                if (s.toString().startsWith("0")) {
                    amountInput.setText("");
                    return;
                }
                if (cashType == AppConstants.ServiceType.CASH_IN.ordinal()) {
                    if (s.toString().isEmpty())
                        amountLayout.setHint(getString(R.string.label_enter_cash_in_amount));
                    else
                        amountLayout.setHint(getString(R.string.label_cash_in_amount));
                } else {
                    if (s.toString().isEmpty())
                        amountLayout.setHint(getString(R.string.label_enter_cash_out_amount));
                    else
                        amountLayout.setHint(getString(R.string.label_cash_out_amount));
                }
                if (!s.toString().isEmpty()) {
                    // Digits are counted with commas removed: up to 6 is black, exactly 7 green, 8
                    // or more red. For example, "1,234,567" has 7 digits and turns green.
                    int length = s.toString().replace(",", "").length();
                    if (length <= 6) {
                        amountInput.setTextColor(Color.BLACK);
                    }
                    if (length == 7) {
                        amountInput.setTextColor(Color.GREEN);
                    }
                    if (length >= 8) {
                        amountInput.setTextColor(Color.RED);
                    }
                }


                // Minimum for showing the search button: 500 for cash-in, 1000 for every other
                // type.
                int lastInputedAmount = 1000;
                if (cashType == AppConstants.ServiceType.CASH_IN.ordinal()) {
                    lastInputedAmount = 500;
                }

                // Empty text counts as 0, which is always below the minimum, so the commission
                // page is shown and the search button hidden.
                int inputedAmount = 0;
                if (!s.toString().isEmpty()) {
                    inputedAmount = (int) NumberFormatUtil.parseNumber(amountInput.getText().toString().trim());
                }
                if (inputedAmount < lastInputedAmount) {
                    searchButton.setVisibility(View.GONE);
                    webViewLayout.setVisibility(View.VISIBLE);
                } else {
                    // The stored balance string is parsed, formatted with 0 decimals, stripped of
                    // commas and parsed again as a float. A balance string that is not numeric
                    // makes Double.parseDouble throw NumberFormatException.
                    double balance = Double.parseDouble(AppPreferences.getInstance().getBalance(getContext()));
                    String balInterval = AppUtils2.formatAmount(balance, 0);
                    Float balanceFloat = Float.parseFloat(balInterval.replaceAll(",", ""));

                    if (balanceFloat < inputedAmount && cashType == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                        DialogUtils.showSnackbar(getActivity(), getString(R.string.error_invalid_amount_less_real_balance));
                        amountInput.setText("");
                        // Returns before reformatting; the setText("") above has already
                        // re-entered the watcher with empty text.
                        return;
                    }
                    webViewLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                }
                // This guard sits after the visibility and colour logic, so the re-entrant call
                // still updates those for the formatted text; it only skips reformatting.
                if (isFormatting) {
                    isFormatting = false;
                    return;
                }
                // insert a thousands separator every three digits
                try {
                    // Works on the reversed digit string and inserts a comma after every third
                    // character except the last. For example, 1234567 becomes 7654321, then
                    // 765,432,1, and reversed again 1,234,567.
                    String amountDigits = s.toString().replace(",", "");
                    StringBuilder b = new StringBuilder();
                    String s1 = new StringBuilder(amountDigits).reverse().toString();
                    for (int i = 1; i <= s1.length(); i++) {
                        b.append(s1.charAt(i - 1));
                        if (i % 3 == 0 && i != s1.length() && i > 0)
                            b.append(",");
                    }
                    isFormatting = true;
                    // The cursor is moved to the end so typing continues after the last digit. Any
                    // exception is printed and leaves the text unformatted.
                    amountInput.setText(b.reverse());
                    amountInput.setSelection(b.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void resolveAddress() {
        // Zero or negative latitude or longitude skips the lookup entirely, leaving the address
        // line as laid out.
        if (location.getLongitude() > 0 && location.getLatitude() > 0) {
            reverseGeocode(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * The request that is sent comes from buildSearchRequest, which reads the current amount field
     * and the location field. It is saved as JSON in CicoPreferences before the call goes out.
     */
    private void submitSearch(RequestAgentSearch searchRequest) {
        RequestAgentSearch request = buildSearchRequest();
        searchStore.setLastSearchRequest(new Gson().toJson(request));
        // enqueue runs the call asynchronously; on Android, Retrofit delivers both callbacks on
        // the main thread, so the dialog and activity calls below run on the UI thread.
        ServiceLocator.getInstance().getApiClient(getContext()).getService().searchAgents(
                searchStore.getAuthToken(),
                request
        ).enqueue(new Callback<GenericServerResponse<List<UserProfile>>>() {
            @Override
            public void onResponse(Call<GenericServerResponse<List<UserProfile>>> call, Response<GenericServerResponse<List<UserProfile>>> response) {
                // A screen left (or turned) before the reply shows nothing.
                if (!isAdded()) {
                    return;
                }
                hideProgress();
                if (response.isSuccessful()) {
                    GenericServerResponse<List<UserProfile>> apiResponse = response.body();
                    // Success needs a non-null body, status 0 and non-null content. An empty list
                    // still counts as success and opens the agent list.
                    if (apiResponse != null && apiResponse.getStatus() == 0 && apiResponse.getContent() != null) {
                        for (int i = 0; i < apiResponse.getContent().size(); i++) {
                            // Each distance is rounded to 4 significant digits, for example
                            // 12.34567 to 12.35 and 0.123456 to 0.1235. Going through
                            // String.valueOf gives BigDecimal the short decimal form of the double
                            // rather than its exact binary value.
                            BigDecimal bd = new BigDecimal(String.valueOf(apiResponse.getContent().get(i).getDistanceInKm()));
                            MathContext mc = new MathContext(4);
                            apiResponse.getContent().get(i).setDistanceInKm(bd.round(mc).doubleValue());
                        }
                        // The agent list screen gets its data from CicoPreferences, not from
                        // intent extras, so the list must be stored before startActivity.
                        String listContent = new Gson().toJson(apiResponse.getContent());
                        searchStore.setAgentList(listContent);
                        startActivity(new Intent(getContext(), DisplayAgentListActivity_new.class));
                    } else {
                        // handle API failure
                        showToast(getString(R.string.please_try_again_later));
                    }
                } else {
                    // handle HTTP Failure
                    showToast(getString(R.string.please_try_again_later));
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<List<UserProfile>>> call, Throwable t) {
                // Same guard as onResponse: a detached fragment neither touches the dialog nor
                // calls getString.
                if (!isAdded()) {
                    return;
                }
                hideProgress();
                showToast(getString(R.string.please_try_again_later));
            }
        });
    }

    /**
     * Builds a fresh request on each call from the current fields; the amount is parsed from the
     * formatted text at call time.
     */
    private RequestAgentSearch buildSearchRequest() {
        RequestAgentSearch searchRequest = new RequestAgentSearch();
        searchRequest.setCashType(cashType);
        searchRequest.setAmount(NumberFormatUtil.parseNumber(amountInput.getText().toString().trim()));
        com.melvivia.digitalkyats.cash_in_out.general.models.Location location =
                new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
        // Accuracy is always 0 and latitude and longitude come from the fragment's android
        // Location, not from resolvedLocation.
        location.setAccuracy(0);
        location.setLatitude(this.location.getLatitude());
        location.setLongitude(this.location.getLongitude());
        location.setName(locationName);
        location.setSource(locationSource);
        // Coordinates are listed longitude first, then latitude, the reverse of the
        // setLatitude/setLongitude order above.
        List<Double> coordindates = new ArrayList<>();
        coordindates.add(this.location.getLongitude());
        coordindates.add(this.location.getLatitude());
        location.setCoordinates(coordindates);
        searchRequest.setLocation(location);
        return searchRequest;
    }

    private void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Every override only calls super, so page events behave as the defaults. Because a
     * WebViewClient is set, links open inside this WebView instead of an external browser.
     */
    private void loadCommissionPage() {
        commFeeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        commFeeWebView.loadUrl(webUrl);
    }

    /**
     * Produces six entries: percent 0 with the localized free label, then 1% to 5%.
     */
    public void loadFeeOptions() {
        CommisionPercentage cp = new CommisionPercentage();
        cp.setDisplayText(getString(R.string.comm_perc_free_perc));
        cp.setPercent(0);
        feeOptions.add(cp);
        for (int i = 1; i <= 5; i++) {
            cp = new CommisionPercentage();
            cp.setPercent(i);
            cp.setDisplayText(i + "%");
            feeOptions.add(cp);
        }

        // The adapter wraps the feeOptions list itself, so positions in the ListView match indexes
        // in feeOptions.
        CommissionPercentageAdapter adapter = new CommissionPercentageAdapter(getContext(), R.layout.c_item_com_percent, feeOptions);
        feeTypeList.setAdapter(adapter);
    }

    /**
     * Assigns the view fields that setupScreen's listeners use, hides the toolbar, loads the fee
     * options and sets the amount label and hint for the current service type.
     */
    public void bindViews(View view) {
        webViewLayout = view.findViewById(R.id.lin_web_view);

        toolbar = view.findViewById(R.id.app_bar);
        toolbar.setVisibility(View.GONE);

        commFeeWebView = view.findViewById(R.id.web_commi_fee);

        amountLayout = view.findViewById(R.id.til_amount);
        addressMainLayout = view.findViewById(R.id.layout_address_main);
        searchButton = (Button) view.findViewById(R.id.button_search);
        searchButton.setTypeface(AppUtils2.getAppTypeface(getContext()));
        searchButton.setText(getString(R.string.search));

        addressLine1 = (TextViewPlus) view.findViewById(R.id.text_address_line1);
        addressLine2 = (TextViewPlus) view.findViewById(R.id.text_address_line2);
        enterAmountLabel = (TextViewPlus) view.findViewById(R.id.text_enter_amount);
        commPercentLink = (TextViewPlus) view.findViewById(R.id.textLinkCommPercent);
        amountInput = (EditText) view.findViewById(R.id.edit_amount);
        clearButton = view.findViewById(R.id.img_search_close);
        // Clearing the amount re-enters the text watcher with empty text, which hides the clear
        // button and the search button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountInput.setText("");
            }
        });
        amountInput.setTypeface(AppUtils2.getAppTypeface(getContext()));

        selectedFeeType = (TextViewPlus) view.findViewById(R.id.text_slected_fee_type);

        feeTypeList = (ListView) view.findViewById(R.id.list_service_fee_type);
        feeTypeLayout = (RelativeLayout) view.findViewById(R.id.layout_service_fee_type);

        searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);

        loadFeeOptions();

        // onGeocoded may already have created the request and set its location, so it is reused
        // instead of replaced.
        if (searchRequest == null)
            searchRequest = new RequestAgentSearch();
        searchRequest.setCashType(cashType);
        // Any type other than CASH_IN gets the cash-out label and hint, matching the watcher's
        // hint logic.
        if (cashType == AppConstants.ServiceType.CASH_IN.ordinal()) {
            enterAmountLabel.setText(R.string.label_enter_cash_in_amount);
            amountLayout.setHint(getString(R.string.label_enter_cash_in_amount));
        } else {
            enterAmountLabel.setText(R.string.label_enter_cash_out_amount);
            amountLayout.setHint(getString(R.string.label_enter_cash_out_amount));
        }
        amountInput.setLongClickable(false);   // to disable copy-paste
    }

    /**
     * Returns false when the amount is below 500 or cannot be parsed, since a parse failure leaves
     * the value at -1. The 500 floor applies to every service type. For example, "300" gives
     * false, and displayError decides whether a snackbar appears.
     */
    private boolean validateAmount(boolean displayError) {
        double amountVal = -1;
        try {
            amountVal = NumberFormatUtil.parseNumber(amountInput.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (amountVal < 500) {
            if (displayError) {
                DialogUtils.showSnackbar(getActivity(), getString(R.string.error_invalid_amount));
            }
            return false;
        }
        // The balance comparison below applies only to CASH_OUT and uses the same parse-and-format
        // steps as the text watcher.
        int inputAmount = (int) NumberFormatUtil.parseNumber(amountInput.getText().toString().trim());
        double balance = Double.parseDouble(AppPreferences.getInstance().getBalance(getContext()));
        String balInterval = AppUtils2.formatAmount(balance, 0);
        Float balanceFloat = Float.parseFloat(balInterval.replaceAll(",", ""));
        if (balanceFloat < inputAmount && cashType == AppConstants.ServiceType.CASH_OUT.ordinal()) {
            DialogUtils.showSnackbar(getActivity(), getString(R.string.error_invalid_amount_less_real_balance));
            amountInput.setText("");
        }
        return true;
    }

    /**
     * Dismisses any earlier dialog first, so at most one progress dialog is referenced at a time;
     * the app typeface is spanned over the whole message.
     */
    protected void showProgress(String message) {
        if (progressDialog != null)
            progressDialog.dismiss();

        SpannableString styledMsg = new SpannableString(message);
        styledMsg.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getContext())), 0, styledMsg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The dialog is indeterminate and cannot be cancelled by the user. It closes only through
        // hideProgress, which runs on every network outcome while the screen is shown.
        progressDialog = ProgressDialog.show(getActivity(), null, styledMsg, true, false);
    }

    protected void hideProgress() {

        // The field is nulled after dismissing, so a second call does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onGeocodeStarted() {
        // Called back by GeocodeTask; the dialog is closed again in onGeocoded.
        showProgress(getString(R.string.process_getting_location));
    }

    @Override
    public void onGeocoded(com.melvivia.digitalkyats.cash_in_out.general.models.Location location, String tag) {
        hideProgress();
        if (tag.equals(SearchActivityFragment.className)) {
            if (location != null) {
                if (location.getLongitude() > 0 && location.getLatitude() > 0) {
                    reverseGeocode(location.getLatitude(), location.getLongitude());
                }
                resolvedLocation = location;
                if (searchRequest == null)
                    searchRequest = new RequestAgentSearch();
                searchRequest.setLocation(location);
            }
        }
    }

    // Looks up the address text for the coordinates and shows it in the address line and title
    private void reverseGeocode(Double lat, Double lon) {
        // Only onLocationBurmese writes to the UI; onLocationEnglish just fills the name, source
        // and address fields for other languages.
        LocationFinder.getInstance().withContext(getContext()).findNear(lat, lon, new LocalizedAddressListener() {
            @Override
            public void onLocationEnglish(String streetLabel, String regionName, String townshipName,
                                          String townshipDetail, Address address, String lang) {
                if (!lang.equalsIgnoreCase("my")) {
                    // A non-blank street label gets a trailing comma. For example, street "A St",
                    // township "T" and region "R" give "A St,T, R" for both locationSource and
                    // displayAddress.
                    locationName = cleanText(streetLabel).isEmpty() ? "" : streetLabel + ",";
                    locationSource = locationName + townshipName.trim() + ", " + regionName.trim();
                    displayAddress = locationName + townshipName.trim() + ", " + regionName.trim();
                    // only placeholder parts were found
                    if (displayAddress.equalsIgnoreCase(",  Township, ")) {
                        displayAddress = "";
                    }
                }
            }

            @Override
            public void onLocationBurmese(String streetLabel, String regionName, String townshipName,
                                          String townshipDetail, Address address, String lang) {
                // Composes the address in the same street, township, region order and replaces
                // each hyphen with the separator string shown.
                if (lang.equalsIgnoreCase("my") || lang.equalsIgnoreCase("mm")) {
                    String govtAddress = cleanText(streetLabel).isEmpty() ? "" : streetLabel + ",";
                    displayAddress = govtAddress + townshipName.trim() + ", " + regionName.trim();

                    localAddressPart = "";

                    displayAddress = displayAddress.replace("-", " ၊ ");
                    // only placeholder parts were found
                    if (displayAddress.equalsIgnoreCase(",  \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039, ")) {
                        displayAddress = "";
                    }
                }
                if (lang.equalsIgnoreCase("my")) {
                    // Only "my" text is passed through FontConverter.convertToZawgyi, while "mm" text is shown as
                    // built.
                    displayAddress = FontConverter.convertToZawgyi(displayAddress.trim());
                }
                // For languages other than "my" and "mm", this shows whatever displayAddress
                // onLocationEnglish left.
                addressLine1.setText(displayAddress);
                // Relies on agentActivity, which is assigned in setupScreen before resolveAddress
                // starts this lookup.
                agentActivity.setTitleText(displayAddress);
            }
        });
    }

    /**
     * toggleSoftInput toggles, so it hides the keyboard if it is already showing.
     */
    protected void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Returns "" for null, blank or the literal text "null" (any case, after trimming); otherwise
     * it returns the original untrimmed string. Callers only test the result for emptiness and
     * then use the raw label.
     */
    private String cleanText(Object label) {
        return (label == null || label.toString().trim().equalsIgnoreCase("")) ? "" :
                (label.toString().trim().equalsIgnoreCase("null")) ? "" : label.toString();
    }

}
