/*
 * Drives a stepwise form for adding a vehicle, returning the entered details to the host activity
 * as an Intent result. The flow runs: vehicle categories are loaded over the network, a category
 * pick parses its vehicle types and hands them to the host, and the host calls back into the
 * public on...Selected methods. Each step reveals the next section: number entry, registration
 * division, then license number and submit. Brand, model and color lists are fetched or shown
 * through the same host callback, and the chosen ids and names are kept in string fields until
 * submit packs them into the result. The host must implement VehicleAddView before any of this
 * runs, and the views must be bound before any network response or host call arrives.
 */
package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.AddVehicleModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AddVechClassification;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;
import com.nispok.snackbar.Snackbar;

import java.util.ArrayList;

import garteto.ProgressDialogs;
import garteto.CategoryAdapter;
import garteto.MessageProgressDialog;
import garteto.VehicleBrand;
import garteto.VehicleModel;
import garteto.VehicleAddView;
import garteto.VehicleJsonParser;
import garteto.RequestCallback;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

/**
 * Listens for its own clicks and receives network results through RequestCallback. requestSuccess
 * tells the three response kinds apart by request code.
 */
public class NewAddVehicleFragement extends Fragment implements View.OnClickListener, RequestCallback {
    /**
     * Filled from the categories response. The type list's item click indexes it by row position,
     * so its order must match what the adapter shows.
     */
    public ArrayList<AddVechClassification> classifications=new ArrayList<>();
    /**
     * Cleared and refilled on every category pick, then handed to the host. This keeps types from
     * an earlier category from piling up.
     */
    public ArrayList<AddVehicleModel> vehicleModels=new ArrayList<>();
    private ListView vehicleTypeList;
    private ListView regDivisionList;
    /**
     * Replaced by each showLoading call, so hideLoading dismisses only the dialog created most
     * recently.
     */
    private MessageProgressDialog progressDialog;
    String categoryName;
    /**
     * Ids default to "" rather than null, so checks such as brandId.isEmpty() in onClick work
     * before anything is chosen.
     */
    String categoryId="";
    String vehicleType;
    String vehicleTypeId="";
    String classificationId="";
    String brandId="";
    String modelId="";
    String pendingValue="";
    /**
     * Assigned only for the two split-number vehicle types. For other types it keeps whatever
     * value it last had, and may still be null.
     */
    String prefix;
    String brandName="";
    String modelName="";
    String colorName="";
    /**
     * Raw results of the categories response. They are kept so that each later category pick can
     * parse its vehicle types without another request.
     */
    String vehicleTypesJson="";
    String vehicleName="";
    String regDivision="";
    /**
     * Holds the code of the most recent response of any kind (categories, brands or models). Each
     * of these overwrites it.
     */
    int responseCode=0;
    CategoryAdapter vehicleTypeAdapter;
    ArrayList<VehicleBrand> brandList;
    ArrayList<VehicleModel> modelList;
    CustomEdittext vehicleNumberInput;
    CustomEdittext vehicleNumberSuffixInput;
    CustomEdittext licenseInput;
    LinearLayout selectTypeLayout;
    LinearLayout selectRegLayout;
    LinearLayout vehicleNumberContainer;
    LinearLayout bikeNumberContainer;
    EditText vehicleNumberPartInput;
    EditText defaultInput;
    LinearLayout regDivisionContainer;
    LinearLayout licenseContainer;
    TextView regDivisionText;
    CustomEdittext brandInput;
    CustomEdittext modelInput;
    EditText colorInput;
    LinearLayout colorContainer;
    LinearLayout brandContainer;
    LinearLayout modelContainer;
    LinearLayout vehicleTypeContainer;
    TextView vehicleTypeText;
    ImageView arrowType,arrowDivision,brandImage,modelImage,colorImage;
    private String vehicleNumberPart;
    private Button submitButton;
    private String vehicleNumberSuffix;
    private String vehicleNumber;
    private String licenseNumber;
    /** Client Activity should implement this interface*/
    VehicleAddView callback;
    View vehicleNumberDivider,regDivisionDivider,brandDivider,modelDivider,colorDivider,licenseDivider,typeDivider,regDividerView;

    /**
     * Casts the activity to VehicleAddView, so a host that does not implement it fails here with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (VehicleAddView) activity;
    }

    /**
     * Binding is delayed until the inflated view exists. bindViews also starts the categories
     * request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Passes false for attachToRoot because the fragment machinery adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_add_vehicle_new, container, false);
    }




    /**
     * Looks up every view, sets keyboard types and length limits, starts loading categories and
     * wires all listeners and text watchers. Every other method that touches views depends on this
     * having run.
     */
    public void bindViews(View view){
        vehicleTypeText = (CustomTextView) view.findViewById(R.id.txt_vehicle_type);
        regDivisionText = (CustomTextView) view.findViewById(R.id.txt_vech_reg_div);
        vehicleNumberInput = (CustomEdittext) view.findViewById(R.id.txt_enter_vehicle_no);
        vehicleNumberPartInput = (EditText) view.findViewById(R.id.txt_enter_vehicle_two_no);
        vehicleNumberSuffixInput = (CustomEdittext) view.findViewById(R.id.txt_enter_vehicle_five_no);
        defaultInput = (EditText) view.findViewById(R.id.txt_enter_vehicle_def);
        licenseInput = (CustomEdittext) view.findViewById(R.id.txt_enter_vehicle_licno);
        brandInput = (CustomEdittext) view.findViewById(R.id.txt_enter_vehicle_brand);
        modelInput = (CustomEdittext) view.findViewById(R.id.txt_enter_vehicle_model);
        colorInput = (EditText) view.findViewById(R.id.txt_enter_vehicle_color);
        vehicleNumberContainer = (LinearLayout) view.findViewById(R.id.layout_vehicle_number);
        bikeNumberContainer = (LinearLayout) view.findViewById(R.id.layout_vech_no_bike);
        regDivisionContainer = (LinearLayout) view.findViewById(R.id.layout_vehicle_reg_div);
        vehicleTypeContainer = (LinearLayout) view.findViewById(R.id.layout_vehicle_type);
        selectTypeLayout = (LinearLayout) view.findViewById(R.id.select_vehicle_type_layout);
        selectRegLayout = (LinearLayout) view.findViewById(R.id.select_vehicle_reg_layout);
        brandContainer = (LinearLayout) view.findViewById(R.id.layout_vehicle_brand);
        modelContainer = (LinearLayout) view.findViewById(R.id.layout_vehicle_model);
        colorContainer = (LinearLayout) view.findViewById(R.id.layout_vehicle_color);
        licenseContainer = (LinearLayout) view.findViewById(R.id.layout_vehicle_licno);
        vehicleTypeList = (ListView) view.findViewById(R.id.lst_vech_type);
        regDivisionList = (ListView) view.findViewById(R.id.lst_vech_reg_div);
        vehicleNumberDivider =  view.findViewById(R.id.view_vech_num);
        regDivisionDivider = view.findViewById(R.id.view_vech_reg_div);
        brandDivider =  view.findViewById(R.id.view_vech_brand);
        modelDivider =  view.findViewById(R.id.view_vech_model);
        colorDivider =  view.findViewById(R.id.view_vech_color);
        licenseDivider =  view.findViewById(R.id.view_vech_licno);
        typeDivider=   view.findViewById(R.id.view_type);
        regDividerView=   view.findViewById(R.id.view_reg);
        submitButton =  (Button) view.findViewById(R.id.btn_submit);
        arrowType=(ImageView) view.findViewById(R.id.arrow_type);
        arrowDivision=(ImageView) view.findViewById(R.id.arrow_div);
        brandImage=(ImageView) view.findViewById(R.id.img_brand);
        modelImage=(ImageView) view.findViewById(R.id.img_model);
        colorImage=(ImageView) view.findViewById(R.id.img_color);
        // Seven characters match the shape enforced by validateVehicleNumberChar: letter or digit,
        // uppercase letter, '/', then four digits, for example "1A/2345".
        vehicleNumberInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        vehicleNumberInput.setFilters(new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(7)});
        // Ten characters match validateLicenseChar: uppercase letter, '/', five digits, '/', two
        // digits, for example "A/12345/67".
        licenseInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        licenseInput.setFilters(new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(10)});
        // The suffix takes exactly five digits in the split-number layout. Its watcher reacts when
        // the length reaches 5.
        vehicleNumberSuffixInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        vehicleNumberSuffixInput.setFilters(new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(5)});
        vehicleNumberInput.setOnClickListener(this);
        vehicleNumberSuffixInput.setOnClickListener(this);
        // Shows the loading dialog and asks for vehicle categories. The type list stays without an
        // adapter until that response fills classifications.
        loadVehicleCategories();
        submitButton.setOnClickListener(this);
        selectTypeLayout.setOnClickListener(this);
        selectRegLayout.setOnClickListener(this);
        regDivisionContainer.setOnClickListener(this);
        brandImage.setOnClickListener(this);
        modelImage.setOnClickListener(this);
        colorImage.setOnClickListener(this);
        brandInput.setOnClickListener(this);
        modelInput.setOnClickListener(this);
        colorInput.setOnClickListener(this);

        // A category pick resets the form below the type selector and forwards the category's
        // vehicle types to the host. The host later calls onVehicleTypeSelected.
        vehicleTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                vehicleModels.clear();
                categoryId = classifications.get(position).getCategoryId();
                // Posted to run after the click, so focus and keyboard are cleared once the list
                // click has been handled.
                clearFocusAndHideKeyboard(view);

                categoryName = classifications.get(position).getCategoryName();
              // Strips digits only for display, for example "Car 2" becomes "Car " and then "Car".
              // This local shadows the vehicleType field, which stays unchanged here.
              String vehicleType= categoryName.replaceAll("[0-9]", "").trim();
                vehicleTypeText.setText(vehicleType);
                vehicleTypeList.setVisibility(View.GONE);
                typeDivider.setVisibility(View.GONE);
                arrowType.setImageResource(R.drawable.down_arrow_t);
                hideDetailViews();
                // Parses from the stored categories JSON using the full categoryName, digits
                // included. This happens only while the last response code is 200.
                if(responseCode==200) {
                    vehicleModels.addAll(VehicleJsonParser.parseVehicleTypes(vehicleTypesJson, categoryName));
                }
                if(vehicleModels!=null){
                    setVehicleModels(vehicleModels);
                }
            }
        });

        // Shows the chosen division and reveals the license field and submit button. This mirrors
        // onRegDivisionSelected for divisions chosen from this fragment's own list.
        regDivisionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String  description = (String) regDivisionList.getItemAtPosition(position);
                regDivisionText.setText(description);
                regDivisionList.setVisibility(View.GONE);
                regDividerView.setVisibility(View.GONE);
                arrowDivision.setImageResource(R.drawable.down_arrow_t);
                submitButton.setVisibility(View.VISIBLE);
                licenseContainer.setVisibility(View.VISIBLE);
                licenseDivider.setVisibility(View.VISIBLE);
                // Clearing and then emptying the text runs the license watcher at length 0.
                // Requesting focus afterwards places the cursor for a fresh entry.
                licenseInput.clearFocus();
                licenseInput.setText("");
                licenseInput.requestFocus();
            }
        });


        // Formats the license as the user types: it inserts slashes, checks each position, and on
        // completion either resets an all-zero number or closes the keyboard.
        licenseInput.addTextChangedListener(new TextWatcher() {
            // Length captured in beforeTextChanged, so afterTextChanged can tell typing from
            // deleting. Slashes are appended only while the text grows, which lets backspace
            // remove them.
            int previousLength=0;
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                licenseNumber = licenseInput.getText().toString();
                previousLength=licenseNumber.length();
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Lengths 0–1 and exactly 7 get a text keyboard for the letter and the second
                // slash. Other lengths get the numeric pad, for example "A/12" (length 4).
                if (s.toString().length() >1 && s.toString().length() != 7) {
                    licenseInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    licenseInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }

            public void afterTextChanged(Editable editabledata) {

                licenseNumber = licenseInput.getText().toString();
                // Typing the first letter, for example "A" (0 to 1), makes it "A/". setText
                // re-enters this watcher at length 2, where neither append branch fires.
                if(licenseNumber.length()==1 && previousLength<licenseNumber.length()) {
                    String appendputString = editabledata + "/";
                    licenseInput.setText(appendputString);
                }
                // At "A/12345" (7 characters, grown) the second slash is added, giving "A/12345/".
                if(licenseNumber.length()==7 && previousLength<licenseNumber.length()) {
                    String appendputString = editabledata + "/";
                    licenseInput.setText(appendputString);
                }
                // Each position is checked against the license format. A failing check deletes
                // that character or clears the field, which fires this watcher again.
                for (int i = 0; i < editabledata.length(); i++) {
                validateLicenseChar(editabledata, i);
            }
                // At full length, "A/00000/00" is cut back to "A/" with focus kept. Any other
                // complete value hides the keyboard. Parse errors are caught and fall through to
                // the keyboard-hiding path.
                if (licenseNumber.length() == 10) {
                    try {
                        if(licenseNumber.contains("/")) {
                            String parts[] = licenseNumber.split("/");
                            if (Long.parseLong(parts[1]) == 0 && Long.parseLong(parts[2]) == 0) {
                                licenseInput.setText(parts[0] + "/");
                                licenseInput.setSelection(licenseInput.length());
                                licenseNumber = licenseInput.getText().toString().trim();
                                licenseInput.requestFocus();
                                return;
                            }
                        }
                    }catch (Exception e){}
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(licenseInput.getWindowToken(), 0);
                    licenseInput.clearFocus();
                }
            }
        });

        // Formats the vehicle number the same way. Completing it reveals the registration
        // division, and any other length hides the division, license and submit steps.
        vehicleNumberInput.addTextChangedListener(new TextWatcher() {
            int previousLength=0;
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                vehicleNumber = vehicleNumberInput.getText().toString();
                previousLength=vehicleNumber.length();
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                vehicleNumber = vehicleNumberInput.getText().toString();
                // Switches the keyboard after a 100 ms delay, based on the length at this change.
                scheduleInputTypeUpdate(vehicleNumberInput, vehicleNumber.length());
            }

            public void afterTextChanged(Editable editabledata) {

                vehicleNumber = vehicleNumberInput.getText().toString();
                // After two characters, for example "1A", the slash is appended to give "1A/".
                // Deleting back to 2 does not re-add it.
                if(vehicleNumber.length()==2 && previousLength<vehicleNumber.length()) {
                    String appendputString = editabledata + "/";
                    vehicleNumberInput.setText(appendputString);
                }

                // Validates against this snapshot string, so the loop count is fixed even if a
                // check deletes a character.
                for (int i = 0; i < vehicleNumber.length(); i++) {
                    validateVehicleNumberChar(vehicleNumber, i);
                }
                // "1A/0000" is cut back to "1A/". A valid full number hides the keyboard and shows
                // an empty division selector.
                if(vehicleNumber.length()==7) {
                    try {
                        if(vehicleNumber.contains("/")) {
                            String parts[] = vehicleNumber.split("/");
                            if (Long.parseLong(parts[1]) == 0) {
                                vehicleNumberInput.setText(parts[0] + "/");
                                vehicleNumberInput.setSelection(vehicleNumberInput.length());
                                vehicleNumber = vehicleNumberInput.getText().toString().trim();
                                return;
                            }
                        }
                    }catch (Exception e){}
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vehicleNumberInput.getWindowToken(), 0);
                    regDivisionContainer.setVisibility(View.VISIBLE);
                    regDivisionDivider.setVisibility(View.VISIBLE);
                    regDivisionText.setText("");
                    vehicleNumberInput.clearFocus();
                }else{
                    regDivisionContainer.setVisibility(View.GONE);
                    regDivisionDivider.setVisibility(View.GONE);
                    licenseContainer.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                }
            }
        });
        // Moves focus to the suffix field once two characters are entered.
        vehicleNumberPartInput.addTextChangedListener(new TextWatcher() {
            int previousLength=0;
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                vehicleNumberPart = vehicleNumberPartInput.getText().toString();
                previousLength=vehicleNumberPart.length();
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable editabledata) {

                vehicleNumberPart = vehicleNumberPartInput.getText().toString();
                if(vehicleNumberPart.length()==2) {
                    vehicleNumberSuffixInput.requestFocus();

                }
            }
        });

        // Suffix counterpart of the vehicle number watcher. Five digits reveal the division
        // selector, and any other length hides division, license and submit.
        vehicleNumberSuffixInput.addTextChangedListener(new TextWatcher() {
            int previousLength=0;
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                vehicleNumberSuffix = vehicleNumberSuffixInput.getText().toString();
                previousLength=vehicleNumberSuffix.length();
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable editabledata) {

                vehicleNumberSuffix = vehicleNumberSuffixInput.getText().toString();
                if(vehicleNumberSuffix.length()==5) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vehicleNumberSuffixInput.getWindowToken(), 0);
                    regDivisionContainer.setVisibility(View.VISIBLE);
                    regDivisionDivider.setVisibility(View.VISIBLE);
                    regDivisionText.setText("");
                    vehicleNumberSuffixInput.clearFocus();
                }else{
                    regDivisionContainer.setVisibility(View.GONE);
                    regDivisionDivider.setVisibility(View.GONE);
                    licenseContainer.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts to a Handler on the current thread's looper, so the change lands after the current
     * text edit finishes. For example, length 3 ("1A/") selects the numeric pad and length 2
     * selects text without suggestions.
     */
    private void scheduleInputTypeUpdate(CustomEdittext vehicleNumberInput1, int length) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (length > 2) {
                    vehicleNumberInput1.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    vehicleNumberInput1.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        }, 100);
    }

    /**
     * Checks the character at index i against the license format "A/12345/67". On failure it sets
     * the field error, shows a red snackbar and removes only that character. Index 0 clears the
     * whole field. Indexes past 9 are ignored.
     */
    public void validateLicenseChar(Editable editableinput,int i){
        switch (i){
            case 0:
                Character firstChar=editableinput.toString().charAt(i);
                if (!(Character.isLetter(firstChar) && Character.isUpperCase(firstChar))){
                    licenseInput.setError(getResources().getString(R.string.error_firstltr_pos));
                    showSnackbar(R.string.error_firstltr_pos);
                    licenseInput.setText("");
                }
                break;
            case 1:
                Character secondChar=editableinput.toString().charAt(i);
                // Index 1 is normally the auto-inserted slash. Any other character there is
                // deleted.
                if (!secondChar.equals('/')){
                    licenseInput.setError(getResources().getString(R.string.error_secondslash_pos));
                    showSnackbar(R.string.error_secondslash_pos);
                    licenseInput.getText().delete(1, 2);
                }
                break;
            case 2:
                Character thirdChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(thirdChar)){
                    licenseInput.setError(getResources().getString(R.string.error_thirdno_pos));
                    showSnackbar(R.string.error_thirdno_pos);
                    licenseInput.getText().delete(2, 3);
                }
                break;
            case 3:
                Character fourthChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(fourthChar)){
                    licenseInput.setError(getResources().getString(R.string.error_fourth_pos));
                    showSnackbar(R.string.error_fourth_pos);
                    licenseInput.getText().delete(3, 4);
                }
                break;
            case 4:
                Character fiveChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(fiveChar)){
                    licenseInput.setError(getResources().getString(R.string.error_fifth_pos));
                    showSnackbar(R.string.error_fifth_pos);
                    licenseInput.getText().delete(4,5);
                }
                break;
            case 5:
                Character sixChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(sixChar)){
                    licenseInput.setError(getResources().getString(R.string.error_sixth_pos));
                    showSnackbar(R.string.error_sixth_pos);
                    licenseInput.getText().delete(5, 6);
                }
                break;
            case 6:
                Character sevenChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(sevenChar)){
                    licenseInput.setError(getResources().getString(R.string.error_seventh_pos));
                    showSnackbar(R.string.error_seventh_pos);
                    licenseInput.getText().delete(6, 7);
                }
                break;
            // The second slash at index 7 is also inserted automatically once 7 characters are
            // typed.
            case 7:
                Character eightChar=editableinput.toString().charAt(i);
                if (!eightChar.equals('/')){
                    licenseInput.setError(getResources().getString(R.string.error_eightslash_pos));
                    showSnackbar(R.string.error_eightslash_pos);
                    licenseInput.getText().delete(7, 8);
                }
                break;
            case 8:
                Character nineChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(nineChar)){
                    licenseInput.setError(getResources().getString(R.string.error_nineth_pos));
                    showSnackbar(R.string.error_nineth_pos);
                    licenseInput.getText().delete(8, 9);
                }
                break;
            case 9:
                Character tenhChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(tenhChar)){
                    licenseInput.setError(getResources().getString(R.string.error_tenth_pos));
                    showSnackbar(R.string.error_tenth_pos);
                    licenseInput.getText().delete(9, 10);
                }
                break;

        }
    }

    /**
     * Same scheme for the vehicle number "1A/2345". Index 0 accepts any letter or digit, and index
     * 1 needs an uppercase letter.
     */
    public void validateVehicleNumberChar(String editableinput,int i){
        switch (i){
            case 0:
                Character firstChar=editableinput.toString().charAt(i);
                if (!Character.isLetterOrDigit(firstChar)){
                    vehicleNumberInput.setError(getResources().getString(R.string.error_firstletterornum_pos));
                    showSnackbar(R.string.error_firstletterornum_pos);
                    // A bad first character empties the field, and this re-runs the vehicle number
                    // watcher at length 0.
                    vehicleNumberInput.setText("");
                }
                break;
            case 1:
                Character secondChar=editableinput.toString().charAt(i);
                if (!(Character.isLetter(secondChar) && Character.isUpperCase(secondChar))){
                    vehicleNumberInput.setError(getResources().getString(R.string.error_second_pos));
                    showSnackbar(R.string.error_second_pos);
                    vehicleNumberInput.getText().delete(1, 2);
                }
                break;
            case 2:
                Character thirdChar=editableinput.toString().charAt(i);
                if (!thirdChar.equals('/')){
                    vehicleNumberInput.setError(getResources().getString(R.string.error_third_pos));
                    showSnackbar(R.string.error_third_pos);
                    vehicleNumberInput.getText().delete(2, 3);
                }
                break;
            case 3:
                Character fourthChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(fourthChar)){
                    vehicleNumberInput.setError(getResources().getString(R.string.error_fourth_pos));
                    showSnackbar(R.string.error_fourth_pos);
                    vehicleNumberInput.getText().delete(3, 4);
                }
                break;
            case 4:
                Character fiveChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(fiveChar)){
                    vehicleNumberInput.setError(getResources().getString(R.string.error_fifth_pos));
                    showSnackbar(R.string.error_fifth_pos);
                    vehicleNumberInput.getText().delete(4,5);
                }
                break;
            case 5:
                Character sixChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(sixChar)){
                    vehicleNumberInput.setError(getResources().getString(R.string.error_sixth_pos));
                    showSnackbar(R.string.error_sixth_pos);
                    vehicleNumberInput.getText().delete(5, 6);
                }
                break;
            case 6:
                Character sevenChar=editableinput.toString().charAt(i);
                if (!Character.isDigit(sevenChar)){
                    vehicleNumberInput.setError(getResources().getString(R.string.error_seventh_pos));
                    showSnackbar(R.string.error_seventh_pos);
                    vehicleNumberInput.getText().delete(6, 7);
                }
                break;

        }
    }

    /**
     * Shows a short, red, multi-line snackbar at the top in the app typeface, using the given
     * string resource.
     */
    public void showSnackbar(int id){
        SnackbarManager.show(Snackbar.with(getActivity())
                        .text(getResources().getString(id))
                        .textTypeface(AppUtils2.getAppTypeface(getActivity()))
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .position(Snackbar.SnackbarPosition.TOP)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                , getActivity());
    }

    /**
     * Hands the parsed vehicle types to the host, then collapses the detail sections.
     */
    public void setVehicleModels(ArrayList<AddVehicleModel> vehicleModels){
        callback.showVehicleTypes(vehicleModels);
        hideDetailViews();
    }


    /**
     * Posted so it runs after the current click. It clears focus from the eight input fields and
     * then hides the keyboard for whichever view still holds focus, if any.
     */
    public void clearFocusAndHideKeyboard(final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                vehicleNumberInput.clearFocus();
                licenseInput.clearFocus();
                vehicleNumberSuffixInput.clearFocus();
                colorInput.clearFocus();
                brandInput.clearFocus();
                modelInput.clearFocus();
                defaultInput.clearFocus();
                vehicleNumberPartInput.clearFocus();
                View decorView = getActivity().getCurrentFocus();
                // After the clears, the activity may have no focused view. The keyboard is hidden
                // only when one remains.
                if (decorView != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Shows the keyboard for the license layout or the vehicle number field and hides it for every
     * other view. It then handles the click by view id.
     */
    @Override
    public void onClick(View vview) {
        if (vview.getId() == R.id.layout_vehicle_licno||vview.getId() == R.id.txt_enter_vehicle_no) {
            showKeyboard(vview);
        } else {
            clearFocusAndHideKeyboard(vview);
        }
        switch (vview.getId()) {
            case R.id.btn_submit:
                // Re-reads the inputs from the views, since the watcher fields may hold values
                // from an earlier edit.
                vehicleNumber = vehicleNumberInput.getText().toString();
                vehicleNumberPart = vehicleNumberPartInput.getText().toString();
                vehicleNumberSuffix = vehicleNumberSuffixInput.getText().toString();
                vehicleName=vehicleType;
                regDivision = regDivisionText.getText().toString();
                if (vehicleName == null) {
                    showSnackbar(R.string.select_veh_type);
                } else if (regDivision == null) {
                    showSnackbar(R.string.select_veh_reg__type);
                }
                // Split-number types build the number as part + prefix + suffix and need exactly
                // five suffix digits. All other types need the full 7-character number.
                if (vehicleType.contentEquals("Three wheel motorcycle") || vehicleType.contentEquals("Trailer jeep")) {
                    if (vehicleNumberSuffix.length() == 5) {
                        submitVehicle(vehicleNumberPart + prefix + vehicleNumberSuffix);
                    } else {
                        showSnackbar(R.string.label_lengthzero);
                    }
                } else {
                    if (vehicleNumber.length() == 7) {
                        submitVehicle(vehicleNumber);
                    } else {
                        showSnackbar(R.string.label_lengthzero);
                    }
                }
                break;
            case R.id.txt_enter_vehicle_model:
                // A model list needs a chosen brand, and brandId stays "" until onBrandSelected
                // sets it.
                if (brandId.isEmpty()) {
                    showSnackbar(R.string.label_select_vech_brand);
                    return;
                }
                // Models are requested for the current brand. The response reaches requestSuccess
                // and is handed to the host.
                fetchModels( brandId);
                break;
            case R.id.txt_enter_vehicle_five_no:
                // The loading dialog is created and dismissed right away, with no request in
                // between.
                showLoading();
                hideLoading();
                break;

            case R.id.img_brand:
                // The brand request is sent with vehicleType, the second argument.
                fetchVehicleTypes(categoryName, vehicleType);
                break;
            case R.id.txt_enter_vehicle_brand:
                fetchVehicleTypes(categoryName, vehicleType);
                break;
            case R.id.img_model:
                fetchModels(brandId);
                break;
            case R.id.txt_enter_vehicle_color:
                // The host shows the color picker and reports the choice through onColorSelected.
                callback.showColorList();
                break;
            case R.id.img_color:
                callback.showColorList();
                break;
            case R.id.select_vehicle_type_layout:
                // Toggles the type list. Opening it collapses the later sections, and the arrow
                // image follows the list state.
                if (vehicleTypeList.getVisibility() == View.GONE) {
                    vehicleTypeList.setVisibility(View.VISIBLE);
                    typeDivider.setVisibility(View.VISIBLE);
                    hideDetailViews();
                    arrowType.setImageResource(R.drawable.up_arrow_t);
                } else if (vehicleTypeList.getVisibility() == View.VISIBLE) {
                    vehicleTypeList.setVisibility(View.GONE);
                    typeDivider.setVisibility(View.GONE);
                    arrowType.setImageResource(R.drawable.down_arrow_t);
                }
                break;
            case R.id.select_vehicle_reg_layout:
               // The host shows the divisions and reports the choice through
               // onRegDivisionSelected.
               callback.showRegDivisions();
                break;
            default:
                break;
        }
    }

    /**
     * Looks for "vehicle number##division" inside the "oldVehicleData" argument string, for
     * example "1A-2345##DIV". The callers pass the dashed number and the trimmed division, so the
     * stored string must use the same forms.
     */
    private boolean isAlreadyAdded(String licenseNo,
                                   String vechNo, String vechDiv) {
        if (getArguments().containsKey("oldVehicleData")) {
            String vehiclesStr = getArguments().getString("oldVehicleData");
            if (vehiclesStr.contains(vechNo + "##" + vechDiv)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the loading dialog and requests models for the brand id when a network is available.
     * Otherwise it shows a no-internet message and sends no request.
     */
    public void fetchModels( String brandID) {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            showLoading();
            NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
            networkRequestSender.requestVehicleModels(ApiUrls.VEHICLE_URL, brandID);
        } else {
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
        }
    }


    /**
     * Only the second argument reaches the brand request. The loading dialog is dismissed by
     * requestSuccess or by the failure callbacks.
     */
    public void fetchVehicleTypes(String categoryID, String categoryName) {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            showLoading();
            NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
            networkRequestSender.requestVehicleBrands(ApiUrls.VEHICLE_URL, categoryName);
        } else {
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
        }
    }


    /**
     * Packs every chosen id and name into the result Intent and finishes the host with RESULT_OK,
     * unless the vehicle is already in the old data.
     */
    private void submitVehicle(String licenseNo) {
        Intent data = new Intent();
        // Slashes become dashes, for example "1A/2345" becomes "1A-2345" and "A/12345/67" becomes
        // "A-12345-67".
        String newLiceseNo=licenseNo.replace("/","-");
        String licNo=licenseInput.getText().toString();
        // The raw license text, slashes kept, is saved to preferences under "LicenseNumber" before
        // the duplicate check.
        AppPreferences.getInstance().put("LicenseNumber", (Object) licNo);
        // Keeps only the text before the first "(", for example "North (N)" becomes "North ". The
        // trailing space is kept.
        if(regDivision.contains("(")){
            int vlPos = regDivision.indexOf("(");
            regDivision = regDivision.substring(0, vlPos);
        }
        String lSet=licNo.replace("/","-");
        // The extra keys are spelled exactly as the receiver must read them, including
        // "VechicleDiv" and "VechicleClassfyId".
        data.putExtra("VehicleTypeId", vehicleTypeId);
        data.putExtra("VehicleCtgId", categoryId);
        data.putExtra("VehicleNumber", newLiceseNo);
        data.putExtra("VehicleName", vehicleName);
        data.putExtra("VechicleDiv", regDivision);
        data.putExtra("VechicleClassfyId", classificationId);
        data.putExtra("LicenseNo", lSet);
        data.putExtra("BrandId", brandId);
        data.putExtra("ModelId", modelId);
        data.putExtra("Vehiclecolor", colorName);

        // On a duplicate, the activity stays open and only a snackbar is shown.
        if (isAlreadyAdded(lSet,
                newLiceseNo, regDivision)) {
            showSnackbar(R.string.already_vehicle_added);
        } else {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Picks the number layout for a newly selected type. Each choice clears the number fields it
     * shows, resets brand, model and color, and hides the type list and division selector.
     */
    private void applyVehicleTypeLayout(String vehicleType) {
        if (vehicleType.contentEquals("Three wheel motorcycle")) {
            prefix = "\u101F/";
            bikeNumberContainer.setVisibility(View.VISIBLE);
            vehicleNumberContainer.setVisibility(View.GONE);
            vehicleNumberSuffixInput.clearFocus();
            vehicleNumberSuffixInput.setText("");
            // In the split layout the two-character part field is hidden but still takes up space.
            // The prefix fills the fixed field between part and suffix.
            vehicleNumberPartInput.setVisibility(View.INVISIBLE);
            vehicleNumberSuffixInput.setOnClickListener(this);

        } else if (vehicleType.contentEquals("Trailer jeep")) {
            prefix = "\u101F/";
            bikeNumberContainer.setVisibility(View.VISIBLE);
            vehicleNumberContainer.setVisibility(View.GONE);
            vehicleNumberSuffixInput.clearFocus();
            vehicleNumberSuffixInput.setText("");
            vehicleNumberPartInput.setVisibility(View.INVISIBLE);
            vehicleNumberSuffixInput.setOnClickListener(this);
        } else {
            vehicleNumberContainer.setVisibility(View.VISIBLE);
            bikeNumberContainer.setVisibility(View.GONE);
            vehicleNumberInput.clearFocus();
            vehicleNumberInput.setText("");
            vehicleNumberInput.setOnClickListener(this);
        }
        // A new type makes earlier brand, model and color text stale, so those fields are emptied
        // and shown again.
        resetDetailFields();
        vehicleNumberDivider.setVisibility(View.VISIBLE);
        vehicleTypeList.setVisibility(View.GONE);
        typeDivider.setVisibility(View.GONE);
        regDivisionContainer.setVisibility(View.GONE);
        defaultInput.setText(prefix);

    }

    /**
     * Restores the number layout for the current type without clearing any typed number. It is
     * used after brand, model or color picks so earlier entry survives.
     */
    private void applyRegLayout(String vehicleType) {
        if (vehicleType.contentEquals("Three wheel motorcycle")) {
            prefix = "\u101F/";
            bikeNumberContainer.setVisibility(View.VISIBLE);
            vehicleNumberContainer.setVisibility(View.GONE);
            vehicleNumberPartInput.setVisibility(View.INVISIBLE);
            vehicleNumberSuffixInput.clearFocus();
            vehicleNumberSuffixInput.setOnClickListener(this);
        } else if (vehicleType.contentEquals("Trailer jeep")) {
            prefix = "\u101F/";
            bikeNumberContainer.setVisibility(View.VISIBLE);
            vehicleNumberContainer.setVisibility(View.GONE);
            vehicleNumberPartInput.setVisibility(View.INVISIBLE);
            vehicleNumberSuffixInput.clearFocus();
            vehicleNumberSuffixInput.setOnClickListener(this);
        } else {
            vehicleNumberContainer.setVisibility(View.VISIBLE);
            bikeNumberContainer.setVisibility(View.GONE);
            vehicleNumberInput.clearFocus();
            vehicleNumberInput.setOnClickListener(this);

        }

        vehicleNumberDivider.setVisibility(View.VISIBLE);
        defaultInput.setText(prefix);
        licenseInput.clearFocus();
    }

    /**
     * Shows the brand, model and color rows with dividers and empties their text.
     */
    private void resetDetailFields() {
        brandDivider.setVisibility(View.VISIBLE);
        modelDivider.setVisibility(View.VISIBLE);
        colorDivider.setVisibility(View.VISIBLE);
        brandContainer.setVisibility(View.VISIBLE);
        modelContainer.setVisibility(View.VISIBLE);
        colorContainer.setVisibility(View.VISIBLE);
        brandInput.setText("");
        modelInput.setText("");
        colorInput.setText("");
    }

    /**
     * Collapses every section below the type selector, clears the type label and hides submit. The
     * form then restarts from type selection.
     */
    private void hideDetailViews() {
        vehicleTypeText.setText("");
        brandContainer.setVisibility(View.GONE);
        modelContainer.setVisibility(View.GONE);
        colorContainer.setVisibility(View.GONE);
        vehicleNumberContainer.setVisibility(View.GONE);
        bikeNumberContainer.setVisibility(View.GONE);
        regDivisionContainer.setVisibility(View.GONE);
        licenseContainer.setVisibility(View.GONE);
        vehicleNumberDivider.setVisibility(View.GONE);
        regDivisionDivider.setVisibility(View.GONE);
        licenseDivider.setVisibility(View.GONE);
        brandDivider.setVisibility(View.GONE);
        modelDivider.setVisibility(View.GONE);
        colorDivider.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    /**
     * Called by the host when a vehicle type is chosen. vehicleTypeId receives the category id and
     * classificationId the vehicle type id. These go out as the "VehicleTypeId" and
     * "VechicleClassfyId" extras.
     */
    public void onVehicleTypeSelected(String selectedCategoryId, String selectedVehicleTypeId, String selectedCategoryName, String selectedVehicleTypeName, String selectedVehicleType) {
        this.vehicleType=selectedVehicleType;
        this.vehicleTypeId=selectedCategoryId;
        this.classificationId=selectedVehicleTypeId;
        categoryName.replaceAll("[0-9]", "").trim();
        vehicleTypeText.setText(selectedVehicleTypeName);
        arrowType.setImageResource(R.drawable.down_arrow_t);
        applyVehicleTypeLayout(selectedVehicleType);
    }

    /**
     * Called by the host with the chosen brand. The model text is emptied because models depend on
     * the brand.
     */
    public void onBrandSelected(String selectedbrandeId, String selectedBrandName) {
        this.brandId=selectedbrandeId;
        this.brandName=selectedBrandName;
        brandInput.setText(brandName);
        modelInput.setText("");
        applyRegLayout(vehicleType);
    }


    /**
     * Called by the host with the chosen model. It keeps the id for the "ModelId" extra and
     * re-applies the number layout.
     */
    public void onModelSelected(String selectedModelId, String selectedModelName) {
        this.modelId=selectedModelId;
        this.modelName=selectedModelName;
        modelInput.setText(modelName);
        applyRegLayout(vehicleType);
    }

    /**
     * Called by the host with the chosen color. Only the color name is kept and sent as
     * "Vehiclecolor".
     */
    public void onColorSelected(String selectedColor, String selectedColorName) {
        this.colorName=selectedColorName;
        colorInput.setText(colorName);
        applyRegLayout(vehicleType);
    }

    /**
     * Posted so the keyboard request runs after the click has moved focus to the view.
     */
    public void showKeyboard(final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(view, 0);
            }
        });
    }

    /*Progress Dialog*/
    private void showLoading(){
        // A new dialog is built on each call and stored in progressDialog.
        progressDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg),0);
        ProgressDialogs.showProgress(progressDialog);
    }

    /**
     * Dismisses only the dialog from the latest showLoading call.
     */
    private void hideLoading(){
        ProgressDialogs.dismissProgress(progressDialog);
    }

    /**
     * Without a network connection it shows a message and sends no request. In that case the type
     * list never gets an adapter.
     */
    void loadVehicleCategories() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            showLoading();
            NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
            networkRequestSender.requestVehicleCategories();
        } else {
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
        }

    }

    /**
     * Matches the request code to one of the three response kinds. Each branch reads the code and
     * results string from a CommonJsonDto.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        switch (requestCode) {
            // vehicle categories
            case 441234:
                hideLoading();
                CommonJsonDto commonJsonDto = (CommonJsonDto) response;
                this.responseCode = commonJsonDto.getCode();
                this.vehicleTypesJson = commonJsonDto.getResults();
                // Parsed classifications are appended to the list. The adapter is created only
                // when the list is non-empty, so an empty result leaves the type list without an
                // adapter.
                if (responseCode == 200) {
                    classifications.addAll(VehicleJsonParser.parseClassifications(vehicleTypesJson));

                    if (classifications != null && classifications.size() > 0) {
                         vehicleTypeAdapter = new CategoryAdapter(getActivity(), classifications);
                        vehicleTypeList.setAdapter(vehicleTypeAdapter);

                    }
                }
                break;
            // vehicle brands
            case 777343:
                // A response that arrives after the fragment has left its activity is ignored.
                if (getActivity() == null) {
                    return;
                }
                hideLoading();
                CommonJsonDto jsonDto = (CommonJsonDto) response;
                this.responseCode = jsonDto.getCode();
                String brandList_json = jsonDto.getResults();
                 // A fresh list per response. The host gets brands only when the code is 200.
                 brandList = new ArrayList<>();
                if (responseCode == 200) {
                    brandList.addAll(VehicleJsonParser.parseBrands(brandList_json));
                    if(brandList!=null){
                        callback.showBrands(brandList);
                    }
                }

                break;
            // vehicle models
            case 777344:
                hideLoading();
                CommonJsonDto commonJsonDto1 = (CommonJsonDto) response;
                this.responseCode = commonJsonDto1.getCode();
                String modelList_json = commonJsonDto1.getResults();
                 // A fresh list per response. The host gets models only when the code is 200.
                 modelList = new ArrayList<>();
                if (responseCode == 200) {
                    modelList.addAll(VehicleJsonParser.parseModels(modelList_json));
                    if(modelList!=null){
                        callback.showModels(modelList);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures only dismiss the loading dialog. No message is shown, and the stored form state is
     * left as it was.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {
        hideLoading();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        hideLoading();
    }

    /**
     * Called by the host with the chosen division. It reveals the license entry and submit button
     * and starts the license field empty and focused.
     */
    public void onRegDivisionSelected(String selectedDivision) {
        regDivisionText.setText(selectedDivision);
        regDivisionList.setVisibility(View.GONE);
        regDividerView.setVisibility(View.GONE);
        arrowDivision.setImageResource(R.drawable.down_arrow_t);
        submitButton.setVisibility(View.VISIBLE);
        licenseContainer.setVisibility(View.VISIBLE);
        licenseDivider.setVisibility(View.VISIBLE);
        licenseInput.clearFocus();
        licenseInput.setText("");
        licenseInput.requestFocus();
    }
}
