/*
 * Shows a merchant's locally stored promotion as read-only fields and lets the user edit and
 * submit it, or delete it, through network requests. onCreate loads the promotion from the local
 * database, builds the custom action bar, binds the views and fills them. The action bar must be
 * built first, because it creates the edit and delete buttons that the later steps use. Submitting
 * builds a new model from the fields and sends it; a successful reply saves the returned id and
 * update date locally and closes the screen. A successful delete clears the local promotion table
 * and turns the screen into an empty add form.
 */
package com.melvivia.digitalkyats.ui.merchant;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.DbHelper;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberFormatter;
import garteto.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles both button taps and the replies to the requests it sends, because it
 * passes itself as the callback to each NetworkRequestSender.
 */
public class AddViewPromotion extends BaseActivity implements View.OnClickListener,RequestCallback {

    private CustomEdittext titleEdit, mobileEdit, landlineEdit, nameEdit, descriptionEdit, emailEdit, websiteEdit, facebookEdit;
    private CustomTextView lastUpdatedView;
    /**
     * Starts as the copy read from the local database. On submit it is replaced by a model built
     * from the fields, and a successful reply then fills in its id and update date before it is
     * saved.
     */
    private PromotionModel promotion;
    private CustomButton submitButton;
    String logTag = "AddViewPromotion ";
    /**
     * Holds only the most recently shown dialog, which is the one the callbacks dismiss.
     */
    private MessageProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        setContentView(R.layout.activity_add_view_promotion_new);
        hideKeyboard();
        initActionBar();
        mTitleOfHeader.setText(getResources().getString(R.string.Promotion));

        // An empty id is treated as "no promotion saved yet", so the email field is prefilled from
        // the user's account below.
        promotion = DbHelper.getInstance().getPromotion();
        // bindViews must run after initActionBar, because it attaches listeners to the edit and
        // delete buttons that initActionBar creates.
        bindViews();
        bindPromotion(promotion);
        if (promotion.getId().equals("")) {

            emailEdit.setText(AppUtils2.getUserEmail(this));

        }
        setupBackButton();
    }
    /**
     * These buttons belong to the inflated action bar view, not to the content layout, so they
     * stay null until initActionBar has run.
     */
    CustomTextView deleteButton, editButton;
    ImageView proBackBtn;
    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The custom view is inflated without a parent, because the action bar takes ownership of
        // it through setCustomView below.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_addview_promotions, null);
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
        proBackBtn = (ImageView) view.findViewById(R.id.back_btn);
        editButton = (CustomTextView) view.findViewById(R.id.pro_edit);
        deleteButton = (CustomTextView) view.findViewById(R.id.pro_delete);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddViewPromotion.this.finish();
            }
        });

        // The back arrow goes through onBackPressed, while the surrounding layout calls finish
        // directly.
        proBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddViewPromotion.this.onBackPressed();
            }
        });
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }


        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(view);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
    /**
     * backButton is an inherited view; tapping it closes the screen without saving any edits.
     */
    private void setupBackButton() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddViewPromotion.this.finish();
            }
        });
    }


    /**
     * Fills every field from the model and then locks the fields. A null model falls through to
     * resetViews, which shows a blank, editable add form instead.
     */
    private void bindPromotion(PromotionModel prom) {

        if (prom != null) {

            // Without a title or description there is nothing worth deleting, so the delete action
            // is hidden.
            if (prom.getTitle().equals("") || prom.getDescripton().equals("")) {
                deleteButton.setVisibility(View.GONE);
            }
            // A title containing the server's placeholder text is shown as the localized "no
            // promotion" string. The match ignores case and surrounding spaces.
            if (AppUtils2.toSafeString(prom.getTitle()).toLowerCase().trim().contains("no promotion set")) {
                titleEdit.setText(getString(R.string.no_promotion));
            } else {
                titleEdit.setText(prom.getTitle());
            }
            descriptionEdit.setText(prom.getDescripton());
            if (prom.getLast_updated().trim().equals("") || prom.getLast_updated().trim().equals(null)) {

                lastUpdatedView.setVisibility(View.GONE);
                lastUpdatedView.setText("-");

            } else {
                lastUpdatedView.setVisibility(View.VISIBLE);
                lastUpdatedView.setText(String.format("%s %s", getString(R.string.last_updated), prom.getLast_updated()));
            }

            // If the promotion has no name, the stored login value is shown in its place. Mobile
            // number below works the same way, using the stored mobile number.
            if (!prom.getName().isEmpty()) {
                nameEdit.setText(prom.getName());
            } else {
                nameEdit.setText(AppPreferences.getInstance().getString(AppPreferences.getInstance().PG_LOGIN, ""));

            }
            // The landline field is not locked here and is never filled or submitted by this
            // screen.
            titleEdit.setEnabled(false);
            descriptionEdit.setEnabled(false);
            nameEdit.setEnabled(false);
            facebookEdit.setEnabled(false);
            websiteEdit.setEnabled(false);
            mobileEdit.setEnabled(false);
            emailEdit.setEnabled(false);


            // The bare placeholder prefixes are skipped so that an unfinished link is not rendered
            // as an anchor. A real address is shown as an HTML link whose text is the address
            // itself.
            if (!prom.getFacebook().equals("") && !prom.getFacebook().equals("http://www.facebook.com/")) {
                String linkText = "<a href='" + prom.getFacebook() + "'> " + prom.getFacebook() + "</a>";
                facebookEdit.setText(Html.fromHtml(linkText));
            }

            if (!prom.getWebsite().equals("") && !prom.getWebsite().equals("http://www.")) {
                String linkText = "<a href='" + prom.getWebsite() + "'> " + prom.getWebsite() + "</a>";
                websiteEdit.setText(Html.fromHtml(linkText));
            }

            if (!prom.getMobileNo().isEmpty()) {
                mobileEdit.setText(formatPhoneNumber(prom.getMobileNo()));
            } else {
                mobileEdit.setText(formatPhoneNumber(AppPreferences.getInstance().getString(AppPreferences.getInstance().MobileNo, "")));

            }


            // The email is only styled to look like a link with setLinkText; unlike the website
            // and Facebook fields, no anchor is created.
            if (!prom.getEmail().equals("")) {
                setLinkText(prom.getEmail(), emailEdit);
            }


        } else {
            resetViews();

        }


    }

    /**
     * Numbers starting "+95" are returned as they are. Numbers starting "0095" get that prefix
     * rewritten, so "00959123456" becomes "+959123456". Numbers with no "+" or "00" prefix are
     * also returned unchanged.
     */
    private String formatPhoneNumber(String mob) {
        String formattedMob = "";
        try {
            if (mob.startsWith("+95")) {
                return mob;
            } else if (mob.startsWith("0095")) {
                mob = mob.replaceFirst("0095", "+95");
                return mob;
            } else if (mob.startsWith("+") || mob.startsWith("00")) {
                // Other international numbers are split by the formatter. Element 0 is used as the
                // country code and element 3 as the number, which is expected to begin with that
                // code. For example, a code "66" and a number "66 8123 4567" give "6681234567" and
                // then "+6681234567".
                String formattedArray[] = PhoneNumberFormatter.getInstance().splitPhoneNumber("", mob);
                String code = formattedArray[0];
                String number = formattedArray[3];
                if (number.contains(" ")) {
                    number = number.trim().replace(" ", "");
                }
                formattedMob = "+" + code + number.substring(code.length());
            } else {
                return mob;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedMob;
    }

    private void bindViews() {
        titleEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_title);
        descriptionEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_description);
        mobileEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_number);
        landlineEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_landline_number);
        websiteEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_website);
        facebookEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_Facebook);
        lastUpdatedView = (CustomTextView) findViewById(R.id.tv_last_updated);
        nameEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_name);
        emailEdit = (CustomEdittext) findViewById(R.id.add_promotion_edittext_email);
        submitButton = (CustomButton) findViewById(R.id.pro_submit_btn);

        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // restrictSpecialChars and setMaxLength each replace a field's whole filter list. Each
        // field here therefore gets only one of them, and the website and Facebook fields have no
        // length limit.
        restrictSpecialChars(facebookEdit);
        restrictSpecialChars(websiteEdit);
        setMaxLength(mobileEdit,17);
        setMaxLength(titleEdit,50);
        setMaxLength(descriptionEdit,500);

    }


    @Override
    public <T> void response(int code, T response) {
        String res = null;


        switch (code) {

            // Add reply through the older callback. The "Data" string is parsed again as an object
            // holding the "Promotion Details" array.
            case 202002:
                try {
                    res = (String) response;
                    JSONObject promotionObject = new JSONObject(res);
                    String responseStatus = promotionObject.getString("Code");
                    String result = promotionObject.getString("Data");

                    if (responseStatus.equals("200")) {
                        JSONObject data = new JSONObject(result);
                        JSONArray promotionArray = data.getJSONArray("Promotion Details");

                        // Each entry saves its id to preferences and the database, then calls
                        // finish. If there are several entries, the last one's id is what remains
                        // stored.
                        for (int i = 0; i < promotionArray.length(); i++) {
                            JSONObject promotionValue = promotionArray.getJSONObject(i);
                            String promotionId = promotionValue.getString("PromotionId");
                            AppPreferences.getInstance().save(AppPreferences.getInstance().PROMOTION, promotionId);
                            promotion.setId(promotionId);
                            promotion.setLast_updated(promotionValue.getString("UpdatedDate"));
                            DbHelper.getInstance().savePromotion(promotion);
                            AppUtils2.showMessage(this, R.string.Promotion_addedSuccessful, true);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 202004:
                try {
                    res = (String) response;
                    JSONObject deleteObj = new JSONObject(res);
                    String code1 = deleteObj.getString("Code");
                    // Only a "200" code clears the local copy; any other code leaves the screen
                    // unchanged.
                    if (code1.equals("200")) {
                        DbHelper.getInstance().clearTable("promotion");
                        resetViews();
                        showToast(R.string.deleted_successful);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Shows the progress dialog before sending, so that every callback path can dismiss it. When
     * offline, nothing is sent and no dialog is shown.
     */
    public void deletePromotion() {

        if (AppUtils2.isNetworkConnected(this)) {
            showProgress13();
            new NetworkRequestSender(getApplicationContext(), this).sendDeletePromotion(ApiJsonHelper.deletePromotionJson());
        } else {
            showToast(getString(R.string.async_task_no_internet));
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.pro_delete:
                deletePromotion();

                break;

            // Tapping an empty website or Facebook field fills in the placeholder link prefix for
            // the user to complete.
            case R.id.add_promotion_edittext_website:

                if (websiteEdit.getText().toString().isEmpty()) {
                    websiteEdit.setText(getString(R.string.website_link));
                }

                break;

            case R.id.add_promotion_edittext_Facebook:

                if (facebookEdit.getText().toString().isEmpty()) {
                    facebookEdit.setText(getString(R.string.facebook_link));
                }

                break;

            // Edit mode unlocks the fields and swaps the edit action for the submit button.
            case R.id.pro_edit:

                hideKeyboard();
                enableEditing();
                submitButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                break;

            case R.id.pro_submit_btn:
                // The edit action stays hidden even when validation fails, so the user stays in
                // edit mode.
                editButton.setVisibility(View.GONE);
                if (!AppUtils2.isNullOrEmpty(titleEdit.getText().toString())) {
                    // A fresh model is built, so the submitted promotion has no id, landline or
                    // update date. Those come only from the server reply.
                    promotion = new PromotionModel();
                    promotion.setTitle(titleEdit.getText().toString());
                    promotion.setDescripton(descriptionEdit.getText().toString());
                    promotion.setMobileNo(mobileEdit.getText().toString());
                    promotion.setWebsite(websiteEdit.getText().toString());
                    promotion.setFacebook(facebookEdit.getText().toString());
                    promotion.setName(nameEdit.getText().toString());
                    promotion.setEmail(emailEdit.getText().toString());
                    submitPromotion();
                } else if (AppUtils2.isNullOrEmpty(titleEdit.getText().toString())) {
                    titleEdit.setError(getResources().getString(R.string.error_promotion_titleblank));

                }

                break;

        }
    }

    /**
     * Sends whatever is currently in the promotion field, so it must be called after onClick has
     * rebuilt that field from the inputs.
     */
    public void submitPromotion() {

        if (AppUtils2.isNetworkConnected(this)) {
            showProgress13();
            new NetworkRequestSender(getApplicationContext(), this).sendAddPromotion(ApiJsonHelper.addPromotionJson(promotion));
        } else {
            showToast(getString(R.string.async_task_no_internet));
        }

    }

    /**
     * Expects result to be the text form of the reply's results object, with "Promotion Details"
     * stored as a JSON array string inside it. Only the code "200" is acted on.
     */
    private void handleDetailsResponse(String result, String code) {
        try {

            JSONObject objPromotion = new JSONObject(result);
            if (code.equals("200")) {
                String promotions = objPromotion.getString("Promotion Details");
                JSONArray promotionArray = new JSONArray(promotions);
                for (int i = 0; i < promotionArray.length(); i++) {
                    JSONObject promotionValue = promotionArray.getJSONObject(i);
                    String promotionId = promotionValue.getString("PromotionId");
                    AppPreferences.getInstance().save(AppPreferences.getInstance().PROMOTION, promotionId);
                    promotion.setId(promotionId);
                    promotion.setLast_updated(promotionValue.getString("UpdatedDate"));
                    DbHelper.getInstance().savePromotion(promotion);
                    AppUtils2.showMessage(this, R.string.Promotion_addedSuccessful, true);
                    // Closes the screen after the first saved entry, in the same way as the older
                    // add reply path.
                    finish();

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Lifts the read-only state that bindPromotion set. It also hides the update date and delete
     * action, because both refer to the saved version rather than the one being edited.
     */
    private void enableEditing() {
        titleEdit.setEnabled(true);
        descriptionEdit.setEnabled(true);
        nameEdit.setEnabled(true);
        mobileEdit.setEnabled(true);
        emailEdit.setEnabled(true);
        websiteEdit.setEnabled(true);
        facebookEdit.setEnabled(true);
        lastUpdatedView.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        // Empty link fields get the placeholder prefix. bindPromotion later ignores that prefix,
        // so it does not count as a real link.
        if (facebookEdit.getText().toString().isEmpty()) {
            facebookEdit.setText(getString(R.string.facebook_link));
        }

        if (websiteEdit.getText().toString().isEmpty()) {
            websiteEdit.setText(getString(R.string.website_link));
        }


    }

    /**
     * Turns the screen into a blank add form. Only the title and description are cleared; the
     * name, mobile, email and link fields keep their current text.
     */
    private void resetViews() {
        titleEdit.setEnabled(true);
        descriptionEdit.setEnabled(true);
        mobileEdit.setEnabled(true);
        nameEdit.setEnabled(true);
        emailEdit.setEnabled(true);
        websiteEdit.setEnabled(true);
        facebookEdit.setEnabled(true);
        nameEdit.setEnabled(true);
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        lastUpdatedView.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

        titleEdit.setText("");
        descriptionEdit.setText("");
        // Hints are set rather than text, so an untouched link field stays empty and can still be
        // detected as empty.
        facebookEdit.setHint(getString(R.string.facebook_link));
        websiteEdit.setHint(getString(R.string.website_link));

    }

    /**
     * Besides the length limit, this also rejects any inserted text that contains one of the
     * listed characters. Returning "" drops the whole inserted chunk, so pasting "ab<c" inserts
     * nothing.
     */
    @Override
    public void setMaxLength(EditText vString, int maxLength) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (source != null && "'~^|{}[]/\\<>\"".contains("" + source.charAt(i))) {
                        return "";
                    }
                }
                // Returning null keeps the input as typed.
                return null;
            }
        };
        // The length filter comes first in the list, so inserted text is trimmed to fit the limit
        // before the character check runs.
        vString.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), filter});
    }



    private void dismissProgress() {
        // The null check covers callbacks that arrive before any request has created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * show progress dialog
     */
    private void showProgress13() {
        // A new dialog is created on each call and replaces the reference to the previous one.
        progressDialog = new MessageProgressDialog(this, getResources().getString(R.string.loading_msg), 0);
        progressDialog.show();
    }

    @Override
    public <T> void requestSuccess( int operation, T dto) {
        int respCode;
        switch (operation) {

            // Operation 17 is handled as the add reply, and its results are passed on to
            // handleDetailsResponse in text form.
            case 17:

                dismissProgress();
                CommonJsonDto addPromotion = (CommonJsonDto) dto;
                respCode = addPromotion.getCode();

                if (respCode == 200) {
                    addPromotion.getMessage();
                    handleDetailsResponse(String.valueOf(addPromotion.getResults()),
                            String.valueOf(respCode));

                    break;
                } else if (respCode == 929) {
                    showToast(getResources().getString(R.string.secureTockenEx));
                }
                break;

            // Operation 16 is handled as the delete reply, with the same success steps as the
            // older 202004 path.
            case 16:
                dismissProgress();
                CommonJsonDto deleteProfromotion = (CommonJsonDto) dto;
                respCode = deleteProfromotion.getCode();
                deleteProfromotion.getResults();
                deleteProfromotion.getMessage();

                try {
                    if (respCode == 200) {

                        DbHelper.getInstance().clearTable("promotion");
                        resetViews();
                        showToast(R.string.deleted_successful);

                    } else if (respCode == 929) {
                        showToast(getResources().getString(R.string.secureTockenEx));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;



        }

    }

    @Override
    public <T> void requestFailure( int operation, T dto) {
        dismissProgress();
        showToast(R.string.server_down);
    }

    @Override
    public void requestInternetIssue( int operation) {

        dismissProgress();
        showToast(R.string.opps_msg);
    }

    /**
     * Rejects any inserted text containing %, #, &, a backslash or a semicolon. Like
     * setMaxLength's filter, one bad character drops the whole inserted chunk.
     */
    void restrictSpecialChars(EditText editText) {

        editText.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String sourceStr = String.valueOf(source.charAt(i));
                    if (sourceStr.equalsIgnoreCase("%") || sourceStr.equalsIgnoreCase("#")
                            || sourceStr.equalsIgnoreCase("&") || sourceStr.equalsIgnoreCase("\\")
                            || sourceStr.equalsIgnoreCase(";")) {

                        return "";
                    }
                }
                return null;
            }

        }});
    }

    /**
     * Underlines and colours the whole string so it looks like a link, but attaches no click
     * target. The size of 20 is in scaled pixels, the default unit of TextView.setTextSize(float).
     */
    void setLinkText(String linkString, TextView textView) {
        SpannableString link = new SpannableString(linkString);
        link.setSpan(new UnderlineSpan(), 0, link.length(), 0);
        link.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.green_trans)), 0, link.length(), 0);
        textView.setText(link);
        textView.setTextSize(20);
    }


}
