/*
 * Lets the user enter a cash-in or cash-out amount, pick a commission percentage and send an agent
 * search request for the current or a chosen location. onCreate first binds the views through
 * onClose. onClose also fills the commission list, prepares the shared RequestAgentSearch and
 * starts a GeocodeTask when LocationService already has a fix; onGeocoded and onActivityResult
 * later store the location in that request. The amount TextWatcher inserts thousands separators,
 * colours the text by digit count, and swaps the fee web page for the search button once the
 * minimum amount is reached. The search button checks the stored SIM id, the per-type minimum and
 * validateRequest before calling searchAgents, and the broadcast receiver then hides progress and
 * opens the agent list on success.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.CommisionPercentage;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestAgentSearch;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.EditText;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;

import java.util.ArrayList;

import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CashInOutRepository;
import garteto.CommissionPercentageAdapter;
import garteto.CrashReporter;
import garteto.DbHelper;
import garteto.DialogUtils;
import garteto.GeocodeTask;
import garteto.LocalizedAddressListener;
import garteto.LocationFinder;
import garteto.NumberFormatUtil;
import garteto.ServiceLocator;
import garteto.CicoPreferences;
import garteto.FontConverter;

/**
 * Displays the page where user can enter data to find an agent (ie.Cash type and location).
 */

public class SearchActivity extends CICOBaseActivity implements GeocodeTask.GeocodeCallback {

    /**
     * These views are bound in onClose, so every listener set in onCreate depends on onClose
     * having run before it.
     */
    private TextViewPlus addressLine1Text, addressLine2Text, enterAmountLabel,commPercentLink;
    /**
     * Passed as the callback tag to each GeocodeTask; onGeocoded ignores any result whose tag
     * differs from this value.
     */
    public static final String classTag = SearchActivity.class.getName();
    private EditText amountEdit;
    private WebView commFeeWebView;
    private TextViewPlus selectedFeeTypeText;
    private ListView feeTypeList;
    private RelativeLayout addressLayout, feeTypeLayout;
    private Button searchButton;
    private TextInputLayout amountInputLayout;
    private ImageView closeIcon;

    /** The transaction type can be cash-in or cash-out. This field is always set. */
    int transactionType;

    /** The user profile stored in the session. Only used to get the user type. */
    UserProfile userProfile;

    /** This  object holds the attributes sent along the search request*/
    RequestAgentSearch agentSearchRequest;

    /** Can either hold the suggested location or the last known location*/
    Location selectedLocation;

    /**
     * Root layout; touching it hides the keyboard and takes focus away from the amount field.
     */
    RelativeLayout searchLayout;

    /**
     * Created in onCreate, where it stores the selected transaction type and supplies the user
     * profile JSON.
     */
    private CicoPreferences session;

    /**
     * A broadcast receiver to handle the result returned for the search agent request
     * and the location updates.
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        // Handles two actions: the agent search result and location updates from LocationService.
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals(CashInOutRepository.ACTION_AGENT_SEARCH)) {
                // A broadcast with no KEY_STATUS extra counts as a success, because the default is
                // the SUCCESS ordinal.
                int resultStatus = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());
                // Progress is hidden whatever the status, closing the dialog opened by the search
                // button.
                hideProgress();
                if(resultStatus == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    // On success the agent list screen opens on top, and this activity stays on
                    // the back stack.
                    startActivity(new Intent(getApplicationContext(), DisplayAgentListActivity_new.class));
                } else {
                    DialogUtils.showSnackbar(SearchActivity.this, getString(R.string.error_generic));
                }
            }
            else if(intent.getAction().equals("BROADCAST_LOCATION_UPDATES")){
                intent.getIntExtra("BROADCAST_KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());
                // Without a last known location there is nothing to geocode, so the update is
                // ignored.
                if(LocationService.lastLocation==null) return;
                // Geocoding runs only while no address is shown, so later location updates do not
                // replace an address already on screen.
                if(addressLine1Text.getText().toString().isEmpty()){
                    LatLng currentLocation = new LatLng(LocationService.lastLocation.getLatitude(), LocationService.lastLocation.getLongitude());
                    final GeocodeTask task = new GeocodeTask(SearchActivity.this, currentLocation, classTag);
                    task.setListener(SearchActivity.this);
                    task.execute();
                }
            }
        }
    };

    public boolean ready ;
    /**
     * These mode fields are written by showNearBy, showAddress, setSelectedKey, showAddressParts
     * and onActivityResult.
     */
    private String placeKeyword="";
    private String selectedKey = "";
    private String townshipName="" ,divisionName = "";
    private boolean isNearby;
    /**
     * Filled by onPressed. The list position is the index that the fee list click handler uses to
     * read the selected option.
     */
    ArrayList<CommisionPercentage> commissionOptions = new ArrayList<>();
    LinearLayout webViewLayout;
    /**
     * Setup order matters: transactionType is read before onClose so the labels match it, and
     * onClose binds the views before any listener below uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_search);
        // Runs the base class's Play services check before the rest of setup.
        this.checkPlayServices();
        // Replaces the process-wide default uncaught exception handler, so a crash on any thread
        // goes to CrashReporter.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));

        /* Set up broadcast receiver to handle the statuses from the agent search request and the location updates*/
        IntentFilter statusIntentFilter = new IntentFilter();
        statusIntentFilter.addAction(CashInOutRepository.ACTION_AGENT_SEARCH);
        statusIntentFilter.addAction("BROADCAST_LOCATION_UPDATES");
        // Registration goes through the base class helper with both actions added above.
        setExternalReceiver(statusReceiver, statusIntentFilter);

        onDataLoaded();
        setupToolbar();

        session = new CicoPreferences(this);
        // With no TRANSACTION_TYPE extra the screen falls back to cash-in, and the chosen type is
        // saved in the session.
        transactionType = getIntent().getIntExtra("TRANSACTION_TYPE", AppConstants.ServiceType.CASH_IN.ordinal());
        session.setSelectedTransType(transactionType);
        // Gson returns null when the stored profile JSON is null, and onOptionsItemSelected checks
        // for that.
        userProfile = new Gson().fromJson(session.getUserProfile(), UserProfile.class);

        // Binds views, builds the commission options and prepares agentSearchRequest; it must come
        // before the listeners below.
        this.onClose();

        findViewById(R.id.selectLocationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // A stored language of "my" (any case) selects URL_MY; any other value, including the
        // empty default, selects URL_EN.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            webUrl = ApiUrls.URL_MY;
        } else {
            webUrl = ApiUrls.URL_EN;
        }
        // webUrl must be set above, because loadWebPage loads it at once.
        loadWebPage();

        // Opens the same fee page full screen in WebViewActivity, with a localized title.
        commPercentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = getString(R.string.toolbar_comm_percent);
                startActivity(new Intent(SearchActivity.this, WebViewActivity.class)
                        .putExtra(WebViewActivity.EXTRA_TITLE, title).putExtra(WebViewActivity.EXTRA_URL, webUrl));
            }
        });

        /**
         * Search Button with sim change check and the minimum amount check for the cash type
         */
        searchButton.setOnClickListener(new View.OnClickListener() {
            // The two branches below run the same checks; the only difference is that getSimIccIds
            // is called first on API 22 and higher.
            public void onClick(final View view) {
                if (Build.VERSION.SDK_INT >= 22) {
                    // On API 22 and higher, SIM ICC ids are gathered through the base class before
                    // the SIM comparison.
                    getSimIccIds(SearchActivity.this);
                    // The search runs only when the SIM id saved in DbHelper equals the serial of
                    // the SIM now in the device.
                    if (DbHelper.getInstance().getSimId().equals(AppUtils2.getSimSerial(SearchActivity.this.getApplicationContext()))) {
                        /** SEARCH AGENT */
                        int balace = (int) NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim());
                        if (transactionType == AppConstants.ServiceType.CASH_IN.ordinal()) {
                            // Cash-in needs at least 500: entering 450 shows the minimum message
                            // and clears the field, so the button hides again.
                            if (balace < 500) {
                                DialogUtils.showSnackbar(SearchActivity.this, getString(R.string.minimum_500_mmk));
                                amountEdit.setText("");
                            } else {
                                // validateRequest(true) needs a location in the request and, for
                                // cash-out, an amount no larger than the balance.
                                if (validateRequest(true)) {
                                    agentSearchRequest.setCashType(transactionType);
                                    // The request gets the parsed amount again as a number, not
                                    // the truncated int used for the minimum check.
                                    agentSearchRequest.setAmount(NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim()));
                                    // This progress stays up until statusReceiver gets the
                                    // ACTION_AGENT_SEARCH broadcast.
                                    showProgress(getString(R.string.progress_processing));
                                    ServiceLocator.getInstance().getTransferManager(SearchActivity.this).searchAgents(agentSearchRequest);
                                }
                            }
                        }
                        else {
                            // Cash-out needs at least 1000; entering 999 clears the field and
                            // shows the minimum message.
                            if (balace < 1000) {
                                DialogUtils.showSnackbar(SearchActivity.this, getString(R.string.minimum_1000_mmk));
                                amountEdit.setText("");
                            } else {

                                if (validateRequest(true)) {
                                    agentSearchRequest.setCashType(transactionType);
                                    agentSearchRequest.setAmount(NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim()));
                                    showProgress(getString(R.string.progress_processing));
                                    ServiceLocator.getInstance().getTransferManager(SearchActivity.this).searchAgents(agentSearchRequest);

                                }
                            }
                        }

                    } else {
                        // On a SIM mismatch this dialog is shown, and whatever the user chooses,
                        // onBackPressed closes this screen.
                        DialogUtils.showGenericDialogCancellable(SearchActivity.this, -1, null,
                                getString(R.string.insert_okdollar_sim), getString(R.string.ok), "", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onResult(DialogUtils.DialogAction action, String userInput) {
                                        onBackPressed();
                                    }
                                }, false);
                    }
                } else {
                    // Below API 22 the same SIM comparison and amount checks run, without
                    // gathering ICC ids first.
                    if (DbHelper.getInstance().getSimId().equals(AppUtils2.getSimSerial(SearchActivity.this.getApplicationContext()))) {
                        /** SEARCH AGENT */
                        int balace = (int) NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim());
                        if (transactionType == AppConstants.ServiceType.CASH_IN.ordinal()) {
                            if (balace < 500) {
                                DialogUtils.showSnackbar(SearchActivity.this, getString(R.string.minimum_500_mmk));
                                amountEdit.setText("");
                            } else {
                                if (validateRequest(true)) {
                                    agentSearchRequest.setCashType(transactionType);
                                    agentSearchRequest.setAmount(NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim()));
                                    showProgress(getString(R.string.progress_processing));
                                    ServiceLocator.getInstance().getTransferManager(SearchActivity.this).searchAgents(agentSearchRequest);
                                }
                            }
                        } else {
                            if (balace < 1000) {
                                DialogUtils.showSnackbar(SearchActivity.this, getString(R.string.minimum_1000_mmk));
                                amountEdit.setText("");
                            } else {

                                if (validateRequest(true)) {
                                    agentSearchRequest.setCashType(transactionType);
                                    agentSearchRequest.setAmount(NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim()));
                                    showProgress(getString(R.string.progress_processing));
                                    ServiceLocator.getInstance().getTransferManager(SearchActivity.this).searchAgents(agentSearchRequest);
                                }
                            }
                        }
                    } else {
                        DialogUtils.showGenericDialogCancellable(SearchActivity.this, -1, null,
                                getString(R.string.insert_okdollar_sim), getString(R.string.ok), "", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onResult(DialogUtils.DialogAction action, String userInput) {
                                        onBackPressed();
                                    }
                                }, false);
                    }
                }
            }
        });
        // Tapping the fee row toggles the option list; the keyboard is hidden before the list
        // opens.
        feeTypeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(feeTypeList.isShown()){
                    feeTypeList.setVisibility(View.GONE);
                } else {
                    DialogUtils.hideKeyboard(SearchActivity.this );
                    feeTypeList.setVisibility(View.VISIBLE);
                }
            }
        });

        //The feeTypeList items, sub titles are from the array
        feeTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The option's percent is kept as a short in the view tag; choosing "3%" sets tag
                // 3, and the free option sets 0.
                selectedFeeTypeText.setText(commissionOptions.get(position).getDisplayText());
                selectedFeeTypeText.setTag(((short)commissionOptions.get(position).getPercent()));
                feeTypeList.setVisibility(View.GONE);
                // After a choice, the button is enabled only if validateRequest(false) passes,
                // which shows no error snackbar.
                if (validateRequest(false)) {
                    searchButton.setEnabled(true);
                } else {
                    searchButton.setEnabled(false);
                }
            }
        });

        /* This handles closing the currently opened keyboard  */
        searchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                hideKeyboard(v);

                amountEdit.clearFocus();

                return false;
            }
        });


        amountEdit.addTextChangedListener(new TextWatcher() {
            // Set just before this watcher calls setText itself, so the nested onTextChanged call
            // skips reformatting and the watcher does not loop.
            boolean isFormatting;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text.
                if(s.toString().length() > 0) {
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    closeIcon.setVisibility(View.GONE);
                }
                // A leading zero clears the whole field; typing "0" first leaves it empty, and the
                // nested call from setText handles the empty state.
                if(s.toString().startsWith("0")){
                    amountEdit.setText("");
                    return;
                }
                // The hint switches between the "enter amount" label when empty and the "amount"
                // label once text exists, for the current transaction type.
                if (transactionType == AppConstants.ServiceType.CASH_IN.ordinal()) {
                    if(s.toString().isEmpty()){
                        amountInputLayout.setHint(getString(R.string.label_enter_cash_in_amount));
                    }else{
                        amountInputLayout.setHint(getString(R.string.label_cash_in_amount));
                    }
                }else{
                    if(s.toString().isEmpty()){
                        amountInputLayout.setHint(getString(R.string.label_enter_cash_out_amount));
                    }else{
                        amountInputLayout.setHint(getString(R.string.label_cash_out_amount));
                    }

                }

                // Colour depends on digit count without commas: "999,999" (6) is black,
                // "1,000,000" (7) green, and eight or more digits red.
                if(!s.toString().isEmpty()) {
                    if(s.toString().replace(",","").length() <= 6){
                        amountEdit.setTextColor(Color.BLACK);
                    }
                    if(s.toString().replace(",","").length() == 7){
                        amountEdit.setTextColor(Color.GREEN);
                    }
                    if(s.toString().replace(",","").length() >= 8){
                        amountEdit.setTextColor(Color.RED);
                    }
                }

                // An empty field counts as 0, which is always below the minimum.
                int amount = 0;
                if(!s.toString().isEmpty()) {
                    amount = (int) NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim());
                }
                // The minimum is 1000 by default and 500 for cash-in, matching the checks in the
                // search button handler.
                int minAmount=1000;
                if(transactionType==AppConstants.ServiceType.CASH_IN.ordinal()){
                    minAmount = 500;
                }
                // Below the minimum the fee web page is shown and the search button hidden; at or
                // above it they swap.
                if (amount < minAmount) {
                    searchButton.setVisibility(View.GONE);
                    webViewLayout.setVisibility(View.VISIBLE);
                } else {


                    // The balance is formatted with 0 decimals and its commas removed before
                    // parsing; for example "12,345" becomes 12345.0.
                    float aFloat = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getApplicationContext()), 0).replaceAll(",",""));
                    // A cash-out amount above the balance clears the field and stops here, so the
                    // search button stays hidden.
                    if (aFloat < amount  && transactionType == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                        DialogUtils.showSnackbar(SearchActivity.this, getString(R.string.error_invalid_amount_less_real_balance));
                        amountEdit.setText("");
                        return;
                    }
                    webViewLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                }

                // This is the nested call caused by the setText below, so the flag is reset and
                // the text is already formatted.
                if (isFormatting) {
                    isFormatting = false;
                    return;
                }
                // Commas are placed every three digits from the right by reversing, grouping and
                // reversing back: "1234567" becomes "7654321", then "765,432,1", then "1,234,567".
                try {
                    String cleanString = s.toString().replace(",", "");
                    StringBuilder stringBuilder = new StringBuilder(cleanString);
                    stringBuilder = stringBuilder.reverse();
                    StringBuilder sb1 = new StringBuilder();
                    int i;
                    for (i = 1; i <= stringBuilder.length(); i++) {
                        sb1.append(stringBuilder.charAt(i - 1));
                        // The i != length test stops a comma after the last group; "123456"
                        // becomes "654,321", not "654,321,".
                        if (i % 3 == 0 && i != stringBuilder.length() && i > 0) {
                            sb1.append(",");
                        }
                    }
                    // Set before setText so the nested watcher call returns at the isFormatting
                    // check.
                    isFormatting = true;
                    amountEdit.setText(sb1.reverse());
                    // Moves the cursor to the end, because setText would otherwise reset it.
                    amountEdit.setSelection(sb1.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String s_in = s.toString();
                    if(s_in.startsWith("0")){
                        s_in = "";
                    }
                    int amount = 0;
                    amount = (int) NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim());
                    if(s_in.isEmpty()){
                        float aFloat = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivityContext()), 0).replaceAll(",",""));
                        if (aFloat < amount  && transactionType == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private boolean isTownship;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Set in onCreate from the language preference before loadWebPage and the link click use it.
     */
    String webUrl = "";
    /**
     * Setting a WebViewClient keeps page loads inside commFeeWebView; each override only calls the
     * default behaviour.
     */
    private void loadWebPage() {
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
     * Applies the app typeface to the whole transactions title through a span covering characters
     * 0 to length.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_user_search, menu);
        MenuItem transactions = menu.findItem(R.id.item_transactions);

        SpannableString s = new SpannableString(transactions.getTitle());
        s.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(this.getApplicationContext())), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        transactions.setTitle(s);
        transactions.setVisible(true);

        return true;
    }

    /**
     * Agents go to AgentHomeActivity and this screen stays; other users go to
     * UserTransactionsActivity and this screen finishes. With a null profile the item is still
     * consumed but nothing opens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.item_transactions: {
                if (userProfile != null) {
                    if (userProfile.getType() == AppConstants.UserType.AGENT.ordinal()) {
                        this.startActivity(new Intent(this, AgentHomeActivity.class));

                    } else {
                        this.startActivity(new Intent(this, UserTransactionsActivity.class));
                        this.finish();
                    }
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);

        }
    }
    /**
     * Builds six options: index 0 is the free label with percent 0, then "1%" to "5%" with
     * percents 1 to 5. The list is not cleared first, so a second call would append duplicates.
     */
    public void onPressed(){
        int item = 0;
        CommisionPercentage commisionOption = new CommisionPercentage();
        commisionOption.setDisplayText(getString(R.string.comm_perc_free_perc));
        commisionOption.setPercent(item);
        commissionOptions.add(commisionOption);
        for(item = 1;item<=5;item++){
            CommisionPercentage commisionOptions = new CommisionPercentage();
            commisionOptions.setPercent(item);
            commisionOptions.setDisplayText(item + "%");
            SearchActivity.this.commissionOptions.add(commisionOptions);
        }
        CommissionPercentageAdapter adapter = new CommissionPercentageAdapter(SearchActivity.this, R.layout.c_item_com_percent, commissionOptions);
        feeTypeList.setAdapter(adapter);
    }
    /**
     * Binds the views and prepares the search request.
     */
    public void onClose() {
        // Binds every view field used by the listeners in onCreate, then fills the fee list and
        // prepares the search request.
        webViewLayout = (LinearLayout) findViewById(R.id.lin_web_view);
        commFeeWebView = (WebView) findViewById(R.id.web_commi_fee);
        amountInputLayout = (TextInputLayout) findViewById(R.id.til_amount);
        addressLayout = (RelativeLayout)findViewById(R.id.layout_address_main);
        searchButton  = (Button)findViewById(R.id.button_search);
        searchButton.setTypeface(AppUtils2.getAppTypeface(this));

        addressLine1Text = (TextViewPlus)findViewById(R.id.text_address_line1);
        addressLine2Text = (TextViewPlus)findViewById(R.id.text_address_line2);
        enterAmountLabel = (TextViewPlus)findViewById(R.id.text_enter_amount);
        commPercentLink = (TextViewPlus) findViewById(R.id.textLinkCommPercent);
        amountEdit = (EditText)findViewById(R.id.edit_amount);
        closeIcon = (ImageView)findViewById(R.id.img_search_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountEdit.setText("");
            }
        });
        amountEdit.setTypeface(AppUtils2.getAppTypeface(this));
        selectedFeeTypeText = (TextViewPlus)findViewById(R.id.text_slected_fee_type);
        feeTypeList = (ListView)findViewById(R.id.list_service_fee_type);
        feeTypeLayout = (RelativeLayout)findViewById(R.id.layout_service_fee_type);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);

        // Needs feeTypeList bound above, because onPressed sets its adapter.
        onPressed();
        // An existing request is reused, so a location already stored in it is kept.
        if (agentSearchRequest == null) {
            agentSearchRequest = new RequestAgentSearch();
        }

        // transactionType must already be read from the intent; onCreate does this before calling
        // onClose.
        agentSearchRequest.setCashType(transactionType);
        if (transactionType == AppConstants.ServiceType.CASH_IN.ordinal()) {
            enterAmountLabel.setText(R.string.label_enter_cash_in_amount);
            amountInputLayout.setHint(getString(R.string.label_enter_cash_in_amount));
            setTitle(getString(R.string.toolbar_cash_in));
        } else {
            enterAmountLabel.setText(R.string.label_enter_cash_out_amount);
            amountInputLayout.setHint(getString(R.string.label_enter_cash_out_amount));
            setTitle(getString(R.string.toolbar_cash_out));
        }

        // With a fix already available the address is looked up at once; otherwise statusReceiver
        // starts the lookup on the first location update.
        if (LocationService.lastLocation != null) {
            LatLng currentLocation = new LatLng(LocationService.lastLocation.getLatitude(), LocationService.lastLocation.getLongitude());
            final GeocodeTask task = new GeocodeTask(this, currentLocation, classTag);
            task.setListener(this);
            task.execute();
        }
        // Blocks long-press on the amount field, so its selection menu does not open.
        amountEdit.setLongClickable(false);
    }

    /**
     * Opens the soft keyboard to let user enter input
     * @param v the EditText to focus
     *
     **/
    public void showSoftKeyboard(final View v) {

        // The keyboard is requested only when the view actually takes focus.
        if (v.requestFocus()) {

            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Checks the search request data
     * @param showError whether to show a snackbar on failure or not
     * @return true if the request has a location and a cash type, else false
     */
    private boolean validateRequest(boolean showError) {

        // Succeeds when the request has a location and a non-negative cash type; for cash-out the
        // amount must also not exceed the balance.
        boolean result = false;
        if (agentSearchRequest != null && agentSearchRequest.getLocation() != null && agentSearchRequest.getCashType() >= 0) {
            result = true;
            try {
                NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim());
            }catch (Exception e){
                e.printStackTrace();
            }
            // The amount is truncated to int and the balance parsed as in the TextWatcher; an
            // amount of 20000 against a 15000 balance fails for cash-out.
            int amount = (int)NumberFormatUtil.parseNumber(amountEdit.getText().toString().trim());
            float aFloat = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getApplicationContext()), 0).replaceAll(",",""));
            if (aFloat < amount  && transactionType == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                // This balance message is shown even when showError is false, and the field is
                // cleared.
                DialogUtils.showSnackbar(SearchActivity.this, getString(R.string.error_invalid_amount_less_real_balance));
                amountEdit.setText("");
                return false;
            }
        } else {
            // The generic "check entries" message appears only when showError is true; the fee
            // list click passes false to stay silent.
            if (showError) DialogUtils.showSnackbar(this, getString(R.string.error_check_entries));
            result = false;
        }

        return result;
    }
    /** Handles the selected location and the selected township */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 3421 with RESULT_OK returns the chosen location as JSON in the
        // SaveLocationActivity data extra.
        if (requestCode == 3421 && resultCode == Activity.RESULT_OK && data != null) {
            String locData = data.getStringExtra("SaveLocationActivity.INTENT_EXTRA_DATA");
            data.getIntExtra("SaveLocationActivity.INTENT_EXTRA_TYPE", SaveLocationActivity.SelectionType.LOC_SELECTION_SEARCH.ordinal());
            selectedLocation = new Gson().fromJson(locData, Location.class);

            /* Get the address for this location and show it in an edittext view */
            if(this.selectedLocation != null && selectedLocation.getLatitude() > 0 && selectedLocation.getLongitude() > 0) {
                updateAddressFromLocation(selectedLocation.getLatitude(), selectedLocation.getLongitude());
            }

            if (agentSearchRequest == null) {
                agentSearchRequest = new RequestAgentSearch();
            }

            // The source is rewritten as "name,source"; for example name "Market" and source "Pin"
            // give "Market,Pin".
            String locationName = selectedLocation.getName() + "," + selectedLocation.getSource() ;
            selectedLocation.setSource(locationName);
            agentSearchRequest.setLocation(selectedLocation);
        }

        // Request 1001 returns division and township names; the title shows "division,township"
        // and the township mode flags are set.
        if(requestCode == 1001 &&  data!=null){
            data.getStringExtra("divId");
            String name = data.getStringExtra("division_name");
            divisionName = name;
            getTitleView().setText(name.concat("," + data.getStringExtra("township_name")));
            townshipName = data.getStringExtra("township_name");
            isTownship=true;
            isNearby=false;
        }
    }
    private String addressText = "";
    /**
     * Progress shown here stays until onGeocoded calls hideProgress.
     */
    @Override
    public void onGeocodeStarted() {
        showProgress(getString(R.string.process_getting_location));
    }

    @Override
    public void onGeocoded(Location location, String callbackTag) {

        // Progress is hidden before the tag check, so it also closes for results meant for other
        // tags.
        hideProgress();
        // Only results tagged with classTag and carrying a location are applied.
        if (callbackTag.equals(classTag) && location != null) {
            if(location.getLongitude() > 0 && location.getLatitude() > 0) {
                updateAddressFromLocation(location.getLatitude(), location.getLongitude());
            }

            selectedLocation = location;
            if (agentSearchRequest == null) {
                agentSearchRequest = new RequestAgentSearch();
            }

            // Storing the location in the request is what lets validateRequest pass its location
            // check.
            agentSearchRequest.setLocation(location);
        }
    }
    private void updateAddressFromLocation(Double lat, Double lng){

        // LocationFinder reports through two callbacks: the English one only builds addressText,
        // and the Burmese one also writes the address line and the title.
        LocationFinder.getInstance().withContext(this).findNear(lat, lng, new LocalizedAddressListener() {
            @Override
            public void onLocationEnglish(String name, String division, String township, String country, Address address, String language) {
                if (!language.equalsIgnoreCase("my")) {
                    // cleanText treats blank and "null" names as missing, so the name and its
                    // comma are left out; name "Shop" gives "Shop,Township, Division".
                    String addressName = cleanText(name).isEmpty() ? "" : name + ",";
                    addressText = addressName + township.trim() + ", " + division.trim();
                    // When the built text equals this fixed pattern it is replaced with an empty
                    // string.
                    if (addressText.equalsIgnoreCase(",  Township, ")) {
                        addressText = "";
                    }
                }
            }

            @Override
            public void onLocationBurmese(String name, String division, String township, String country, Address address, String language) {
                // Both "my" and "mm" build the address here, but only "my" goes through
                // FontConverter.convertToZawgyi below.
                if (language.equalsIgnoreCase("my") || language.equalsIgnoreCase("mm")) {
                    // Both "my" and "mm" build the text the same way as the English callback, and
                    // the township name field is cleared.
                    String addressName = cleanText(name).isEmpty() ? "" : name + ",";
                    addressText = addressName + township.trim() + ", " + division.trim();
                    townshipName = "";
                    // Each hyphen in the address is replaced with the separator text given here.
                    addressText = addressText.replace("-", " \u104a ");
                    // A result equal to this fixed pattern is blanked, as in the English callback.
                    if(addressText.equalsIgnoreCase(",  \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039, ")){
                        addressText = "";
                    }
                }

                if(language.equalsIgnoreCase("my")){
                    addressText = FontConverter.convertToZawgyi(addressText.trim());
                }
                // These writes run for every language, so for other languages they show whatever
                // addressText the English callback left.
                addressLine1Text.setText(addressText);
                getTitleView().setText(addressText);
            }
        });

    }
    /**
     * Hides the keyboard using the window token of the given view, which can be any view attached
     * to the window.
     */
    protected void hideKeyboard(View view){
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The base back handling runs first, then the base class hides the keyboard and a fade
     * transition is applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Switches to nearby mode: the title shows the nearby label, the township name is cleared and
     * the given key is kept.
     */
    public void showNearBy(String key){
        isHome = false;
        placeKeyword = "";
        isTownship=true;
        selectedKey = key;
        getTitleView().setText(getString(R.string.near_by_str));
        townshipName = "";
        isNearby=true;
    }
    /**
     * Switches to plain address mode and shows the given address as the title.
     */
    public void showAddress(String address) {
        isHome = false;
        isTownship=false;
        placeKeyword = "";
        isNearby=false;
        getTitleView().setText(address);
    }
    /**
     * Stores the key and clears the home and township flags, leaving the title unchanged.
     */
    public void setSelectedKey(String key) {
        isHome = false;
        isTownship=false;
        selectedKey = key;
    }
    private String addressParts[];
    private boolean isHome;
    private String addressDisplay = "";
    /**
     * Needs at least two parts; the title is parts 0 and 1 joined, for example "No.5 " and "Main
     * Rd" give "No.5 Main Rd". A blank or "null" keyword is stored as "@".
     */
    public void showAddressParts(String[] arr,String keyWord,String selectedKey) {
        addressParts = arr;
        addressDisplay = cleanText((Object) (arr[0] + arr[1]));

        isHome = true;
        getTitleView().setText(addressDisplay);
        isTownship=true;
        placeKeyword = "";
        this.selectedKey = this.selectedKey;
        isNearby=false;

        if(cleanText((Object)keyWord).isEmpty()){
            setKeyword("@");
        }else{
            setKeyword(keyWord);
        }
    }

    /**
     * Returns "" for null, blank or "null" in any case with spaces around it; any other value
     * comes back untrimmed, so " abc " stays " abc ".
     */
    private String cleanText(Object o) {
        if(o == null){
            return "";
        }else if(o.toString().trim().equalsIgnoreCase("")){
            return "";
        }else if (o.toString().trim().equalsIgnoreCase("null")){
            return "";
        }
        return o.toString();
    }

    /**
     * The keyword is trimmed before storing; showAddressParts never passes null.
     */
    private void setKeyword(String keyword) {
        this.placeKeyword = keyword.trim();
    }

    /**
     * Gives the base class this activity as its context.
     */
    @Override
    public Context getActivityContext() {
        return SearchActivity.this; }
}
