/*
 * Shows a merchant's cashback slabs in a list and lets the user delete a slab or switch its status
 * between ACTIVE and INACTIVE. When online, onCreate clears the local "viewkickback" table and
 * asks the server for the slabs. requestSuccess bulk-inserts the returned records through the
 * content provider, reloads kickbackList from KickbackRepository and binds it to KickbackAdapter.
 * A long-press on a row or a tap on its status icon opens a confirmation dialog, which fills
 * requestParams through buildKickbackParams and sends a signed request. After a successful delete
 * or status change the table is cleared and the list is fetched again, with selectedIndex and
 * currentStatus carrying the chosen row and status between the adapter, the dialogs and the
 * response handler.
 */
package com.melvivia.digitalkyats.ui.merchant;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.KickbackStatusModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse.ViewCashbackListResponseMultipleRecords;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AuthDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.ViewCashbackDto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.KickbackRepository;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberHelper;
import garteto.ProgressDialogs;
import garteto.ProviderContract;
import garteto.RequestCallback;
import garteto.ScreenHelper;

/**
 * Receives network results through RequestCallback; the PhoneNumberHelper callback methods below
 * are left empty.
 */
public class ViewKickback extends BaseActivity implements View.OnClickListener ,RequestCallback,PhoneNumberHelper.PhoneNumberCallback {

    /**
     * showLoading replaces this on every call, so hideLoading dismisses only the most recently
     * created dialog.
     */
    private MessageProgressDialog progressDialog;
    LinearLayout baseLayout;
    /**
     * adapter and kickbackList stay null until the first response carrying slab records reaches
     * requestSuccess; the adapter reads kickbackList directly instead of holding its own copy.
     */
    KickbackAdapter adapter = null;
    ArrayList<KickbackStatusModel> kickbackList = null;
    CustomTextView sortButton, filterButton, searchButton, noRecordView;
    FloatingActionButton addButton;
    String message = "";
    ListView listView = null;
    /**
     * Built by buildKickbackParams just before a delete or update is sent, and read by
     * requestKickbackList and requestKickbackUpdate, so it must be set before either is called.
     */
    Bundle requestParams;
    /**
     * Set by a row long-press; the delete-success branch removes this index from kickbackList.
     */
    int selectedIndex;
    private KickbackRepository dataStore;
    /**
     * Status of the row whose icon was tapped; the status dialog flips it and sends the new value
     * as the request action.
     */
    private String currentStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        setContentView(R.layout.activity_view_kickback_container);
        // Created before any request is sent, because the response handler reads the list back
        // through it.
        dataStore = new KickbackRepository(this);
        baseLayout = (LinearLayout) findViewById(R.id.base_name);
        // Stays hidden until a response leaves at least one slab in the list.
        baseLayout.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.kb_listview);
        addButton = (FloatingActionButton) findViewById(R.id.floating_button_add);

        sortButton = (CustomTextView) findViewById(R.id.sort);
        filterButton = (CustomTextView) findViewById(R.id.filter);
        searchButton = (CustomTextView) findViewById(R.id.search);
        noRecordView = (CustomTextView) findViewById(R.id.no_record);

        sortButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        setupHeader();
        setupBackButton();

        // The table is cleared and the list requested only when online; offline, no request is
        // sent, so kickbackList stays null and the empty view below is shown.
        if (AppUtils2.isNetworkConnected(this)) {
            DbHelper.getInstance().clearTable("viewkickback");
            requestKickbackLabels();
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the flag, opens AddKickBack and finishes this screen, so it is not left on
                // the back stack.
                AppPreferences.getInstance().saveValue("AddCashBack", true);
                Intent intent = new Intent(ViewKickback.this, AddKickBack.class);
                startActivity(intent);
                finish();
            }
        });

        // kickbackList is assigned only in requestSuccess, so at this point it is still null and
        // the no-record view starts out visible until a response fills the list.
        if (kickbackList != null && kickbackList.size() > 0) {
            noRecordView.setVisibility(View.GONE);
        } else {
            noRecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the URL with the VIEWSLABS request type and signs it with the agent credentials from
     * buildAuthParams; the result arrives in requestSuccess or one of the failure callbacks
     * because this activity is passed as the callback.
     */
    private void requestKickbackLabels() {
        if (AppUtils2.isNetworkConnected(this)) {
            showLoading();
            //requesting server;
            String reqUrl = ApiUrls.kickbackUrl + ";requesttype=VIEWSLABS";
            reqUrl = AppUtils2.buildSignedParams(reqUrl, buildAuthParams());
            NetworkRequestSender request = new NetworkRequestSender(getApplicationContext(), this);
            request.viewKickbackSlabs(reqUrl);

        } else {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
        }
    }

    /**
     * Uses the KICKBACKSLABS request type signed with requestParams; showDeleteDialog fills those
     * params with the action "delete" before calling this.
     */
    private void requestKickbackList() {
        if (AppUtils2.isNetworkConnected(this)) {
            showLoading();
            String reqUrl = ApiUrls.kickbackUrl + ";requesttype=KICKBACKSLABS";
            reqUrl = AppUtils2.buildSignedParams(reqUrl, this.requestParams);
            NetworkRequestSender request = new NetworkRequestSender(getApplicationContext(), this);
            request.deleteKickbackSlab(reqUrl);
        } else {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
        }
    }

    /**
     * Same URL and parameter layout as the delete request, sent through updateKickbackSlab; here
     * the action field carries the new status.
     */
    private void requestKickbackUpdate() {
        if (AppUtils2.isNetworkConnected(this)) {
            showLoading();
            String reqUrl = ApiUrls.kickbackUrl + ";requesttype=KICKBACKSLABS";
            reqUrl = AppUtils2.buildSignedParams(reqUrl, this.requestParams);
            NetworkRequestSender request = new NetworkRequestSender(getApplicationContext(), this);
            request.updateKickbackSlab(reqUrl);
        } else {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
        }
    }

    /**
     * Agent code comes from the MOBILENO preference and the token from "token", each defaulting to
     * an empty string when not stored.
     */
    private Bundle buildAuthParams() {
        Bundle params = new Bundle();
        params.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.putString("pin", AppPreferences.getInstance().getPin(this));
        params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        return params;
    }

    /**
     * maxRange is the first parameter; the dialogs pass getMaxRange first, so the values land
     * under the right keys. Each call replaces requestParams with a fresh bundle.
     */
    private void buildKickbackParams(String maxRange, String minRange, String disbType, String amount, String perAmt, String actionType) {
        this.requestParams = new Bundle();
        this.requestParams.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        this.requestParams.putString("pin", AppPreferences.getInstance().getPin(this));
        this.requestParams.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        this.requestParams.putString("maxrange", maxRange);
        this.requestParams.putString("minrange", minRange);
        this.requestParams.putString("disbtype", disbType);
        this.requestParams.putString("peramt", perAmt);
        this.requestParams.putString("amount", amount);
        this.requestParams.putString("action", actionType);
    }

    /**
     * Creates a new dialog each time rather than reusing the previous one.
     */
    private void showLoading() {
        progressDialog = new MessageProgressDialog(this, getResources().getString(R.string.loading_msg), 0);
        ProgressDialogs.showProgress(progressDialog);
    }

    private void hideLoading() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    @Override
    public void onDomesticTransfer(String bankID, String bankDescription, int branchID, String accountNo, String accountTitle) {
        //not implemented
    }

    @Override
    public void onAmountError(int error) {
        //not implemented
    }

    @Override
    public void onForeignTransfer(String IBAN, String BIC, int bankID, String bankDescription, String accountNo) {
        //not implemented
    }

    @Override
    public void onAmountChecked(int amount) {
        //not implemented
    }

    /**
     * Styles the header views and window that this class uses without declaring them, so they come
     * from BaseActivity; onCreate calls setCustomActionBar before this runs.
     */
    public void setupHeader() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        mTitleOfHeader.setText(getResources().getString(R.string.label_cashback));
        mTitleOfHeader.setGravity(Gravity.CENTER);
        buttonLogout.setVisibility(View.GONE);
        // setStatusBarColor is only available from Lollipop, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Registered for the sort, filter and search views; it only reads the view id, so tapping
     * those views leads to no action here.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Dispatches on the request id; every handled branch dismisses the loading dialog first.
     */
    @Override
    public <T> void requestSuccess(int reqId, T data) {
        String resultCode = null;
        AuthDto authDto;
        switch (reqId) {

            case 1049:
                hideLoading();
                ViewCashbackDto cashbackDto = ((ViewCashbackDto) data);
                List<ViewCashbackListResponseMultipleRecords> records = cashbackDto.response.getRecords();
                resultCode = cashbackDto.response.getResultcode();
                message = cashbackDto.response.getResultdescription();
                // Only result "0" stores the returned records; for any other code nothing is
                // stored, but the list is still reloaded from the local table below.
                if (resultCode.equals("0")) {
                    saveRecords(records);
                } else if (resultCode.equals("711")) {
                } else if (resultCode.equals("929") || resultCode.equals("930")) {
                    ScreenHelper helper = new ScreenHelper(getApplicationContext(), this);
                    helper.openScreen(ScreenHelper.requestCodeU, ScreenHelper.screenFlag);
                }

                // The list shown is read back from the repository, so it reflects the rows in the
                // local table, including those just inserted.
                kickbackList = new ArrayList<KickbackStatusModel>();
                kickbackList = dataStore.getKickbackStatusList();

                // Start Log Testing
                for (KickbackStatusModel kbModel : kickbackList) {
                    Log.d("KICK BACK DATA---: ", "Mobile No: " + kbModel.getMinRange() + " ,Dates: " + kbModel.getMaxRange() + " ,Amount: " + kbModel.getDisbType() + " ,status: " + kbModel.getStatus());
                }
                // End Log Testing
                adapter = new KickbackAdapter();
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // With no rows, baseLayout is left as it was, which after onCreate means hidden,
                // and the empty view is shown.
                if (kickbackList.size() > 0) {
                    baseLayout.setVisibility(View.VISIBLE);
                    noRecordView.setVisibility(View.GONE);
                } else {
                    noRecordView.setVisibility(View.VISIBLE);
                }
                break;

            case 100051:
                hideLoading();
                authDto = ((AuthDto) data);
                resultCode = authDto.response.getResultcode();
                if (resultCode.equals("0")) {
                    message = authDto.response.getResultdescription();
                    // On success the alert is shown and this activity is finished straight away.
                    showAlert3(getString(R.string.successfully_added));
                    finish();
                } else {
                    message = authDto.response.getResultdescription();
                    showAlert3(message);
                }
                break;

            case 10419:
                hideLoading();
                authDto = ((AuthDto) data);
                resultCode = authDto.response.getResultcode();
                if (resultCode.equals("0")) {
                    message = authDto.response.getResultdescription();
                    showAlert3(getString(R.string.deleted_successful));
                    // The row is removed locally so the list updates at once, then the table is
                    // cleared and the slabs are fetched again so the list is rebuilt from server
                    // data.
                    kickbackList.remove(selectedIndex);
                    adapter.notifyDataSetChanged();
                    DbHelper.getInstance().clearTable("viewkickback");
                    requestKickbackLabels();
                } else {
                    message = authDto.response.getResultdescription();
                    showAlert3(message);
                }
                break;

            case 1041900:
                hideLoading();
                authDto = ((AuthDto) data);
                resultCode = authDto.response.getResultcode();
                if (resultCode.equals("0")) {
                    message = authDto.response.getResultdescription();
                    showAlert3(getString(R.string.status_changed_success));
                    // The local list is not changed here; the refetch that follows brings the new
                    // status into the table and the list.
                    adapter.notifyDataSetChanged();
                    DbHelper.getInstance().clearTable("viewkickback");
                    requestKickbackLabels();
                } else if (resultCode.equals("942")) {
                    message = authDto.response.getResultdescription();
                    showAlert3(message);
                }
                break;
            default:
        }
    }

    /**
     * Does nothing when the activity is finishing or the list is empty. Each record becomes one
     * ContentValues row with an empty update_bit, and all rows go to the provider in one
     * bulkInsert; for example, three records give a three-element array and a single insert call.
     */
    private void saveRecords(List<ViewCashbackListResponseMultipleRecords> records) {
        if (!isFinishing() && getApplicationContext() != null && records.size() > 0) {
            List<ContentValues> listOfValues = new ArrayList<>();
            ContentValues[] contentValueArray;
            for (int i = 0; i < records.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("minrange", records.get(i).getMinrange());
                values.put("maxrange", records.get(i).getMaxrange());
                values.put("disbtype", records.get(i).getDisbtype());
                values.put("peramt", records.get(i).getPeramt());
                values.put("amount", records.get(i).getAmount());
                values.put("status", records.get(i).getStatus());
                values.put("update_bit", "");
                listOfValues.add(values);
            }
            contentValueArray = listOfValues.toArray(new ContentValues[listOfValues.size()]);
            getContentResolver().bulkInsert(ProviderContract.KickbackColumns.contentUri, contentValueArray);
        }
    }

    /**
     * Any failed request ends the same way: the loading dialog is hidden and a server-down toast
     * is shown.
     */
    @Override
    public <T> void requestFailure(int reqId, T data) {
        hideLoading();
        showToast(R.string.server_down);
    }

    @Override
    public void requestInternetIssue(int reqId) {
        hideLoading();
        AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
    }

    @Override
    public <T> void response(int callbackCode, T data) {
        //not implemented
    }

    /**
     * Reads the outer kickbackList for every call, so the ListView must only be given this adapter
     * after the list has been assigned, as requestSuccess does.
     */
    class KickbackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return kickbackList.size();

        }

        @Override
        public Object getItem(int index) {
            // Returns the position itself rather than the model; row data is taken from
            // kickbackList by position.
            return index;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int postion, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is given, and keeps the looked-up child
            // views in a ViewHolder stored as the view's tag.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater
                        .from(ViewKickback.this);
                view = inflater
                        .inflate(R.layout.kickback_row, null);
                holder.rowLayout = (LinearLayout) view.findViewById(R.id.kickback_lay);
                holder.minRangeView = (CustomTextView) view.findViewById(R.id.min_id);
                holder.maxRangeView = (CustomTextView) view.findViewById(R.id.max_id);
                holder.disbTypeView = (CustomTextView) view.findViewById(R.id.dis_id);
                holder.perAmountView = (CustomTextView) view.findViewById(R.id.peramt_id);
                holder.amountView = (CustomTextView) view.findViewById(R.id.amt_id);
                holder.statusIcon = (ImageView) view.findViewById(R.id.status);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Listeners are set again on every bind so that a recycled row acts on its current
            // position, not the one it first showed.
            holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectedIndex = postion;
                    showDeleteDialog(getResources().getString(R.string.are_you_want_delete), postion);
                    // Returning false leaves the long-press unconsumed.
                    return false;
                }
            });
            // The click listener is empty; it only makes the row clickable.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentStatus = "";
                    // Stored in the field so the status dialog's button handler can flip it later.
                    currentStatus = kickbackList.get(postion).getStatus();
                    showStatusDialog(getResources().getString(R.string.wantto_change_status), postion);
                }
            });

            holder.minRangeView.setText(kickbackList.get(postion).getMinRange());
            holder.maxRangeView.setText(kickbackList.get(postion).getMaxRange());

            // Maps the disbursement codes P, F and R to their labels after trimming; any other
            // code leaves whatever text the recycled view already holds.
            if (kickbackList.get(postion).getDisbType().trim().equals("P")) {
                holder.disbTypeView.setText(getResources().getString(R.string.label_percentage));
            } else if (kickbackList.get(postion).getDisbType().trim().equals("F")) {
                holder.disbTypeView.setText(getResources().getString(R.string.label_fixed));
            } else if (kickbackList.get(postion).getDisbType().trim().equals("R")) {
                holder.disbTypeView.setText(getResources().getString(R.string.label_ratio));
            }

            String amount = kickbackList.get(postion).getAmount();
            // For P, the amount goes in the percent column formatted to at most two decimals and
            // the amount column shows 0; for example "12.5" shows "12.5%" and "3.456" shows
            // "3.46%". parseDouble throws on non-numeric text. Other types show the raw amount and
            // 0 as the percent.
            if (kickbackList.get(postion).getDisbType().trim().equals("P")) {
                DecimalFormat df = new DecimalFormat("#.##");
                holder.perAmountView.setText(df.format(Double.parseDouble(amount)) + "%");
                holder.amountView.setText("0");
            } else {
                holder.amountView.setText(amount);
                holder.perAmountView.setText("0");
            }
            // Only a status of exactly ACTIVE after trimming gets the active icon; anything else
            // shows the inactive icon.
            if (kickbackList.get(postion).getStatus().trim().equals("ACTIVE")) {
                holder.statusIcon.setImageResource(R.drawable.active);
            } else {
                holder.statusIcon.setImageResource(R.drawable.inactive);
            }
            return view;
        }

        /**
         * Holds the child views of one row so they are looked up once per inflated row.
         */
        class ViewHolder {
            CustomTextView minRangeView;
            CustomTextView maxRangeView;
            CustomTextView disbTypeView;
            CustomTextView perAmountView;
            CustomTextView amountView;
            ImageView statusIcon;
            LinearLayout rowLayout;
        }
    }

    /**
     * Confirms a status change for the row at position; the okay button flips currentStatus and
     * sends it as the update action.
     */
    public void showStatusDialog(String message, final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_for_kick);
        CustomTextView text = (CustomTextView) dialog.findViewById(R.id.alert);
        text.setText(message);
        CustomButton okayBtn = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton cancelBtn = (CustomButton) dialog.findViewById(R.id.btn_cancel);
        dialog.setCancelable(true);

        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // message here is the parameter, not the field, and is compared with the same
                // string the status icon passes in, so the update runs only for that caller; for
                // example, a slab showing ACTIVE is sent with the action INACTIVE.
                if (message.contains(getResources().getString(R.string.wantto_change_status))) {
                    if (currentStatus.equals("ACTIVE")) {
                        currentStatus = "INACTIVE";
                    } else {
                        currentStatus = "ACTIVE";
                    }
                    // Sends all of the row's values with the new status, so the server receives
                    // the whole slab and not only the changed field.
                    buildKickbackParams(kickbackList.get(position).getMaxRange(), kickbackList.get(position).getMinRange(), kickbackList.get(position).getDisbType(), kickbackList.get(position).getAmount(), kickbackList.get(position).getPerAmt(), currentStatus);
                    requestKickbackUpdate();
                }
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirms deleting the row at position; selectedIndex was set by the long-press before this
     * dialog opens, and the delete-success branch uses it.
     */
    public void showDeleteDialog(String message, final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_for_kick);
        CustomTextView text = (CustomTextView) dialog.findViewById(R.id.alert);
        text.setText(message);
        CustomButton okayBtn = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton cancelBtn = (CustomButton) dialog.findViewById(R.id.btn_cancel);
        dialog.setCancelable(true);

        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills requestParams with the row's values and the action "delete" before the
                // request is sent, because requestKickbackList reads those params.
                buildKickbackParams(kickbackList.get(position).getMaxRange(), kickbackList.get(position).getMinRange(), kickbackList.get(position).getDisbType(), kickbackList.get(position).getAmount(), kickbackList.get(position).getPerAmt(), "delete");
                requestKickbackList();
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A one-button message dialog built on the same layout as the confirmation dialogs, with the
     * cancel button hidden.
     */
    public void showAlert3(String text) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_for_kick);

        CustomTextView alert = (CustomTextView) dialog.findViewById(R.id.alert);
        alert.setText(text);

        CustomButton okBtn = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton cancelBtn = (CustomButton) dialog.findViewById(R.id.btn_cancel);
        dialog.setCancelable(true);
        cancelBtn.setVisibility(View.GONE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * For request code 10001 the screen finishes, saves the ViewCashBack flag and starts a fresh
     * instance of itself, which clears the table and fetches the slabs again when online.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            finish();
            AppPreferences.getInstance().saveValue("ViewCashBack", true);
            startActivity(new Intent(this, ViewKickback.class));
        }
    }
}
