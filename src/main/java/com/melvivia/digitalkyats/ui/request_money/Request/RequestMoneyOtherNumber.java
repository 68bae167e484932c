/*
 * Runs a money request form inside a fragment. The user enters a sender number, then a receiver
 * number, picks how the money is deposited (own money or a recharge), enters an amount and remark,
 * attaches up to four images, and chooses a normal or scheduled request. Each number change goes
 * through ContactMatcher.checkNumber into applySenderCheck or applyReceiverCheck, which reveal the
 * next section or reset later ones and ask the host activity to check the account. Submitting
 * builds a TransactionDetails2 and hands it to RechargeValidator, whose callbacks report an error
 * code or pass the request on to the host. The shared state that resetFormSections must keep
 * consistent is the attachment strings and flags, pendingPickTarget, requestDate and
 * depositExpanded.
 */
package com.melvivia.digitalkyats.ui.request_money.Request;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.request_money.Recharge.Recharge_Activity;
import com.melvivia.digitalkyats.utils.ClearableEditText;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import garteto.ContactsRepository;
import garteto.ContactAdapter;
import garteto.PhoneNumberHelper;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.PaymentScreenListener;
import garteto.RequestMoneyListener;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.RechargeValidator;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ContactMatcher;
import garteto.AppUtils2;
import androidx.core.app.ActivityCompat;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import androidx.appcompat.app.AlertDialog;

/**
 * One TextWatcher, one click listener and one touch listener serve several fields at once. Each
 * callback therefore works out from the view id or the text which field fired before it acts.
 */
public class RequestMoneyOtherNumber extends Fragment implements
        TextWatcher, View.OnClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener,
        ContactAdapter.DropDownClickListener,
        PhoneNumberHelper.PhoneNumberCallback,
        RechargeValidator.ValidationCallback {
    /**
     * Holds the six frequency labels from daily to yearly, in the same order in which they are
     * added to frequencyAdapter.
     */
    private String[] frequencyOptions;
    /**
     * Reads scrollX and scrollY when it runs, not when it is posted, so callers set both fields
     * first. onTextChanged removes any pending copy before posting again with a 1200 ms delay, so
     * a burst of keystrokes ends in a single scroll.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(scrollX, scrollY);
        }
    };
    /**
     * dateRadio and frequencyRadio are the two options under a scheduled request. The request-type
     * group itself holds requestRadio and scheduledRadio.
     */
    private RadioButton requestRadio, scheduledRadio, dateRadio, frequencyRadio;
    private RadioGroup requestTypeGroup;
    private CustomTextView dateTimeText, requestTypeText, payerMobileText, payerNameText, fromDateText, categoryText, attachmentText, amountText, remarkText;
    private CustomButton remindButton, cancelButton;
    private CustomTextView reminderCountText;
    CustomTextView receiverMobileText, receiverNameText, payerMobileLabel, receiverMobileLabel, receiverNameLabel, payerNameLabel;
    private NestedScrollView scrollView;
    /**
     * True while the "deposit by" dropdown is closed. expandDropdown always returns false and
     * collapseDropdown always returns true, and callers store the result here, so the flag flips
     * on each toggle.
     */
    boolean depositExpanded = true;
    private AppCompatImageView profileImage;
    /**
     * Builds the account id by dropping the first "0" and adding the prefix "0095". For example
     * "09123456789" becomes "9123456789" and then "00959123456789". It is sent with flag 1, the
     * value used for the sender.
     */
    Runnable senderCheckRunnable = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
            host.checkOkAccount("0095" + senderMobileInput.getText().toString().replaceFirst("0", ""), 1);
        }
    };
    /**
     * Same id building as senderCheckRunnable, but it reads the receiver field and passes flag 2,
     * the value used for the receiver.
     */
    Runnable receiverCheckRunnable = new Runnable() {
        @Override
        public void run() {

            hideKeyboard();
            host.checkOkAccount("0095" + receiverMobileInput.getText().toString().replaceFirst("0", ""),
                    2);

        }
    };
    boolean skipAutoFocus = true;
    private LinearLayout depositByDropdown, remarkLayout;
    private ImageView attachedImage, attachment1Image, attachment2Image,
            attachment3Image, depositArrow;

    private ViewGroup attachment1Container, attachment2Container,
            attachment3Container, attachmentContainer;
    TextInputLayout amountInputLayout, remarkInputLayout, senderInputLayout, receiverInputLayout;
    private CustomEdittext amountField;
    private BankCustomEditText remarkField, depositByEdit;
    /**
     * Each flag is true while its extra attachment row is not in attachmentContainer. The reset
     * methods set all three to false before calling resetFormSections, which forces that method to
     * run its removal branches and set them back to true.
     */
    boolean attachment1Empty = true, attachment2Empty = true,
            attachment3Empty = true;
    private RechargeValidator submitter;
    /**
     * All three handlers are created in onViewCreated on the UI thread, so posted runnables touch
     * views on that thread.
     */
    private Handler debounceHandler, scrollHandler, accountHandler;
    private Spinner frequencySpinner;
    private HintSpinnerAdapter frequencyAdapter;
    RelativeLayout reminderLayout;
    private RequestMoneyListener host;
    /**
     * Holds the file Uri the camera writes into. onActivityResult reads it back under request code
     * 0, because the capture intent returns no image data of its own.
     */
    Uri cameraImageUri;
    boolean isOtherRecipient;
    private PaymentScreenListener attachmentListener;
    /**
     * Holds either the request built by submitRequest or the first stored request shown by
     * bindPendingRequests. The cancel, remind and summary clicks act on whichever was set last.
     */
    private TransactionDetails2 pendingRequest;
    int scrollX = 0, scrollY = 100, senderMinLength, senderMaxLength;
    ClearableEditText senderField, receiverField;
    private String requestDate;
    /**
     * The four attachments as Base64 JPEG strings, with "" meaning empty. attachment1Data belongs
     * to the main image slot (pick target 1). attachment2Data to attachment4Data belong to extra
     * rows 1 to 3 (pick targets 2 to 4).
     */
    private String attachment1Data = "", attachment2Data = "",
            attachment3Data = "", attachment4Data = "";
    private ContactMatcher phoneHelper;
    private CustomAutoCompleteTextView senderMobileInput,
            receiverMobileInput;
    CustomTextView planNameText, submitLabelText;
    /**
     * submitRequest fills this list with the four attachment strings in slot order and passes it
     * as the request's tags. It is cleared at the start of each submit and by resetFormSections.
     */
    private ArrayList<String> attachmentPaths;
    private CustomTextView depositByText;
    private ArrayList<ConstactModel> contacts;
    private ContactAdapter contactAdapter;
    private String countryPrefix;
    private PhoneNumberHelper contactDropDownHandler;
    private View rootView;
    /**
     * Set just before the picker dialog opens, and read by attachBitmap when the image arrives to
     * decide which slot and which views receive it. At 0, the initial value, attachBitmap stores
     * nothing.
     */
    private int pendingPickTarget = 0;
    /**
     * Time in elapsedRealtime milliseconds of the last click that onClick accepted, used to drop
     * repeated taps.
     */
    private long lastClickTime = 0;

    /**
     * The host activity must implement both RequestMoneyListener and PaymentScreenListener.
     * Otherwise these casts throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        host = (RequestMoneyListener) activity;
        attachmentListener = (PaymentScreenListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.request_money_request_other_layout,
                container, false);
    }

    /**
     * Returning false from onCreateActionMode cancels the action mode, so no cut, copy or paste
     * toolbar appears. Together with setLongClickable(false) and setTextIsSelectable(false) at the
     * call sites, this stops selection on the field.
     */
    private void disableSelectionMenu(BankCustomEditText editText) {
        editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            public boolean onCreateActionMode(android.view.ActionMode mode,
                                              android.view.Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(android.view.ActionMode mode,
                                               android.view.Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(android.view.ActionMode mode,
                                               android.view.MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });
    }

    /**
     * Same selection blocking as the BankCustomEditText overload, for the amount field type.
     */
    private void disableSelectionMenu(CustomEdittext editText) {
        editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            public boolean onCreateActionMode(android.view.ActionMode mode,
                                              android.view.Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(android.view.ActionMode mode,
                                               android.view.Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(android.view.ActionMode mode,
                                               android.view.MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });
    }

    /**
     * Same selection blocking, for the two auto-complete number fields.
     */
    private void disableSelectionMenu(CustomAutoCompleteTextView autoEdit) {
        autoEdit.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            public boolean onCreateActionMode(android.view.ActionMode mode,
                                              android.view.Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(android.view.ActionMode mode,
                                               android.view.Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(android.view.ActionMode mode,
                                               android.view.MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept because the click, text and result callbacks later look up views by id long after
        // this method returns.
        rootView = view;
        scrollHandler = new Handler();
        debounceHandler = new Handler();
        accountHandler = new Handler();

        // phoneHelper is assigned only after bindViews. Text set during binding happens only for
        // Position 0, where onTextChanged skips the branch that calls phoneHelper.
        bindViews(view);
        phoneHelper = ContactMatcher.getInstance("95");

    }

    /**
     * Rebuilds the contact list on every call: it loads all contacts from ContactsRepository,
     * sorts them by name ignoring case ("bob", "Alice", "carl" becomes Alice, bob, carl) and
     * attaches a new ContactAdapter to the sender field only. With no contacts the sort is skipped
     * but the empty adapter is still set.
     */
    private void loadContacts() {
        countryPrefix = "+95";
        contacts = new ArrayList<ConstactModel>();
        ContactsRepository contactsRepository = ContactsRepository.getInstance(getActivity());
        contacts.addAll(contactsRepository.getAllContacts());
        if (contacts.size() > 0) {
            Collections.sort(contacts, new Comparator<ConstactModel>() {
                @Override
                public int compare(ConstactModel contactModel, ConstactModel t1) {
                    return compareContacts(contactModel, t1);
                }

                public int compareContacts(final ConstactModel lhs,
                                           final ConstactModel rhs) {
                    return String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(),
                            rhs.getName());
                }
            });
        }

        // Passes this fragment as the dropdown listener, so a tapped suggestion arrives in
        // onDropDownClick.
        contactAdapter = new ContactAdapter(getActivity(), contacts,
                countryPrefix, this);
        senderMobileInput.setAdapter(contactAdapter);
    }

    /**
     * Finds the views and wires their listeners. Sections that appear later (deposit by, amount,
     * remark, attachments, receiver, request type) start hidden. Order matters: senderMobileInput
     * must exist before loadContacts sets its adapter, and every field must be bound before
     * setupFrequencyAndPending may put text into it.
     */
    private void bindViews(View view) {
        planNameText = (CustomTextView) view.findViewById(R.id.plan_name);
        // Hidden until a valid receiver number makes applyReceiverCheck call showDepositBy.
        view.findViewById(R.id.deposit_by).setVisibility(View.GONE);
        depositByText = (CustomTextView) view
                .findViewById(R.id.deposit_by_text);
        view.findViewById(R.id.select_deposit_by_layout).setOnClickListener(
                this);
        view.findViewById(R.id.my_self).setOnClickListener(this);
        view.findViewById(R.id.other).setOnClickListener(this);
        depositArrow = (ImageView) view.findViewById(R.id.arrow8);
        view.findViewById(R.id.my_self_dropdown).setVisibility(View.GONE);
        depositByDropdown = (LinearLayout) view
                .findViewById(R.id.my_self_dropdown);
        submitLabelText = (CustomTextView) view.findViewById(R.id.request);
        amountField = (CustomEdittext) view.findViewById(R.id.amount_new);
        // The amount field starts out neither focusable nor editable by keyboard. The "my self"
        // option makes it focusable; the "other" option leaves a click listener that opens the
        // recharge screen instead.
        disableSelectionMenu(amountField);
        amountField.setLongClickable(false);
        amountField.setTextIsSelectable(false);
        amountField.setOnClickListener(this);
        amountField.setFocusable(false);
        amountField.setFocusableInTouchMode(false);
        depositByEdit = (BankCustomEditText) view
                .findViewById(R.id.deposit_by_text_edittext);

        disableSelectionMenu(depositByEdit);
        depositByEdit.setLongClickable(false);
        depositByEdit.setTextIsSelectable(false);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        profileImage = (AppCompatImageView) view.findViewById(R.id.image);
        view.findViewById(R.id.radio_layout).setVisibility(View.GONE);
        attachedImage = (ImageView) view.findViewById(R.id.attached_image);
        fromDateText = (CustomTextView) view.findViewById(R.id.from_text);
        attachmentContainer = (ViewGroup) view.findViewById(R.id.container);
        requestTypeGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        dateRadio = (RadioButton) view.findViewById(R.id.radio_date);
        dateRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        dateRadio
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton btn, boolean state) {
                        // Checking the date option shows the date row and hides the frequency row.
                        // Unchecking it clears the shown date. An empty date then hides the submit
                        // button, which only setRequestDate brings back.
                        if (state) {
                            rootView.findViewById(R.id.datelayout)
                                    .setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.frequencylayout)
                                    .setVisibility(View.GONE);
                        } else {
                            fromDateText.setText("");
                            rootView.findViewById(R.id.datelayout)
                                    .setVisibility(View.GONE);
                        }

                        if (fromDateText.getText().toString().equals("")) {
                            ScreenHelper screenhelper = new ScreenHelper(
                                    getActivity(), getActivity());
                            if (screenhelper.isViewVisible(R.id.button1,
                                    rootView)) {
                                screenhelper.hideWithAnimation(R.id.button1,
                                        rootView);
                            }
                        }
                    }
                });

        frequencyRadio = (RadioButton) view.findViewById(R.id.radio_frequency);
        frequencyRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        frequencyRadio
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton btn, boolean state) {
                        // Both branches move the spinner back to index getCount(), which is the
                        // hidden hint item. With seven items getCount() returns 6, so position 6,
                        // "select frequency", is selected.
                        if (state) {
                            rootView.findViewById(R.id.datelayout)
                                    .setVisibility(View.GONE);
                            rootView.findViewById(R.id.frequencylayout)
                                    .setVisibility(View.VISIBLE);
                            if (frequencySpinner != null
                                    && frequencyAdapter != null) {
                                frequencySpinner.setSelection(frequencyAdapter
                                        .getCount());
                            }
                        } else {

                            if (frequencySpinner != null
                                    && frequencyAdapter != null) {
                                frequencySpinner.setSelection(frequencyAdapter
                                        .getCount());
                            }
                            rootView.findViewById(R.id.frequencylayout)
                                    .setVisibility(View.GONE);
                        }

                        // While the hint is still selected the submit button is hidden. The
                        // spinner listener below shows it again once a real frequency is picked.
                        if (frequencySpinner
                                .getSelectedItem()
                                .toString()
                                .equals(getString(R.string.select_frequency))) {
                            ScreenHelper screenhelper = new ScreenHelper(
                                    getActivity(), getActivity());
                            if (screenhelper.isViewVisible(R.id.button1,
                                    rootView)) {
                                screenhelper.hideWithAnimation(R.id.button1,
                                        rootView);
                            }
                        }
                    }
                });
        scheduledRadio = (RadioButton) view.findViewById(R.id.radio_sch);
        scheduledRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        requestRadio = (RadioButton) view.findViewById(R.id.radio_req);
        requestRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        reminderLayout = (RelativeLayout) view
                .findViewById(R.id.reminder_layout);
        cancelButton = (CustomButton) view.findViewById(R.id.cancel);
        remindButton = (CustomButton) view.findViewById(R.id.remind);
        reminderCountText = (CustomTextView) view
                .findViewById(R.id.remind_count);
        payerMobileText = (CustomTextView) view.findViewById(R.id.number);
        payerMobileLabel = (CustomTextView) view.findViewById(R.id.customTextView2);
        receiverMobileLabel = (CustomTextView) view.findViewById(R.id.customTextView12);
        receiverMobileText = (CustomTextView) view.findViewById(R.id.number1);
        payerNameText = (CustomTextView) view.findViewById(R.id.merchant_name);
        receiverNameLabel = (CustomTextView) view.findViewById(R.id.merchant_name2);
        receiverNameText = (CustomTextView) view.findViewById(R.id.merchant_name3);
        payerNameLabel = (CustomTextView) view.findViewById(R.id.merchant_name1);
        categoryText = (CustomTextView) view.findViewById(R.id.categories);
        requestTypeText = (CustomTextView) view.findViewById(R.id.request_type);
        attachmentText = (CustomTextView) view.findViewById(R.id.attachment);
        dateTimeText = (CustomTextView) view.findViewById(R.id.date_time);
        remarkText = (CustomTextView) view
                .findViewById(R.id.remark_text_value);
        remarkLayout = (LinearLayout) view.findViewById(R.id.remark_layout_new);
        frequencySpinner = (Spinner) view
                .findViewById(R.id.spinnerFrequency);
        frequencySpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        // Choosing the hint item does nothing. Any real frequency shows the submit
                        // button if it is not already visible.
                        if (frequencySpinner
                                .getSelectedItem()
                                .toString()
                                .equals(getString(R.string.select_frequency))) {

                        } else {
                            ScreenHelper screenhelper = new ScreenHelper(
                                    getActivity(), getActivity());
                            if (!screenhelper.isViewVisible(R.id.button1,
                                    rootView)) {
                                screenhelper.showWithAnimation(R.id.button1,
                                        rootView);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
        // The ClearableEditText wrapper holds the actual auto-complete input. Its contact and
        // clear icons are hidden here, although the clear icon still gets a click listener.
        senderField = (ClearableEditText) view
                .findViewById(R.id.my_layout);
        senderMobileInput = (CustomAutoCompleteTextView) senderField
                .findViewById(R.id.clearable_editText);
        disableSelectionMenu(senderMobileInput);
        senderMobileInput.setLongClickable(false);
        senderMobileInput.setTextIsSelectable(false);
        senderField.findViewById(R.id.new_img_select_contact).setVisibility(
                View.GONE);
        senderField.findViewById(R.id.cross).setVisibility(View.GONE);
        senderField.findViewById(R.id.cross).setOnClickListener(this);
        // The same CommonUtils.setRestrictedFilters call is made with 11 for both number fields
        // and with 13 for the amount field.
        CommonUtils.setRestrictedFilters(senderMobileInput, 11);
        senderMobileInput.addTextChangedListener(this);
        senderMobileInput.setOnTouchListener(this);
        senderInputLayout = (TextInputLayout) senderField.findViewById(R.id.clearable_editText_wrap);
        senderInputLayout.setHint(getString(R.string.mobile_number_rm));
        // Must run after senderMobileInput is assigned, because loadContacts attaches the adapter
        // to it.
        loadContacts();
        ((ImageView) senderField.findViewById(R.id.img_select_country_code))
                .setImageResource(R.drawable.request_money_request);

        // The receiver field gets the same setup as the sender field but no contact adapter, so it
        // never shows suggestions.
        receiverField = (ClearableEditText) view
                .findViewById(R.id.other_layout);
        ((ImageView) receiverField.findViewById(R.id.img_select_country_code))
                .setImageResource(R.drawable.request_money_receive);
        receiverMobileInput = (CustomAutoCompleteTextView) receiverField
                .findViewById(R.id.clearable_editText);
        disableSelectionMenu(receiverMobileInput);
        receiverMobileInput.setLongClickable(false);
        receiverMobileInput.setTextIsSelectable(false);
        CommonUtils.setRestrictedFilters(receiverMobileInput, 11);
        receiverField.findViewById(R.id.new_img_select_contact).setVisibility(
                View.GONE);
        receiverField.findViewById(R.id.cross).setVisibility(View.GONE);
        receiverMobileInput.setOnTouchListener(this);
        receiverMobileInput.addTextChangedListener(this);
        receiverInputLayout = (TextInputLayout) receiverField.findViewById(R.id.clearable_editText_wrap);
        receiverInputLayout.setHint(getString(R.string.receive_money_rm));
        amountText = (CustomTextView) view.findViewById(R.id.amount);
        remarkField = (BankCustomEditText) view.findViewById(R.id.remark);
        disableSelectionMenu(remarkField);
        remarkField.setLongClickable(false);
        remarkField.setTextIsSelectable(false);
        // Remark changes reach onTextChanged, which updates the hint and schedules a scroll.
        remarkField.addTextChangedListener(this);
        CommonUtils.setRestrictedFilters(amountField, 13);
        amountInputLayout = (TextInputLayout) view.findViewById(R.id.amountInputLayout);
        remarkInputLayout = (TextInputLayout) view.findViewById(R.id.remarkInputLayout);
        // These sections are revealed step by step as the sender number, receiver number, deposit
        // option and amount become valid.
        view.findViewById(R.id.amount_layout).setVisibility(View.GONE);
        view.findViewById(R.id.remark_layout).setVisibility(View.GONE);
        view.findViewById(R.id.attach_container).setVisibility(View.GONE);
        view.findViewById(R.id.other_layout).setVisibility(View.GONE);
        bindClickListeners(view);
        setupFrequencyAndPending(view);

    }

    /**
     * Registers this fragment for the buttons that onClick handles. The pending summary and "view
     * all" row stay hidden unless setupFrequencyAndPending finds a stored request.
     */
    private void bindClickListeners(View view) {
        reminderLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dateRadio.setOnClickListener(this);
        frequencyRadio.setOnClickListener(this);
        requestTypeGroup.setOnCheckedChangeListener(this);
        // The amount watcher is added here rather than in bindViews, so it is active from the
        // first edit onward.
        amountField.addTextChangedListener(this);
        view.findViewById(R.id.to_layout).setOnClickListener(this);
        view.findViewById(R.id.from_layout).setOnClickListener(this);
        view.findViewById(R.id.button1).setOnClickListener(this);
        view.findViewById(R.id.view_all).setOnClickListener(this);
        view.findViewById(R.id.delete_button).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        view.findViewById(R.id.attachment2).setOnClickListener(this);
        view.findViewById(R.id.pendingLayout).setVisibility(View.GONE);
        view.findViewById(R.id.pendingLayout).setOnClickListener(this);
        view.findViewById(R.id.viewAll_layout).setVisibility(View.GONE);
        view.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);
    }

    /**
     * Prefills the sender number when the arguments say Position 0, builds the frequency spinner,
     * then shows the stored pending request if there is one. A missing arguments bundle or
     * NumberKey string makes the getArguments calls throw NullPointerException.
     */
    private void setupFrequencyAndPending(View view) {
        attachmentPaths = new ArrayList<String>();
        if (getArguments().getInt(AppConstants2.Position) == 0) {

            if (!getArguments().getString(AppConstants2.NumberKey).equals("")) {
                senderMobileInput.setText(getArguments().getString(
                        AppConstants2.NumberKey));
                int num = getArguments().getString(AppConstants2.NumberKey)
                        .length();
            }

        }
        // Kept in step with the items added to frequencyAdapter below, except that it has no hint
        // entry.
        frequencyOptions = new String[]{
                getString(R.string.daily),
                getString(R.string.weekly),
                getString(R.string.monthly),
                getString(R.string.quarterly),
                getString(R.string.half_yearly),
                getString(R.string.yearly)
        };

        // Seven items are added and the "select frequency" hint comes last.
        // HintSpinnerAdapter.getCount reports six, so the dropdown lists only the six real
        // options.
        frequencyAdapter = new HintSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item);

        frequencyAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencyAdapter.add(getString(R.string.daily));
        frequencyAdapter.add(getString(R.string.weekly));
        frequencyAdapter.add(getString(R.string.monthly));
        frequencyAdapter.add(getString(R.string.quarterly));
        frequencyAdapter.add(getString(R.string.half_yearly));
        frequencyAdapter.add(getString(R.string.yearly));
        frequencyAdapter
                .add(getString(R.string.select_frequency));
        frequencySpinner.setAdapter(frequencyAdapter);
        // Selecting index getCount() (6) shows the hint as the starting value.
        frequencySpinner.setSelection(frequencyAdapter.getCount());

        AppPreferences.getInstance();

        // A null or empty stored JSON hides the summary rows. Otherwise the parsed list goes to
        // bindPendingRequests, which shows only its first entry.
        if (AppPreferences.getInstance().getPendingRequestJson(getActivity()) == null
                || AppPreferences.getInstance().getPendingRequestJson(getActivity()).equals("")) {
            view.findViewById(R.id.pendingLayout).setVisibility(View.GONE);
            view.findViewById(R.id.viewAll_layout).setVisibility(View.GONE);
        } else {
            AppPreferences.getInstance();
            bindPendingRequests(ApiJsonHelper
                    .parseSingleRequest(AppPreferences.getInstance()
                            .getPendingRequestJson(getActivity())));
        }
    }

    /**
     * The keyboard is hidden even for clicks that are then dropped. A click within 1000 ms of the
     * last accepted one is ignored; for example, accepted at 5000, dropped at 5600, accepted at
     * 6100. elapsedRealtime is used because wall-clock changes do not affect it.
     */
    @Override
    public void onClick(View view) {

        hideKeyboard();
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            // Reached only after the "other" option has set this listener. It opens the recharge
            // screen with request code 43 and passes the receiver's number and operator. Three
            // variant operator names collapse into one value and a fourth is shortened; any other
            // name is passed as returned.
            case R.id.amount_new:

                Intent amount = new Intent(getActivity(),
                        Recharge_Activity.class);
                amount.putExtra("TopupType", "TopUpOthernumber");
                amount.putExtra("tabposition", "0");
                amount.putExtra("PromotionId", "None");
                amount.putExtra("PromotionCODEID", "None");
                amount.putExtra("tabposition", "0");
                amount.putExtra("name", AppPreferences.getInstance().get("names", ""));
                String operator = AppUtils2.getMobileOperatorName(receiverMobileInput
                        .getText().toString());
                String mobileOperator = operator;

                if ((mobileOperator.equals("MPT"))
                        || (mobileOperator.equals("MPT CDMA 800"))
                        || (mobileOperator.equals("MPT CDMA 450"))) {
                    mobileOperator = "Mpt";
                } else if (mobileOperator.equals("MecTel CDMA")) {
                    mobileOperator = "MecTel";
                }
                amount.putExtra("operator", mobileOperator);
                // Same prefix rule as receiverCheckRunnable: the first "0" is dropped and "0095"
                // is put in front of the receiver number.
                amount.putExtra("phone_no",
                        "0095"
                                + receiverMobileInput.getText().toString()
                                .replaceFirst("0", ""));
                amount.putExtra("fromRequestMoney", true);
                AppPreferences.getInstance().put("TOPUP_TYPE", Integer.valueOf(24));
                startActivityForResult(amount, 43);
                break;
            // Clears the main image and removes every extra row that its flag marks as present,
            // then clears attachmentPaths. The empty placeholder text comes back and the add and
            // delete buttons are hidden.
            case R.id.delete_button:
                attachment1Data = "";

                rootView.findViewById(R.id.customTextView10).setVisibility(
                        View.VISIBLE);
                rootView.findViewById(R.id.add).setVisibility(View.GONE);
                rootView.findViewById(R.id.delete_button).setVisibility(
                        View.GONE);
                attachedImage.setImageDrawable(null);
                attachedImage.setOnClickListener(null);

                // The guards keep removeView and setImageDrawable away from rows that were never
                // inflated, whose fields may still be null.
                if (!attachment1Empty) {
                    attachment2Data = "";
                    attachment1Image.setImageDrawable(null);
                    attachmentContainer.removeView(attachment1Container);
                    attachment1Empty = true;
                }

                if (!attachment2Empty) {
                    attachment3Data = "";
                    attachment2Image.setImageDrawable(null);
                    attachmentContainer.removeView(attachment2Container);
                    attachment2Empty = true;
                }

                if (!attachment3Empty) {
                    attachment4Data = "";
                    attachment3Image.setImageDrawable(null);
                    attachmentContainer.removeView(attachment3Container);
                    attachment3Empty = true;
                }

                attachmentPaths.clear();

                break;
            // This id belongs to the delete button of extra row 1, which addAttachment1 points at
            // this listener. It removes row 1 and any later rows, then shows the main "add" button
            // again so row 1 can be recreated.
            case R.id.delete_button1:
                attachment2Data = "";
                attachment1Image.setImageDrawable(null);
                attachmentContainer.removeView(attachment1Container);
                attachment1Empty = true;
                rootView.findViewById(R.id.add)
                        .setVisibility(View.VISIBLE);
                if (!attachment2Empty) {
                    attachment3Data = "";
                    attachment2Image.setImageDrawable(null);
                    attachment2Image.setOnClickListener(null);
                    attachmentContainer.removeView(attachment2Container);
                    attachment2Empty = true;
                }

                if (!attachment3Empty) {
                    attachment4Data = "";
                    attachment3Image.setImageDrawable(null);
                    attachment3Image.setOnClickListener(null);
                    attachmentContainer.removeView(attachment3Container);
                    attachment3Empty = true;
                }

                break;
            // A first extra row may be added only once the main image is set. The flag stops a
            // second copy of row 1 from being inflated.
            case R.id.add:
                if (attachment1Data.equals("")) {
                    Toast.makeText(getActivity(),
                            getString(R.string.upload_document),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (attachment1Empty) {
                        addAttachment1();
                        rootView.findViewById(R.id.add)
                                .setVisibility(View.GONE);
                    }
                }

                break;
            // Handles the add button inside row 1, wired by addAttachment1. Row 2 needs
            // attachment2Data to be non-empty. Row 2's own add button has a separate listener.
            case R.id.add1:
                if (attachment2Data.equals("")) {
                    Toast.makeText(getActivity(),
                            getString(R.string.upload_document),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (attachment2Empty) {
                        addAttachment2();
                        rootView.findViewById(R.id.add1).setVisibility(
                                View.GONE);
                    }
                }
                break;
            // Builds a throwaway TransactionDetails2 whose tags hold only the main image and asks
            // the host to show it.
            case R.id.attached_image:
                TransactionDetails2 photo1 = new TransactionDetails2();
                ArrayList<String> photos2 = new ArrayList<String>();
                photos2.add(attachment1Data);
                photo1.setTags(photos2);
                attachmentListener.clickCalled(AppConstants2.AttachedImages,
                        photo1, 999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
                break;
            // Target 2 routes the next picked image to extra row 1.
            case R.id.attachment1:
                pendingPickTarget = 2;
                showAttachmentPicker();
                break;
            // Target 1 routes the next picked image to the main slot.
            case R.id.attachment2:
                hideKeyboard();
                pendingPickTarget = 1;
                showAttachmentPicker();

                break;
            case R.id.button1:
                // getCheckedRadioButtonId returns -1 when neither normal nor scheduled is checked,
                // so submission is refused with a message.
                if (requestTypeGroup.getCheckedRadioButtonId() == -1) {
                    showSnackbar("Please select request type first");
                } else {
                    submitRequest();
                }

                break;
            // Both this and the remind handler do nothing until a pending request exists, since
            // they forward pendingRequest to the host.
            case R.id.cancel:
                if (pendingRequest != null) {
                    attachmentListener.clickCalled(AppConstants2.Destination,
                            pendingRequest, TransactionDetails2.RequestStatus.CANCELLED.ordinal(),
                            TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
                }
                break;
            // Clears the sender after 100 ms, then runs the full reset on the following
            // message-loop pass. The reset puts "09" back into the field.
            case R.id.cross:
                senderMobileInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        senderMobileInput.setText("");
                        senderMobileInput.post(new Runnable() {
                            @Override
                            public void run() {
                                resetFormWithAttachments();
                            }
                        });
                    }
                }, 100);
                break;
            case R.id.view_all:
                host.requestMoneyNavigatetoAllRequestSent(2);
                break;
            // Forwards the pending request with the REMIND status ordinal, using the Source key,
            // where cancel uses the Destination key.
            case R.id.reminder_layout:
                if (pendingRequest != null) {
                    attachmentListener.clickCalled(AppConstants2.Source,
                            pendingRequest, TransactionDetails2.RequestStatus.REMIND.ordinal(),
                            TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
                }
                break;
            // Opens the attachment viewer only when the pending request has at least one tag.
            case R.id.pendingLayout:
                if (pendingRequest != null) {
                    if (pendingRequest.getTags().size() != 0) {
                        attachmentListener.clickCalled(
                                AppConstants2.AttachedImages, pendingRequest,
                                TransactionDetails2.RequestStatus.REMIND.ordinal(),
                                TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
                    }
                }
                break;

            // Opens the date picker seeded with the current requestDate. setRequestDate is the
            // public entry that stores a chosen date and shows the submit button.
            case R.id.from_layout:
                DatePickerFragment dialog = DatePickerFragment
                        .newInstance(this.requestDate);
                dialog.show(getChildFragmentManager(), "datepicker");
                break;
            // The date and frequency options are cleared in code: checking one here unchecks the
            // other. The isEnabled branch only matters when the button is disabled.
            case R.id.radio_date:
                if (!dateRadio.isEnabled()) {
                    dateRadio.setChecked(true);
                }
                frequencyRadio.setChecked(false);
                break;
            case R.id.radio_frequency:
                if (!frequencyRadio.isEnabled()) {
                    frequencyRadio.setChecked(true);
                }
                dateRadio.setChecked(false);
                break;

            // Tapping the filled "deposit by" field undoes the choice: the selector row returns,
            // the amount section is reset, and the dropdown toggles just as for
            // select_deposit_by_layout.
            case R.id.deposit_by_text_edittext:

                amountField.setFocusable(false);
                amountField.setFocusableInTouchMode(false);
                rootView.findViewById(R.id.amount).setOnClickListener(this);
                hideKeyboard();
                depositByText.setText("");
                depositByText.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
                depositByEdit.setText("");
                depositByEdit.setOnClickListener(null);
                // depositExpanded true means the panel is closed. That path clears the text and
                // resets amount fields before opening; the other path closes first and then
                // resets.
                if (depositExpanded) {
                    depositByText.setText("");
                    resetFormSections(false, true, false);
                    depositExpanded = expandDropdown(depositByDropdown, depositExpanded, depositArrow);
                } else {
                    depositExpanded = collapseDropdown(depositByDropdown, depositExpanded, depositArrow);
                    resetFormSections(false, true, false);
                }
                break;
            case R.id.select_deposit_by_layout:

                amountField.setFocusable(false);
                amountField.setFocusableInTouchMode(false);
                rootView.findViewById(R.id.amount).setOnClickListener(this);
                hideKeyboard();
                // resetFormSections(false, true, false) keeps the deposit row and receiver but
                // clears and hides the amount, remark, attachment and request-type sections.
                if (depositExpanded) {
                    depositByText.setText("");
                    resetFormSections(false, true, false);
                    depositExpanded = expandDropdown(depositByDropdown, depositExpanded, depositArrow);
                } else {
                    depositExpanded = collapseDropdown(depositByDropdown, depositExpanded, depositArrow);
                    resetFormSections(false, true, false);
                }
                break;
            // Chooses own money. The selector is replaced by a filled field showing the ok_money
            // label, isOtherRecipient becomes false, the amount's click listener is removed so it
            // can be typed into, and the amount row is shown.
            case R.id.my_self:

                depositByText.setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(null);
                depositByEdit.setText(getString(R.string.ok_money));
                depositByEdit.setOnClickListener(this);
                isOtherRecipient = false;
                rootView.findViewById(R.id.amount_new).setOnClickListener(null);
                hideKeyboard();
                amountField.setFocusable(true);
                amountField.setFocusableInTouchMode(true);
                depositExpanded = collapseDropdown(depositByDropdown, depositExpanded, depositArrow);
                depositByText.setText(getString(R.string.ok_money));
                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
                // Focus moves to the amount field only when the sender length lies between
                // senderMinLength and senderMaxLength. Otherwise nothing more happens.
                if (senderMobileInput.getText().toString().length() < senderMinLength || senderMobileInput.getText().toString().length() > senderMaxLength) {

                } else {
                    amountField.setFocusable(true);
                    amountField.requestFocus();
                    skipAutoFocus = false;
                }

                break;
            // Chooses a recharge. isOtherRecipient becomes true, and the amount field stays
            // non-focusable with a click listener, so a tap launches the recharge screen instead
            // of the keyboard.
            case R.id.other:


                depositByText.setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(null);
                depositByEdit.setText(getString(R.string.recharge_rm));
                depositByEdit.setOnClickListener(this);
                isOtherRecipient = true;
                rootView.findViewById(R.id.amount_new).setOnClickListener(this);
                hideKeyboard();
                amountField.setFocusable(false);
                amountField.setFocusableInTouchMode(false);
                depositExpanded = collapseDropdown(depositByDropdown, depositExpanded, depositArrow);
                depositByText.setText(getString(R.string.recharge_rm));
                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
                if (senderMobileInput.getText().toString().length() < senderMinLength || senderMobileInput.getText().toString().length() > senderMaxLength) {

                } else {
                    amountField.setFocusable(true);
                    amountField.requestFocus();
                    skipAutoFocus = false;
                }


                break;

        }
    }

    /**
     * Measures the panel's natural height, starts it at 1 px and grows the height in step with
     * interpolatedTime. The last frame sets WRAP_CONTENT so later content changes still resize it.
     * Duration is the height in dp as milliseconds; for example, 300 px at density 2.0 gives 150
     * ms. It always returns false, which callers store as depositExpanded.
     */
    public boolean expandDropdown(final View panel, final boolean isExpanded, final ImageView arrow) {
        // Measure the panel to get its height
        panel.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = panel.getMeasuredHeight();

        // Start from a minimal height
        panel.getLayoutParams().height = 1;
        panel.setVisibility(View.VISIBLE);

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Writing the layout height and calling requestLayout on each frame is what
                // animates the size. willChangeBounds returning true tells the animation framework
                // that the bounds change.
                panel.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                panel.requestLayout();
                arrow.setImageResource(R.drawable.ic_arrow_up_black);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration based on panel height
        anim.setDuration((int) (targetHeight / panel.getContext().getResources().getDisplayMetrics().density));
        panel.startAnimation(anim);
        return false;
    }


    /**
     * Shrinks the panel from its current measured height to zero over the same dp-based duration,
     * then sets GONE and the down arrow on the last frame. The height is not restored, because
     * expandDropdown resets it to 1 before opening. For example, 240 px at density 1.5 gives 160
     * ms.
     */
    public boolean collapseDropdown(final View panel, final boolean isExpanded, final ImageView arrow) {
        final int initialHeight = panel.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    panel.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.ic_arrow_down_black);
                } else {
                    panel.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    panel.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration based on panel height
        anim.setDuration((int) (initialHeight / panel.getContext().getResources().getDisplayMetrics().density));
        panel.startAnimation(anim);

        return true; // returns new collapsed state
    }


    /**
     * Works out the request date, priority and lock flag from the request type, builds
     * pendingRequest from the form and passes it to RechargeValidator. Normal gives now, -1,
     * unlocked. Date gives the shown date text, 0, locked. Frequency gives now, locked, and 1 to 6
     * for daily to yearly, or 7 if the hint is still selected. A scheduled request with neither
     * option gives locked with -1.
     */
    private void submitRequest() {
        attachmentPaths.clear();
        // A 12-hour clock with an AM/PM marker. Locale.ENGLISH keeps the marker and digits in
        // English whatever the device language.
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        Date date = new Date();

        int priority = -1;
        boolean isLocked = false;

        if (requestTypeGroup.getCheckedRadioButtonId() == R.id.radio_req) {
            requestDate = sdf.format(date);
        } else if (dateRadio.isChecked()) {
            // Uses the displayed date text, replacing the actual date that setRequestDate stored
            // in requestDate.
            requestDate = fromDateText.getText().toString();
            priority = 0;
            isLocked = true;
        } else if (frequencyRadio.isChecked()) {
            requestDate = sdf.format(date);
            isLocked = true;
            if (frequencySpinner.getSelectedItem().toString()
                    .equals(getString(R.string.daily))) {
                priority = 1;
            } else if (frequencySpinner.getSelectedItem().toString()
                    .equals(getString(R.string.weekly))) {
                priority = 2;
            } else if (frequencySpinner.getSelectedItem().toString()
                    .equals(getString(R.string.monthly))) {
                priority = 3;
            } else if (frequencySpinner.getSelectedItem().toString()
                    .equals(getString(R.string.quarterly))) {
                priority = 4;
            } else if (frequencySpinner.getSelectedItem().toString()
                    .equals(getString(R.string.half_yearly))) {
                priority = 5;
            } else if (frequencySpinner.getSelectedItem().toString()
                    .equals(getString(R.string.yearly))) {
                priority = 6;
            } else if (frequencySpinner.getSelectedItem().toString()
                    .equals(getString(R.string.select_frequency))) {
                priority = 7;
            }
        } else {
            isLocked = true;
        }
        // Strips the thousands separators the amount watcher inserted, so "12,500" becomes
        // "12500".
        String amount = amountField.getText().toString().replaceAll(",", "")
                .replaceAll(",", "");
        // Position 0 sends a verified request whose subtitle is the user's own number from the
        // MOBILENO preference. Position 1 sends an unverified one whose subtitle is the receiver
        // field. Both use the sender field as headline.
        if (getArguments().getInt(AppConstants2.Position) == 0) {

            // Always adds four entries in slot order, empty strings included, so each index keeps
            // its slot meaning.
            attachmentPaths.add(attachment1Data);
            attachmentPaths.add(attachment2Data);
            attachmentPaths.add(attachment3Data);
            attachmentPaths.add(attachment4Data);

            pendingRequest = new TransactionDetails2();
            pendingRequest.setVerified(true);
            pendingRequest.setHeadline(senderMobileInput.getText().toString());
            pendingRequest.setDescription(remarkField.getText().toString()); // Remark
            pendingRequest.setSubtitle(AppPreferences.getInstance().get(
                    "MOBILENO", ""));
            pendingRequest.setFooter(amount); // Amount

            pendingRequest.setLocked(isLocked);
            pendingRequest.setPriority(priority);
            pendingRequest.setSource(sdf.format(date)); // Transaction Time
            pendingRequest.setTags(attachmentPaths); // Attachments

            pendingRequest.setOwner(this.requestDate); // Request date
            // For a recharge, the category comes from matching the plan name text against three
            // fixed English labels. A name that matches none leaves the recipient as "".
            if (isOtherRecipient) {
                String label = "";
                if (planNameText.getText().toString().equals("Top-Up Plan")) {
                    label = TransactionDetails2.OfferType.TOPUP.name();
                } else if (planNameText.getText().toString()
                        .equals("Special Offer")) {
                    label = TransactionDetails2.OfferType.SPECIALOFFERS.name();
                } else if (planNameText.getText().toString().equals("Data Plan")) {
                    label = TransactionDetails2.OfferType.DATAPLAN.name();
                }
                pendingRequest.setRecipient(label);
                pendingRequest.setSender(AppConstants2.RechargeType);

            } else {
                pendingRequest.setRecipient(AppConstants2.RequestMoney); // Category
                pendingRequest.setSender(AppConstants2.PayToKey);
            }

            pendingRequest.setMemo("+95");

            // Created on first submit and reused. This fragment is its ValidationCallback, so the
            // outcome comes back through onAmountError or onAmountChecked below.
            if (submitter == null) {
                submitter = new RechargeValidator(getActivity(), this);
            }
            submitter.validate(pendingRequest, getActivity());
            hideKeyboard();
        } else if (getArguments().getInt(AppConstants2.Position) == 1) {

            attachmentPaths.add(attachment1Data);
            attachmentPaths.add(attachment2Data);
            attachmentPaths.add(attachment3Data);
            attachmentPaths.add(attachment4Data);

            // Built in the same way as the Position 0 branch. Only the verified flag and the
            // subtitle source differ.
            pendingRequest = new TransactionDetails2();
            pendingRequest.setVerified(false);
            pendingRequest.setHeadline(senderMobileInput.getText().toString());
            pendingRequest.setDescription(remarkField.getText().toString()); // Remark
            pendingRequest.setSubtitle(receiverMobileInput.getText().toString());
            pendingRequest.setFooter(amount); // Amount
            pendingRequest.setLocked(isLocked);
            pendingRequest.setPriority(priority);
            pendingRequest.setSource(sdf.format(date)); // Transaction Time
            pendingRequest.setTags(attachmentPaths); // Attachments

            pendingRequest.setOwner(this.requestDate); // Request date
            if (isOtherRecipient) {
                String label = "";
                if (planNameText.getText().toString().equals("Top-Up Plan")) {
                    label = TransactionDetails2.OfferType.TOPUP.name();
                } else if (planNameText.getText().toString()
                        .equals("Special Offer")) {
                    label = TransactionDetails2.OfferType.SPECIALOFFERS.name();
                } else if (planNameText.getText().toString().equals("Data Plan")) {
                    label = TransactionDetails2.OfferType.DATAPLAN.name();
                }
                pendingRequest.setRecipient(label);
                pendingRequest.setSender(AppConstants2.RechargeType);

            } else {
                pendingRequest.setRecipient(AppConstants2.RequestMoney); // Category
                pendingRequest.setSender(AppConstants2.PayToKey);
            }

            pendingRequest.setMemo("+95");

            if (submitter == null) {
                submitter = new RechargeValidator(getActivity(), this);
            }
            submitter.validate(pendingRequest, getActivity());
            hideKeyboard();
        }
    }

    /**
     * Inflates extra row 1 without attaching it, marks it present, and wires it: its picker uses
     * target 2, its image preview reads attachment2Data, and its add and delete buttons go to
     * onClick. The row is then appended to attachmentContainer.
     */
    private void addAttachment1() {
        attachment1Container = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.request_money_request_items,
                        attachmentContainer, false);
        attachment1Empty = false;
        attachment1Image = (ImageView) attachment1Container
                .findViewById(R.id.attached_image1);
        attachment1Container.findViewById(R.id.attachment1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        hideKeyboard();
                        pendingPickTarget = 2;
                        showAttachmentPicker();
                    }
                });

        // Reads attachment2Data when clicked, not when wired, so the preview always shows the
        // latest image picked for this row.
        attachment1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransactionDetails2 photo2 = new TransactionDetails2();
                ArrayList<String> photos3 = new ArrayList<String>();
                photos3.add(attachment2Data);
                photo2.setTags(photos3);
                attachmentListener.clickCalled(AppConstants2.AttachedImages,
                        photo2, 999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        });

        attachment1Container.findViewById(R.id.add1).setOnClickListener(this);
        attachment1Container.findViewById(R.id.delete_button1)
                .setOnClickListener(this);

        attachmentContainer.addView(attachment1Container);
    }

    /**
     * Inflates extra row 2 with its own listeners. Its picker uses target 3. Its add button
     * creates row 3 once attachment3Data is set. Its delete removes row 2 and any row 3, then
     * shows row 1's add button again.
     */
    private void addAttachment2() {
        attachment2Container = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.request_money_request_items,
                        attachmentContainer, false);
        attachment2Empty = false;
        attachment2Image = (ImageView) attachment2Container
                .findViewById(R.id.attached_image1);

        attachment2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransactionDetails2 photo3 = new TransactionDetails2();
                ArrayList<String> photos4 = new ArrayList<String>();
                photos4.add(attachment3Data);
                photo3.setTags(photos4);
                attachmentListener.clickCalled(AppConstants2.AttachedImages,
                        photo3, 999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        });
        attachment2Container.findViewById(R.id.add1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Row 3 needs an image in row 2 first. attachment3Empty stops a second row
                        // 3 from being added.
                        if (attachment3Data.equals("")) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.upload_document),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (attachment3Empty) {
                                addAttachment3();
                                attachment2Container
                                        .findViewById(R.id.add1)
                                        .setVisibility(View.GONE);
                            }
                        }
                    }
                });
        attachment2Container.findViewById(R.id.attachment1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        hideKeyboard();
                        pendingPickTarget = 3;
                        showAttachmentPicker();
                    }
                });
        attachment2Container.findViewById(R.id.delete_button1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        attachment3Data = "";
                        attachment2Image.setImageDrawable(null);
                        attachment2Image.setOnClickListener(null);
                        attachmentContainer.removeView(attachment2Container);
                        attachment2Empty = true;
                        attachment1Container.findViewById(R.id.add1)
                                .setVisibility(View.VISIBLE);
                        if (!attachment3Empty) {
                            attachment4Data = "";
                            attachment3Image.setImageDrawable(null);
                            attachment3Image.setOnClickListener(null);
                            attachmentContainer
                                    .removeView(attachment3Container);
                            attachment3Empty = true;
                        }
                    }
                });
        attachmentContainer.addView(attachment2Container);
    }

    /**
     * Inflates extra row 3, the last slot. Its picker uses target 4, and its add button gets no
     * listener. Deleting it shows row 2's add button again.
     */
    private void addAttachment3() {
        attachment3Container = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.request_money_request_items,
                        attachmentContainer, false);
        attachment3Empty = false;
        attachment3Image = (ImageView) attachment3Container
                .findViewById(R.id.attached_image1);

        attachment3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransactionDetails2 photo4 = new TransactionDetails2();
                ArrayList<String> photos5 = new ArrayList<String>();
                photos5.add(attachment4Data);
                photo4.setTags(photos5);
                attachmentListener.clickCalled(AppConstants2.AttachedImages,
                        photo4, 999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        });
        attachment3Container.findViewById(R.id.attachment1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        hideKeyboard();
                        pendingPickTarget = 4;
                        showAttachmentPicker();
                    }
                });
        attachment3Container.findViewById(R.id.delete_button1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        attachment4Data = "";
                        attachment3Image.setImageDrawable(null);
                        attachment3Image.setOnClickListener(null);
                        attachmentContainer.removeView(attachment3Container);
                        attachment3Empty = true;
                        attachment2Container.findViewById(R.id.add1)
                                .setVisibility(View.VISIBLE);
                    }
                });

        attachmentContainer.addView(attachment3Container);
    }

    /**
     * Normal clears both scheduled options, hides the scheduled block and shows submit. Scheduled
     * shows the block and hides submit until a date or frequency is chosen. clearCheck from
     * resetFormSections arrives with -1 and matches neither branch.
     */
    @Override
    public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
        if (checkedId == R.id.radio_req) {
            hideKeyboard();
            if (dateRadio.isChecked()) {
                dateRadio.setChecked(false);
            }

            if (frequencyRadio.isChecked()) {
                frequencyRadio.setChecked(false);
            }

            rootView.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);


            ScreenHelper screenhelper = new ScreenHelper(getActivity(), getActivity());
            if (!screenhelper.isViewVisible(R.id.button1, rootView)) {
                screenhelper.showWithAnimation(R.id.button1, rootView);
            }
        } else if (checkedId == R.id.radio_sch) {
            hideKeyboard();
            dateRadio.setChecked(false);
            frequencyRadio.setChecked(false);
            rootView.findViewById(R.id.scheduled_layout).setVisibility(
                    View.VISIBLE);

            ScreenHelper screenhelper = new ScreenHelper(getActivity(), getActivity());
            if (screenhelper.isViewVisible(R.id.button1, rootView)) {
                screenhelper.hideWithAnimation(R.id.button1, rootView);
            }

        }
    }

    /**
     * Inflates a two-choice dialog. Builder.show() returns the dialog so each option can dismiss
     * it after starting the camera or gallery flow.
     */
    private void showAttachmentPicker() {
        View view = LayoutInflater.from (getActivity()).
                inflate(R.layout.split_bill_dialog, null, false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        LinearLayout cameraLay = view.findViewById(R.id.camera_layout);
        LinearLayout galaryLay = view.findViewById(R.id.gallery_layout);
        final AlertDialog dialog = builder.show();
        galaryLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();

            }
        });
        cameraLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });

    }

    /**
     * Without storage permission only the request is made, and no picker starts in this call.
     */
    private void openGallery() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            pickFromGallery();
        }
    }

    /**
     * Request code 1 selects the gallery branch of onActivityResult. With no app to handle
     * ACTION_PICK a toast is shown instead.
     */
    private void pickFromGallery() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(galleryIntent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both paths request the permission through the activity with request code 0. The rationale
     * path waits for the user to tap the indefinite snackbar's action first.
     */
    private void requestStoragePermission() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
        // Show a rationale before asking again if the user denied the permission before
        if (shouldProvideRationale) {
            Log.i("TAG",
                    "Displaying storage permission rationale to provide additional context.");
            Snackbar.make(getView(), "Storage permission is needed to fetch the photo.",
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    0);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
        }
    }

    /**
     * Without camera permission only the request is made, and no capture starts in this call.
     */
    public void openCamera() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            launchCamera();
        }
    }

    /**
     * Below API 24 a file Uri is passed to the camera. From it on, a content Uri from FileProvider
     * is used; its authority string must match the provider declared in the app manifest. The
     * grant flags let the camera app write the picture. Without a camera app nothing is started.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            cameraImageUri = Uri.fromFile(CommonUtils
                    .createImageFile(getActivity()));
        } else {
            cameraImageUri = FileProvider.getUriForFile(getActivity(),
                    "com.melvivia.digitalkyats.fileProvider", CommonUtils
                            .createImageFile(getActivity()));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(cameraIntent, 0);
        }
    }

    /**
     * Same flow as requestStoragePermission, for the camera permission, also with request code 0.
     */
    private void requestCameraPermission() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA);
        // Show a rationale before asking again if the user denied the permission before
        if (shouldProvideRationale) {
            Log.i("TAG",
                    "Camera permission is needed to show the camera preview.");
            Snackbar.make(getView(), "Camera permission is needed to show the camera preview.",
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA},
                                    0);
                        }
                    })
                    .show();
        } else {
            Log.i("TAG", "Camera permission is needed");
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Code 1 reads the picked Uri from the returned
        // intent; every other code goes to the camera branch, which acts only on code 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri selectedImage = data.getData();

                handleImageUri(selectedImage);

            } else {
                Bitmap takenImageBitmap = null;

                try {
                    // The camera writes into cameraImageUri rather than returning data, so the
                    // picture is read back from that Uri. Capture images are scaled with 1000 and
                    // gallery picks with 500. A failure is logged and told to the user.
                    if (requestCode == 0 && cameraImageUri != null) {
                        takenImageBitmap = MediaStore.Images.Media.getBitmap(
                                getActivity().getContentResolver(),
                                cameraImageUri);
                        if (takenImageBitmap != null) {
                            takenImageBitmap = CommonUtils.scaleBitmap(
                                    takenImageBitmap, 1000);
                            attachBitmap(takenImageBitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.image_not_loaded),
                            Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Any exception while reading or decoding the picked image is printed and turned into the
     * image_not_loaded toast, so a bad pick leaves the form unchanged.
     */
    public void handleImageUri(Uri uri) {
        try {
            loadImageFromUri(uri);
        } catch (Exception ee) {
            ee.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.image_not_loaded),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the Uri to a file path through the DATA column, decodes that file, scales it with
     * 500 and attaches it. A null cursor or a missing column throws, and handleImageUri catches
     * that. A null Uri does nothing.
     */
    private void loadImageFromUri(Uri uri) {
        if (uri != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            String imgDecodableString;
            try {
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                cursor.close();
            }
            Bitmap largeBitmap = BitmapFactory.decodeFile(imgDecodableString);
            Bitmap scaledBitmap = CommonUtils.scaleBitmap(largeBitmap, 500);
            attachBitmap(scaledBitmap);
        }
    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes the bytes with DEFAULT flags, which
     * inserts line breaks. The string goes into the slot named by pendingPickTarget, which also
     * decides which preview, add button and delete button become visible. A target outside 1 to 4
     * stores nothing.
     */
    private void attachBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageBytes = stream.toByteArray();
        if (pendingPickTarget == 1) {
            attachment1Data = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            attachedImage.setImageBitmap(bitmap);
            // The main preview is routed to onClick under attached_image, which shows
            // attachment1Data.
            attachedImage.setOnClickListener(this);
            rootView.findViewById(R.id.customTextView10).setVisibility(View.GONE);
            rootView.findViewById(R.id.delete_button).setVisibility(
                    View.VISIBLE);
            rootView.findViewById(R.id.add).setVisibility(View.VISIBLE);
        } else if (pendingPickTarget == 2) {
            attachment2Data = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            attachment1Image.setImageBitmap(bitmap);
            rootView.findViewById(R.id.add).setVisibility(View.GONE);
            attachment1Container.findViewById(R.id.add1).setVisibility(
                    View.VISIBLE);
            rootView.findViewById(R.id.customTextView11).setVisibility(
                    View.GONE);
            attachment1Container.findViewById(R.id.delete_button1)
                    .setVisibility(View.VISIBLE);
        } else if (pendingPickTarget == 3) {
            attachment3Data = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            attachment2Image.setImageBitmap(bitmap);
            attachment1Container.findViewById(R.id.add1).setVisibility(
                    View.GONE);
            attachment2Container.findViewById(R.id.add1).setVisibility(
                    View.VISIBLE);
            rootView.findViewById(R.id.add).setVisibility(View.GONE);
            attachment2Container.findViewById(R.id.customTextView11)
                    .setVisibility(View.GONE);
            attachment2Container.findViewById(R.id.delete_button1)
                    .setVisibility(View.VISIBLE);
        } else if (pendingPickTarget == 4) {
            attachment4Data = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            attachment3Image.setImageBitmap(bitmap);
            attachment2Container.findViewById(R.id.add1).setVisibility(
                    View.GONE);
            rootView.findViewById(R.id.add).setVisibility(View.GONE);
            attachment3Container.findViewById(R.id.customTextView11)
                    .setVisibility(View.GONE);
            attachment3Container.findViewById(R.id.delete_button1)
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the value to submit in requestDate and the readable text in fromDateText, then shows
     * the submit button now that a date exists.
     */
    public void setRequestDate(String textToShow, String actualDate) {

        this.requestDate = actualDate;
        fromDateText.setText(textToShow);

        ScreenHelper screenHelper = new ScreenHelper(getActivity(),
                getActivity());

        if (!screenHelper.isViewVisible(R.id.button1, rootView)) {
            screenHelper.showWithAnimation(R.id.button1, rootView);
        }

    }

    /**
     * Shows only the first request of the list, and only when it is unverified. A locked
     * (scheduled) request hides the remind button. getAmount serves as the reminder count: 0 hides
     * the badge, 3 shows "3". Nothing happens without an activity, and an empty list hides the
     * summary rows.
     */
    public void bindPendingRequests(ArrayList<TransactionDetails2> tran) {
        if (getActivity() != null) {
            pendingRequest = new TransactionDetails2();
            if (tran.size() > 0) {

                pendingRequest = tran.get(0); // Showing the single transaction
                // here.

                if (!pendingRequest.isVerified()) {
                    rootView.findViewById(R.id.pendingLayout).setVisibility(
                            View.VISIBLE);
                    rootView.findViewById(R.id.viewAll_layout).setVisibility(
                            View.VISIBLE);

                    if (pendingRequest.isLocked()) { // Locked means, the
                        // request is
                        // scheduled
                        reminderLayout.setVisibility(View.GONE);
                    } else {
                        reminderLayout.setVisibility(View.VISIBLE);
                    }

                    // --------------displaying the reminder count ---------
                    if (pendingRequest.getAmount() == 0) {
                        reminderCountText.setVisibility(View.GONE);
                        reminderLayout.setSelected(false);
                        remindButton.setTextColor(getActivity().getResources().getColor(R.color.app_blue_color));
                    } else {
                        reminderCountText.setVisibility(View.VISIBLE);
                        reminderLayout.setSelected(true);
                        remindButton.setTextColor(getActivity().getResources().getColor(R.color.app_blue_color));
                        reminderCountText.setText(""
                                + pendingRequest.getAmount());
                    }

                    // -------------------------------------------------------
                    String remark = tran.get(0).getDescription();

                    if (remark.equals("")) {
                        remarkLayout.setVisibility(View.GONE);
                    } else {
                        remarkLayout.setVisibility(View.VISIBLE);
                        remarkText.setText(tran.get(0).getDescription());
                    }

                    // A subtitle different from the user's own number means someone else receives,
                    // so both payer and receiver rows are filled. Otherwise only the payer rows
                    // are shown, with generic labels.
                    String senderNumber = tran.get(0).getSubtitle();
                    if (!senderNumber.equals(AppPreferences.getInstance().get(
                            "MOBILENO", ""))) {
                        rootView.findViewById(R.id.receive_mobile_layout).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.receive_name_layout).setVisibility(View.VISIBLE);
                        payerNameLabel.setText(getString(R.string.request_money_name));
                        payerNameText.setText(tran.get(0).getReference());
                        receiverNameLabel.setText(getString(R.string.receive_money_name));
                        receiverNameText.setText(tran.get(0).getLabel());
                        payerMobileLabel.setText(getString(R.string.request_money_mobile));
                        // Numbers starting with "0095" go through ScreenHelper.formatMobileNumber.
                        // The two substrings split at index 2 are joined back unchanged, and a
                        // result shorter than two characters would throw
                        // StringIndexOutOfBoundsException.
                        if (tran.get(0).getHeadline().startsWith("0095")) {
                            String splittext = new ScreenHelper(getActivity()).formatMobileNumber(tran.get(0).getHeadline());
                            String ss1 = splittext.substring(0, 2);
                            String ss2 = splittext.substring(2, splittext.length());
                            payerMobileText.setText(ss1 + ss2);
                        } else {
                            payerMobileText.setText(tran.get(0).getHeadline());
                        }
                        receiverMobileLabel.setText(getString(R.string.receive_money_mobile));
                        if (tran.get(0).getSubtitle().startsWith("0095")) {
                            String splittext = new ScreenHelper(getActivity()).formatMobileNumber(tran.get(0).getSubtitle());
                            String ss1 = splittext.substring(0, 2);
                            String ss2 = splittext.substring(2, splittext.length());

                            receiverMobileText.setText(ss1 + ss2);
                        } else {
                            receiverMobileText.setText(tran.get(0)
                                    .getSubtitle());
                        }
                    } else {
                        rootView.findViewById(R.id.receive_mobile_layout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.receive_name_layout).setVisibility(View.GONE);
                        payerNameText.setText(tran.get(0).getReference());
                        payerNameLabel.setText(getString(R.string.name));
                        payerMobileLabel.setText(getString(R.string.number));
                        String splittext = new ScreenHelper(getActivity()).formatMobileNumber(tran.get(0).getHeadline());
                        String ss1 = splittext.substring(0, 2);
                        String ss2 = splittext.substring(2, splittext.length());
                        payerMobileText.setText(ss1 + ss2);
                    }
                    categoryText.setText(tran.get(0).getNote());
                    if (pendingRequest.getSender().equals(
                            AppConstants2.RechargeType)) {
                        submitLabelText.setText(getString(R.string.recharge_rm));
                    } else {
                        submitLabelText.setText(getString(R.string.ok_money));
                    }
                    // Any tag at all counts as an attachment. The first tag is then handed to
                    // Glide for the round profile image; otherwise the default picture is loaded.
                    String attach = tran.get(0).getTags().size() != 0 ? "Yes"
                            : "No";
                    attachmentText.setText(attach);
                    amountText.setText(AppUtils2.formatKyatsAmount(tran
                            .get(0).getFooter(), getActivity(), 0, true));
                    dateTimeText.setText(CommonUtils.getFrequencyLabel(tran
                            .get(0)));
                    String re = tran.get(0).isLocked() == false ? "Normal"
                            : "Scheduled";
                    requestTypeText.setText(re);

                    if (attach.equals("Yes")) {
                        Glide.with(getActivity())
                                .load(tran.get(0).getTags().get(0))
                                .placeholder(R.drawable.default_user_new)
                                .transform(new CircleCrop())
                                .into(profileImage);
                    } else {
                        Glide.with(getActivity())
                                .load(R.drawable.default_user_new)
                                .placeholder(R.drawable.default_user_new)
                                .transform(new CircleCrop())
                                .into(profileImage);
                    }
                }
            } else {
                rootView.findViewById(R.id.pendingLayout)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.viewAll_layout).setVisibility(
                        View.GONE);
            }
        }
    }

    /**
     * Order matters: setting the amount fires onTextChanged, which clears planNameText. The plan
     * name is therefore written afterward so it survives. Exceptions are printed and ignored.
     */
    public void setAmountAndPlanName(String amount, String planName) {
        try {
            amountField.setText(amount);
            planNameText.setText(planName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears both numbers, amount and remark with their watchers detached, so no validation or
     * formatting chain runs during the reset. It then puts "09" back in the sender field and
     * resets every section. The sender watcher is reattached only after 100 ms, together with the
     * keyboard.
     */
    public void resetSenderForm() {
        senderMobileInput.removeTextChangedListener(this);
        senderMobileInput.setText("");
        senderField.setSubClear();
        senderMobileInput.dismissDropDown();
        receiverMobileInput.removeTextChangedListener(this);
        receiverMobileInput.setText("");
        receiverField.setSubClear();
        receiverMobileInput.addTextChangedListener(this);
        amountField.removeTextChangedListener(this);
        remarkField.removeTextChangedListener(this);
        amountField.setText("");
        remarkField.setText("");
        amountField.addTextChangedListener(this);
        remarkField.addTextChangedListener(this);
        requestTypeGroup.check(R.id.radio_req);
        fromDateText.setText("");
        requestDate = "";
        senderMobileInput.removeTextChangedListener(this);
        senderInputLayout.setHint(getString(R.string.mobile_number_rm));
        receiverInputLayout.setHint(getString(R.string.receive_money_rm));
        senderMobileInput.setText("09");
        senderMobileInput.dismissDropDown();
        resetFormSections(true, true, true);
        depositExpanded = collapseDropdown(depositByDropdown, depositExpanded, depositArrow);
        senderMobileInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.showKeyboard(senderMobileInput);
                senderMobileInput.addTextChangedListener(RequestMoneyOtherNumber.this);
            }
        }, 100);
    }

    /**
     * Same reset as resetSenderForm. The three attachment flags are first forced false so that
     * resetFormSections removes any extra rows.
     */
    public void resetFormWithAttachments() {
        attachment1Empty = false;
        attachment2Empty = false;
        attachment3Empty = false;
        senderMobileInput.removeTextChangedListener(this);
        senderMobileInput.setText("");
        senderField.setSubClear();
        senderMobileInput.dismissDropDown();
        receiverMobileInput.removeTextChangedListener(this);
        receiverMobileInput.setText("");
        receiverField.setSubClear();
        receiverMobileInput.addTextChangedListener(this);
        receiverInputLayout.setHint(getString(R.string.receive_money_rm));
        amountField.removeTextChangedListener(this);
        remarkField.removeTextChangedListener(this);
        amountField.setText("");
        remarkField.setText("");
        amountField.addTextChangedListener(this);
        remarkField.addTextChangedListener(this);
        requestTypeGroup.check(R.id.radio_req);
        fromDateText.setText("");
        requestDate = "";
        senderMobileInput.removeTextChangedListener(this);
        senderInputLayout.setHint(getString(R.string.mobile_number_rm));
        senderMobileInput.setText("09");
        senderMobileInput.dismissDropDown();
        resetFormSections(true, true, true);
        depositExpanded = collapseDropdown(depositByDropdown, depositExpanded, depositArrow);
        senderMobileInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.showKeyboard(senderMobileInput);
                senderMobileInput.addTextChangedListener(RequestMoneyOtherNumber.this);
            }
        }, 100);

    }

    /**
     * Keeps the sender number, refills the receiver with "09" and resets deposit and amount
     * sections. The receiver layout stays visible because the third flag is false. The receiver
     * watcher returns after 100 ms.
     */
    public void resetReceiverField() {


        attachment1Empty = false;
        attachment2Empty = false;
        attachment3Empty = false;

        receiverMobileInput.removeTextChangedListener(this);
        receiverMobileInput.setText("09");
        receiverInputLayout.setHint(getString(R.string.receive_money_rm));
        receiverField.setSubClear();
        amountField.removeTextChangedListener(this);
        remarkField.removeTextChangedListener(this);
        amountField.setText("");
        remarkField.setText("");
        amountField.addTextChangedListener(this);
        remarkField.addTextChangedListener(this);
        requestTypeGroup.check(R.id.radio_req);
        fromDateText.setText("");
        requestDate = "";
        depositExpanded = collapseDropdown(depositByDropdown, depositExpanded, depositArrow);
        resetFormSections(true, true, false);
        receiverMobileInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.showKeyboard(receiverMobileInput);
                receiverMobileInput.addTextChangedListener(RequestMoneyOtherNumber.this);
            }
        }, 100);

    }


    /**
     * The tapped row's tag holds its ConstactModel. PhoneNumberHelper processes the number and
     * reports back through PhoneNumberCallback, whose onDomesticTransfer writes it into the sender
     * field.
     */
    @Override
    public void onDropDownClick(View view) {

        ConstactModel item = (ConstactModel) view.getTag();
        contactDropDownHandler = new PhoneNumberHelper(item.getName(), item.getMobileNo(), getContext(), this);
        contactDropDownHandler.dispatchNumber();
        senderMobileInput.dismissDropDown();
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Compares against the sender's own Editable, so changes in the other fields leave the
        // dropdown alone. Under three characters the suggestion list is closed.
        if (s == senderMobileInput.getEditableText()) {
            if (s.length() < 3) {
                senderMobileInput.dismissDropDown();
            }


        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * One watcher serves four fields. Each block compares the field's current text hash with s to
     * decide whether it applies. The first block runs only when Position is not 0. The final
     * amount block runs for every Position.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (getArguments().getInt(AppConstants2.Position) != 0) {

            if (senderMobileInput.getText().hashCode() == s.hashCode()) {
                // Under three characters the adapter is removed, so no suggestions appear. From
                // three on the contacts are reloaded and reattached on every change.
                if (s.length() < 3) {
                    senderInputLayout.setHint(getString(R.string.mobile_number_rm));
                    senderMobileInput.setAdapter(null);
                } else {
                    senderInputLayout.setHint(getString(R.string.mobile_number_m));
                    loadContacts();
                }
                // The sender number must begin with "09". Any other text is replaced by
                // AppUtils2.getMobilePrefix() with the cursor at the end, and the operator
                // check is skipped for this change.
                if (!(s.toString().startsWith("09"))) {
                    senderMobileInput.setText(AppUtils2.getMobilePrefix());
                    senderMobileInput.setSelection(senderMobileInput.length());
                    senderMobileInput.dismissDropDown();
                    return;
                }
                applySenderCheck(phoneHelper.checkNumber(getContext(), senderMobileInput));
            }

            // The replacement setText runs with the watcher still attached, so this method runs
            // again for the new "09" text before the outer call goes on to applyReceiverCheck.
            if (receiverMobileInput.getText().hashCode() == s.hashCode()) {
                if (s.length() < 3) {
                    receiverInputLayout.setHint(getString(R.string.receive_money_rm));
                } else {
                    receiverInputLayout.setHint(getString(R.string.receive_money_m));
                }
                if (!(s.toString().startsWith("09"))) {
                    receiverMobileInput.setText(AppUtils2.getMobilePrefix());
                    receiverMobileInput.setSelection(receiverMobileInput.length());
                }
                applyReceiverCheck(phoneHelper.checkNumber(getContext(), receiverMobileInput));

            }
            if (amountField.getText().hashCode() == s.hashCode()) {

                // An empty amount hides remark, attachments and request type through
                // resetFormSections(false, false, false). A leading "0" is cleared at once with
                // the watcher detached, so "0" or "05" cannot be entered.
                if (s.length() == 0) {
                    amountInputLayout.setHint(getString(R.string.amount_min));
                    resetFormSections(false, false, false);
                } else {
                    if(s.toString().startsWith("0")) {
                        //disabling text watcher
                        amountField.removeTextChangedListener(this);
                        //clearing the leading zero
                        amountField.setText("");
                        //enabling text watcher
                        amountField.addTextChangedListener(this);
                        return;
                    } else {
                        //disabling text watcher
                        amountField.removeTextChangedListener(this);
                        // The watcher is detached while the formatted text is written back, so
                        // setText does not call this method again. The cursor is then moved to the
                        // end.
                        try {
                            //adding comma in amount textfield
                            String userInputAmount = s.toString();
                            amountField.setText(AppUtils2.formatNumberWithCommas(userInputAmount));
                            //moving cursor position in amount textfield
                            amountField.setSelection(amountField.getText().length());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        //enabling text watcher
                        amountField.addTextChangedListener(this);
                        // A non-empty amount reveals the remark, attachment and request-type
                        // sections. It also clears the plan name, the remark and every attachment
                        // slot, then scrolls to y = 180 after 1200 ms.
                        amountInputLayout.setHint(getString(R.string.amount));
                        skipAutoFocus = false;
                        planNameText.setText("");
                        remarkField.setText("");
                        attachment1Empty = false;
                        attachment2Empty = false;
                        attachment3Empty = false;
                        resetFormSections(false, false, false);
                        rootView.findViewById(R.id.remark_layout).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.attach_container).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.radio_layout).setVisibility(View.VISIBLE);
                        scrollX = 0;
                        scrollY = 180;
                        scrollHandler.removeCallbacks(scrollRunnable);
                        scrollHandler.postDelayed(scrollRunnable, 1200);
                    }
                }
            }

            // Swaps the remark hint depending on whether text exists, and scrolls to y = 250 after
            // 1200 ms.
            if (remarkField.getText().hashCode() == s.hashCode()) {


                if (s.length() == 0) {
                    remarkInputLayout.setHint(getString(R.string.remarks_enter));
                } else {
                    remarkInputLayout.setHint(getString(R.string.remarks_remove));
                }
                scrollX = 0;
                scrollY = 250;
                scrollHandler.removeCallbacks(scrollRunnable);
                scrollHandler.postDelayed(scrollRunnable, 1200);

            }
        }
        // Strips commas, parses the rest as a Long and writes it back with US grouping, so
        // "1234567" becomes "1,234,567". Text that is not a number, or that is too large for a
        // Long, throws NumberFormatException; it is printed and the text stays as it was.
        if (amountField.getText().hashCode() == s.hashCode()) {
            amountField.removeTextChangedListener(this);
            try {
                String userInputAmount = s.toString();
                if (!userInputAmount.equals("")) {
                    userInputAmount = userInputAmount.contains(",") ? userInputAmount.replaceAll(",", "") : userInputAmount;
                    Long parsedAmount = Long.parseLong(userInputAmount);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedAmount = formatter.format(parsedAmount);
                    amountField.setText(formattedAmount);
                    amountField.setSelection(amountField.getText().length());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            amountField.addTextChangedListener(this);
        }
    }

    /**
     * Shows the operator name under the receiver field. A valid number reveals the deposit row. If
     * an account check is due and the receiver equals the sender, a dialog appears and the
     * receiver is cleared; otherwise the host checks the account with flag 2. An invalid number
     * resets everything below the receiver.
     */
    private void applyReceiverCheck(String[] numberChecks) {
            /*
             * [0]: Is valid operator
             * [1]: Should do account verification
             * [2]: Mobile operator name
             */
        if (!AppUtils2.toSafeString(numberChecks[2]).isEmpty()) {
            receiverField.setSubText(numberChecks[2]);
        } else {
            receiverField.setSubClear();
        }

        boolean isOperatorValid = Boolean.parseBoolean(numberChecks[0]);
        boolean shouldDoAccountCheck = Boolean.parseBoolean(numberChecks[1]);

        if (isOperatorValid) {
            showDepositBy();
            if (shouldDoAccountCheck) {
                hideKeyboard();

                if (senderMobileInput.getText().toString().equals(receiverMobileInput.getText().toString())) {
                    showMessageDialog(getString(R.string.request_receiver_not_same), R.drawable.ele_mobile_number, 3);
                    // The receiver is cleared with its watcher detached so the empty text does not
                    // start another check.
                    receiverMobileInput.removeTextChangedListener(this);
                    receiverMobileInput.setText("");
                    receiverField.setSubClear();
                    receiverMobileInput.addTextChangedListener(this);
                    receiverInputLayout.setHint(getString(R.string.receive_money_rm));
                } else {
                    host.checkOkAccount("0095" + receiverMobileInput.getText().toString().replaceFirst("0", ""),
                            2);
                }


            }
        } else {
            resetFormSections(true, true, false);
        }
    }

    /**
     * Shows the operator name under the sender field. A valid number reveals the receiver layout
     * and, when an account check is due, asks the host with flag 1 after 500 ms. An invalid number
     * resets every section, the receiver included.
     */
    private void applySenderCheck(String[] numberChecks) {
        /*
         * [0]: Is operator valid
         * [1]: Should do account check
         * [2]: Operator Name
         */
        if (!AppUtils2.toSafeString(numberChecks[2]).isEmpty()) {
            senderField.setSubText(numberChecks[2]);
        } else {
            senderField.setSubClear();
        }
        boolean isOperatorValid = Boolean.parseBoolean(numberChecks[0]);
        boolean shouldDoAccountCheck = Boolean.parseBoolean(numberChecks[1]);
        if (isOperatorValid) {
            showOtherLayout();
            if (shouldDoAccountCheck) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                        host.checkOkAccount("0095" + senderMobileInput.getText().toString().replaceFirst("0", ""),
                                1);
                    }
                }, 500);


            }

        } else {
            resetFormSections(true, true, true);
        }
    }

    /**
     * Shows a modal message with an icon and a single OK button. requestWindowFeature must come
     * before setContentView, or Android throws. A message containing the personal_account_text
     * string gets a cancelable, button-less, white-on-background style. Pressing OK resets the
     * receiver field.
     */
    public void showMessageDialog(String message, int icon, int type) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        CustomTextView dialogMessage = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);
        CustomTextView tvTitle = (CustomTextView) dialog
                .findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton btnCancel = (CustomButton) dialog
                .findViewById(R.id.tv_cancel);
        ImageView somethingWrong = (ImageView) dialog
                .findViewById(R.id.alert);
        somethingWrong.setImageResource(icon);
        btnCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        dialogMessage.setText(message);
        dialogMessage.setTypeface(AppUtils2.getAppTypeface(getActivity()),
                Typeface.BOLD);
        dialog.setCancelable(false);

        if (message.contains(getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            btnOk.setVisibility(View.GONE);
            dialogMessage.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);

        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetReceiverField();
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    /**
     * Clears the request date, request type, scheduled options, attachments and submit button on
     * every call. The flags add more: the first resets the deposit-by row, the second clears and
     * hides the amount and remark section, the third clears and hides the receiver. For example,
     * an invalid sender uses (true, true, true).
     */
    private void resetFormSections(boolean resetDepositByLayout, boolean resetAmountLayout, boolean resetReceiverLayout) {

        requestDate = "";
        ScreenHelper screenhelper = new ScreenHelper(
                getActivity(), getActivity());
        requestTypeGroup.clearCheck();
        dateRadio.setChecked(false);
        frequencyRadio.setChecked(false);
        if (resetDepositByLayout) {
            depositByText.setText("");

            rootView.findViewById(R.id.deposit_by).setVisibility(View.GONE);
            depositByText.setText("");
            depositByText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
            depositByEdit.setText("");
            depositByEdit.setOnClickListener(null);


        }

        if (resetAmountLayout) {

            planNameText.setText("");
            // Both watchers are detached while the amount and remark are cleared, so the empty
            // amount does not re-enter onTextChanged and run this reset again.
            amountField.removeTextChangedListener(this);
            amountField.setText("");
            remarkField.removeTextChangedListener(this);
            remarkField.setText("");
            remarkField.addTextChangedListener(this);
            amountField.addTextChangedListener(this);
            if (rootView.findViewById(R.id.amount_layout).getVisibility() != View.GONE)
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

            if (rootView.findViewById(R.id.remark_layout).getVisibility() != View.GONE)
                rootView.findViewById(R.id.remark_layout).setVisibility(View.GONE);
            if (rootView.findViewById(R.id.attach_container).getVisibility() != View.GONE)
                rootView.findViewById(R.id.attach_container).setVisibility(View.GONE);
            if (rootView.findViewById(R.id.datelayout).getVisibility() != View.GONE)
                rootView.findViewById(R.id.datelayout).setVisibility(View.GONE);
            if (rootView.findViewById(R.id.frequencylayout).getVisibility() != View.GONE)
                rootView.findViewById(R.id.frequencylayout).setVisibility(View.GONE);
            if (rootView.findViewById(R.id.radio_layout).getVisibility() != View.GONE)
                rootView.findViewById(R.id.radio_layout).setVisibility(View.GONE);
            if (rootView.findViewById(R.id.scheduled_layout).getVisibility() != View.GONE)
                rootView.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);

            if (screenhelper.isViewVisible(R.id.button1, rootView)) {
                screenhelper
                        .hideWithAnimation(R.id.button1, rootView);
            }
        }

        if (resetReceiverLayout) {

            receiverMobileInput.removeTextChangedListener(this);
            receiverInputLayout.setHint(getString(R.string.receive_money_rm));
            receiverMobileInput.setText("");
            receiverField.setSubClear();
            receiverMobileInput.addTextChangedListener(this);
            if (rootView.findViewById(R.id.other_layout).getVisibility() != View.GONE)
                rootView.findViewById(R.id.other_layout).setVisibility(View.GONE);


        }


        // These steps repeat some of the resetAmountLayout ones, so the remark, attachment and
        // request-type sections are hidden even when the flags are false.
        if (rootView.findViewById(R.id.remark_layout).getVisibility() != View.GONE)
            rootView.findViewById(R.id.remark_layout).setVisibility(View.GONE);
        if (rootView.findViewById(R.id.attach_container).getVisibility() != View.GONE)
            rootView.findViewById(R.id.attach_container).setVisibility(View.GONE);
        if (rootView.findViewById(R.id.datelayout).getVisibility() != View.GONE)
            rootView.findViewById(R.id.datelayout).setVisibility(View.GONE);
        if (rootView.findViewById(R.id.frequencylayout).getVisibility() != View.GONE)
            rootView.findViewById(R.id.frequencylayout).setVisibility(View.GONE);
        if (rootView.findViewById(R.id.radio_layout).getVisibility() != View.GONE)
            rootView.findViewById(R.id.radio_layout).setVisibility(View.GONE);
        if (rootView.findViewById(R.id.scheduled_layout).getVisibility() != View.GONE)
            rootView.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);

        if (screenhelper.isViewVisible(R.id.button1, rootView)) {
            screenhelper
                    .hideWithAnimation(R.id.button1, rootView);
        }
        attachment1Data = "";
        rootView.findViewById(R.id.customTextView10).setVisibility(
                View.VISIBLE);
        rootView.findViewById(R.id.add).setVisibility(View.GONE);
        rootView.findViewById(R.id.delete_button).setVisibility(
                View.GONE);
        if (attachedImage != null) {
            attachedImage.setImageDrawable(null);
            attachedImage.setOnClickListener(null);
        }

        // Removal depends on the present flags. The null checks cover image views of rows that
        // were never inflated.
        if (!attachment1Empty) {
            attachment2Data = "";
            if (attachment1Image != null)
                attachment1Image.setImageDrawable(null);
            attachmentContainer.removeView(attachment1Container);
            attachment1Empty = true;
        }

        if (!attachment2Empty) {
            attachment3Data = "";
            if (attachment2Image != null)
                attachment2Image.setImageDrawable(null);
            attachmentContainer.removeView(attachment2Container);
            attachment2Empty = true;
        }

        if (!attachment3Empty) {
            attachment4Data = "";
            if (attachment3Image != null)
                attachment3Image.setImageDrawable(null);
            attachmentContainer.removeView(attachment3Container);
            attachment3Empty = true;
        }

        attachmentPaths.clear();
    }


    /**
     * Writing the number into the sender field fires onTextChanged, which runs the full sender
     * validation.
     */
    @Override
    public void onDomesticTransfer(String amount, String sender, int requestResponse, String log,
                                   String log2) {
        senderMobileInput.setText(log);
    }

    @Override
    public void onForeignTransfer(String amount, String sender, int requestResponse, String log, String log2) {

    }

    @Override
    public void onAmountError(int i) {
        // Maps RechargeValidator's error codes 0 to 10 to snackbar messages. Any other code is
        // ignored.
        switch (i) {
            case 0:
                showSnackbar("Please Enter Valid Mobile Number for Request Money should be start with 09");
                break;

            case 1:
                showSnackbar("Please Enter Valid Mobile Number to Receive Money should be start with 09");
                break;

            case 2:
                showSnackbar("You cannot request money to your own number");
                break;

            case 3:
                showSnackbar("Please Enter Amount");
                break;

            case 4:
                String message = getResources().getString(R.string.cantSendZeroAmount);
                showSnackbar(message);
                break;

            case 5:
                showSnackbar(getString(R.string.async_task_no_internet));
                break;

            case 6:
                showSnackbar("Please select date");
                break;

            case 7:
                showSnackbar("Please select frequency");
                break;

            case 8:
                showSnackbar("You will request money only in own country number");
                break;

            case 9:
                showSnackbar(getString(R.string.num_validation_my));
                break;
            case 10:
                showSnackbar("User is mobile number is missing need to pg_login again");
                break;
            default:
                break;
        }
    }

    /**
     * Validation passed: the built request and the priority value from the validator go to the
     * host.
     */
    @Override
    public void onAmountChecked(int priority) {
        host.validateRequest(pendingRequest, priority);
    }

    public void showSnackbar(String message) {
        // A red, multi-line snackbar at the top of the screen, shown for a short time and using
        // the app typeface.
        SnackbarManager.show(com.nispok.snackbar.Snackbar.with(getActivity())
                .text(message).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .textTypeface(AppUtils2.getAppTypeface(getActivity()))
                .position(com.nispok.snackbar.Snackbar.SnackbarPosition.TOP)
                .duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT), getActivity());
    }

    /**
     * Uses the window token of the currently focused view. With no focused view it does nothing.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showDepositBy() {
        rootView.findViewById(R.id.deposit_by).setVisibility(View.VISIBLE);
    }


    /**
     * Reveals the receiver field. When the sender has exactly senderMaxLength characters, it
     * prefills "09" with the watcher detached. After 100 ms it shows the keyboard and reattaches
     * the watcher, so validation starts from the user's next edit.
     */
    public void showOtherLayout() {
        try {
            rootView.findViewById(R.id.other_layout).setVisibility(
                    View.VISIBLE);
            if (senderMobileInput.length() == senderMaxLength) {
                receiverMobileInput.removeTextChangedListener(this);
                receiverMobileInput.setText("09");
                receiverInputLayout.setHint(getString(R.string.receive_money_rm));
                receiverMobileInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils2.showKeyboard(receiverMobileInput);
                        receiverMobileInput.addTextChangedListener(RequestMoneyOtherNumber.this);
                    }
                }, 100);
                skipAutoFocus = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills either number field with the mobile prefix when empty and puts the cursor at the end.
     * Returning false lets normal touch handling, such as focus and cursor placement, continue.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        if (senderMobileInput.getText().toString().equals("")) {
            senderMobileInput.setText(AppUtils2.getMobilePrefix());
            senderMobileInput.setSelection(senderMobileInput.length());
            senderMobileInput.dismissDropDown();
        }
        if (receiverMobileInput.getText().toString().equals("")) {
            receiverMobileInput.setText(AppUtils2.getMobilePrefix());
            receiverInputLayout.setHint(getString(R.string.receive_money_rm));
            receiverMobileInput.setSelection(receiverMobileInput.length());
        }
        return false;
    }

    // Adapter whose last item serves as the hint and is hidden from the list
    public class HintSpinnerAdapter extends ArrayAdapter<String> {

        /**
         * Items are added after construction, and the last one added must be the hint.
         */
        public HintSpinnerAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Sets the app typeface and uses the last item, the hint, as the TextView's hint. When
            // the selected position is that hidden last item, its text is blanked so only the hint
            // shows.
            View v = super.getView(position, convertView, parent);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));

                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                }
            }
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Applies the app typeface to each dropdown row. The cast assumes the row layout's
            // root is a TextView.
            View v = super.getDropDownView(position, convertView, parent);
            ((TextView) v).setTypeface(AppUtils2.getAppTypeface(getActivity()));
            return v;
        }

        @Override
        public int getCount() {
            // Reports one item fewer than stored, so the hint never appears in the dropdown. With
            // seven items it returns 6, and setSelection(6) still selects the hint.
            return super.getCount() - 1;
        }
    }

}
