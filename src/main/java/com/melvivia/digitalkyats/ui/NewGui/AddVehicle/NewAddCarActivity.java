/*
 * Shows the user's registered vehicles and lets them pick a default, add one or delete one,
 * sending the whole list back to the server after each change. The list is fetched on create, and
 * requestSuccess(int, T) fills the shared vehicles list and builds the adapter. Any add, default
 * change or delete goes through submitVehicles, and its reply arrives in requestSuccess(int, int,
 * String). The vehicleAdded and defaultChanged flags, set before each submit, decide which success
 * dialog appears. Confirming that dialog runs handleActionResult, which updates the local list and
 * the "DefaultCars" preference, and finishWithResult returns the selected car to the caller.
 */
package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.AddCarDetailmodel;
import com.melvivia.digitalkyats.model.AddCarmodel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CarAdapter;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.ProgressDialogs;
import okhttp3.ResponseBody;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.TransactionApiClient;
import garteto.VehicleJsonParser;

import retrofit2.Call;

/**
 * Acts as its own click listener, as the adapter's delete listener (onDelete) and as the receiver
 * of both network callback styles, so every server reply for this screen comes back through the
 * overridden request methods below.
 */
public class NewAddCarActivity extends BaseActivity implements View.OnClickListener, CarAdapter.CarDeleteListener, RequestCallback, ResponseCallback {
    ListView vehicleListView;
    CarAdapter adapter;
    /**
     * The adapter is built over this same list instance, so changes made here show in the list
     * view after notifyDataSetChanged.
     */
    public ArrayList<AddCarDetailmodel> vehicles;
    /**
     * Holds a copy of vehicles with a newly added vehicle appended; this copy is sent to the
     * server and is copied into vehicles only when the user confirms the add success dialog (code
     * 0).
     */
    public ArrayList<AddCarDetailmodel> backupVehicles;
    Intent intent = null;
    String results="";
    int responseCode=0;
    /**
     * vehicleAdded and defaultChanged are set before each submit and read when the server replies,
     * to choose which success message and follow-up code to use.
     */
    boolean vehicleAdded=false,defaultChanged=false,isDeleting;
    /**
     * Trimmed label of the default vehicle (see toVehicleKey); it is saved as "DefaultCars" and
     * returned by finishWithResult when no selected car is stored.
     */
    String carSummary = "";
    CustomTextView noRecordText;
    private CustomButton submitButton;
    private FloatingActionButton addVehicleButton;
    private boolean fromHome=false;
    private Dialog alertDialog;
    private View actionBarView;
    private MessageProgressDialog loadingDialog;
    /**
     * Set by showAlert; when true the alert cannot be cancelled and its OK button also calls
     * finish.
     */
    private boolean sessionExpired =false;
    /**
     * Only submitVehicles assigns this, so it holds the most recent registration call;
     * finishWithResult cancels it.
     */
    private Call<ResponseBody> pendingCall =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_car);
        // setupActionBar must run first because it assigns the toolbar, window and title view that
        // setupToolbar and the next line use.
        setupActionBar();
        readIntentExtras();
        setupToolbar();
        // Replaces the title that setupToolbar just set.
        mTitleOfHeader.setText(getResources().getString(R.string.select_your_vehicle));
        // The list must exist before loadVehicles, because the fetch reply appends to it with
        // addAll rather than replacing it.
        vehicles=new ArrayList<AddCarDetailmodel>();
        loadVehicles();
        setupViews();
        setupBackListener();
    }

    /**
     * Inflates the custom action bar and assigns the inherited backButton, mTitleOfHeader,
     * toolbar, parent and window fields from it.
     */
    public void setupActionBar(){
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        actionBarView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_new, null);
        backButton = (ImageView) actionBarView.findViewById(R.id.custom_actionbar_application_left_image);
        mTitleOfHeader =(CustomTextView)actionBarView.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
        toolbar = (Toolbar) actionBarView.findViewById(R.id.actionBar);
        ab.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));   // the whole bar
        mTitleOfHeader.setSelected(true);
        String SPValues = AppPreferences.getInstance().getLanguage(this);
        // For the "my" language setting, the title uses the app's semi-bold typeface in bold.
        if (SPValues.equalsIgnoreCase("my")) {
            Typeface typeSemiBold = AppUtils2.getSemiBoldTypeface(this);
            mTitleOfHeader.setTypeface(typeSemiBold, Typeface.BOLD);
        }
        ab.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        parent = (Toolbar) actionBarView.getParent();
        // Zero insets let the custom view fill the toolbar's full width.
        parent.setContentInsetsAbsolute(0, 0);
        window = getWindow();
        // Status bar colouring needs API 21, and the translucent flag must be cleared for the
        // colour to show.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
    }

    /**
     * Depends on toolbar and window, which are assigned in setupActionBar.
     */
    public void setupToolbar() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        mTitleOfHeader.setText(getResources().getString(R.string.shop));
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
    }
    private void setupBackListener() {
        // Back arrow and the system back key both go through finishWithResult, so the caller
        // receives a result either way.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void setupViews() {
        addVehicleButton=(FloatingActionButton) findViewById(R.id.add_car_floating_button_add);
        addVehicleButton.setOnClickListener(this);
        // The add button stays hidden until the vehicle list has loaded; requestSuccess decides
        // whether to show it.
        addVehicleButton.setVisibility(View.GONE);
        submitButton=(CustomButton)findViewById(R.id.btn_submit);
        vehicleListView=(ListView)findViewById(R.id.lst_vech_history);
        noRecordText=(CustomTextView)findViewById(R.id.no_record);
        submitButton.setOnClickListener(this);
        vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
                // Tapping the current default closes the screen only when it was not opened from
                // home. Tapping any other vehicle clears every default flag, marks that one, and
                // sends the list to the server.
                AddCarDetailmodel item = vehicles.get(position);
                if(item.getIsDefaultCar()){
                    if (!fromHome){
                        finishWithResult();
                    }
                }else {
                    if(vehicles.size()>0) {
                        for (int i=0; i<vehicles.size();i++){
                         vehicles.get(i).setIsDefaultCar(false);
                        }
                    }
                    item.setIsDefaultCar(true);
                    applyDefaultVehicle(false);
                }
            }
        });
        if(vehicles==null || vehicles.size()<=0){
            noRecordText.setVisibility(View.VISIBLE);
        }
        // Exactly three vehicles hides the add button; the same check is repeated after loading
        // and after a confirmed add.
        if (vehicles!=null && vehicles.size()>0 && vehicles.size()==3){
            addVehicleButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The add button opens the add screen with request code 0 and passes the existing vehicles
        // as a string. The submit button resends the current list with its present default.
        if (i != R.id.add_car_floating_button_add) {
            if (i == R.id.btn_submit) {
                applyDefaultVehicle(false);
            }
        } else {
            Intent intent = new Intent(this.getApplicationContext(), AddVehicleTabActivity.class);
            intent.putExtra("oldVehicleData", buildOldVehicleData());
            startActivityForResult(intent, 0);
        }
    }


    private void readIntentExtras() {
        intent=getIntent();
        if (intent!=null){

            // "CAR" shows the inherited logout button, and "isFromHome" stops a tap on the default
            // vehicle from closing the screen.
            if (intent.hasExtra("CAR")){
                buttonLogout.setVisibility(View.VISIBLE);
            }
            if (intent.hasExtra("isFromHome")){
                fromHome =true;
            }

        }else {
            buttonLogout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    public void finishWithResult() {
        // Cancels the in-flight registration call, if there is one, before the screen closes.
        if(pendingCall !=null){
            pendingCall.cancel();
        }
        hideKeyboard();
        Intent output = new Intent();
        // Prefers the stored selected car; only when none is stored does it fall back to this
        // screen's carSummary.
        if (AppPreferences.getInstance().getSelectedCar(this) == null) {
            output.putExtra("Car", carSummary);
        } else {
            output.putExtra("Car", AppPreferences.getInstance().getSelectedCar(this));
        }
        setResult(101, output);
        finish();
    }

    void loadVehicles(){
        if (AppUtils2.isNetworkConnected(this)) {
            // The loading dialog is dismissed in either request callback. Without a network only a
            // message is shown and the list stays empty.
            showLoading();
            new NetworkRequestSender(this,this).fetchVehicles();
        } else {
            AppUtils2.showMessage(this, R.string.no_internet,false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used for every launch of the add screen; -1 is Activity.RESULT_OK, so
        // an add that was backed out of is ignored.
        if(requestCode==0 && resultCode==-1){
            handleVehicleResult(data);
        }
    }

    private void handleVehicleResult(Intent data) {
        String vehicleNumber = data.getStringExtra("VehicleNumber");
        String vehicleName = data.getStringExtra("VehicleName");
        String vechicleClassfyId =data.getStringExtra("VechicleClassfyId");
        String vechicleDiv =data.getStringExtra("VechicleDiv");
        String licenseNo = data.getStringExtra("LicenseNo");
        String vehicleTypeId = data.getStringExtra("VehicleTypeId");
        String vehicleCtgId = data.getStringExtra("VehicleCtgId");
        String brandId = data.getStringExtra("BrandId");
        String modelId = data.getStringExtra("ModelId");
        String vechicleColor = data.getStringExtra("Vehiclecolor");

        // Missing or blank brand and model ids become -1 instead of being parsed.
        int brandInt=-1,modelInt=-1;
        if(brandId!=null && !AppUtils2.isBlank(brandId))
            brandInt=Integer.parseInt(brandId);
        if(modelId!=null && !AppUtils2.isBlank(modelId))
            modelInt=Integer.parseInt(modelId);
        // Example: division "12", number "AB1234" and name "Car" give the label "12 AB1234-Car",
        // the same format used for every label in this class.
        String carVal = vechicleDiv +" "+ vehicleNumber+"-"+vehicleName;
        addVehicle(vehicleNumber, vehicleName, carVal,vechicleDiv,vehicleTypeId
                ,vehicleCtgId,licenseNo,vechicleClassfyId,brandInt,modelInt,vechicleColor);
    }

    public void addVehicle(String vehicleNumber, String vehiclename, String carVal,String vechicleDiv,String vehicleTypeId
            ,String vehicleCtgId,String licenseNo,String vechicleClassfyId,int brandid,int modelid,String vechicleColor) {
        String createdDate;
        // Works on a copy so the shown list is unchanged until the user confirms the success
        // dialog for this add.
        backupVehicles = new ArrayList<AddCarDetailmodel>();
        backupVehicles.addAll(vehicles);

        // The new vehicle becomes the default only when the list is currently empty.
        boolean isDefaultVehicle = isVehicleListEmpty();

        // The creation time stored here is what CreatedDateComparator later sorts on when a
        // default vehicle is deleted.
        createdDate = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME);
        AddCarDetailmodel addCarmodel = new AddCarDetailmodel(vehicleNumber,vehiclename,isDefaultVehicle,vechicleClassfyId,
                vehicleTypeId, vechicleDiv,vehicleCtgId,licenseNo,brandid,modelid,vechicleColor,createdDate);
        backupVehicles.add(addCarmodel);
        String carList = buildVehicleSummary(backupVehicles);
        carSummary = toVehicleKey(carVal);
        // Marks this submit as an add, so the server reply shows the add message and later runs
        // handleActionResult(0).
        vehicleAdded=true;
        submitVehicles(backupVehicles, carVal, carList);
    }

    // Keeps at most the first four "-"-separated parts of the vehicle label
    private String toVehicleKey(String carVal) {
        String carDefaultSummary="";
        // Null gives "". Example: "12 AB-1234-Car-X-Y" splits into five parts and becomes "12
        // AB-1234-Car-X", while a label with fewer parts is rebuilt unchanged.
        if(carVal!=null) {
            String[] temp = carVal.split("-");
            carDefaultSummary = temp[0];
            if(temp.length>1)
                carDefaultSummary += "-" + temp[1];
            if(temp.length>2)
                carDefaultSummary += "-" + temp[2];
            if(temp.length>3)
                carDefaultSummary += "-" + temp[3];
        }
        return carDefaultSummary;
    }

    /**
     * The parameters shadow the fields of the same name. The whole list is always sent, so the
     * same request serves adds, default changes and deletes. The reply arrives in
     * requestSuccess(int, int, String).
     */
    public void submitVehicles(ArrayList<AddCarDetailmodel> vehicles, String defaultCar, String carSummary) {
        Context mContext;
         String sMobileNo, sSAMEMobileno, sICNo, sSIMSerialNo, sName, sAllowModify, nMessage, sPIN, sAllowVerify, sLicenseno;

        sPIN= AppPreferences.getInstance().getString("token", "");
        // The comma-terminated label list is sent without its final comma.
        nMessage = stripTrailingComma(carSummary);
        sMobileNo = AppPreferences.getInstance().getString("MOBILENO", "");

        sName = AppPreferences.getInstance().getUserName(this);
        sAllowVerify =AppPreferences.getInstance().getAllowVerify(this);
        sICNo ="0";
        sSIMSerialNo ="";
        sAllowModify =AppPreferences.getInstance().getAllowModify(this);
        // The default vehicle's label goes in the licence field of the request.
        sLicenseno =defaultCar;
        sSAMEMobileno ="TollGate";
        AddCarmodel addCarmodel = new AddCarmodel(sMobileNo, sName, sAllowVerify
                ,sICNo,sSIMSerialNo,sAllowModify,sPIN, nMessage, sLicenseno, sSAMEMobileno, vehicles);
        if (AppUtils2.isNetworkConnected(this)) {
            showLoading();
            mContext = getApplicationContext();
            // The request goes to baseUrl plus addVehiclePath, and the returned call is kept so
            // finishWithResult can cancel it.
            pendingCall = new TransactionApiClient(mContext, this).registerCar(ApiUrls.baseUrl, ApiUrls.baseUrl + ApiUrls.addVehiclePath, addCarmodel);
        } else {
            AppUtils2.showMessage(this, R.string.no_internet, false);
        }
    }

    /**
     * Each label is followed by a comma, for example two vehicles give "12 A-X,13 B-Y,". An empty
     * list gives "".
     */
    private String buildVehicleSummary(ArrayList<AddCarDetailmodel> vehicles2) {
        ArrayList<String> locNumList = new ArrayList<String>();
        String locNumListString = "";
        if (vehicles2.size() > 0) {
            for (int j = 0; j < vehicles2.size(); j++) {
                AddCarDetailmodel item = vehicles2.get(j);
                String locCarNum = item.getDivisionCode() +" "+ item.getCarNumber()+"-"+ item.getCarName();
                locNumList.add(locCarNum);
            }
            StringBuilder string = new StringBuilder();
            for (String carLabel : locNumList) {
                string.append(carLabel).append(",");
            }
            locNumListString = string.toString();
        } else {
            locNumListString = "";
        }
        return locNumListString;
    }
    /**
     * Removes one trailing comma only, for example "a,b," becomes "a,b". Null, empty or comma-free
     * text is returned as given.
     */
    public String stripTrailingComma(String text) {
        return (null == text || text.length() <= 0 || ',' != text.charAt(text.length() - 1) ) ? text : text.substring(0, text.length() - 1);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public <T> void requestSuccess(int tag, T response) {
        // Only replies carrying this tag are handled; any other tag is ignored here.
        if (tag == 441235) {
            hideLoading();
            CommonJsonDto dto = (CommonJsonDto) response;
            responseCode=dto.getCode();
            String message=dto.getMessage();
            results=dto.getResults();
            if (responseCode == 200) {
                // Parsed vehicles are appended to the list created empty in onCreate.
                vehicles.addAll(VehicleJsonParser.parseCars(results));
                // With no vehicles on the server, the add screen opens straight away and the
                // stored default is cleared.
                if (vehicles.size() == 0) {
                    addVehicleButton.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(getApplicationContext(), AddVehicleTabActivity.class);
                    startActivityForResult(intent, 0);
                    AppPreferences.getInstance().putValue("DefaultCars", "");
                } else {
                    if (vehicles != null && vehicles.size() > 0) {
                        adapter = new CarAdapter(this, vehicles);
                        vehicleListView.setAdapter(adapter);
                        try {
                            adapter.notifyDataSetChanged();
                        }catch (IllegalStateException ex){

                        }
                        noRecordText.setVisibility(View.GONE);
                        // Passing true records the default locally without sending the list back
                        // to the server.
                        applyDefaultVehicle(true);
                    } else {
                        noRecordText.setVisibility(View.VISIBLE);
                        AppPreferences.getInstance().putValue("DefaultCars", "");
                    }

                    if(vehicles.size()>0 && vehicles.size()==3){
                        addVehicleButton.setVisibility(View.GONE);
                    }else {
                        addVehicleButton.setVisibility(View.VISIBLE);
                    }
                }


            }else {
                // A blank message falls back to the secure-token string, which showAlert treats as
                // an expired session.
                if(!AppUtils2.isBlank(message) && message!=null){
                    showAlert(message);
                }else {
                    showAlert(getResources().getString(R.string.secureTockenEx));
                }
            }


        }
    }

    @Override
    public <T> void requestFailure(int tag, T response) {
        // Failures of the fetch only close the loading dialog; the list stays as it was.
        hideLoading();
    }

    @Override
    public <T> void requestSuccess(final int tag, int errCode, String result) {
        // Handles replies to submitVehicles. A message containing "delete" in any case is checked
        // before the flags and always leads to code 2.
        if (tag == 1433789) {
            hideLoading();
            responseCode=VehicleJsonParser.parseResultCode(result);
            String message=VehicleJsonParser.parseResultMessage(result);
            if (responseCode == 200) {
                if (message.toLowerCase().contains("delete")){
                    showSuccessDialog(getResources().getString(R.string.vehicle_delete_msg),2);
                    return;
                }
                // Both delete paths clear both flags, so a reply that reaches neither flag is
                // treated as a delete (code 2).
                if (vehicleAdded){
                    showSuccessDialog(getResources().getString(R.string.vehicle_add_success),0);
                }else if(defaultChanged){
                    try {
                        adapter.notifyDataSetChanged();
                    }catch (IllegalStateException ex){

                    }
                    showSuccessDialog(getResources().getString(R.string.vehicle_default_success),1);

                }else {
                    showSuccessDialog(getResources().getString(R.string.deleted_successful),2);
                }
            }else {
                showAlert(message);
            }


        }
    }

    @Override
    public <T> void requestFailure(int tag, int errCode, String errMsg) {
        hideLoading();
        // Every registration failure shows the same fixed toast, whatever the error code.
        showToast("Incorect Data");
    }

    @Override
    public void requestInternetIssue(int tag) {

    }
    private void showLoading() {
        // Each call creates a new dialog and replaces the reference, so hideLoading dismisses only
        // the latest one.
        loadingDialog = new MessageProgressDialog(this,getResources().getString(R.string.loading_msg), 0);
        ProgressDialogs.showProgress(loadingDialog);
    }

    private void hideLoading(){
        // Dismissing is skipped while the activity is finishing.
        if (!isFinishing()){
            ProgressDialogs.dismissProgress(loadingDialog);
        }
    }
    @Override
    public void onDelete(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_car_dialog);
        final CustomButton bYes;
        bYes=(CustomButton)dialog.findViewById(R.id.add_car_dialog_okbutton);
        CustomButton bNo;
        bNo=(CustomButton)dialog.findViewById(R.id.add_car_dialog_cancelbutton);
        dialog.setCancelable(true);

        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDeleting = true;
                deleteVehicle(position);
                dialog.dismiss();
            }
        });
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    /**
     * True for a null or empty list; addVehicle uses it to make the first vehicle the default.
     */
    private boolean isVehicleListEmpty() {
        boolean isEmptyVehicle = false;
        if (vehicles == null || vehicles.size() <= 0)
            isEmptyVehicle = true;
        return isEmptyVehicle;
    }
    /**
     * Labels every vehicle and takes the default's label; if several are flagged the last wins,
     * and with none carSummary becomes "". It sets defaultChanged, so the server reply leads to
     * code 1. With firstTime true it only stores "DefaultCars"; otherwise it submits the list. An
     * empty list does nothing.
     */
    private void applyDefaultVehicle(boolean firstTime) {
        String defaultCarName="";
        ArrayList<String> locNumList = new ArrayList<String>();
        if (vehicles.size() > 0) {
            for (int j = 0; j < vehicles.size(); j++) {
                AddCarDetailmodel item = vehicles.get(j);
                if (item.getIsDefaultCar()){
                    defaultCarName = item.getDivisionCode() +" "+ item.getCarNumber()+"-"+ item.getCarName();
                    locNumList.add(defaultCarName);
                }
                else {
                    String locCarNum = item.getDivisionCode() +" "+ item.getCarNumber()+"-"+ item.getCarName();
                    locNumList.add(locCarNum);
                }
            }
            StringBuilder string = new StringBuilder();
            for (String carLabel : locNumList) {
                string.append(carLabel).append(",");
            }
            String vehicleList = string.toString();
            carSummary = toVehicleKey(defaultCarName);
            vehicleAdded=false;
            defaultChanged=true;
            if (firstTime){
                AppPreferences.getInstance().putValue("DefaultCars", carSummary);
            }
            else{
                submitVehicles(vehicles, defaultCarName, vehicleList);
            }

        }
    }
    @SuppressLint("RestrictedApi")
    private void deleteVehicle(int position) {
        ArrayList<String> locNumList = new ArrayList<String>();
        int vehicleCount = vehicles.size();
        if (vehicleCount > 0) {
            if (vehicleCount == 1) {
                vehicles.clear();
                vehicleAdded=false;
                defaultChanged=false;
                try {
                    adapter.notifyDataSetChanged();
                    submitVehicles(vehicles, "", "");
                }catch (IllegalStateException ex){

                }
                return;
            }
            String defaultCarName="";
            for (int j = 0; j < vehicles.size(); j++) {
                AddCarDetailmodel item = vehicles.get(j);
                String itemVehTypeId=item.getVehicleTypeId();
                if (j == position) {
                    // When the default vehicle is deleted, the oldest vehicle of another type becomes the default
                    if (item.getIsDefaultCar()){
                        // Sorting by creation date puts the oldest first. If every remaining
                        // vehicle has the same type id as the removed one, none is newly flagged.
                        Collections.sort(vehicles,  new CreatedDateComparator());
                        for (int k=0;k<vehicles.size();k++){
                            AddCarDetailmodel carItem = vehicles.get(k);
                            String carVehTypeId=carItem.getVehicleTypeId();
                            if (!carVehTypeId.equals(itemVehTypeId)){
                                carItem.setIsDefaultCar(true);
                                defaultCarName = carItem.getDivisionCode() +" "+ carItem.getCarNumber()+"-"+ carItem.getCarName();
                                break;
                            }
                        }
                    }
                    vehicles.remove(item);
                }
            }
            // defaultCarName ends as the label of the last flagged vehicle, or keeps the value set
            // during reassignment if none is flagged.
            for (AddCarDetailmodel item:vehicles){
                if (item.getIsDefaultCar()){
                    defaultCarName = item.getDivisionCode() +" "+ item.getCarNumber()+"-"+ item.getCarName();
                    locNumList.add(defaultCarName);
                }
                else {
                    String locCarNum = item.getDivisionCode() +" "+ item.getCarNumber()+"-"+ item.getCarName();
                    locNumList.add(locCarNum);
                }
            }
            StringBuilder string = new StringBuilder();
            for (String carLabel : locNumList) {
                string.append(carLabel).append(",");
            }
            String vehicleList = string.toString();
            vehicleAdded=false;
            defaultChanged=false;
            carSummary = toVehicleKey(defaultCarName);
            submitVehicles(vehicles, defaultCarName, vehicleList);

            // After a delete the add button is shown again.
            addVehicleButton.setVisibility(View.VISIBLE);
            try {
                adapter.notifyDataSetChanged();
            }catch (IllegalStateException ex){

            }
        }
    }
    @Override
    public void showAlert(String message) {
        // The session counts as expired when the message contains "technical failure" in any case
        // or equals the secure-token string; the text is then replaced with the session alert and
        // the dialog cannot be cancelled.
        sessionExpired =message.toLowerCase().contains("technical failure");
        if (message.equalsIgnoreCase(getResources().getString(R.string.secureTockenEx))){
            sessionExpired =true;
        }
        // Keeps only one alert on screen by dismissing the previous one.
        if(alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        alertDialog = new Dialog(this);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.show_message_registration);

        CustomTextView alertMessage = alertDialog.findViewById(R.id.dialog_editext);
        CustomTextView alertButton = alertDialog.findViewById(R.id.tv_ok);
        AppCompatImageView alertTitleImage = alertDialog.findViewById(R.id.alert);
        if(sessionExpired){
            message=getString(R.string.seesionalert1);
        }
        alertMessage.setText(message);
        alertTitleImage.setImageResource(R.drawable.flat_icon_logout);

        alertDialog.setCancelable(!sessionExpired);

        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK always calls finishWithResult, so every alert closes this screen.
                finishWithResult();
                alertDialog.dismiss();
                if (sessionExpired ==true) {
                    finish();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Cannot be dismissed without Done, so the local follow-up in handleActionResult runs only
     * after the user confirms.
     */
    public void showSuccessDialog(String message, final int nTag) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_vehicle_success_dialog);
        CustomTextView tvMessage;
        tvMessage = (CustomTextView) dialog.findViewById(R.id.tv_msg);
        CustomButton Done = (CustomButton) dialog.findViewById(R.id.dialog_okbutton);
        tvMessage.setText(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleActionResult(nTag);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @SuppressLint("RestrictedApi")
    void handleActionResult(int code) {
        if (code == 0) {
            vehicles.clear();
            vehicles.addAll(backupVehicles);
            if (vehicles.size() > 0) {
                adapter = new CarAdapter(this, vehicles);
                vehicleListView.setAdapter(adapter);
                try {
                    adapter.notifyDataSetChanged();
                }catch (IllegalStateException ex){

                }
                noRecordText.setVisibility(View.GONE);
            }
            String defaultCar = AppPreferences.getInstance().getString("DefaultCars", "");
            // After an add the stored default is written only when none exists, so adding a
            // vehicle does not replace an existing default.
            if (AppUtils2.isBlank(defaultCar))
                AppPreferences.getInstance().putValue("DefaultCars", carSummary);

            if(vehicles.size()>0 && vehicles.size()==3){
                addVehicleButton.setVisibility(View.GONE);
            }

        } else if (code == 1) {
            if (vehicles != null && vehicles.size() > 0) {
                AppPreferences mprefs = AppPreferences.getInstance();
                mprefs.putValue("DefaultCars", carSummary);
            } else {
                noRecordText.setVisibility(View.VISIBLE);
                AppPreferences.getInstance().putValue("LicenseNumber", "");
                AppPreferences.getInstance().putValue("DefaultCars", "");
            }
        }else if(code==2){
            try {
                adapter.notifyDataSetChanged();
            }catch (IllegalStateException ex){

            }
            AppPreferences mprefs = AppPreferences.getInstance();
            mprefs.putValue("DefaultCars", carSummary);
            if (vehicles == null || vehicles.size() <= 0) {
                noRecordText.setVisibility(View.VISIBLE);
                AppPreferences.getInstance().putValue("LicenseNumber", "");
                AppPreferences.getInstance().putValue("DefaultCars", "");
            }
        }

    }

    @Override
    public <T> void response(int tag, T response) {

    }

    public String buildOldVehicleData() {
        // Returns "" before the list has loaded. Each entry is
        // "licence##division##number##division", joined by commas, for example licence "L1",
        // division "12" and number "AB" give "L1##12##AB##12".
        if (null == adapter) {
            return "";
        } else {
            String result = "";
            List<AddCarDetailmodel> carips = adapter.getCars();
            for (AddCarDetailmodel in : carips) {
                String amount =in.getLicenseNo() +"##"+ in.getDivisionCode()+"##"+
                        in.getCarNumber() + "##" + in.getDivisionCode();
                if ("".equals(result)) {
                    result = result + amount;
                } else {
                    result = result + ","+amount;
                }
            }
            return result;
        }
    }

    /**
     * Orders vehicles by createdDate in ascending natural order; deleteVehicle uses it to find the
     * oldest vehicle.
     */
    class CreatedDateComparator implements Comparator {
        @Override
        public int compare(Object first,Object second){
            return compareByCreatedDate((AddCarDetailmodel)first,(AddCarDetailmodel)second);
        }
        public int compareByCreatedDate(AddCarDetailmodel m1,AddCarDetailmodel m2){
            return m1.getCreatedDate().compareTo(m2.getCreatedDate());
        }
    }
}
