/*
 * Drives a request-money form hosted by an activity that must implement RequestMoneyListener and
 * PaymentScreenListener. The form opens up in stages. A typed or picked source number is checked
 * through ContactMatcher, and that check can reveal the deposit-by chooser and ask the host to
 * check the account. Choosing a deposit type reveals the amount, and a non-empty amount reveals
 * remarks, up to four image attachments and the normal-or-scheduled request type. One TextWatcher,
 * one click listener and one radio-group listener serve several views, so each handler first works
 * out which view fired. Submitting packs the form into a TransactionDetails2 held in
 * pendingRequest and hands it to RechargeValidator, whose callbacks either show an error snackbar
 * or forward the request to the host, while clearFormFields and resetForm undo the stages and must
 * keep the slot flags, the Base64 image strings and the attached rows in step.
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
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PaymentScreenListener;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.RechargeValidator;
import garteto.TransactionDetails2;
import garteto.ContactMatcher;
import garteto.ScreenHelper;
import garteto.RequestMoneyListener;
import androidx.core.app.ActivityCompat;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import garteto.ContactsRepository;
import garteto.ContactAdapter;
import garteto.PhoneNumberHelper;

/**
 * Fragment used to request money for the user's own number.
 */
public class RequestMoneyMyNumber extends Fragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ContactAdapter.DropDownClickListener, PhoneNumberHelper.PhoneNumberCallback, RechargeValidator.ValidationCallback {
    /**
     * True while the deposit-type dropdown is closed and the next toggle should open it.
     * expandView returns false and collapseView returns true, and every caller stores that result
     * back here, so the flag means "expand on the next tap" rather than "is expanded now".
     */
    boolean depositExpanded = true;
    private View rootView;
    private RadioGroup typeRadioGroup;
    private RadioButton dateRadio, frequencyRadio, scheduleRadio;
    private String[] frequencyArray;
    /**
     * Host activity, cast in onAttach. It receives account checks, navigation to the list of sent
     * requests, and requests that passed validation.
     */
    private RequestMoneyListener requestCallback;
    private CustomEdittext amountInput;
    private AppCompatImageView profileImage;
    private CustomTextView fromDateText, merchantNameText, depositByText, categoryText,
            requestTypeText, numberText, attachmentText, amountText,
            dateTimeText,remarkValueText;
    private LinearLayout remarkLayout;
    private ImageView attachedImage, arrowImage;
    CustomTextView requestButton;
    private CustomButton cancelButton,
            remindButton;
    /**
     * The same host activity seen as a PaymentScreenListener. It opens attachment previews and
     * carries the cancel and remind actions for the pending request shown in the card.
     */
    private PaymentScreenListener attachmentCallback;
    private CustomAutoCompleteTextView editTextSourceNumber;
    /**
     * Created on the first submit and reused afterwards. It reports back to this fragment through
     * onAmountError and onAmountChecked.
     */
    private RechargeValidator requestSender;
    /**
     * Holds the four Base64 attachment strings in slot order. It is rebuilt on each submit, and an
     * empty string marks a slot with no image.
     */
    private ArrayList<String> imagesBitmaps;
    /**
     * Schedule date handed to the date picker and written into the request. clearFormFields and
     * resetForm empty it, and submitRequest overwrites it with the current time for normal and
     * frequency requests.
     */
    private String selectedDateToShow;
    /**
     * Rows for extra attachment slots two to four, inflated on demand into attachContainer. Each
     * field keeps its last row after removal, and adding the slot again replaces it with a freshly
     * inflated row.
     */
    private ViewGroup container1, container2, container3;
    private ImageView attachedImage1, attachedImage2, attachedImage3;
    /**
     * Shared between the pending-request card and submission. showPendingRequests sets it to the
     * first stored request, and submitRequest replaces it with the request being built. The
     * cancel, remind and card clicks act on whichever value is current.
     */
    private TransactionDetails2 pendingRequest;
    private NestedScrollView scrollView;
    private FrequencyAdapter adapter;
    private LinearLayout myself_dropdown;

    CustomTextView planNameText;
    /**
     * True while the matching extra row (container1 to container3) is not attached. The add
     * helpers set a flag false, and every delete or clear path removes that row and sets the flag
     * back to true. resetForm and the amount watcher set all three false so that clearFormFields
     * tries to remove each row.
     */
    boolean left1 = true, left2 = true, left3 = true;

    /**
     * Request codes for startActivityForResult: gallery picks return with 1 and camera captures
     * with 0. The recharge screen opened from the amount field uses 43, which matches neither
     * branch in onActivityResult and so has no effect there.
     */
    final int REQUEST_GALLERY = 1;
    final int REQUEST_CODE_IMAGE_CAPTURE = 0;
    /**
     * Base64 JPEG data for the main attachment and the three extra slots. An empty string means
     * the slot holds no image, and the add buttons refuse to open the next slot until the current
     * one is filled.
     */
    private String imageOne = "", imageTwo = "", imageThree = "", imageFour = "";
    private BankCustomEditText depositByEditText, remarkEditText;
    RelativeLayout reminderLayout;
    TextInputLayout sourceTextInputLayout, editTextReceiverTextInputLayout, amountEditTextInputLayout, remarkEditTextInputLayout;
    CustomTextView label, merchantNameHeadingText;
    int numberLength;
    ClearableEditText mobileNumberSource;
    /**
     * Slot that the next picked or captured image goes to: 1 for the main image and 2 to 4 for the
     * extra rows. It is set just before showAttachmentPicker and read in setImages.
     */
    private int intentfor = 0;
    private ViewGroup attachContainer;
    private PhoneNumberHelper contactInviteHandler;
    private Handler resetHandler;
    private Handler handler;
    private ArrayList<ConstactModel> contacts;
    private ContactAdapter contactsAdapter;
    private ContactMatcher countryPrefixHandler;
    private String countryCode;
    /**
     * False after the own-money deposit type is chosen and true after the recharge type.
     * submitRequest uses it to choose the offer type and the request type.
     */
    boolean isOtherRequest;

    /**
     * The host activity must implement both RequestMoneyListener and PaymentScreenListener. Otherwise
     * these casts throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        requestCallback = (RequestMoneyListener) activity;
        attachmentCallback = (PaymentScreenListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_request_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept because most later handlers look views up through rootView rather than through a
        // method argument.
        rootView = view;

        // Created before bindViews, because bindViews ends by prefilling the number from the
        // arguments. That runs onTextChanged, which calls checkNumber on this matcher.
        countryPrefixHandler = ContactMatcher.getInstance("95");

        // Both handlers use the looper of the thread running onViewCreated, so posted runnables
        // run on the UI thread. handler schedules the delayed scroll from onTextChanged.
        resetHandler = new Handler();
        handler = new Handler();
        bindViews(view);

    }

    /**
     * Rebuilds the suggestions for the source-number field. It copies every contact from
     * ContactsRepository, sorts them by name ignoring case, and wraps them in a new ContactAdapter
     * that reports taps to onDropDownClick. onTextChanged calls it again on each change once the
     * field holds three or more characters, so the list is rebuilt on every such keystroke.
     */
    private void loadContacts() {

        // Country code handed to the adapter. submitRequest writes the same literal into each
        // request.
        countryCode = "+95";
        contacts = new ArrayList<>();
        contacts.addAll(ContactsRepository.
                getInstance(getActivity()).getAllContacts());


        // The raw Comparator casts both entries, so every element must be a ConstactModel with a
        // non-null name, or the cast or compareToIgnoreCase throws.
        if (contacts.size() > 0) {
            Collections.sort(contacts, new Comparator() {
                @Override
                public int compare(Object entry1, Object entry2) {
                    return compareByName((ConstactModel) entry1, (ConstactModel) entry2);
                }

                public int compareByName(ConstactModel entry1, ConstactModel entry2) {
                    // compare names ignoring case
                    int nameCompare =
                            entry1.getName().compareToIgnoreCase(entry2.getName());
                    return nameCompare;
                }
            });
        }
        contactsAdapter = new ContactAdapter(
                getActivity(),
                contacts,
                countryCode,
                RequestMoneyMyNumber.this);

        editTextSourceNumber.setAdapter(contactsAdapter);
    }

    /**
     * Returning false from onCreateActionMode stops the text-selection action mode from starting,
     * so no copy, cut or paste bar appears. Callers also switch off long-click and text selection
     * on the same field. The three overloads differ only in the field type they accept.
     */
    private void disableActionMode(BankCustomEditText bankCustomEditText) {

        bankCustomEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

    }

    /**
     * Overload for CustomEdittext, applied to the amount field.
     */
    private void disableActionMode(CustomEdittext customEdittext) {

        customEdittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

    }

    /**
     * Overload for the auto-complete source-number field.
     */
    private void disableActionMode(CustomAutoCompleteTextView editTextSourceNumber) {

        editTextSourceNumber.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

    }

    /**
     * Method used to bind views
     */
    private void bindViews(final View view) {
        // Looks each view up once and sets the starting layout. Only the source-number row is
        // active. Deposit-by, amount, remark, attachments, type radios and the receiver row start
        // hidden, and handleCheckResult, the deposit-type clicks and the amount watcher reveal
        // them later.
        this.planNameText = (CustomTextView) view.

                findViewById(R.id.plan_name);
        view.findViewById(R.id.deposit_by).setVisibility(View.GONE);
        this.depositByText = (CustomTextView) view.

                findViewById(R.id.deposit_by_text);
        view.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
        view.findViewById(R.id.my_self).setOnClickListener(this);
        view.findViewById(R.id.other).setOnClickListener(this);
        arrowImage = (ImageView) view.findViewById(R.id.arrow8);
        // The dropdown starts hidden while depositExpanded is true, so the first tap on
        // select_deposit_by_layout expands it.
        view.findViewById(R.id.my_self_dropdown).setVisibility(View.GONE);
        myself_dropdown = (LinearLayout) view.findViewById(R.id.my_self_dropdown);

        this.requestButton = (CustomTextView) view.findViewById(R.id.request);

        amountInput = (CustomEdittext) view.findViewById(R.id.amount_new);

        disableActionMode(amountInput);

        amountInput.setLongClickable(false);
        amountInput.setTextIsSelectable(false);
        // The amount field starts non-focusable, so taps reach onClick instead of opening the
        // keyboard. Choosing the own-money type makes it editable; the recharge type keeps it
        // acting as a button that opens the recharge screen.
        amountInput.setOnClickListener(this);
        amountInput.setFocusable(false);
        amountInput.setFocusableInTouchMode(false);

        depositByEditText = (BankCustomEditText) view.findViewById(R.id.deposit_by_text_edittext);
        disableActionMode(depositByEditText);
        depositByEditText.setLongClickable(false);
        depositByEditText.setTextIsSelectable(false);

        this.scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        profileImage = (AppCompatImageView) view.findViewById(R.id.image);
        view.findViewById(R.id.radio_layout).setVisibility(View.GONE);

        this.attachedImage = (ImageView) view.findViewById(R.id.attached_image);
        fromDateText = (CustomTextView) view.findViewById(R.id.from_text);

        attachContainer = (ViewGroup) view.findViewById(R.id.container);

        typeRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        dateRadio = (RadioButton) view.findViewById(R.id.radio_date);
        dateRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        // Checking the date option shows the date row and hides the frequency row, and unchecking
        // it clears the chosen date text. In both cases an empty date disables submit, and
        // setScheduleDate enables it again once a date is supplied.
        dateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    rootView.findViewById(R.id.datelayout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.frequencylayout).setVisibility(View.GONE);
                } else {
                    fromDateText.setText("");
                    rootView.findViewById(R.id.datelayout).setVisibility(View.GONE);
                }

                if (fromDateText.getText().toString().equals("") &&
                        new ScreenHelper(getActivity(),getActivity()).isButtonEnabled(R.id.button1,rootView)) {
                    new ScreenHelper(getActivity(),getActivity()).disableButton(R.id.button1,rootView);
                }

            }
        });
        frequencyRadio = (RadioButton) view.findViewById(R.id.radio_frequency);
        frequencyRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));

        // Both branches move the spinner back to its hidden placeholder at index
        // adapter.getCount() (see FrequencyAdapter), so switching options forgets the old
        // frequency. While the placeholder is selected submit is disabled, and the spinner's item
        // listener below enables it once a real frequency is picked.
        frequencyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    rootView.findViewById(R.id.datelayout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.frequencylayout).setVisibility(View.VISIBLE);
                    if(frequencySpinner!=null && adapter!=null)
                    frequencySpinner.setSelection(adapter.getCount());
                } else {
                    if(frequencySpinner!=null && adapter!=null)
                    frequencySpinner.setSelection(adapter.getCount());
                    rootView.findViewById(R.id.frequencylayout).setVisibility(View.GONE);
                }

                if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.select_frequency))
                        &&
                        new ScreenHelper(getActivity(),getActivity()).isButtonEnabled(R.id.button1,rootView)) {
                    new ScreenHelper(getActivity(),getActivity()).disableButton(R.id.button1,rootView);
                }
            }
        });
        scheduleRadio = (RadioButton) view.findViewById(R.id.radio_sch);
        scheduleRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        requestRadio = (RadioButton) view.findViewById(R.id.radio_req);
        requestRadio.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        reminderLayout = (RelativeLayout) view.findViewById(R.id.reminder_layout);
        cancelButton = (CustomButton) view.findViewById(R.id.cancel);
        remindButton = (CustomButton) view.findViewById(R.id.remind);
        this.remindCountText = (CustomTextView) view.findViewById(R.id.remind_count);
        merchantNameText = (CustomTextView) view.findViewById(R.id.merchant_name);
        categoryText = (CustomTextView) view.findViewById(R.id.categories);
        requestTypeText = (CustomTextView) view.findViewById(R.id.request_type);
        numberText = (CustomTextView) view.findViewById(R.id.number);

        merchantNameHeadingText = (CustomTextView) view.findViewById(R.id.customTextView2);
        label = (CustomTextView) view.findViewById(R.id.merchant_name1);
        attachmentText = (CustomTextView) view.findViewById(R.id.attachment);
        amountText = (CustomTextView) view.findViewById(R.id.amount);
        dateTimeText = (CustomTextView) view.findViewById(R.id.date_time);
        remarkValueText = (CustomTextView) view.findViewById(R.id.remark_text_value);
        remarkLayout = (LinearLayout) view.findViewById(R.id.remark_layout_new);

        frequencySpinner = (Spinner) view.findViewById(R.id.spinnerFrequency);
        // Picking any real frequency enables submit if it is disabled. Selecting the placeholder
        // leaves the button as it is.
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(!frequencySpinner.getSelectedItem().toString().equals(getString(R.string.select_frequency))
                        &&
                        !new ScreenHelper(getActivity(),getActivity()).isButtonEnabled(R.id.button1,rootView)) {
                    new ScreenHelper(getActivity(),getActivity()).enableButton(R.id.button1,rootView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mobileNumberSource = (ClearableEditText) view.findViewById(R.id.my_layout);
        // The auto-complete field sits inside the ClearableEditText wrapper, so it and its hint
        // layout are looked up within the wrapper rather than the root.
        editTextSourceNumber = (CustomAutoCompleteTextView) mobileNumberSource.findViewById(R.id.clearable_editText);

        disableActionMode(editTextSourceNumber);
        editTextSourceNumber.setLongClickable(false);
        editTextSourceNumber.setTextIsSelectable(false);
        mobileNumberSource.findViewById(R.id.new_img_select_contact).setVisibility(View.GONE);
        mobileNumberSource.findViewById(R.id.cross).setVisibility(View.GONE);
        mobileNumberSource.findViewById(R.id.cross).setOnClickListener(this);
        // Caps the number at 11 characters. This fragment handles every change itself through
        // onTextChanged and fills an empty field with the prefix in onTouch.
        CommonUtils.setMaxLength(editTextSourceNumber, 11);
        editTextSourceNumber.addTextChangedListener(this);
        editTextSourceNumber.setOnTouchListener(this);

        // Moving focus away from the number field hides the soft keyboard.
        editTextSourceNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    hideKeyboard();
                }
            }
        });
        sourceTextInputLayout = (TextInputLayout) mobileNumberSource.findViewById(R.id.clearable_editText_wrap);
        sourceTextInputLayout.setHint(getString(R.string.mobile_number_rm));
        ImageView imgCurrent = (ImageView) mobileNumberSource.
                findViewById(R.id.img_select_country_code);
        imgCurrent.setImageResource(R.drawable.request_money_request);
        // Contacts are loaded once during setup, and dismissDropDown closes any suggestion list
        // before the user has typed.
        loadContacts();
        editTextSourceNumber.dismissDropDown();

        // The receiver row gets its icon and hint but is hidden a few lines below; only the
        // source-number row takes input on this screen.
        ClearableEditText mobileNumberReceiver = (ClearableEditText) view.findViewById(R.id.other_layout);
        ImageView imgCurrentRR = (ImageView) mobileNumberReceiver.
                findViewById(R.id.img_select_country_code);
        imgCurrentRR.setImageResource(R.drawable.request_money_receive);
        mobileNumberReceiver.findViewById(R.id.new_img_select_contact).setVisibility(View.GONE);
        mobileNumberReceiver.findViewById(R.id.cross).setVisibility(View.GONE);
        editTextReceiverTextInputLayout = (TextInputLayout) mobileNumberReceiver.findViewById(R.id.clearable_editText_wrap);
        editTextReceiverTextInputLayout.setHint(getString(R.string.receive_money_rm));
        remarkEditText = (BankCustomEditText) view.findViewById(R.id.remark);

        disableActionMode(remarkEditText);
        remarkEditText.setLongClickable(false);
        remarkEditText.setTextIsSelectable(false);

        remarkEditText.addTextChangedListener(this);
        // Thirteen characters including grouping commas, for example 9,999,999,999. That still
        // fits a long when onTextChanged strips the commas and calls Long.parseLong.
        CommonUtils.setMaxLength(amountInput, 13);
        amountEditTextInputLayout = (TextInputLayout) view.findViewById(R.id.amountInputLayout);
        remarkEditTextInputLayout = (TextInputLayout) view.findViewById(R.id.remarkInputLayout);
        view.findViewById(R.id.amount_layout).setVisibility(View.GONE);
        view.findViewById(R.id.remark_layout).setVisibility(View.GONE);
        view.findViewById(R.id.attach_container).setVisibility(View.GONE);
        view.findViewById(R.id.other_layout).setVisibility(View.GONE);

        // setupFormFromArguments runs last because prefilling the number can reach
        // clearFormFields, which touches nearly every view bound above.
        bindListeners(view);
        setupFormFromArguments(view);
    }

    /**
     * Binding views and click listener
     */
    private void bindListeners(View view) {

        // Routes most clicks to onClick and registers the shared TextWatcher on the amount field.
        // The pending-request card, its view-all row and the schedule section start hidden here;
        // only showPendingRequests and the scheduled radio reveal them.
        reminderLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dateRadio.setOnClickListener(this);
        frequencyRadio.setOnClickListener(this);
        typeRadioGroup.setOnCheckedChangeListener(this);
        amountInput.addTextChangedListener(this);
        view.findViewById(R.id.to_layout).setOnClickListener(this);
        view.findViewById(R.id.from_layout).setOnClickListener(this);
        // button1 is the submit button. The schedule controls, setScheduleDate and clearFormFields
        // enable and disable it through ScreenHelper.
        view.findViewById(R.id.button1).setOnClickListener(this);

        view.findViewById(R.id.view_all).setOnClickListener(this);
        view.findViewById(R.id.delete_button).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        view.findViewById(R.id.attachment2).setOnClickListener(this);
        view.findViewById(R.id.pendingLayout).setVisibility(View.GONE);
        view.findViewById(R.id.pendingLayout).setOnClickListener(this);
        view.findViewById(R.id.viewAll_layout).setVisibility(View.GONE);
        view.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);
        view.findViewById(R.id.scheduled_layout).setOnClickListener(this);
    }

    /**
     * @param title   string content
     * @param img     image
     * @param screen  screen identifier
     */
    public void showMessageDialog(String title, final int img, int screen) {
        // Shows a one-button dialog with the given text and icon. Back cannot dismiss it, so OK is
        // the only way out, and OK resets the whole form through resetForm before closing.
        final Dialog builder = new Dialog(getActivity());
        builder.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_content = (CustomTextView) builder.findViewById(R.id.dialog_editext);
        CustomTextView dialog_title = (CustomTextView) builder.findViewById(R.id.tv_title);
        dialog_title.setVisibility(View.GONE);

        CustomButton dialog_ok = (CustomButton) builder.findViewById(R.id.tv_ok);
        final CustomButton dialog_cancel = (CustomButton) builder.findViewById(R.id.tv_cancel);
        ImageView alert_img = (ImageView) builder.findViewById(R.id.alert);
        alert_img.setImageResource(img);
        dialog_cancel.setVisibility(View.GONE);
        LinearLayout ll = (LinearLayout) builder.
                findViewById(R.id.mainLayout);
        dialog_content.setText(title);
        dialog_content.setTypeface(AppUtils2.getAppTypeface(getActivity()), 1);
        builder.setCancelable(false);

        // For this message the OK button is hidden and Back closes the dialog.
        if (title.contains(getString(R.string.personal_account_text))) {
            builder.setCancelable(true);
            dialog_ok.setVisibility(View.GONE);
            dialog_content.setTextColor(getResources().getColor(R.color.white));
            ll.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reads the arguments Bundle, which must hold Position and, for position 0, the number and
     * country-code keys. It then builds the frequency spinner and the pending-request card. For
     * position 0 with a number, a +95 code puts the number into the field, which runs the usual
     * number checks. Any other code only shows a dialog, and its OK button resets the form.
     */
    private void setupFormFromArguments(View view) {

        imagesBitmaps = new ArrayList<>();
        if (getArguments().getInt(AppConstants2.Position) == 0) {
            if (!getArguments().getString(AppConstants2.NumberKey).equals("")) {
                if (getArguments().getString(AppConstants2.CountryCodeKey).equals("+95")) {
                    mobileNumberSource.setSubClear();
                    editTextSourceNumber.setText(getArguments().getString(AppConstants2.NumberKey));

                } else {
                    mobileNumberSource.setSubClear();
                    showMessageDialog(getString(R.string.other_country_selected),
                            R.drawable.ele_mobile_number, 2);
                }
                int len = getArguments().getString(AppConstants2.NumberKey).length();
            }
        }

        frequencyArray = new String[]{getString(R.string.daily), getString(R.string.weekly),
                getString(R.string.monthly), getString(R.string.quarterly),
                getString(R.string.half_yearly), getString(R.string.yearly)};
        // The adapter holds seven items: the six frequencies, then the select_frequency
        // placeholder. FrequencyAdapter reports one fewer, so setSelection(getCount()) selects
        // index 6, the placeholder, which the dropdown never lists.
        adapter = new FrequencyAdapter(
                getActivity(),
                android.R.layout.simple_spinner_dropdown_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // add data
        adapter.add(getString(R.string.daily));
        adapter.add(getString(R.string.weekly));
        adapter.add(getString(R.string.monthly));
        adapter.add(getString(R.string.quarterly));
        adapter.add(getString(R.string.half_yearly));
        adapter.add(getString(R.string.yearly));
        adapter.add(getString(R.string.select_frequency));

        // set adapter
        frequencySpinner.setAdapter(adapter);
        frequencySpinner.setSelection(adapter.getCount());

        AppPreferences.getInstance();
        // The pending-request card stays hidden when the preference is null or empty. Otherwise
        // the stored text is parsed with ApiJsonHelper and the list goes to showPendingRequests.
        if (AppPreferences.getInstance().getPendingRequests(getActivity()) == null ||
                AppPreferences.getInstance().getPendingRequests(getActivity()).equals("")) {
            view.findViewById(R.id.pendingLayout).setVisibility(View.GONE);
            view.findViewById(R.id.viewAll_layout).setVisibility(View.GONE);
        } else {
            AppPreferences.getInstance();
            ArrayList<TransactionDetails2> sampleDatesList =
                    ApiJsonHelper.parseSingleRequest(AppPreferences.getInstance().getPendingRequests(getActivity()));
            showPendingRequests(sampleDatesList);
        }
    }

    /**
     * Central click handler for most views on the screen, including the add and delete buttons of
     * the first extra attachment row. It hides the keyboard first, then drops taps that come
     * within one second of the last accepted tap. For example, a tap 300 ms after an accepted one
     * returns early without updating lastClickTime, while one 1100 ms after it runs. The switch
     * then dispatches on the view id.
     */
    @Override
    public void onClick(View view) {
        hideKeyboard();
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        Intent myIntent;
        switch (view.getId()) {
            case R.id.amount_new:
                // Reached only after the recharge deposit type is chosen. It opens the recharge
                // screen with the user's stored number, stored display name and the operator
                // derived from that number. It records TOPUP_TYPE 24 in preferences before
                // starting the activity with request code 43.
                myIntent = new Intent(getActivity(), Recharge_Activity.class);
                myIntent.putExtra("TopupType", "TopUpOthernumber");
                myIntent.putExtra("tabposition", "0");
                myIntent.putExtra("PromotionId", "None");
                myIntent.putExtra("PromotionCODEID", "None");
                myIntent.putExtra("tabposition", "0");
                myIntent.putExtra("name", AppPreferences.getInstance().getValue("names", ""));
                String NumberWithPrefix = "";

                // The operator lookup is given a local form of the stored number only when that
                // number begins with 0095. For any other stored number the lookup receives an
                // empty string.
                if (!AppPreferences.getInstance().getValue("MOBILENO", "").equals("")) {
                    if (AppPreferences.getInstance().getValue("MOBILENO", "").
                            startsWith("0095")) {
                        NumberWithPrefix =
                                new ScreenHelper(getActivity()).
                                        toLocalNumber(AppPreferences.getInstance().getValue("MOBILENO",
                                                ""));
                        NumberWithPrefix = NumberWithPrefix.substring(0, 2)
                                + NumberWithPrefix.substring(2, NumberWithPrefix.length());
                    }
                }

                String operator = AppUtils2.getMobileOperatorName(NumberWithPrefix);

                // The three MPT variants are reduced to Mpt and MecTel CDMA to MecTel before being
                // passed on. Other operator names pass through unchanged.
                if (operator.equals("MPT") ||
                        operator.equals("MPT CDMA 800") ||
                        operator.equals("MPT CDMA 450")) {
                    operator = "Mpt";
                }

                operator = !operator.equals("MecTel CDMA") ? operator : "MecTel";

                myIntent.putExtra("operator", operator);
                myIntent.putExtra("phone_no", AppPreferences.getInstance().
                        getValue("MOBILENO", ""));
                myIntent.putExtra("fromRequestMoney", true);

                AppPreferences.getInstance().
                        putValue("TOPUP_TYPE", 24);
                startActivityForResult(myIntent, 43);
                break;
            // Opens a preview of the main attachment through the host by wrapping imageOne in a
            // new TransactionDetails2. The status argument here is 999999, unlike the
            // RequestStatus ordinals the pending card passes.
            case R.id.attached_image:
                TransactionDetails2 details = new TransactionDetails2();
                ArrayList<String> image = new ArrayList<>();
                image.add(imageOne);
                details.setAttachments(image);
                attachmentCallback.clickCalled(AppConstants2.AttachedImages, details, 999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.
                        ordinal());
                break;
            // Toggles the deposit-type dropdown and clears amount, remark and plan name on each
            // toggle, so a new deposit choice starts from an empty amount. The amount field goes
            // back to non-focusable so it cannot open the keyboard until a type is chosen.
            case R.id.select_deposit_by_layout:
                amountInput.setFocusable(false);
                amountInput.setFocusableInTouchMode(false);
                rootView.findViewById(R.id.amount).setOnClickListener(this);

                hideKeyboard();

                if (depositExpanded) {
                    depositByText.setText("");
                    clearFormFields(false, true, false);
                    depositExpanded = expandView(myself_dropdown, depositExpanded, arrowImage);
                } else {
                    depositExpanded = collapseView(myself_dropdown, depositExpanded, arrowImage);
                    clearFormFields(false, true, false);
                }

                break;
            // Own-money deposit type. The choice is shown in deposit_by_text_edittext, the
            // selector stops reopening, and the amount becomes an ordinary editable field with no
            // click action. isOtherRequest false makes submitRequest use the RequestMoney offer
            // type and the PayToKey request type.
            case R.id.my_self:

                depositByText.setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(null);
                depositByEditText.setText(getString(R.string.ok_money));
                depositByEditText.setOnClickListener(this);

                isOtherRequest = false;
                rootView.findViewById(R.id.amount_new).setOnClickListener(null);

                hideKeyboard();

                amountInput.setFocusable(true);
                amountInput.setFocusableInTouchMode(true);
                depositExpanded = collapseView(myself_dropdown, depositExpanded, arrowImage);
                depositByText.setText(getString(R.string.ok_money));

                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);

                // Focus moves to the amount only when the entered number's length equals
                // numberLength.
                if (editTextSourceNumber.getText().toString().length() == numberLength) {
                    amountInput.setFocusable(true);
                    amountInput.requestFocus();
                    focusPending = false;
                }

                break;
            // Recharge deposit type. The layout changes as for my_self, but the amount stays
            // non-focusable and its click opens the recharge screen, so the amount is not typed
            // here. isOtherRequest true makes submitRequest derive the offer type from the plan
            // name.
            case R.id.other:

                depositByText.setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(null);
                depositByEditText.setText(getString(R.string.recharge_rm));
                depositByEditText.setOnClickListener(this);

                isOtherRequest = true;
                rootView.findViewById(R.id.amount_new).setOnClickListener(this);

                hideKeyboard();

                amountInput.setFocusable(false);
                amountInput.setFocusableInTouchMode(false);
                depositExpanded = collapseView(myself_dropdown, depositExpanded, arrowImage);
                depositByText.setText(getString(R.string.recharge_rm));

                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);

                if (editTextSourceNumber.getText().toString().length() == numberLength) {
                    amountInput.setFocusable(true);
                    amountInput.requestFocus();
                    focusPending = false;
                }

                break;
            // Tapping the shown deposit choice undoes it. The selector text comes back, the edit
            // field is emptied and loses its click action, and the dropdown toggles as for
            // select_deposit_by_layout.
            case R.id.deposit_by_text_edittext:

                amountInput.setFocusable(false);
                amountInput.setFocusableInTouchMode(false);
                rootView.findViewById(R.id.amount).setOnClickListener(this);

                hideKeyboard();

                depositByText.setText("");

                depositByText.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
                depositByEditText.setText("");
                depositByEditText.setOnClickListener(null);

                if (depositExpanded) {
                    depositByText.setText("");
                    clearFormFields(false, true, false);
                    depositExpanded = expandView(myself_dropdown, depositExpanded, arrowImage);
                } else {
                    depositExpanded = collapseView(myself_dropdown, depositExpanded, arrowImage);
                    clearFormFields(false, true, false);
                }

                break;
            // Clears the main attachment and removes each extra row whose flag shows it attached,
            // since later rows exist only after earlier slots were filled. It then empties
            // imagesBitmaps.
            case R.id.delete_button:

                imageOne = "";
                rootView.findViewById(R.id.customTextView10).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.add).setVisibility(View.GONE);
                rootView.findViewById(R.id.delete_button).setVisibility(View.GONE);
                attachedImage.setImageDrawable(null);
                attachedImage.setOnClickListener(null);

                if (!left1) {
                    imageTwo = "";

                    if (attachedImage1 != null)
                        attachedImage1.setImageDrawable(null);
                    attachContainer.removeView(container1);
                    left1 = true;
                }

                if (!left2) {
                    imageThree = "";

                    if (attachedImage2 != null)
                        attachedImage2.setImageDrawable(null);
                    attachContainer.removeView(container2);
                    left2 = true;
                }

                if (!left3) {
                    imageFour = "";

                    if (attachedImage3 != null)
                        attachedImage3.setImageDrawable(null);
                    attachContainer.removeView(container3);
                    left3 = true;
                }


                imagesBitmaps.clear();
                break;

            // In this switch, delete_button1 can only be the first extra row's button, because the
            // second and third rows set their own delete listeners. Removing it shows the main add
            // button again and cascades to any later rows.
            case R.id.delete_button1:
                imageTwo = "";
                attachedImage1.setImageDrawable(null);
                attachContainer.removeView(container1);
                left1 = true;
                rootView.findViewById(R.id.add).setVisibility(View.VISIBLE);

                if (!left2) {
                    imageThree = "";
                    attachedImage2.setImageDrawable(null);
                    attachedImage2.setOnClickListener(null);
                    attachContainer.removeView(container2);
                    left2 = true;
                }

                if (!left3) {
                    imageFour = "";
                    attachedImage3.setImageDrawable(null);
                    attachedImage3.setOnClickListener(null);
                    attachContainer.removeView(container3);
                    left3 = true;
                }
                break;

            // The next slot opens only once the current slot holds an image, and only if that slot
            // is not already attached. Otherwise a toast asks the user to upload a document first.
            case R.id.add:
                if (!imageOne.equals("")) {
                    if (left1) {
                        addFirstAttachmentSlot();
                        rootView.findViewById(R.id.add).setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.upload_document),
                            Toast.LENGTH_SHORT).
                            show();
                }
                break;

            // add1 of the first extra row; the second row's add1 has its own listener in
            // addSecondAttachmentSlot.
            case R.id.add1:
                if (!imageTwo.equals("")) {
                    if (left2) {
                        addSecondAttachmentSlot();
                        rootView.findViewById(R.id.add1).setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.upload_document),
                            Toast.LENGTH_SHORT).
                            show();
                }
                break;

            // Submit needs a request type. When none is checked the group returns -1, and only a
            // snackbar is shown.
            case R.id.button1:
                if (typeRadioGroup.getCheckedRadioButtonId() != -1) {
                    submitRequest();
                } else {
                    showSnackbar("Please select request type first");
                }
                break;
            // Cancel and remind act on the pending request shown in the card. They pass
            // Destination or Source with the matching RequestStatus ordinal to the host, and do
            // nothing while pendingRequest is null.
            case R.id.cancel:
                if (pendingRequest != null)
                    attachmentCallback.clickCalled(AppConstants2.Destination, pendingRequest,
                            TransactionDetails2.RequestStatus.CANCELLED.
                                    ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
                break;
            case R.id.reminder_layout:
                if (pendingRequest != null)
                    attachmentCallback.clickCalled(AppConstants2.Source, pendingRequest,
                            TransactionDetails2.RequestStatus.REMIND.
                                    ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
                break;


            case R.id.from_layout:
                // The picker is seeded with the last stored schedule date, which is empty after a
                // reset or clear.
                DatePickerFragment.newInstance(selectedDateToShow).show(getChildFragmentManager(), "datepicker");
                break;


            // Slot 1 is the main attachment; intentfor tells setImages where the chosen image
            // belongs.
            case R.id.attachment2:
                hideKeyboard();
                intentfor = 1;
                showAttachmentPicker();
                break;

            case R.id.pendingLayout:

                // The card opens an image preview only when the pending request has at least one
                // tag.
                if (pendingRequest != null && pendingRequest.getTags().size() != 0) {

                    attachmentCallback.clickCalled(AppConstants2.AttachedImages, pendingRequest,
                            TransactionDetails2.RequestStatus.REMIND.
                                    ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());

                }
                break;

            case R.id.view_all:
                requestCallback.requestMoneyNavigatetoAllRequestSent(2);
                break;
            // The date and frequency radios are cleared against each other here, so at most one
            // schedule option stays checked. A disabled date radio is still forced to checked.
            case R.id.radio_date:

                boolean radioDateCheckEnabled =
                        dateRadio.isEnabled();

                if (!radioDateCheckEnabled) {
                    dateRadio.setChecked(true);
                }

                frequencyRadio.setChecked(false);
                break;

            case R.id.radio_frequency:

                boolean radioFreqCheckEnabled =
                        frequencyRadio.isEnabled();

                if (!radioFreqCheckEnabled) {
                    frequencyRadio.setChecked(true);
                }
                dateRadio.setChecked(false);
                break;

            // Clearing waits 100 ms, then resetForm is posted to run after the empty text has been
            // handled. resetForm refills the field with the 09 prefix.
            case R.id.cross:

                editTextSourceNumber.postDelayed(new Runnable() {
                    public void run() {
                        editTextSourceNumber.setText("");
                        sourceTextInputLayout.setHint(getString(R.string.mobile_number_rm));
                        editTextSourceNumber.post(new Runnable() {
                            @Override
                            public void run() {
                                resetForm();
                            }
                        });
                    }
                }, 100);

                break;


        }
    }

    /**
     * Animates the view open and returns the new expanded-state flag.
     */
    public boolean expandView(final View v, boolean depositExpanded, final ImageView i) {

        // Measures the view's natural height, starts it at 1 px and grows it to that height. On
        // the final frame it switches to WRAP_CONTENT, so later content changes still resize it.
        // The duration is one millisecond per dp: a 300 px target at density 2.0 animates for 150
        // ms. The arrow turns upward as soon as the animation runs, and callers store the returned
        // false in depositExpanded.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
                i.setImageResource(R.drawable.ic_arrow_up_black);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (targetHeight /
                v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
        return false;
    }

    /**
     * Animates the view closed and returns the new expanded-state flag.
     */
    public boolean collapseView(final View v, boolean depositExpanded, final ImageView i) {
        // Shrinks the view from its last measured height to zero, then hides it on the final
        // frame, when the arrow also turns down. It uses getMeasuredHeight without measuring
        // again, so a view that was never laid out collapses with height and duration 0 and is
        // hidden at once. Callers store the returned true in depositExpanded.
        final int targetHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    i.setImageResource(R.drawable.ic_arrow_down_black);
                } else {
                    v.getLayoutParams().height =
                            targetHeight - (int) (targetHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (targetHeight /
                v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
        return true;
    }

    /**
     * elapsedRealtime of the last click that onClick accepted; the one-second debounce compares
     * against it.
     */
    private long lastClickTime = 0;

    /**
     * Builds the request from the form and passes it to the validator.
     */
    private void submitRequest() {
        // Reads the request type and schedule, builds a TransactionDetails2 into pendingRequest
        // and passes it to RechargeValidator. Nothing is sent here; the outcome comes back through
        // onAmountError or onAmountChecked. Positions 0 and 1 differ only in the self-request flag
        // and the requester number: the stored MOBILENO preference for 0, the entered number for
        // 1. Any other position builds nothing.
        imagesBitmaps.clear();

        // Twelve-hour clock with AM/PM markers, fixed to the English locale so the output does not
        // follow the device language.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

        Date date1 = new Date();

        // Frequency codes written to the request are -1 for a normal request, 0 for a single date,
        // 1 to 6 for daily through yearly, and 7 while the placeholder is still selected. isNormal
        // is false only for the radio_req type, and every other case is stored as scheduled.
        int checkButtonId = typeRadioGroup.getCheckedRadioButtonId();
        int checksFreq = -1;
        boolean isNormal;

        // A normal request's schedule date is simply its creation time.
        if (checkButtonId == R.id.radio_req) {
            selectedDateToShow = dateFormat.format(date1);
            isNormal = false;

        } else if (dateRadio.isChecked()) {
            // A date request stores the text shown in the date field, not the second value that
            // setScheduleDate received.
            selectedDateToShow = fromDateText.getText().toString();
            isNormal = true;
            checksFreq = 0;
        } else if (frequencyRadio.isChecked()) {

            selectedDateToShow = dateFormat.format(date1);
            isNormal = true;

            if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.daily))) {
                checksFreq = 1;
            } else if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.weekly))) {
                checksFreq = 2;
            } else if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.monthly))) {
                checksFreq = 3;
            } else if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.quarterly))) {
                checksFreq = 4;
            } else if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.half_yearly))) {
                checksFreq = 5;
            } else if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.yearly))) {
                checksFreq = 6;
            } else if (frequencySpinner.getSelectedItem().toString().equals(getString(R.string.select_frequency))) {
                checksFreq = 7;
            }
        } else {
            isNormal = true;
        }

        // Strips the grouping commas added by the amount watcher, so 1,234,567 is stored as
        // 1234567.
        String amount = amountInput.getText().toString().replaceAll(",", "").replaceAll(",", "");

        if (this.getArguments().getInt(AppConstants2.Position) == 0) {

            // All four slots are added in order, empty ones as empty strings, so the attachment
            // list has four entries.
            imagesBitmaps.add(imageOne);
            imagesBitmaps.add(imageTwo);
            imagesBitmaps.add(imageThree);
            imagesBitmaps.add(imageFour);
            pendingRequest = new TransactionDetails2();
            pendingRequest.setSelfRequest(true);
            pendingRequest.setSourceNumber(editTextSourceNumber.getText().toString());
            pendingRequest.setRemark(remarkEditText.getText().toString());
            pendingRequest.setRequesterNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
            pendingRequest.setRequestAmount(amount);
            pendingRequest.setScheduled(isNormal);
            pendingRequest.setFrequency(checksFreq);
            pendingRequest.setCreatedDate(dateFormat.format(date1));
            pendingRequest.setAttachments(imagesBitmaps);
            pendingRequest.setScheduleDate(selectedDateToShow);
            // The offer type comes from comparing the plan name text with three exact English
            // labels. Any other text, including the empty string the amount watcher leaves, gives
            // an empty offer type.
            if (isOtherRequest) {
                String offerType="";
                if (planNameText.getText().toString().equals("Top-Up Plan")) {
                    offerType = TransactionDetails2.OfferType.TOPUP.
                            name();
                } else if (planNameText.getText().toString().equals("Special Offer")) {
                    offerType = TransactionDetails2.OfferType.SPECIALOFFERS.
                            name();
                } else if (planNameText.getText().toString().equals("Data Plan")) {
                    offerType = TransactionDetails2.OfferType.DATAPLAN.
                            name();
                }
                pendingRequest.setOfferType(offerType);
                pendingRequest.setRequestType(AppConstants2.RechargeType);
            } else {
                pendingRequest.setOfferType(AppConstants2.RequestMoney);
                pendingRequest.setRequestType(AppConstants2.PayToKey);
            }
            pendingRequest.setCountryCode("+95");

            // Created once and kept, so later submits reuse the same validator with this fragment
            // as its callback.
            if (requestSender == null)
                requestSender = new RechargeValidator(getActivity(), RequestMoneyMyNumber.this);

            requestSender.validate(pendingRequest, getActivity());
            hideKeyboard();
        } else if (getArguments().getInt(AppConstants2.Position) == 1) {

            imagesBitmaps.add(imageOne);
            imagesBitmaps.add(imageTwo);
            imagesBitmaps.add(imageThree);
            imagesBitmaps.add(imageFour);
            pendingRequest = new TransactionDetails2();
            pendingRequest.setSelfRequest(false);

            pendingRequest.setSourceNumber(editTextSourceNumber.getText().toString());
            pendingRequest.setRemark(remarkEditText.getText().toString());
            pendingRequest.setRequesterNumber(editTextSourceNumber.getText().toString());
            pendingRequest.setRequestAmount(amount);
            pendingRequest.setScheduled(isNormal);
            pendingRequest.setFrequency(checksFreq);
            pendingRequest.setCreatedDate(dateFormat.format(date1));
            pendingRequest.setAttachments(imagesBitmaps);
            pendingRequest.setScheduleDate(selectedDateToShow);
            if (isOtherRequest) {
                String offerType="";
                if (planNameText.getText().toString().equals("Top-Up Plan")) {
                    offerType = TransactionDetails2.OfferType.TOPUP.
                            name();
                } else if (planNameText.getText().toString().equals("Special Offer")) {
                    offerType = TransactionDetails2.OfferType.SPECIALOFFERS.
                            name();
                } else if (planNameText.getText().toString().equals("Data Plan")) {
                    offerType = TransactionDetails2.OfferType.DATAPLAN.
                            name();
                }
                pendingRequest.setOfferType(offerType);
                pendingRequest.setRequestType(AppConstants2.RechargeType);
            } else {
                pendingRequest.setOfferType(AppConstants2.RequestMoney);
                pendingRequest.setRequestType(AppConstants2.PayToKey);
            }
            pendingRequest.setCountryCode("+95");

            if (requestSender == null)
                requestSender = new RechargeValidator(getActivity(), RequestMoneyMyNumber.this);

            requestSender.validate(pendingRequest, getActivity());
            hideKeyboard();
        }
    }


    /**
     * Builds the international form of the entered number by dropping its first 0 and prepending
     * 0095, so 0912345678 becomes 0095912345678. It then asks the host to check that account with
     * mode 1.
     */
    Runnable checkAccount = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
            String numberDifference = "0095" + editTextSourceNumber.getText().
                    toString().replaceFirst("0", "");
            requestCallback.checkOkAccount(numberDifference, 1);
        }
    };

    /**
     * Adding layout for second attachment.
     */
    private void addFirstAttachmentSlot() {
        // Inflates the row for slot two (imageTwo) and marks it attached. Its picker sets
        // intentfor to 2, and tapping its image previews imageTwo. Its add and delete buttons go
        // to the shared onClick under add1 and delete_button1.
        container1 = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.request_money_request_items
                , attachContainer,
                false);
        left1 = false;

        attachedImage1 = (ImageView) container1.findViewById(R.id.attached_image1);
        container1.findViewById(R.id.attachment1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                intentfor = 2;
                showAttachmentPicker();
            }
        });
        attachedImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionDetails2 details = new TransactionDetails2();
                ArrayList<String> image = new ArrayList<>();
                image.add(imageTwo);
                details.setAttachments(image);
                attachmentCallback.clickCalled(AppConstants2.AttachedImages, details,
                        999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        });

        container1.findViewById(R.id.add1).setOnClickListener(this);
        container1.findViewById(R.id.delete_button1).setOnClickListener(this);
        attachContainer.addView(container1);
    }

    /**
     * Slot three (imageThree). Its add and delete buttons get their own listeners because their
     * ids match the first row's buttons, which onClick already handles. Deleting it shows the
     * first row's add button again and also removes slot four if that row is attached.
     */
    private void addSecondAttachmentSlot() {
        container2 = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.request_money_request_items
                , attachContainer,
                false);
        left2 = false;

        attachedImage2 = (ImageView) container2.findViewById(R.id.attached_image1);
        attachedImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionDetails2 details = new TransactionDetails2();
                ArrayList<String> image = new ArrayList<>();
                image.add(imageThree);
                details.setAttachments(image);
                attachmentCallback.clickCalled(AppConstants2.AttachedImages, details,
                        999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        });
        container2.findViewById(R.id.add1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imageThree.equals("")) {
                    if (left3) {
                        addThirdAttachmentSlot();
                        container2.findViewById(R.id.add1).setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.upload_document),
                            Toast.LENGTH_SHORT).
                            show();
                }
            }
        });

        container2.findViewById(R.id.attachment1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                intentfor = 3;
                showAttachmentPicker();
            }
        });
        container2.findViewById(R.id.delete_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageThree = "";
                attachedImage2.setImageDrawable(null);
                attachedImage2.setOnClickListener(null);

                attachContainer.removeView(container2);
                left2 = true;

                container1.findViewById(R.id.add1).setVisibility(View.VISIBLE);

                if (!left3) {
                    imageFour = "";
                    attachedImage3.setImageDrawable(null);
                    attachedImage3.setOnClickListener(null);
                    attachContainer.removeView(container3);
                    left3 = true;
                }
            }
        });
        attachContainer.addView(container2);
    }

    /**
     * Slot four (imageFour), the last slot; no fifth slot exists. Deleting it shows the second
     * row's add button again.
     */
    private void addThirdAttachmentSlot() {
        container3 = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.request_money_request_items
                , attachContainer,
                false);
        left3 = false;

        attachedImage3 = (ImageView) container3.findViewById(R.id.attached_image1);
        attachedImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionDetails2 details = new TransactionDetails2();
                ArrayList<String> image = new ArrayList<>();
                image.add(imageFour);
                details.setAttachments(image);
                attachmentCallback.clickCalled(AppConstants2.AttachedImages, details,
                        999999, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        });

        container3.findViewById(R.id.attachment1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                intentfor = 4;
                showAttachmentPicker();
            }
        });
        container3.findViewById(R.id.delete_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFour = "";
                attachedImage3.setImageDrawable(null);
                attachedImage3.setOnClickListener(null);

                attachContainer.removeView(container3);
                left3 = true;

                container2.findViewById(R.id.add1).setVisibility(View.VISIBLE);
            }
        });
        attachContainer.addView(container3);

    }

    /**
     * The normal-request option of typeRadioGroup; the group's checked id is compared against
     * radio_req.
     */
    private RadioButton requestRadio;

    /**
     * @param checkedId checked ID from the radio group
     *                  <p/>
     *                  Shows or hides the schedule options for the selected request type.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // A normal request clears both schedule options, hides the schedule section and enables
        // submit. A scheduled request shows the section and disables submit until setScheduleDate
        // supplies a date or a real frequency is picked. clearCheck in clearFormFields also lands
        // here with id -1, which matches neither branch.
        if (checkedId == R.id.radio_req) {
            hideKeyboard();

            if (dateRadio.isChecked()) {
                dateRadio.setChecked(false);
            }

            if (frequencyRadio.isChecked()) {
                frequencyRadio.setChecked(false);
            }

            rootView.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);

            if (!new ScreenHelper(getActivity(), getActivity()).isButtonEnabled(R.id.button1, rootView)) {
                new ScreenHelper(getActivity(), getActivity()).enableButton(R.id.button1, rootView);
            }
        }

        else if (checkedId == R.id.radio_sch) {
            hideKeyboard();

            dateRadio.setChecked(false);
            frequencyRadio.setChecked(false);
            rootView.findViewById(R.id.scheduled_layout).setVisibility(View.VISIBLE);

            if (new ScreenHelper(getActivity(), getActivity()).isButtonEnabled(R.id.button1, rootView)) {
                new ScreenHelper(getActivity(), getActivity()).disableButton(R.id.button1, rootView);
            }
        }
    }

    /**
     * File Uri the camera app writes the capture into. onActivityResult reads the image back from
     * here rather than from the result Intent.
     */
    Uri cameraUri;

    /**
     * This method is used to select the attachment .
     */
    private void showAttachmentPicker() {
        // Shows a small chooser dialog. Each option starts the gallery or camera flow and then
        // closes the dialog, and the image comes back through onActivityResult into the slot held
        // in intentfor.
        final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.split_bill_dialog, null, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setView(popupView);

        LinearLayout gallery_layout = (LinearLayout) popupView.findViewById(R.id.gallery_layout);
        LinearLayout camera_layout = (LinearLayout) popupView.findViewById(R.id.camera_layout);

        final AlertDialog mAppDialog = dialogBuilder.show();

        gallery_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                mAppDialog.dismiss();
            }
        });
        camera_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                mAppDialog.dismiss();
            }
        });
    }

    /**
     * This Method is used to check permission and initiate gallery option.
     */
    private void openGallery() {

        // Check for the external storage permission
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Storage permission has not been granted.
            requestStoragePermission();
        } else {

            // Gallery permissions granted. Start Gallery activity
            startGallery();
        }
    }


    /**
     * This method is used to start model activity of Gallery
     */
    private void startGallery() {

        // ACTION_PICK on the external images collection. loadImageFromUri resolves the returned
        // content Uri to a file path.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        try {
            startActivityForResult(pickPhoto, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Permission request code; the camera request passes the literal 0 as well. Both requests go
     * through ActivityCompat with the host activity, so their results are delivered to the
     * activity rather than to this fragment.
     */
    private static final int REQUEST_STORAGE = 0;
    private static final String TAG = "TAG";
    private CustomTextView remindCountText;

    /**
     * Requests the {@link Manifest.permission#READ_EXTERNAL_STORAGE}
     * permission. If an additional rationale should be displayed, the user has to launch the request from
     * a SnackBar that includes additional information.
     */
    private void requestStoragePermission() {
        // Snackbar.make is given getView(), so the rationale can only be shown while the
        // fragment's view exists.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Log.i(TAG, "Displaying storage permission rationale to provide additional context.");
            Snackbar.make(getView(), "Storage permission is needed to fetch the photo.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_STORAGE);
                        }
                    })
                    .show();

        } else {

            // Storage permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        }
    }

    /**
     * This method is used to check permission and initiate camera option.
     */
    public void openCamera() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Camera permission has not been granted.
            requestCameraPermission();

        } else {
            // Camera permissions is already available, show the camera preview.
            launchCamera();
        }
    }


    /**
     * This method is used to start model activity of Camera
     */
    private void launchCamera() {
        // Creates an empty file through CommonUtils, points the capture intent at it, and grants
        // the camera app read and write access to the Uri. When no installed app handles the
        // capture intent, nothing starts and no message is shown.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below API 24 a file Uri is passed to the camera app. API 24 and later need a content Uri
        // from FileProvider, because file Uris cannot be shared across apps there.
        if (Build.VERSION.SDK_INT < 24) {
            cameraUri = Uri.fromFile(CommonUtils.createImageFile(getActivity()));
        } else {
            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            cameraUri = FileProvider.getUriForFile(getActivity(), "com.melvivia.digitalkyats.fileProvider", CommonUtils.createImageFile(getActivity()));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            cameraIntent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, REQUEST_CODE_IMAGE_CAPTURE);
        }
    }

    /**
     * Requests the {@link Manifest.permission#CAMERA}
     * permission. If an additional rationale should be displayed, the user has to launch the request from
     * a SnackBar that includes additional information.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            Log.i(TAG, "Camera permission is needed to show the camera preview.");

            Snackbar.make(getView(), "Camera permission is needed to show the camera preview.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // request the permission
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                                    0);
                        }
                    })
                    .show();

        } else {

            // Camera permission has not been granted yet. Request it directly.
            Log.i(TAG, "Camera permission is needed");

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    0);
        }
    }

    /**
     * @param requestCode unique request code
     * @param resultCode  result code
     * @param data        activity data
     *
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK. A gallery pick is resolved from the Uri in the result. A capture
        // is read back from cameraUri and resized with limit 1000 before setImages. A load failure
        // for a capture shows the image_not_loaded toast instead of propagating. Other request
        // codes, such as 43 from the recharge screen, reach the capture branch and match nothing.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_GALLERY) {
                // The picked item's content Uri arrives in the result Intent's data.
                Uri uri = data.getData();
                onImageUriPicked(uri);
            } else {

                try {

                    if (requestCode == REQUEST_CODE_IMAGE_CAPTURE) {

                        if (cameraUri != null) {
                            if (MediaStore.Images.Media.getBitmap(getActivity().
                                    getContentResolver(), cameraUri) != null) {
                                final Bitmap compressedBitmap = CommonUtils.resizeBitmap(
                                        MediaStore.Images.Media.getBitmap
                                                (getActivity().getContentResolver(), cameraUri), 1000);
                                setImages(compressedBitmap);
                            }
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
     * Wraps loading so that a missing column or an undecodable file shows a toast rather than
     * propagating the exception.
     */
    public void onImageUriPicked(Uri imageUri) {
        try {
            loadImageFromUri(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.image_not_loaded),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the content Uri to a file path through the media DATA column, decodes that file,
     * and passes the bitmap resized with limit 1000 to setImages. A null Uri does nothing. The
     * cursor is closed in finally even when reading the column throws.
     */
    private void loadImageFromUri(Uri imageUri) {
        if (imageUri != null) {

            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(imageUri, filePathColumn, null, null,
                    null);
            String filePath;
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }

            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            Bitmap compressedImage = CommonUtils.resizeBitmap(bitmap, 1000);
            setImages(compressedImage);
        }
    }

    /**
     * Method to set images to ImageView and Encode the image to BASE64
     *
     */
    private void setImages(Bitmap bitmap) {
        // Compresses the bitmap to JPEG at quality 100 and stores it as Base64 in the slot chosen
        // by intentfor. It then shows the bitmap and updates that slot's add and delete buttons.
        // Base64.DEFAULT wraps the output with a line break every 76 characters. Slots 2 to 4 use
        // container1 to container3, so those rows must already be attached.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArrayImage = byteArrayOutputStream.toByteArray();

        if (intentfor == 1) {

            imageOne = android.util.Base64.encodeToString(byteArrayImage, android.util.Base64.DEFAULT);
            attachedImage.setImageBitmap(bitmap);
            // Once an image is set, tapping it reaches the attached_image case in onClick, which
            // opens a preview.
            attachedImage.setOnClickListener(this);
            rootView.findViewById(R.id.customTextView10).setVisibility(View.GONE);
            rootView.findViewById(R.id.delete_button).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.add).setVisibility(View.VISIBLE);
        } else if (intentfor == 2) {
            imageTwo = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            attachedImage1.setImageBitmap(bitmap);
            rootView.findViewById(R.id.add).setVisibility(View.GONE);
            container1.findViewById(R.id.add1).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.customTextView11).setVisibility(View.GONE);
            container1.findViewById(R.id.delete_button1).setVisibility(View.VISIBLE);
        } else if (intentfor == 3) {
            imageThree = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            attachedImage2.setImageBitmap(bitmap);
            container1.findViewById(R.id.add1).setVisibility(View.GONE);
            container2.findViewById(R.id.add1).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.add).setVisibility(View.GONE);
            container2.findViewById(R.id.customTextView11).setVisibility(View.GONE);
            container2.findViewById(R.id.delete_button1).setVisibility(View.VISIBLE);
        } else if (intentfor == 4) {
            imageFour = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            attachedImage3.setImageBitmap(bitmap);
            container2.findViewById(R.id.add1).setVisibility(View.GONE);

            rootView.findViewById(R.id.add).setVisibility(View.GONE);
            container3.findViewById(R.id.customTextView11).setVisibility(View.GONE);
            container3.findViewById(R.id.delete_button1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for a picked schedule date. The second argument is kept for the next picker
     * launch and the first is shown in the date field. Submit is then enabled if it is disabled.
     */
    public void setScheduleDate(String dateToShow, String selectedDate) {
        this.selectedDateToShow = selectedDate;
        fromDateText.setText(dateToShow);

        if (!new ScreenHelper(getActivity(), getActivity()).isButtonEnabled(R.id.button1, rootView)) {
            new ScreenHelper(getActivity(), getActivity()).enableButton(R.id.button1, rootView);
        }
    }

    /**
     * Fills the pending-request card from the first entry of the list; that entry also becomes
     * pendingRequest for the card's cancel, remind and preview clicks. The card is shown only when
     * the entry is verified, and an unverified entry is still stored but leaves the card's
     * visibility unchanged. An empty list hides the card, and nothing runs while the fragment is
     * detached.
     */
    public void showPendingRequests(ArrayList<TransactionDetails2> transactionsList) {
        if (getActivity() != null) {
            pendingRequest = new TransactionDetails2();
            if (transactionsList.size() > 0) {
                pendingRequest = transactionsList.get(0);
                if (pendingRequest.isVerified()) {

                    rootView.findViewById(R.id.pendingLayout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.viewAll_layout).setVisibility(View.VISIBLE);

                    // Locked requests hide the reminder control. getAmount is shown as the
                    // reminder badge count, and 0 hides the badge and unselects the reminder.
                    if (pendingRequest.isLocked()) {
                        reminderLayout.setVisibility(View.GONE);
                    } else {
                        reminderLayout.setVisibility(View.VISIBLE);
                    }

                    if (pendingRequest.getAmount() == 0) {
                        remindCountText.setVisibility(View.GONE);
                        reminderLayout.setSelected(false);
                        remindButton.setTextColor(getActivity().getResources().
                                getColor(R.color.app_blue_color));
                    } else {
                        remindCountText.setVisibility(View.VISIBLE);
                        reminderLayout.setSelected(true);
                        remindButton.setTextColor(getActivity().getResources().
                                getColor(R.color.app_blue_color));
                        remindCountText.setText("" + pendingRequest.getAmount());
                    }

                    merchantNameText.setText(transactionsList.get(0).getReference());
                    categoryText.setText(transactionsList.get(0).getNote());

                    // The button label follows the stored sender: RechargeType shows the recharge
                    // label, and any other value shows the own-money label.
                    if (transactionsList.get(0).getSender().equals(AppConstants2.RechargeType)) {

                        requestButton.setText(getString(R.string.recharge_rm));
                    } else {
                        requestButton.setText(getString(R.string.ok_money));
                    }
                    label.setText(getString(R.string.name));
                    merchantNameHeadingText.setText(getString(R.string.number));

                    // Headlines beginning with 0095 are shown in the local form returned by
                    // ScreenHelper.toLocalNumber; other headlines are shown as stored.
                    if (transactionsList.get(0).getHeadline().
                            startsWith("0095")) {
                        String NumberWithPrefix =
                                new ScreenHelper(getActivity()).
                                        toLocalNumber(transactionsList.get(0).getHeadline());
                        numberText.setText(NumberWithPrefix.substring(0, 2)
                                + NumberWithPrefix.substring(2, NumberWithPrefix.length()));
                    } else {
                        numberText.setText(transactionsList.get(0).getHeadline());
                    }

                    String attach = transactionsList.get(0).getTags().size() != 0 ? "Yes" :
                            "No";
                    attachmentText.setText(attach);

                    amountText.setText(AppUtils2.formatKyatsAmount(transactionsList.get(0).getFooter(),
                            getActivity(), 0, true));
                    dateTimeText.setText(CommonUtils.formatRequestDate(transactionsList.get(0)));
                    requestTypeText.setText(transactionsList.get(0).isLocked() ? "Scheduled" : "Normal");


                    if (transactionsList.get(0).getDescription().equals("")) {
                        remarkLayout.setVisibility(View.GONE);
                    } else {
                        remarkLayout.setVisibility(View.VISIBLE);
                        remarkValueText.setText(transactionsList.get(0).getDescription());
                    }

                    // The first tag is loaded into the profile image with a circular crop. Without
                    // tags the default image is loaded instead.
                    String attach1 = transactionsList.get(0).getTags().size() != 0 ? "Yes" :
                            "No";
                    if (attach1.equals("Yes"))
                        Glide.with(getActivity())
                                .load(transactionsList.get(0).getTags().get(0))
                                .placeholder(R.drawable.default_user_new)
                                .transform(new CircleCrop())
                                .into(profileImage);
                    else
                        Glide.with(getActivity()).load(R.drawable.default_user_new)
                                .placeholder(R.drawable.default_user_new)
                                .transform(new CircleCrop())
                                .into(profileImage);


                }

            } else {
                rootView.findViewById(R.id.pendingLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewAll_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the form to its starting state. Number, amount and remark are cleared with their
     * watcher detached, so no checks run. The normal type is selected, the number is refilled with
     * 09, and clearFormFields clears the other fields and sections. All three slot flags are set
     * false first so that clearFormFields removes each extra attachment row. The number watcher is
     * reattached only 100 ms later, after the cursor moves to the end, so the 09 set here does not
     * trigger the number checks.
     */
    public void resetForm() {
        editTextSourceNumber.removeTextChangedListener(this);
        editTextSourceNumber.setText("");
        mobileNumberSource.setSubClear();
        amountInput.removeTextChangedListener(this);
        remarkEditText.removeTextChangedListener(this);
        editTextSourceNumber.dismissDropDown();

        amountInput.setText("");
        remarkEditText.setText("");
        amountInput.addTextChangedListener(this);
        remarkEditText.addTextChangedListener(this);

        // check fires onCheckedChanged for radio_req, which enables submit. The clearFormFields
        // call below then clears the check and disables submit again.
        typeRadioGroup.check(R.id.radio_req);
        fromDateText.setText("");
        selectedDateToShow = "";
        left1 = false;
        left2 = false;
        left3 = false;
        editTextSourceNumber.removeTextChangedListener(this);
        editTextSourceNumber.setText("09");
        sourceTextInputLayout.setHint(getString(R.string.mobile_number_rm));
        sourceTextInputLayout.
                setHint(getString(R.string.mobile_number_rm));
        editTextSourceNumber.dismissDropDown();
        clearFormFields(true, true, false);
        depositExpanded = collapseView(myself_dropdown, depositExpanded, arrowImage);

        editTextSourceNumber.postDelayed(new Runnable() {
            public void run() {
                AppUtils2.placeCursorAtEnd(editTextSourceNumber);
                editTextSourceNumber.addTextChangedListener(RequestMoneyMyNumber.this);
            }
        }, 100);
    }

    /**
     * Scrolls the form to scrollX and scrollY. onTextChanged sets those values and posts this
     * runnable after 1.2 s, removing any earlier post first so only the latest edit scrolls.
     */
    private Runnable scrollPerv = new Runnable() {
        @Override
        public void run() {

            scrollView.scrollTo(scrollX, scrollY);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Keeps the contact suggestions closed while the number has fewer than three characters.
        // The check compares the changed text with the number field's Editable by identity.
        if (s == editTextSourceNumber.getEditableText() && s.length() < 3) {
            editTextSourceNumber.dismissDropDown();
        }
    }

    /**
     * Scroll targets for scrollPerv: 180 after an amount is entered and 250 after a remark edit.
     */
    int scrollX = 0;
    int scrollY = 100;
    /**
     * Cleared once the amount has been typed or given focus through a deposit-type choice.
     */
    boolean focusPending = true;

    /**
     * Shared watcher for the number, amount and remark fields. Each block identifies its field by
     * comparing the hash of that field's text with the hash of the changed text. The position-0
     * checks run first, then the amount formatting for every position. Text set from inside the
     * watcher is wrapped in removing and re-adding the watcher, because setText would otherwise
     * call this method again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (getArguments().getInt(AppConstants2.Position) == 0) {

            // Below three characters the suggestion adapter is removed; from three on the contacts
            // are reloaded. Text that does not start with 09 is replaced by the mobile prefix and
            // the method returns. Otherwise ContactMatcher checks the number and handleCheckResult
            // applies the result.
            if (editTextSourceNumber.getText().hashCode() == s.hashCode()) {
                if (s.length() < 3) {
                    sourceTextInputLayout.setHint(getString(R.string.mobile_number_rm));
                    editTextSourceNumber.setAdapter(null);
                } else {
                    sourceTextInputLayout.setHint(getString(R.string.mobile_number_m));
                    loadContacts();
                }

                if (!s.toString().startsWith("09")) {
                    editTextSourceNumber.setText(AppUtils2.getMobilePrefix());
                    editTextSourceNumber.setSelection(editTextSourceNumber.length());
                    editTextSourceNumber.dismissDropDown();
                    return;
                } else {

                    if (countryPrefixHandler != null) {
                        handleCheckResult(
                                countryPrefixHandler.checkNumber(getContext(), editTextSourceNumber));
                    }
                }
            }

            if (amountInput.getText().hashCode() == s.hashCode()) {

                // An emptied amount restores the hint and clears the schedule and attachment
                // choices. A leading 0 empties the field, so neither 0 nor 05 can be entered. Any
                // other value is formatted with commas. Plan name, remark and the extra rows are
                // cleared, and then the remark, attachment and request-type sections are shown.
                // The clear comes before the reveal so the visibility set afterwards is what
                // remains.
                if (s.length() == 0) {
                    amountEditTextInputLayout.setHint(getString(R.string.amount_min));
                    clearFormFields(false, false, false);
                } else {
                    if (s.toString().startsWith("0")) {
                        amountInput.removeTextChangedListener(this);
                        amountInput.setText("");
                        amountInput.addTextChangedListener(this);
                        return;
                    } else {
                        amountInput.removeTextChangedListener(this);
                        String value = "";
                        try {
                            value = s.toString();
                            // AppUtils2 formats the value here first; the block for every position
                            // below then strips those commas and formats the text again.
                            amountInput.setText(AppUtils2.formatNumberWithCommas(value));
                            amountInput.setSelection(amountInput.getText().length());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        amountInput.addTextChangedListener(this);

                        amountEditTextInputLayout.setHint(getString(R.string.amount));
                        focusPending = false;

                        planNameText.setText("");
                        remarkEditText.setText("");

                        // With all three flags false, the clearFormFields call below removes every
                        // extra attachment row and resets the flags.
                        left1 = false;
                        left2 = false;
                        left3 = false;

                        clearFormFields(false, false, false);

                        rootView.findViewById(R.id.remark_layout).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.attach_container).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.radio_layout).setVisibility(View.VISIBLE);

                        scrollX = 0;
                        scrollY = 180;
                        handler.removeCallbacks(scrollPerv);
                        handler.postDelayed(scrollPerv, 1200);
                    }
                }
            }

            // The hint switches between the enter and remove texts depending on whether the remark
            // is empty. Each remark edit also schedules a scroll to 250.
            if (remarkEditText.getText().hashCode() == s.hashCode()) {
                if (s.length() == 0) {
                    remarkEditTextInputLayout.
                            setHint(getString(R.string.remarks_enter));
                } else {
                    remarkEditTextInputLayout.
                            setHint(getString(R.string.remarks_remove));
                }

                scrollX = 0;
                scrollY = 250;
                handler.removeCallbacks(scrollPerv);
                handler.postDelayed(scrollPerv, 1200);
            }

        }

        // Runs for every position. For example, 1234567 is parsed as a long, reformatted with the
        // US pattern #,###,###,### to 1,234,567, and the cursor is moved to the end. Text that is
        // not a plain number, or too large for a long, is left as typed and the stack trace is
        // printed.
        if (amountInput.getText().hashCode() == s.hashCode()) {
            amountInput.removeTextChangedListener(this);
            String value;
            value = "";
            try {
                value = s.toString();
                if (!value.equals("")) {
                    long values = 0;

                    if (value.contains(",")) {
                        value = value.replaceAll(",", "");
                    }

                    values = Long.parseLong(value);
                    DecimalFormat decimalFormat = (DecimalFormat)
                            NumberFormat.getInstance(Locale.US);
                    decimalFormat.applyPattern("#,###,###,###");

                    String DecFormattedString = decimalFormat.format(values);
                    amountInput.setText(DecFormattedString);
                    amountInput.setSelection(amountInput.getText().length());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            amountInput.addTextChangedListener(this);
        }
    }


    /**
     * Frequency chooser. submitRequest compares its selected text with the localized frequency
     * strings to choose the code.
     */
    private Spinner frequencySpinner;

    /**
     * Applies the array returned by ContactMatcher.checkNumber, which must have at least three
     * entries. Entry 2 becomes the field's sub text, or clears it when empty. Entry 0, parsed as a
     * boolean that is true only for "true" in any case, reveals the deposit-by row. When entry 1
     * is also true, the host is asked 500 ms later to check the account in the 0095 form. A false
     * entry 0 clears the deposit choice, amount, remark and plan name and collapses the dropdown.
     */
    private void handleCheckResult(String[] element) {

        if (!AppUtils2.toSafeString(element[2]).isEmpty()) {
            mobileNumberSource.setSubText(element[2]);
        } else {
            mobileNumberSource.setSubClear();
        }

        if (Boolean.parseBoolean(element[0])) {
            showDepositBy();

            if (Boolean.parseBoolean(element[1])) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                        requestCallback.checkOkAccount
                                ("0095" + editTextSourceNumber.
                                        getText().toString().replaceFirst("0", ""), 1);
                    }
                }, 500);
            }
        } else {
            clearFormFields(true, true, false);
            depositExpanded = collapseView(myself_dropdown, depositExpanded, arrowImage);
        }
    }

    /**
     * Clears the schedule date, the request type and both schedule radios, the main attachment and
     * each attached extra row, then hides the remark, attachment and schedule sections and
     * disables submit. The first flag also puts the deposit-type selector back in its unselected
     * state. The second flag also empties plan name, amount and remark and hides the amount row.
     */
    private void clearFormFields(boolean amount, boolean remarks, boolean depositBy) {
        selectedDateToShow = "";
        ScreenHelper helper = new ScreenHelper(getActivity(), getActivity());
        // clearCheck fires onCheckedChanged with -1, which matches no branch there.
        typeRadioGroup.clearCheck();

        dateRadio.setChecked(false);
        frequencyRadio.setChecked(false);

        if (amount) {
            depositByText.removeTextChangedListener(this);
            depositByText.setText("");

            rootView.findViewById(R.id.deposit_by).setVisibility(View.GONE);
            depositByText.setText("");
            depositByText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
            depositByEditText.setText("");
            depositByEditText.setOnClickListener(null);

            depositByText.addTextChangedListener(this);
        }

        if (remarks) {
            planNameText.setText("");
            amountInput.removeTextChangedListener(this);
            amountInput.setText("");
            remarkEditText.removeTextChangedListener(this);
            remarkEditText.setText("");
            remarkEditText.addTextChangedListener(this);
            amountInput.addTextChangedListener(this);

            if (rootView.findViewById(R.id.amount_layout).getVisibility() != View.GONE) {
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
            }

            if (rootView.findViewById(R.id.remark_layout).getVisibility() != View.GONE) {
                rootView.findViewById(R.id.remark_layout).setVisibility(View.GONE);
            }

            if (rootView.findViewById(R.id.attach_container).getVisibility() != View.GONE) {
                rootView.findViewById(R.id.attach_container).setVisibility(View.GONE);
            }


            if (rootView.findViewById(R.id.datelayout).getVisibility() != View.GONE) {
                rootView.findViewById(R.id.datelayout).setVisibility(View.GONE);
            }

            if (rootView.findViewById(R.id.frequencylayout).getVisibility() != View.GONE) {
                rootView.findViewById(R.id.frequencylayout).setVisibility(View.GONE);
            }

            if (rootView.findViewById(R.id.radio_layout).getVisibility() != View.GONE) {
                rootView.findViewById(R.id.radio_layout).setVisibility(View.GONE);
            }

            if (rootView.findViewById(R.id.scheduled_layout).getVisibility() != View.GONE) {
                rootView.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);
            }


            if (helper.isButtonEnabled(R.id.button1, rootView)) {
                helper.disableButton(R.id.button1, rootView);
            }
        }

        // The steps from here run regardless of the flags.
        imageOne = "";
        rootView.findViewById(R.id.customTextView10).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.add).setVisibility(View.GONE);
        rootView.findViewById(R.id.remark_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.attach_container).setVisibility(View.GONE);

        if (rootView.findViewById(R.id.datelayout).getVisibility() != View.GONE) {
            rootView.findViewById(R.id.datelayout).setVisibility(View.GONE);
        }

        if (rootView.findViewById(R.id.frequencylayout).getVisibility() != View.GONE) {
            rootView.findViewById(R.id.frequencylayout).setVisibility(View.GONE);
        }

        if (rootView.findViewById(R.id.radio_layout).getVisibility() != View.GONE) {
            rootView.findViewById(R.id.radio_layout).setVisibility(View.GONE);
        }

        if (rootView.findViewById(R.id.scheduled_layout).getVisibility() != View.GONE) {
            rootView.findViewById(R.id.scheduled_layout).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.delete_button).setVisibility(View.GONE);

        if (attachedImage != null) {
            attachedImage.setImageDrawable(null);
            attachedImage.setOnClickListener(null);
        }

        // Each extra row is removed only while its flag says it is attached, and the flag is then
        // reset, so calling this again does nothing further to the rows.
        if (!left1) {
            imageTwo = "";

            if (attachedImage1 != null) {
                attachedImage1.setImageDrawable(null);
            }
            attachContainer.removeView(container1);
            left1 = true;
        }

        if (!left2) {
            imageThree = "";

            if (attachedImage2 != null) {
                attachedImage2.setImageDrawable(null);
            }
            attachContainer.removeView(container2);
            left2 = true;
        }

        if (!left3) {
            imageFour = "";

            if (attachedImage3 != null) {
                attachedImage3.setImageDrawable(null);
            }
            attachContainer.removeView(container3);
            left3 = true;
        }

        imagesBitmaps.clear();

        // Submit ends up disabled on every path, so a request type or schedule choice must be made
        // again before submitting.
        if (helper.isButtonEnabled(R.id.button1, rootView)) {
            helper.disableButton(R.id.button1, rootView);
        }
    }

    /**
     * Touching an empty number field fills in the mobile prefix and places the cursor after it.
     * Returning false lets the field handle the touch as usual, so it still takes focus.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (editTextSourceNumber.getText().toString().equals("")) {
            editTextSourceNumber.setText(AppUtils2.getMobilePrefix());
            editTextSourceNumber.setSelection(editTextSourceNumber.length());
            editTextSourceNumber.dismissDropDown();
        }
        return false;
    }

    /**
     * A contact picked from the suggestion list arrives here through PhoneNumberHelper. Setting
     * the text runs the usual number checks in onTextChanged.
     */
    @Override
    public void onDomesticTransfer(String contactName, String displayName, int contactId, String mobileNumber, String countryPrefix) {
        editTextSourceNumber.setText(mobileNumber);
    }

    /**
     * Numbers reported through this callback are ignored, and the field keeps whatever it held.
     */
    @Override
    public void onForeignTransfer(String contactName, String displayName, int contactId, String mobileNumber, String countryPrefix) {

    }

    /**
     * Maps RechargeValidator error codes 0 to 10 to red snackbars at the top of the screen. Any
     * other code shows nothing.
     */
    @Override
    public void onAmountError(int errorCode) {

        switch (errorCode) {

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
                showSnackbar(getResources().getString(R.string.cantSendZeroAmount));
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

        }
    }

    /**
     * Validation passed. Forwards the request built in submitRequest, together with the
     * validator's state, to the host.
     */
    @Override
    public void onAmountChecked(int state) {
        requestCallback.validateRequest(pendingRequest, state);
    }

    /**
     * Uses the nispok snackbar library, not the Material Snackbar used for permission prompts. It
     * shows a red, multi-line, short snackbar at the top of the screen in the app typeface.
     */
    public void showSnackbar(String message) {
        SnackbarManager.show(com.nispok.snackbar.Snackbar.
                with((Context) getActivity())
                .text(message)
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .textTypeface(AppUtils2.getAppTypeface(getActivity()))
                .position(com.nispok.snackbar.Snackbar.SnackbarPosition.TOP)
                .duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT)
                ,getActivity());
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view, and does
     * nothing when no view has focus. getActivity must be non-null when this is called.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each suggestion row carries its ConstactModel as the view tag. The contact's name and number
     * go to a new PhoneNumberHelper with this fragment as the callback, and the list is closed.
     */
    @Override
    public void onDropDownClick(View view) {
        ConstactModel model = (ConstactModel) view.getTag();
        contactInviteHandler = new PhoneNumberHelper(
                model.getName(),
                model.getMobileNo(),
                getContext(),
                RequestMoneyMyNumber.this);
        contactInviteHandler.dispatchNumber();
        editTextSourceNumber.dismissDropDown();
    }

    /**
     * Prefills the amount and the plan name. The amount goes first because, for position 0, the
     * amount watcher clears planNameText; setting the plan afterwards keeps it. Any exception is
     * caught and printed.
     */
    public void fillFromRecent(String amount, String plaName) {

        try {
            amountInput.setText(amount);
            planNameText.setText(plaName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter that hides its last item so it can serve as a placeholder. With seven items
     * added, getCount reports 6, so the dropdown lists indices 0 to 5, and selecting index 6 shows
     * the closed spinner with only the placeholder hint.
     */
    public class FrequencyAdapter extends ArrayAdapter<String> {

        public FrequencyAdapter(Context context, int resourceId) {
            super(context, resourceId);
        }

        /**
         * Each closed-spinner view gets the app typeface and uses item getCount(), the hidden last
         * item, as its hint. When that hidden item is the selection its text is blanked, so only
         * the hint shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                ((TextView) v.findViewById(android.R.id.text1)).
                        setHint(getItem(getCount()));
                // the hidden last item shows only as a hint
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                }
            }
            return v;
        }

        @Override
        public int getCount() {
            return super.getCount() - 1; // Don't show the last item.
        }

        /**
         * Dropdown rows only need the app typeface; the hidden item is excluded because getCount
         * leaves it out.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);
            TextView tv = (TextView) v;
            tv.setTypeface(AppUtils2.getAppTypeface(getActivity()));
            return v;
        }
    }

    /**
     * Reveals the deposit-by row after a valid number. Exceptions are caught and printed, so a
     * failure here does not stop handleCheckResult.
     */
    public void showDepositBy() {

        try {
            rootView.findViewById(R.id.deposit_by).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
