/*
 * Lets the user pick an electricity division or, when started with a "divisionID" extra, a
 * township in that division, and hands the choice back to the calling activity as result extras.
 * onCreate picks the mode from that extra, sends one request through TransactionApiClient with
 * this activity as callback, and shows a blocking progress dialog. requestSuccess dismisses the
 * dialog, parses the JSON list into townShips or cities and installs the matching adapter on the
 * ListView. onItemClick tells the two modes apart by whether townShips is empty, picks the name
 * for the "lang" preference, and finishes with a slide-down animation.
 */
package com.melvivia.digitalkyats.electricity.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.TownShips;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.ProgressDialogs;
import garteto.BankListAdapter;
import garteto.ElectricityTownShipListAdapter;
import garteto.ServiceConstants;
import garteto.LocationRepository;
import garteto.ResponseCallback;
import garteto.TransactionApiClient;
import garteto.AppPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTownShipactivity extends BaseActivity implements AdapterView.OnItemClickListener, ResponseCallback {
    String logTag = "SelectTownShipModel";
    CustomTextView titleText;
    ListView listView;
    Intent intent;
    TransactionApiClient apiRequest = null;
    ElectricityTownShipListAdapter townShipAdapter;
    BankListAdapter cityAdapter;
    /**
     * Filled only by the township response; whether it is empty is what onItemClick uses to decide
     * which kind of row was tapped.
     */
    private ArrayList<TownShips> townShips = new ArrayList<>();
    /**
     * Filled by the division response; the adapter is built over this same list, so a clicked
     * position indexes it directly.
     */
    private ArrayList<CityListModel> cities = new ArrayList<>();
    private ArrayList<CityListModel> divisions = new ArrayList<>();
    private ArrayList<TownShipModel> townShipModels = new ArrayList<>();

    /**
     * Created by showProgressDialog during onCreate and dismissed by each request callback, which
     * therefore expect it to be set.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_township_layout);
        this.listView = (ListView) findViewById(R.id.township_listview);
        ButterKnife.bind(this);
        intent = getIntent();
        divisions = LocationRepository.getInstance().getCityModelsByDivision("1");
        townShipModels = LocationRepository.getInstance().getTownShipsForDivision(intent.getStringExtra("divisionID"));
        // The same extra also selects the toolbar title; township lists come through
        // requestBillAlt and division lists through requestBillSync, and both answers return
        // through requestSuccess.
        if (intent.hasExtra("divisionID")) {
            C_EbBillRequestModel requestModel = new C_EbBillRequestModel();
            apiRequest = new TransactionApiClient(this, this);
            requestModel.setDivisionCode(intent.getStringExtra("divisionID"));
            apiRequest.requestBillAlt("getTownShips", requestModel);
            // The dialog is not cancelable, so the screen stays blocked until requestSuccess,
            // requestFailure or requestInternetIssue dismisses it.
            showProgressDialog();
        } else {
            C_EbBillRequestModel requestModel = new C_EbBillRequestModel();
            apiRequest = new TransactionApiClient(this, this);
            apiRequest.requestBillSync("getDivs", requestModel);
            showProgressDialog();

        }
        listView.setOnItemClickListener(this);
        setupNothing();


        setupToolbar();
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference, so only the latest one
     * can be dismissed by the callbacks.
     */
    public void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setCancelable(false);
        ProgressDialogs.showProgress(progressDialog);

    }

    private void setupToolbar() {
        this.window = getWindow();
        // Setting the status bar colour needs API 21 or later, so older devices skip the whole
        // block.
        if (Build.VERSION.SDK_INT >= 21) {
            this.window.addFlags(Integer.MIN_VALUE);
            this.window.clearFlags(67108864);
            Window window = this.window;
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar1);
        this.titleText = (CustomTextView) findViewById(R.id.toolbar_title_text);
        this.toolbar.setTitle("");
        findViewById(R.id.toolbar_title_text).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        // Mirrors the mode chosen in onCreate: a division ID means townships are being listed.
        if (this.intent.hasExtra("divisionID")) {
            this.titleText.setText(getResources().getString(R.string.ele_select_township));
        } else {
            this.titleText.setText(getResources().getString(R.string.ele_select_division));
        }
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectTownShipactivity.this.onBackPressed();
                SelectTownShipactivity.this.finish();
                SelectTownShipactivity.this.overridePendingTransition(R.anim.no_change, R.anim.slide_down_info);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String townShipName, isRefNum;
        Intent result = new Intent();
        // A non-empty townShips means the township response was loaded; otherwise the tapped row
        // is a division from cities.
        if (townShips.size() > 0) {
            AppPreferences preferences = AppPreferences.getInstance();
            String rule;
            // "my" shows getbName, which requestSuccess fills from the JSON "bUnicode" field; "mm"
            // shows getbUnicode, filled from "bName"; any other value, including an unset one,
            // falls back to the English name.
            if (preferences.getValue("lang", "").equalsIgnoreCase("my")) {
                townShipName = townShips.get(position).getbName();
                rule = townShips.get(position).getRule();
            } else {
                AppPreferences preferences1 = AppPreferences.getInstance();
                if (preferences1.getValue("lang", "").equalsIgnoreCase("mm")) {
                    townShipName = townShips.get(position).getbUnicode();
                    rule = townShips.get(position).getRule();
                } else {
                    townShipName = townShips.get(position).geteName();
                    rule = townShips.get(position).getRule();
                }
            }
            result.putExtra("townShipName", townShipName);
            result.putExtra("townShipID", townShips.get(position).getId());
            result.putExtra("rule", rule);
            result.putExtra("imageType", townShips.get(position).getImageType());
            // Passes back the division ID this screen was started with, so the caller gets the
            // township together with its division.
            result.putExtra("divisionCode", intent.getStringExtra("divisionID"));
            result.putExtra("computerCodeLength", townShips.get(position).getComputerCodeLength());
            // These static fields are shared with the rest of the app, so picking a township
            // changes the URLs every later reader of ServiceConstants sees.
            ServiceConstants.electricityUrl4 = townShips.get(position).getMeterNumberURL();
            ServiceConstants.electricityUrl1 = townShips.get(position).getCompCodeNumberURL();
            ServiceConstants.electricityUrl3 = townShips.get(position).getNameOnBillURL();
            ServiceConstants.adUrl1 = townShips.get(position).getBillAmountURL();
            ServiceConstants.adUrl3 = townShips.get(position).getMeterReadDateURL();
            ServiceConstants.electricityUrl2 = townShips.get(position).getTariffURL();
            // The keys read the static fields assigned just above, so each of these extras is
            // keyed by the selected township's own URL.
            result.putExtra(ServiceConstants.electricityUrl4, townShips.get(position).getMeterNumberURL());
            result.putExtra(ServiceConstants.electricityUrl1, townShips.get(position).getCompCodeNumberURL());
            result.putExtra(ServiceConstants.electricityUrl3, townShips.get(position).getNameOnBillURL());
            result.putExtra(ServiceConstants.adUrl1, townShips.get(position).getBillAmountURL());
            result.putExtra(ServiceConstants.adUrl3, townShips.get(position).getMeterReadDateURL());
            result.putExtra(ServiceConstants.electricityUrl2, townShips.get(position).getTariffURL());
            result.putExtra(ServiceConstants.isRefNumKey, townShips.get(position).getIsRefNum());
            setResult(RESULT_CANCELED, result);
        } else {
            AppPreferences preferences = AppPreferences.getInstance();
            if (preferences.getValue("lang", "").equalsIgnoreCase("my")) {
                townShipName = cities.get(position).getBName();

            } else {
                AppPreferences preferences1 = AppPreferences.getInstance();
                if (preferences1.getValue("lang", "").equalsIgnoreCase("mm")) {
                    townShipName = cities.get(position).getbUnicode();

                } else {
                    townShipName = cities.get(position).getName();

                }
            }
            // "DVD" carries the division's id while "divisionCode" carries the value parsed from
            // the JSON "code" field.
            isRefNum = cities.get(position).getId();
            String NRCDivCode = cities.get(position).getNRCDivCode();
            result.putExtra("divisionName", townShipName);
            result.putExtra("divisionCode", NRCDivCode);
            result.putExtra("DVD", isRefNum);
            setResult(RESULT_CANCELED, result);
        }
        finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down_info);
    }

    /**
     * Back closes the screen with the same animation as a selection but sets no result, so the
     * caller gets RESULT_CANCELED with no data.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down_info);
    }

    @Override
    public <T> void response(int requestId, T responsedata) {

    }

    /**
     * Dispatches on request id: 10032 builds the township list, 10031 the division list; any other
     * id only dismisses the dialog.
     */
    public <T> void requestSuccess(int requestId, int httpStatusCode, String data) {
        this.progressDialog.dismiss();
        // township list response
        if (requestId == 10032) {
            try {
                // Expects an outer object with "Code" and "Data"; "Data" is parsed again as an
                // object whose "result" field is parsed as an array, so any missing field throws
                // JSONException.
                String code = new JSONObject(data).getString("Code");
                String dataQ = new JSONObject(data).getString("Data");
                String result = new JSONObject(dataQ).getString("result");


                JSONArray jsonArray = new JSONArray(result);
                int length = jsonArray.length();
                // Both a non-200 code and an empty array end in the retry toast, leaving the list
                // empty.
                if (code.equalsIgnoreCase("200") && length >= 1) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        TownShips townShip = new TownShips();
                        townShip.seteName(jsonObject.getString("eName"));
                        townShip.setbName(jsonObject.getString("bUnicode").trim());
                        townShip.setbUnicode(jsonObject.getString("bName").trim());
                        townShip.setId(jsonObject.getString("id"));
                        townShip.setImageType(jsonObject.getString("imageType"));
                        townShip.setComputerCodeLength(jsonObject.getString("computerCodeLength"));
                        townShip.setMeterNumberURL(jsonObject.getString("meterNumberImg"));
                        townShip.setCompCodeNumberURL(jsonObject.getString("computerCodeImg"));
                        townShip.setLedgerNumberURL(jsonObject.getString("ledgerNumberImg"));
                        townShip.setTariffURL(jsonObject.getString("tariffImg"));
                        townShip.setMeterReadDateURL(jsonObject.getString("meterReadDateImg"));
                        townShip.setNameOnBillURL(jsonObject.getString("consumerNameImg"));
                        townShip.setIsRefNum(jsonObject.getString("isRefNum"));
                        townShip.setBillAmountURL(jsonObject.getString("totalAmountImg"));
                        jsonObject.getString("eName").equalsIgnoreCase(getResources().getString(R.string.kyauktada));
                        townShip.setRule(jsonObject.getString("meterNumberRule"));
                        townShips.add(townShip);

                    }
                    Log.i(logTag, "result" + data.toString());
                    // Sorts by English name ignoring case, for example "ahlone" before "Bahan";
                    // the adapter gets this same sorted list, so click positions stay aligned with
                    // townShips.
                    Collections.sort(townShips, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareByEName((TownShips) o1, (TownShips) o2);

                        }

                        public int compareByEName(TownShips object1, TownShips object2) {
                            return object1.geteName().compareToIgnoreCase(object2.geteName());
                        }
                    });

                    townShipAdapter = new ElectricityTownShipListAdapter(getApplicationContext(), townShips);
                    listView.setAdapter(townShipAdapter);

                } else {
                    Toast.makeText(this, "Select Once Again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A malformed response is only logged: no toast appears and the list stays empty.
                e.printStackTrace();
            }
        // division list response
        } else if (requestId == 10031) {
            try {
                String code = new JSONObject(data).getString("Code");
                String dataQ = new JSONObject(data).getString("Data");
                String result = new JSONObject(dataQ).getString("result");
                JSONArray jsonArray = new JSONArray(result);
                int length = jsonArray.length();
                if (code.equalsIgnoreCase("200") && length >= 1) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        CityListModel citylist = new CityListModel();
                        citylist.setName(jsonObject.getString("name"));
                        citylist.setBName(jsonObject.getString("bUnicode"));
                        citylist.setNRCDivCode(jsonObject.getString("code"));
                        citylist.setId(jsonObject.getString("id"));
                        citylist.setbUnicode(jsonObject.getString("bName"));
                        jsonObject.getString("name").equalsIgnoreCase(getResources().getString(R.string.kyauktada));
                        cities.add(citylist);

                    }
                    Log.i(logTag, "result" + data.toString());
                    Collections.sort(townShips, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareByEName((TownShips) o1, (TownShips) o2);

                        }

                        public int compareByEName(TownShips object1, TownShips object2) {
                            return object1.geteName().compareToIgnoreCase(object2.geteName());
                        }
                    });
                    // Cities are shown in the order the server returned them, since the sort above
                    // works on townShips.
                    cityAdapter = new BankListAdapter(getApplicationContext(), cities);
                    listView.setAdapter(cityAdapter);

                } else {
                    Toast.makeText(this, "Select Once Again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure and connectivity problems end the same way: dialog dismissed, a generic message
     * shown, and the list left empty.
     */
    public <T> void requestFailure(int requestId, int httpStatusCode, String data) {
        this.progressDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.somthing_worng_msg), Toast.LENGTH_SHORT).show();
    }

    public void requestInternetIssue(int requestId) {
        this.progressDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.somthing_worng_msg), Toast.LENGTH_SHORT).show();
    }

    private void setupNothing() {
    }
}
