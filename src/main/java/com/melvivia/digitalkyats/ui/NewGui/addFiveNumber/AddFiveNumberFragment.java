/*
 * Lets the user keep up to five extra mobile numbers, shown as rows in itemLinearLayout, and sends
 * them to the server inside a profile update. refresh loads the stored numbers into locked rows,
 * or opens one empty row if there are none. The fab checks the current row before adding another,
 * and the submit button validates every row before submitNumbers posts the profile JSON. All rows
 * share one set of widget fields, which bindRow points at a chosen row, so most methods call
 * bindRow(i) before reading them. The tags set by setRowTags map a touched widget back to its row
 * index.
 */
package com.melvivia.digitalkyats.ui.NewGui.addFiveNumber;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.Bind;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CashBankOutNoModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.MerchantSettingActivity;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.utils.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import garteto.BaseCrashHandler;
import garteto.DbHelper;
import garteto.KickbackRepository;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.ProfileStore;
import garteto.ProviderContract;
import garteto.ReloadTask;
import garteto.RefreshableView;
import garteto.RequestCallback;
import garteto.ScreenHelper;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.ContactMatcher;
import garteto.AppUtils2;

/**
 * The fragment is its own listener for clicks, touches, text changes, network replies and contact
 * lookups. Each callback must therefore work out which row fired, from view ids, tags or the
 * identity of the changed text.
 */
public class AddFiveNumberFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener,RequestCallback, RefreshableView, PhoneNumberHelper.PhoneNumberCallback {
    @Bind(R.id.itemLinearLayout)
    LinearLayout itemLinearLayout;
    @Bind(R.id.fab_five_number)
    FloatingActionButton fabAdd;
    @Bind(R.id.btn_submit)
    CustomTextView btnSubmit;
    @Bind(R.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Set in onAttach only when the context is an Activity. refresh reads it for the title, so the
     * fragment must be attached first.
     */
    MerchantSettingActivity settingActivity;
    ReloadTask presenter;
    /**
     * These widget fields point at whichever row bindRow or addNumberRow touched last, not at one
     * fixed row.
     */
    ClearableEditText numberInput;
    ClearableEditText nameInput;
    ClearableEditText confirmInput;
    TextInputLayout numberLayout;
    EditText numberEdit;
    EditText nameEdit;
    EditText confirmEdit;
    TextInputLayout nameLayout;
    TextInputLayout confirmLayout;
    AppCompatImageView deleteButton;
    AppCompatImageView editButton;
    View selectedRow;
    CustomTextView contactButton;
    CustomTextView operatorText;
    CustomTextView indexText;
    ContactMatcher validator;
    /**
     * Holds one placeholder entry per row; only its size and indices are used. It must stay the
     * same length as itemLinearLayout's child list, so rows and entries are added and removed
     * together.
     */
    List<String> numbers;
    /**
     * Set only by applyPrefixRules, from the last number it handled. Until then both stay 0, so
     * addNumber's length check passes for any text.
     */
    int minLength;
    int maxLength;
    /**
     * Set to true right after a picked contact fills a row. The text change that follows then
     * skips opening the confirm field once, and resets this to false.
     */
    boolean savedNumbers = false;
    List<CashBankOutNoModel> contactPicked;
    PhoneNumberHelper lookupTask;
    private KickbackRepository numberStore;
    /**
     * Holds the numbers read from storage. lockRows hides the delete button on rows matching
     * these, and refreshRows compares its size with the row count.
     */
    ArrayList<CashBankOutNoModel> modelList = new ArrayList<>();
    /**
     * True while addExistingNumbers builds rows. New rows then do not take focus, and their text
     * changes do not open the confirm field.
     */
    boolean populating = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_five_number;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on every attach so that refresh can read the stored numbers.
        numberStore = new KickbackRepository(context);
        // Any Activity context is cast to MerchantSettingActivity, so the host must be that
        // activity or the cast throws ClassCastException.
        if(context instanceof Activity) {
            settingActivity = (MerchantSettingActivity) (Activity) context;
        }
    }

    @Override
    public BaseCrashHandler getPresenter() {
        // Each call builds a new presenter and replaces the one kept in the field.
        presenter = new ReloadTask(this, CrashActivity.getInstance());
        return presenter;
    }

    public void showProgress() {
        // The dialog opens only while the fragment is added and visible.
        if (isVisible() && isAdded()) {
            AppUtils2.showProgressDialog(getActivity(), "");
        }
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void refresh() {
        // numbers is reset before any row is added, because addNumberRow appends to it. The else
        // branch below therefore always finds it empty and opens a single row at index 0.
        validator = ContactMatcher.getInstance("95");
        settingActivity.getTitleView().setText(getString(R.string.add_five_other_number));
        numbers = new ArrayList<>();
         modelList.clear();
        // modelList is replaced by the stored list, so the clear just above affects only the
        // previous list.
        modelList = numberStore.getCashBankOutNumbers();
        if(modelList.size() > 0){
            Log.v("listsize",""+modelList.size());
            addExistingNumbers(modelList);
            fabAdd.setVisibility(View.VISIBLE);
            // After loading five stored numbers, numbers.size() is 5 and the fab hides, which
            // keeps the total at five rows.
            if(numbers.size() > 4){
                fabAdd.setVisibility(View.GONE);
            }
        }else{
        if(numbers.size() == 0){
            addNumberRow(numbers.size());
        }
            fabAdd.setVisibility(View.GONE);
        }

        fabAdd.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Submit starts hidden. It appears once a typed or picked number passes the checks in the
        // text watcher, in refreshRows or in fillFromContact.
        btnSubmit.setVisibility(View.GONE);
    }

    private void addExistingNumbers(ArrayList<CashBankOutNoModel> modelList) {

        // addNumberRow leaves the widget fields on the row it just built. Each stored number is
        // therefore written into its own new row and made read-only, with confirm, name, edit and
        // delete all hidden.
        for(int i = 0; i<modelList.size(); i++){
            populating = true;
            addNumberRow(i);
            String mobileNo = modelList.get(i).getMsisidn();
            // setEditTextString triggers onTextChanged. Because populating is true here, a valid
            // number hides the confirm field instead of opening it.
            numberInput.setEditTextString(AppUtils2.normalizeMobileNumber(mobileNo));
            numberInput.getEditText().clearFocus();
            numberInput.setEnabled(false);
            confirmInput.setVisibility(View.GONE);
            confirmInput.setEnabled(false);
            nameInput.setVisibility(View.GONE);
            nameInput.setEnabled(false);
            editButton.setVisibility(View.GONE);
            editButton.setEnabled(false);
            deleteButton.setVisibility(View.GONE);
            deleteButton.setEnabled(false);

        }
        populating = false;
    }

    @SuppressLint("RestrictedApi")
    private void addNumberRow(int index) {
        // Inflates a new row and points every shared widget field at its widgets, so after this
        // call the fields describe the new row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_five_number, null, false);
        deleteButton = (AppCompatImageView) view.findViewById(R.id.item_delete);
        editButton = (AppCompatImageView) view.findViewById(R.id.item_edit);
        indexText = (CustomTextView) view.findViewById(R.id.item_number);
        operatorText = (CustomTextView) view.findViewById(R.id.item_operator);
        numberInput = (ClearableEditText) view.findViewById(R.id.number);
        numberEdit = (EditText) numberInput.findViewById(R.id.clearable_editText);
        numberLayout = (TextInputLayout) numberInput.findViewById(R.id.clearable_editText_wrap);
        contactButton = (CustomTextView) numberInput.findViewById(R.id.new_img_select_contact);
        nameInput = (ClearableEditText) view.findViewById(R.id.name);
        nameEdit = (EditText) nameInput.findViewById(R.id.clearable_editText);
        nameLayout = (TextInputLayout) nameInput.findViewById(R.id.clearable_editText_wrap);
        confirmInput = (ClearableEditText) view.findViewById(R.id.confirm_number);
        confirmEdit = (EditText) confirmInput.findViewById(R.id.clearable_editText);
        confirmLayout = (TextInputLayout) confirmInput.findViewById(R.id.clearable_editText_wrap);

        // The row number comes from numbers.size(), not from index. Every caller passes either
        // numbers.size() or a loop index equal to it, so the tags, the label and the position
        // agree. For example, with two existing rows, row is 2, the tags are 2 and the label reads
        // 3.
        int row = numbers.size();
        numbers.add("Ok Number");
        indexText.setText("" + (row + 1));
        nameInput.setVisibility(View.GONE);
        confirmInput.setVisibility(View.GONE);
        // The fab and submit stay hidden until the new number has been checked. Delete is shown
        // again once the row is attached.
        fabAdd.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        setRowTags(row);

        //set listiner
        contactButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // The number and confirm fields share this fragment as text watcher and touch listener.
        // onTouch binds the row before typing, so onTextChanged can recognise that row's fields.
        numberEdit.addTextChangedListener(this);
        numberEdit.setOnTouchListener(this);
        confirmEdit.addTextChangedListener(this);
        confirmEdit.setOnTouchListener(this);
        nameEdit.addTextChangedListener(this);
        // The view goes in at index, which must equal its tag so that getChildAt(tag) later finds
        // this same row.
        itemLinearLayout.addView(view, index);
        deleteButton.setVisibility(View.VISIBLE);
        if(!populating){
            numberEdit.requestFocus();
        }

    }

    @SuppressLint("RestrictedApi")
    private void refreshRows() {
        // Walks every row to reset its label and tags to its current position, which matters after
        // a delete. It then sets fab and submit visibility from the row count.
        int childCount = itemLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            bindRow(i);
            indexText.setText("" + (i + 1));
        }
        if (numbers.size() == 0) {
            fabAdd.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        } else if (numbers.size() < 5) {
            // When the row count equals the number of stored entries (for example 3 stored and 3
            // rows), submit stays hidden and only adding stays available.
            if(modelList.size() == numbers.size()){
                fabAdd.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
            }else if(allNumbersValid()) {
                fabAdd.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            }else{
                fabAdd.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }
        } else if (numbers.size() == 5) {
            fabAdd.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        // Row buttons carry their row index as a tag set by setRowTags, so parseInt of the tag
        // gives the position in itemLinearLayout.
        switch (view.getId()) {
            case R.id.item_edit: {
                // Every row is locked first; then only the tapped row is bound and re-enabled. The
                // fab and submit stay hidden while it is being edited.
                lockRows();
                int row = Integer.parseInt(view.getTag().toString());
                bindRow(row);
                numberInput.setEnabled(true);
                numberInput.requestFocus();
                fabAdd.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                break;
            }
            case R.id.item_delete: {
                int row = Integer.parseInt(view.getTag().toString());
                // The view at the tag position and its numbers entry are removed together.
                // refreshRows then retags the rows that follow, because their old tags are now one
                // too high.
                itemLinearLayout.removeView(itemLinearLayout.getChildAt(row));
                numbers.remove(row);
                itemLinearLayout.invalidate();
                refreshRows();
                savedNumbers = false;
                break;
            }
            case R.id.new_img_select_contact: {
                // selectedRow stores its own index as its tag, so the contact callbacks can bind
                // this row again later. The picker is started from the activity, so the result
                // goes to the activity's onActivityResult rather than this fragment's;
                // handleContactResult takes the returned Intent.
                int row = Integer.parseInt(view.getTag().toString());
                selectedRow = itemLinearLayout.getChildAt(row);
                selectedRow.setTag(row);
                Intent i = new Intent(getActivity(), NewContactPicker.class);
                getActivity().startActivityForResult(i, 10002);
                break;
            }
            case R.id.fab_five_number: {
                // With rows present, the last row is checked before another is added. With none,
                // an empty row is added directly.
                if (numbers.size() > 0)
                    addNumber();
                else
                    addNumberRow(numbers.size());
                break;
            }
            case R.id.btn_submit: {
                // Checks run in order: network, duplicates, minimum lengths, then login. The
                // update is sent only when all pass; otherwise the first failing check shows its
                // message and stops.
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    if (!hasDuplicate(null)) {
                        if (allNumbersValid()) {
                            if (AppUtils2.isLoggedIn()) {
                                submitNumbers();
                            } else {
                                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.requestCode, ScreenHelper.requestCode);
                            }
                        } else {
                            AppUtils2.showAlertDialog(getActivity(), getString(R.string.wrong_number), 0);
                        }
                    } else {
                        AppUtils2.showAlertDialog(getActivity(), getString(R.string.error_duplicate_ok_number), 0);
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(getActivity(), R.string.async_task_no_internet,false);
                }
                break;
            }
        }
    }

    public void submitNumbers() {
        // Each row's trimmed number gets the stored country code and is normalized into a model.
        // The list is kept in contactPicked so that requestSuccess can save the same numbers once
        // the server accepts them.
        contactPicked = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            bindRow(i);
            String number = numberInput.getText().toString().trim();
            String no = PhoneNumberFormatter.getInstance().withCountryCode(AppPreferences.getInstance().getCountryCode(getActivity()), number);
            number = PhoneNumberFormatter.getInstance().normalize(no);
            CashBankOutNoModel model = new CashBankOutNoModel();
            model.setCountrycode(AppPreferences.getInstance().getCountryCode(getActivity()));
            model.setMsisidn(number);
            contactPicked.add(model);
        }
        AppUtils2.hideKeyboard(getActivity());
        // Only the first stored profile is used. With no profile, nothing is sent and no progress
        // dialog appears.
        ArrayList<Profile> profileList = ProfileStore.getInstance(getActivity()).getProfiles();
        if (profileList.size() > 0) {
            Profile profile = profileList.get(0);
            profile.setProfilePic("");
            profile.setsignature("");
            profile.setSecureToken(AppPreferences.getInstance().getString("token", ""));
            profile.setPassword(AppPreferences.getInstance().getPassword(getActivity()));
            profile.setMsisdn(contactPicked);
            profile.setBankDetails(DbHelper.getInstance().getBankDetails());
            Gson gson = new Gson();
            // Each model is converted to a JSON tree with Gson and sent as the MerBenefNumberList
            // array. The rest of the body is built property by property from the profile and the
            // preferences.
            JsonArray jsonContact = new JsonArray();
            for (int i = 0; i < contactPicked.size(); i++) {
                JsonElement jsonElement = gson.toJsonTree(contactPicked.get(i));
                jsonContact.add(jsonElement);
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Address1", profile.getAddress1());
            jsonObject.addProperty("BusinessCategory", profile.getBusinessCategory());
            jsonObject.addProperty("BusinessType", profile.getBusinessType());
            jsonObject.addProperty("DateOfBirth", profile.getDateOfBirth());
            jsonObject.addProperty("EmailId", profile.getEmailID());
            jsonObject.addProperty("Father", profile.getFather());
            jsonObject.addProperty("Gender", profile.getGender() + "");
            jsonObject.addProperty("LType", profile.getlType());
            jsonObject.addProperty("Language", profile.getLanguage());
            jsonObject.addProperty("MobileNumber", profile.getMobileNumber());
            jsonObject.addProperty("NRC", profile.getNRC());
            jsonObject.addProperty("Name", profile.getName());
            jsonObject.addProperty("OSType", Integer.valueOf(profile.getOSType()));
            jsonObject.addProperty("Password", AppPreferences.getInstance().getPassword(getActivity()));
            jsonObject.addProperty("Phone", profile.getPhone());
            jsonObject.addProperty("SecureToken", AppPreferences.getInstance().getString("token", ""));
            jsonObject.addProperty("State", profile.getState());
            jsonObject.addProperty("Township", profile.getTownship());
            jsonObject.add("MerBenefNumberList", jsonContact);
            showProgress();
            NetworkRequestSender req = new NetworkRequestSender(getActivity(), this);
            // Type 100459 comes back in requestSuccess, which handles only replies carrying this
            // type.
            req.post(ApiUrls.UPDATE_PROFILE, 100459, jsonObject);
        }

    }


    /**
     * A new row is allowed only while there are at most four. The current row must be visible and
     * hold at least minLength characters; if its confirm field is showing, that must reach
     * minLength too; and no two rows may match. For example, with five rows the first check fails
     * and the canAddFiveNumber toast appears.
     */
    private void addNumber() {
        if (numbers.size() <= 4) {
            CashBankOutNoModel model = new CashBankOutNoModel();
            bindRow(numbers.size());
            if (numberEdit.getVisibility() == View.VISIBLE) {
                if (numberEdit.getText().toString().length() >= minLength) {
                    if (confirmInput.getVisibility() == View.VISIBLE) {
                        if (confirmEdit.getText().toString().length() >= minLength) {
                            model.setMsisidn(numberInput.getEditText().getText().toString());
                            if (!hasDuplicate(null)) {
                                // The finished rows are locked before a new one is appended, so
                                // only the newest row can be edited.
                                lockRows();
                                addNumberRow(numbers.size());
                            } else {
                                AppUtils2.showAlertDialog(getActivity(), getString(R.string.error_duplicate_ok_number), 0);
                            }
                        } else {
                            AppUtils2.showCenterToast(getActivity(), getString(R.string.invalid_mobile_no));
                        }
                    } else if (confirmInput.getVisibility() == View.GONE) {
                        model.setMsisidn(numberInput.getEditText().getText().toString());
                        if (!hasDuplicate(null)) {
                            lockRows();
                            addNumberRow(numbers.size());
                        } else {
                            AppUtils2.showAlertDialog(getActivity(), getString(R.string.error_duplicate_ok_number), 0);
                        }
                    } else {
                        if (numberEdit.getVisibility() == View.GONE) {
                            lockRows();
                            addNumberRow(numbers.size());
                        } else {
                            AppUtils2.showCenterToast(getActivity(), getString(R.string.invalid_mobile_no));
                        }
                    }

                } else {
                    AppUtils2.showCenterToast(getActivity(), getString(R.string.invalid_mobile_no));
                }
            } else {
                AppUtils2.showCenterToast(getActivity(), getString(R.string.invalid_mobile_no));
            }
        } else {
            AppUtils2.showCenterToast(getActivity(), getString(R.string.canAddFiveNumber));
        }
    }


    /**
     * Disables the inputs of every row and shows the operator name as sub text. Delete stays
     * visible except on rows whose text equals the normalized form of a stored number, so stored
     * numbers cannot be deleted here.
     */
    private void lockRows() {
        for (int i = 0; i < numbers.size(); i++) {
            bindRow(i);
            numberInput.setEnabled(false);
            confirmInput.setEnabled(false);
            nameInput.setEnabled(false);
            deleteButton.setVisibility(View.VISIBLE);
            String opName = AppUtils2.getMobileOperatorName(numberEdit.getText().toString());
            operatorText.setVisibility(View.GONE);
            numberInput.setSubText(opName);
            for(int j = 0; j<modelList.size(); j++){
                String mobileNo = numberEdit.getText().toString();

                if(mobileNo.equals(AppUtils2.normalizeMobileNumber(modelList.get(j).getMsisidn()))){
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Points the shared widget fields at the row at rowNo and refreshes its tags. If there is no
     * child at that index, nothing is changed and the fields keep the row bound before.
     */
    private void bindRow(int rowNo) {
        View v = itemLinearLayout.getChildAt(rowNo);
        if (v != null) {
            deleteButton = (AppCompatImageView) v.findViewById(R.id.item_delete);
            indexText = (CustomTextView) v.findViewById(R.id.item_number);
            editButton = (AppCompatImageView) v.findViewById(R.id.item_edit);
            operatorText = (CustomTextView) v.findViewById(R.id.item_operator);
            contactButton = (CustomTextView) v.findViewById(R.id.new_img_select_contact);
            numberInput = (ClearableEditText) v.findViewById(R.id.number);
            nameInput = (ClearableEditText) v.findViewById(R.id.name);
            confirmInput = (ClearableEditText) v.findViewById(R.id.confirm_number);
            numberEdit = (EditText) numberInput.findViewById(R.id.clearable_editText);
            nameEdit = (EditText) nameInput.findViewById(R.id.clearable_editText);
            confirmEdit = (EditText) confirmInput.findViewById(R.id.clearable_editText);

            // Retagging on every bind keeps the tags equal to the current position after rows
            // shift.
            setRowTags(rowNo);
        }
    }

    /**
     * Tags each widget of the bound row with its index. onClick, onTouch and onTextChanged read
     * this back with Integer.parseInt, so it must stay a plain integer.
     */
    private void setRowTags(int rowNo) {
        deleteButton.setTag(rowNo);
        editButton.setTag(rowNo);
        contactButton.setTag(rowNo);
        operatorText.setTag(rowNo);
        nameInput.setTag(rowNo);
        numberInput.setTag(rowNo);
        confirmInput.setTag(rowNo);
        numberEdit.setTag(rowNo);
        nameEdit.setTag(rowNo);
        confirmEdit.setTag(rowNo);
    }

    /**
     * Only runs when the returned contact name is not empty. A duplicate number shows an alert and
     * leaves the row unchanged. Otherwise savedNumbers is set before filling, so the resulting
     * text change hides the confirm field instead of asking for confirmation.
     */
    @Override
    public void onDomesticTransfer(String contactName, String bankCode, int bankLabel, String mobileNumber, String WalletId) {
        if (contactName != null && contactName.length() > 0) {
            if (hasDuplicate(mobileNumber)) {
                savedNumbers = false;
                bindRow(Integer.parseInt(selectedRow.getTag().toString()));
                AppUtils2.showAlertDialog(getActivity(), getString(R.string.error_duplicate_ok_number), 0);
            } else {
                savedNumbers = true;
                fillFromContact(contactName, mobileNumber);
            }
        }
    }

    @Override
    public void onForeignTransfer(String countryCode, String countryName, int fxId, String accountNo, String msisdn) {
    }

    @Override
    public void onAmountChecked(int amount) {

    }

    @Override
    public void onAmountError(int errorCode) {

    }

    /**
     * Collects each row's number text and returns true as soon as a row repeats an earlier one. A
     * non-null checkNumber also counts when it equals any row. For example, rows A, B, A return
     * true at the third row, and rows A, B with checkNumber B return true from the final contains.
     * Two empty rows also match each other.
     */
    public boolean hasDuplicate(String checkNumber) {
        List<String> numberlist = new ArrayList<>();
        int childCount = itemLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            bindRow(i);
            if(numberlist.size() == 0)
                numberlist.add(numberEdit.getText().toString());
            else if ((checkNumber != null && numberlist.contains(checkNumber)) || numberlist.contains(numberEdit.getText().toString())) {
                return true;
            }else {
                numberlist.add(numberEdit.getText().toString());
            }
        }
        return checkNumber != null && numberlist.contains(checkNumber);
    }

    /**
     * Picks a minimum length for each row from its prefix, and also resets that field's input
     * filter to the matching maximum. It returns false at the first row that is too short, and
     * true when there are no rows. The 0934 to 0936 case is tested before the general 093 case, so
     * 0935 followed by five digits needs 10 characters rather than 9.
     */
    public boolean allNumbersValid() {
        int childCount = itemLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            bindRow(i);
            String number = numberEdit.getText().toString();
            int min;
            if (number.trim().startsWith("098")) {
                min = 9;
                CommonUtils.setRestrictedFiltersWithHyphen(numberEdit, 11);
            } else if (ApiJsonHelper.isSpecialPrefixA(number)) {
                min = 9;
                CommonUtils.setRestrictedFiltersWithHyphen(numberEdit, 9);
            } else if (!ApiJsonHelper.isSpecialPrefixB(number) && (number.startsWith("0934") || number.startsWith("0935") || number.startsWith("0936"))) {
                min = 10;
                CommonUtils.setRestrictedFiltersWithHyphen(numberEdit, 11);
            } else if (ApiJsonHelper.isSpecialPrefixB(number)) {
                min = 10;
                CommonUtils.setRestrictedFiltersWithHyphen(numberEdit, 10);
            } else if (number.startsWith("093") || number.startsWith("0930")) {
                min = 9;
                CommonUtils.setRestrictedFiltersWithHyphen(numberEdit, 11);
            } else {
                min = 11;
                CommonUtils.setRestrictedFiltersWithHyphen(numberEdit, 11);
            }
            if (number.length() >= min) {

            } else {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("RestrictedApi")
    private void fillFromContact(String name, String number) {
        bindRow(Integer.parseInt(selectedRow.getTag().toString()));
        if (!applyPrefixRules(numberInput.getEditText(), number)) {
            numberInput.setEditTextString(number);
            confirmInput.setVisibility(View.GONE);
            nameInput.setVisibility(View.VISIBLE);
            numberInput.setHint(getString(R.string.mobile_num));
            nameInput.setEditTextString(name);
            numberInput.setEnabled(false);
            nameInput.setEnabled(false);
            deleteButton.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            if (numbers.size() > 4) {
                fabAdd.setVisibility(View.GONE);
            } else {
                fabAdd.setVisibility(View.VISIBLE);
            }
        } else {
            AppUtils2.showAlertDialog(getActivity(), getString(R.string.wrong_number), 0);
        }
    }

    /**
     * mobileNo holds the "name" extra and mobileNum the "no" extra. Spaces and brackets are
     * stripped from the number. Numbers starting with +951 are refused; the rest go to
     * PhoneNumberHelper, which reports back through this fragment's callback methods.
     */
    public void handleContactResult(Intent data) {
        if (data != null) {
            String mobileNo = data.getStringExtra("name");
            String mobileNum = data.getStringExtra("no").replace(" ", "");
            if (mobileNum.contains(")") || mobileNum.contains("(") || mobileNum.contains(" ")) {
                mobileNum = mobileNum.replace(")", "").replace("(", "").replace(" ", "");
            }
            if (!mobileNum.startsWith("+951")) {
                lookupTask = new PhoneNumberHelper(mobileNo, mobileNum, getActivity(), this);
                lookupTask.dispatchNumber();
            } else {
                AppUtils2.showAlertDialog(getActivity(), getString(R.string.error_enter_mobileno), 0);
            }
        }
    }

    @Override
    public void onSuccess(String number) {

    }

    @Override
    public void onError2(String number) {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (numberEdit.getText().hashCode() == s.hashCode()) {
            int rowNo = Integer.parseInt(numberEdit.getTag().toString());
            bindRow(rowNo);
            if (s.length() == 0) {
                operatorText.setText("");
                operatorText.setVisibility(View.GONE);
                numberInput.setHint(getString(R.string.enter_phone_number));
            } else {
                numberInput.setHint(getString(R.string.mobile_num));
            }
            // The operator name appears from the third character on. Shorter text clears the name
            // and hides the sub text.
            if (s.length() > 2) {
                String opName = AppUtils2.getMobileOperatorName(s.toString());
                operatorText.setVisibility(View.VISIBLE);
                operatorText.setText(opName);
            } else {
                operatorText.setText("");
                operatorText.setVisibility(View.GONE);
                numberInput.getSubtext().setVisibility(View.GONE);
            }
            // checkNumber returns three strings. Index 0 is the validity flag. Index 1 moves focus
            // to the confirm field. Index 2, when not empty, is an operator label that replaces
            // the name set just above.
            String[] validNumber = validator.checkNumber(getContext(), numberEdit);
            if (!AppUtils2.toSafeString(validNumber[2]).isEmpty()) {
                operatorText.setText(validNumber[2]);
            }else{
                operatorText.setText("");
            }
            if (Boolean.parseBoolean(validNumber[0])) {
                // A freshly typed valid number opens an empty confirm field. A number filled from
                // a contact or from storage skips this once and clears savedNumbers.
                if (!savedNumbers && !populating) {
                    confirmInput.setEnabled(true);
                    confirmInput.setVisibility(View.VISIBLE);
                    confirmInput.setEditTextString("");
                    nameInput.setEditTextString("");
                } else {
                    confirmInput.setVisibility(View.GONE);
                    confirmInput.setEnabled(false);
                    savedNumbers = false;
                }
                if (Boolean.parseBoolean(validNumber[1])) {
                    confirmInput.setEnabled(true);
                    confirmInput.getEditText().setFocusable(true);
                    confirmInput.getEditText().requestFocus();
                }
            } else {
                nameInput.setVisibility(View.GONE);
                confirmInput.setVisibility(View.GONE);
                fabAdd.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }

        } else if (confirmEdit.getText().hashCode() == s.hashCode()) {
            int rowNo = Integer.parseInt(confirmEdit.getTag().toString());
            bindRow(rowNo);
            confirmInput.getTextInputLayout().setErrorEnabled(false);
            confirmInput.getTextInputLayout().setError(null);
            if (!s.toString().startsWith("09")) {
                confirmEdit.setText(AppUtils2.getMobilePrefix());
                confirmEdit.setSelection(confirmEdit.getText().toString().length());
            }
            if (!numberEdit.getText().toString().startsWith(s.toString())) {
                if (count > 0) {
                    confirmEdit.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    confirmEdit.setSelection(confirmEdit.getText().toString().length());
                }
                return;
            }
            String[] validNumber = validator.checkNumber(getContext(), numberEdit);
            // The fab and submit appear only when the confirm text equals the number exactly.
            if (Boolean.parseBoolean(validNumber[0])) {
                if (confirmEdit.getText().toString().equals(numberEdit.getText().toString())) {
                    fabAdd.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    fabAdd.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                }
                if (Boolean.parseBoolean(validNumber[1])) {
                    confirmInput.getTextInputLayout().setErrorEnabled(false);
                    confirmInput.getTextInputLayout().setError(null);
                    new ScreenHelper(getActivity(), getActivity()).scrollToView(mScrollView, confirmEdit, 3, 4, false);
                }
            } else {
                fabAdd.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }

        } else if (nameEdit.getText().hashCode() == s.hashCode()) {

        }
    }

    /**
     * Rewrites the field when the text does not start with 09 or starts with 090 or 091, and
     * reports whether it did. The replace acts on every match in the text, so 0915 becomes 095 and
     * the cursor moves to just after 09. It then sets the length filter and minLength/maxLength
     * from the prefix.
     */
    private boolean applyPrefixRules(EditText editText, CharSequence s) {
        boolean isEditTextChanged = false;
        if (!s.toString().startsWith("09")) {
            isEditTextChanged = true;
            editText.setText(AppUtils2.getMobilePrefix());
            editText.setSelection(editText.length());
        }
        if (s.toString().startsWith("090")) {
            isEditTextChanged = true;
            s = s.toString().replace("090", "09");
            editText.setText(s.toString());
            editText.setSelection(2);
        }
        if (s.toString().startsWith("091")) {
            isEditTextChanged = true;
            s = s.toString().replace("091", "09");
            editText.setText(s.toString());
            editText.setSelection(2);
        }

        // Uses the same prefix order as allNumbersValid but without the 0934 to 0936 case, so any
        // 093 number here allows 9 to 11 characters.
        if (s.toString().trim().startsWith("098")) {
            CommonUtils.setRestrictedFiltersWithHyphen(editText, 11);
            minLength = 9;
            maxLength = 11;
        } else if (ApiJsonHelper.isSpecialPrefixA(s.toString())) {
            CommonUtils.setRestrictedFiltersWithHyphen(editText, 9);
            minLength = 9;
            maxLength = 9;
        } else if (ApiJsonHelper.isSpecialPrefixB(s.toString())) {
            CommonUtils.setRestrictedFiltersWithHyphen(editText, 10);
            minLength = 10;
            maxLength = 10;
        } else if (s.toString().startsWith("093")) {
            minLength = 9;
            maxLength = 11;
            CommonUtils.setRestrictedFiltersWithHyphen(editText, 11);
        } else {
            CommonUtils.setRestrictedFiltersWithHyphen(editText, 11);
            maxLength = 11;
            minLength = 11;
        }
        return isEditTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {


    }
    /**
     * Replaces the whole stored table: every row is deleted and the new list bulk-inserted, so the
     * table then holds exactly the submitted numbers. It does nothing if the activity is gone or
     * finishing, and a null or empty list leaves the table as it was.
     */
    private void saveToDatabase(List<CashBankOutNoModel> mOkAccount) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mOkAccount != null && mOkAccount.size() > 0) {
            ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
            for (int i = 0; i < mOkAccount.size(); i++) {
                ContentValues updateValues = new ContentValues();
                updateValues.put("Msisidn", mOkAccount.get(i).getMsisidn());
                updateValues.put("Countrycode", mOkAccount.get(i).getCountrycode());
                contentValuesList.add(updateValues);
            }
            getActivity().getContentResolver().delete(ProviderContract.CashBankOutNumberColumns.contentUri, null, null);
            ContentValues[] cv = new ContentValues[contentValuesList.size()];
            cv = contentValuesList.toArray(cv);
            getActivity().getContentResolver().bulkInsert(ProviderContract.CashBankOutNumberColumns.contentUri, cv);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching a number or confirm field binds its row first, so the next onTextChanged
        // matches that row's text. Returning false lets the field handle the touch normally.
        if (v.getId() == R.id.clearable_editText) {
            int row = Integer.parseInt(v.getTag().toString());
            bindRow(row);
        }
        return false;
    }

    @Override
    public <T> void requestSuccess(int type, T response) {
        // Code 200 saves contactPicked and pops this fragment off the back stack. Code -1 shows a
        // generic error, and any other code shows the server's message. Exceptions such as a
        // failed cast are caught and printed, and the progress dialog is closed afterwards either
        // way.
        if(response != null && type == 100459) {
            try {
                CommomResponse result = (CommomResponse) response;
                if (result.getCode().equalsIgnoreCase("200")) {
                    AppUtils2.showCustomToastBoxed(getActivity(), R.string.msidn_success, true);
                    saveToDatabase(contactPicked);
                    getActivity().getSupportFragmentManager().popBackStack();
                } else if (result.getCode().equalsIgnoreCase("-1")) {
                    AppUtils2.showCenterToast(getActivity(), getString(R.string.api_error2));
                } else {
                    AppUtils2.showCenterToast(getActivity(), result.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideProgress();
    }

    @Override
    public <T> void requestFailure(int type, T failure) {
        hideProgress();
    }

    @Override
    public void requestInternetIssue(int type) {
        hideProgress();
    }

}
