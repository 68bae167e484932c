/*
 * Shows one safety cashier's profile from JSON fragment arguments, lets the user edit up to two
 * email addresses, and reports actions to the host activity through ItemEventListener.
 * onViewCreated binds the views, parses the profile and the full cashier list, then bindData fills
 * the labels, builds the email rows and picks the status UI from getStatus and isActive. Each
 * email row is a child of ll_email_parent tagged with an id taken from emailCount;
 * onAddButtonClick, removeEmailField and refreshAddButtons keep at most two rows and swap plus and
 * minus icons. The status button validates and de-duplicates the rows, joins them into one
 * lowercase comma list, adds unchanged entries for the other cashiers and sends both with an
 * action ordinal, while the switch sends ACTIVE or INACTIVE. A global layout listener on the
 * window hides the bottom bar while the keyboard is open and is removed in onDestroyView.
 */
package com.melvivia.digitalkyats.safetyCashierModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.NewRoundImage;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import garteto.InputLayoutWatcher;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.CommonUtils;
import garteto.EditTextUtils;
import garteto.EmailAction;
import garteto.EmailChangeRequest;
import garteto.ItemEventListener;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.PhoneNumberFormatter;
import garteto.SafetyCashierProfile;
import garteto.YouTubeLink;

public class SafetyCashierDetails extends Fragment implements View.OnClickListener {
    @Bind(R.id.iv_userImage)
    NewRoundImage iv_userImage;
    @Bind(R.id.edt_name)
    BankCustomEditText edt_name;
    @Bind(R.id.edt_proof)
    BankCustomEditText edt_proof;
    @Bind(R.id.edt_dob)
    BankCustomEditText edt_dob;
    @Bind(R.id.edt_mobile_number)
    BankCustomEditText edt_mobile_number;
    @Bind(R.id.edt_state_division)
    BankCustomEditText edt_state_division;
    @Bind(R.id.edt_township)
    BankCustomEditText edt_township;

    @Bind(R.id.edt_status)
    BankCustomEditText edt_status;
    @Bind(R.id.registration_page_textview_text_gender_prefix_gender)
    AppCompatImageView iv_gender;
    @Bind(R.id.ll_email_parent)
    LinearLayout ll_email_parent;
    @Bind(R.id.edt_city)
    BankCustomEditText edt_city;
    @Bind(R.id.edt_village)
    CustomAutoCompleteTextView edt_village;

    /**
     * Set in onAttach from the host context; every action of this fragment reaches the outside
     * only through this listener.
     */
    private ItemEventListener listener;
    private SafetyCashierProfile item;
    @Bind(R.id.bottom)
    LinearLayout bottom;

    /**
     * Written by the keyboard layout listener; true after a shrink of more than 150px, false after
     * a matching grow.
     */
    boolean isKeyboardVisible;
    @Bind(R.id.sv_parent)
    NestedScrollView sv_parent;
    @Bind(R.id.btn_status)
    CustomButton btn_status;
    @Bind(R.id.sb_active)
    SwitchButton sb_active;
    /**
     * Created in onViewCreated; the add button's delayed scroll is posted here, so it must exist
     * before any email row is clicked.
     */
    private Handler handler;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * Every cashier in the list, including this one; getSubmitEmails sends the others' addresses
     * unchanged beside the edited one.
     */
    private ArrayList<SafetyCashierProfile> itemList;
    /**
     * Source of row ids: incremented for each added row and decremented for each removed one, so
     * the first row gets id 1, which gives it the plus icon.
     */
    private int emailCount = 0;


    /**
     * param1 is the JSON of one SafetyCashierProfile and proofDemo is the JSON of a list of SafetyCashierProfile.
     * Both are parsed in onViewCreated. "from" is stored, but this class never reads it.
     */
    public static SafetyCashierDetails newInstance(String param1, int param2, String proofDemo) {
        SafetyCashierDetails fragment = new SafetyCashierDetails();
        Bundle args = new Bundle();
        // These keys are read back by the same names in onViewCreated; a missing argument falls
        // back to the empty string there.
        args.putString("Fetching Data", param1);
        args.putInt("from", param2);
        args.putString("proofDemo", proofDemo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ItemEventListener, otherwise this cast throws
        // ClassCastException on attach.
        listener = (ItemEventListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.safety_cashier_item_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because bindData and the keyboard listener write straight into
        // the bound fields.
        ButterKnife.bind(this, view);
        handler = new Handler();
        // Without arguments nothing is parsed or filled, and the status button never gets its
        // click listener.
        if (getArguments() != null) {
            String data = getArguments().getString("Fetching Data", "");
            item = new Gson().fromJson(data, SafetyCashierProfile.class);
            String proofDemo = getArguments().getString("proofDemo", "");
            // The TypeToken keeps the generic element type, so Gson builds SafetyCashierProfile
            // objects and not plain maps.
            itemList = new Gson().fromJson(proofDemo, new TypeToken<ArrayList<SafetyCashierProfile>>() {
            }.getType());
            bindData();

            setupKeyboardListener();
        }

    }

    private void bindData() {
        if (getActivity() != null && item != null) {
            // The state code is matched case-insensitively against the repository's states; the
            // Burmese name is shown when the "lang" preference is "my", which is also its default.
            if (!TextUtils.isEmpty(item.getStateId())) {
                for (NrcState nrcState : LocationRepository.getInstance().getCities()) {
                    if (nrcState.getStateCode().equalsIgnoreCase(item.getStateId())) {
                        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                            edt_state_division.setText(nrcState.getStateBurmeseName());
                        } else {
                            edt_state_division.setText(nrcState.getStateName());
                        }
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(item.getTownshipId())) {
                // Townships are looked up under the profile's state id, so the township name shows
                // only if it belongs to that state.
                for (TownShipModel townShipModel : EditTextUtils.getTownShips(item.getStateId())) {
                    if (townShipModel.getTownId().equalsIgnoreCase(item.getTownshipId())) {
                        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                            edt_township.setText(townShipModel.getCityBName());
                        } else {
                            edt_township.setText(townShipModel.getToenName());

                        }
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(item.getCity())) {
                edt_city.setText(item.getCity());
            }
            if (!TextUtils.isEmpty(item.getVillage())) {
                edt_village.setText(item.getVillage());
            }
            // Only the string "true", in any case, gives the male icon; an empty, missing or other
            // value gives the female icon.
            if (!TextUtils.isEmpty(item.getGender()) && item.getGender().equalsIgnoreCase("true")) {
                iv_gender.setImageDrawable(getResources().getDrawable(R.drawable.male));
            } else {
                iv_gender.setImageDrawable(getResources().getDrawable(R.drawable.female));

            }
            edt_name.setText(item.getName());
            edt_mobile_number.setText(item.getMobileNumber());
            edt_dob.setText(item.getDateOfBirth());
            edt_proof.setText(item.getProof());


            ArrayList<YouTubeLink> youTubeLinks = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getEmail())) {

                String[] email = item.getEmail().split(",");

                if (email.length > 0) {
                    int index = 0;
                    // only the first two addresses get a field
                    for (String mail : email) {
                        index++;
                        YouTubeLink youTubeLink = new YouTubeLink();
                        youTubeLink.setLink(mail);
                        if (index < 3) {
                            youTubeLinks.add(youTubeLink);
                        }
                    }

                }
            }
            // Old rows are cleared first, so binding again does not stack a second set of email
            // fields.
            ll_email_parent.removeAllViews();
            if (youTubeLinks.size() > 0) {
                for (YouTubeLink youTubeLink : youTubeLinks) {
                    // Ids continue from emailCount, so on a first bind two addresses get ids 1 and
                    // 2.
                    emailCount++;
                    youTubeLink.setLinkId(emailCount);
                    youTubeLink.setAdded(true);
                    addEmailField(youTubeLink);
                }
            } else {

                // With no stored address a single blank row with id 1 is still shown, so the user
                // always has one field to type in.
                emailCount++;
                YouTubeLink youTubeLink = new YouTubeLink();
                youTubeLink.setLinkId(emailCount);
                youTubeLink.setLink("");
                youTubeLink.setAdded(true);
                addEmailField(youTubeLink);

            }


            String[] numbers = PhoneNumberFormatter.getInstance().splitPhoneNumber(item.getMobileNumber());
            // Builds "(" + numbers[0] + ")" + numbers[3], which requires the split to return at
            // least four parts; the result replaces the raw number set above.
            String string = "(".concat(numbers[0].concat(")")).concat(numbers[3]);


            edt_mobile_number.setText(string);
            edt_status.setText(item.getMobileNumber());
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                String path = item.getImageUrl();
                // Spaces in the stored URL are percent-encoded before Glide loads it.
                path = path.replace(" ", "%20");
                path = path.trim();


                // Glide loads the image off the main thread; on failure the error drawable is
                // shown, and a loaded bitmap is set directly on the round image view.
                Glide.with(getActivity())
                        .asBitmap()
                        .load(path)
                        .error(R.drawable.default_user_new)
                        .into(new BitmapImageViewTarget(iv_userImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                iv_userImage.setImageBitmap(resource);
                            }
                        });

            } else {
                iv_userImage.setImageResource(R.drawable.default_user_new);

            }


            // Status 1 shows the active or inactive state and enables the switch; any other status
            // value is shown as pending approval with the switch hidden.
            if (item.getStatus() == 1) {

                if (item.isActive()) {
                    edt_status.setText(getString(R.string.active));
                    edt_status.setTextColor(getResources().getColor(R.color.green));
                } else {
                    edt_status.setText(getString(R.string.inactive));
                    edt_status.setTextColor(getResources().getColor(R.color.blue));
                }
                btn_status.setText(getResources().getString(R.string.update_btn));
                btn_status.setTag(2);

                sb_active.setTypeface(AppUtils2.getAppTypeface(getActivity()));
                sb_active.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked, so restoring the stored state
                // does not fire onActiveChanged and send a spurious ACTIVE or INACTIVE event.
                sb_active.setOnCheckedChangeListener(null);
                sb_active.setChecked(item.isActive());
                sb_active.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        onActiveChanged(buttonView, isChecked);
                    }
                });
            } else {
                btn_status.setTag(1);
                edt_status.setText(getString(R.string.pending_approval));
                edt_status.setTextColor(getResources().getColor(R.color.red));
                btn_status.setText(getResources().getString(R.string.safety_approved));
                sb_active.setVisibility(View.GONE);
            }

        }
        // This sits outside the null checks, so the listener is set whenever bindData runs, even
        // if the profile failed to parse.
        btn_status.setOnClickListener(this);
    }


    /**
     * Each toggle sends exactly one event carrying the profile, the ordinal of ACTIVE or INACTIVE,
     * and no payload.
     */
    private void onActiveChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            listener.onItemClick(item, EmailAction.ACTIVE.ordinal(), null);
        } else {
            listener.onItemClick(item, EmailAction.INACTIVE.ordinal(), null);
        }
    }

    @SuppressLint("InflateParams")
    private void addEmailField(YouTubeLink youTubeLink) {
        // With a null parent the row's root layout params from XML are dropped, and
        // ll_email_parent applies its defaults when the row is added.
        final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.email_layout,
                null, false);
        // The tag holds the row id; onAddButtonClick reads it, and refreshAddButtons may reset it
        // to 1 for the first row.
        layout.setTag(youTubeLink.getLinkId());
        ((AppCompatImageView) layout.findViewById(R.id.iv_number_type)).
                setImageResource(R.drawable.ic_email);
        TextInputLayout til = layout.findViewById(R.id.til_number_type);
        til.setHint(getString(R.string.up_enter_email));
        BankCustomEditText plainNumber = layout.findViewById(R.id.edt_number_type);
        // Attached before setText so that the prefilled address also passes through
        // InputLayoutWatcher.
        plainNumber.addTextChangedListener(
                new InputLayoutWatcher(plainNumber, til,
                        getString(R.string.up_email), getString(R.string.up_enter_email), 0));
        plainNumber.setText(youTubeLink.getLink());

        AppCompatSpinner spinner = (AppCompatSpinner) layout.findViewById(R.id.sp_number_type);
        spinner.setVisibility(View.GONE);
        AppCompatImageView add = (AppCompatImageView) layout.findViewById(R.id.iv_add);
        // Only the row with id 1 starts with the plus icon; every other row starts with minus,
        // which removes it when clicked.
        if (Integer.parseInt(layout.getTag().toString()) == 1 && youTubeLink.getAdded()) {
            add.setImageResource(R.drawable.up_plus);
        } else {
            add.setImageResource(R.drawable.up_minus);
        }
        // The lambda captures this row and its link, so a click always acts on the row it belongs
        // to.
        add.setOnClickListener(view -> onAddButtonClick(layout, youTubeLink, view));

        plainNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ll_email_parent.addView(layout);
        // Refreshing after each add means two rows both show minus, so a third row cannot be
        // requested.
        refreshAddButtons();
    }


    private void onAddButtonClick(View layout, YouTubeLink youTubeLink, View view) {
        final int count = ll_email_parent.getChildCount();
        final int layoutId = (Integer) layout.getTag();
        // The click adds a row only when fewer than two rows exist and this row has id 1; e.g. one
        // row with id 1 gains a row with id 2, while any other case removes the clicked row.
        if (count < 2 && layoutId == 1 && youTubeLink.getAdded()) {
            emailCount++;
            YouTubeLink link = new YouTubeLink();
            link.setLinkId(emailCount);
            link.setAdded(true);
            link.setLink("");
            addEmailField(link);
            // A pending scroll is cancelled before posting, so rapid clicks leave only one scroll,
            // run 100ms later once the new row has been laid out.
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, 100);
        } else {
            removeEmailField(layout);
        }
    }

    /**
     * A single Runnable instance lets removeCallbacks find and cancel the earlier post.
     */
    Runnable scrollTask = () -> scrollToBottom();


    private void scrollToBottom() {
        if (getActivity() != null) {
            // The large y is clamped by the scroll view, so this lands at the bottom; the activity
            // check skips the scroll if the fragment has already been detached.
            sv_parent.scrollTo(0, 20000);
        }
    }

    private void removeEmailField(View layout) {
        ll_email_parent.removeView(layout);
        // The counter goes down so the next added row reuses the freed id; with rows 1 and 2,
        // removing one leaves 1, and the next add gets id 2.
        emailCount--;
        refreshAddButtons();
    }

    private void refreshAddButtons() {
        final int childCount = ll_email_parent.getChildCount();

        // With two rows both show minus; with fewer, the first row gets plus and tag 1, so a row
        // left over after its partner is removed can add again.
        if (childCount == 2) {
            for (int i = 0; i < childCount; i++) {
                final View child = ll_email_parent.getChildAt(i);

                ((AppCompatImageView) child.findViewById(R.id.iv_add))
                        .setImageResource(R.drawable.up_minus);
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                final View child = ll_email_parent.getChildAt(i);

                if (i == 0) {
                    ((AppCompatImageView) child.findViewById(R.id.iv_add))
                            .setImageResource(R.drawable.up_plus);
                    child.setTag(1);
                }
            }
        }
    }

    // Hides the bottom bar while the visible window height shrinks by more than 150px (soft keyboard open)
    private void setupKeyboardListener() {
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && getActivity().getWindow() != null) {
            final View decorView = getActivity().getWindow().getDecorView();
            keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // The Rect is reused on every layout pass rather than allocated each time.
                private final Rect visibleFrame = new Rect();
                private int previousHeight;

                @Override
                public void onGlobalLayout() {
                    decorView.getWindowVisibleDisplayFrame(visibleFrame);
                    final int currentHeight = visibleFrame.height();
                    // The first pass only records a baseline height; changes of 150px or less are
                    // ignored as ordinary layout shifts.
                    if (previousHeight != 0) {
                        // For example, a drop from 1800 to 1000 hides the bar, because 1800 >
                        // 1150; a later rise back to 1800 shows it again, because 1150 < 1800.
                        if (previousHeight > currentHeight + (150)) {
                            isKeyboardVisible = true;
                            bottom.setVisibility(View.GONE);

                            if (bottom.getVisibility() == View.VISIBLE) {
                                bottom.setVisibility(View.GONE);
                            }

                        } else if (previousHeight + (150) < currentHeight) {
                            isKeyboardVisible = false;
                            if (bottom.getVisibility() == View.GONE) {
                                bottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    previousHeight = currentHeight;
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener lives on the activity's decor view, which outlives this fragment's views,
        // so it is removed here before it can touch the released bottom bar.
        if (keyboardListener != null && getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        // Clearing the reference makes a second pass through this method do nothing.
        keyboardListener = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_status:
                // areEmailsValid runs first and, through getEmails, removes rows that repeat an
                // address, so getSubmitEmails then joins only distinct addresses.
                if (areEmailsValid() && getSubmitEmails().size() > 0) {
                    // Status 1 sends SAVE_EMAIL_ADDRESS and any other status sends NOT_APPROVED,
                    // both with the request built from the submitted emails and the full cashier
                    // list.
                    if (item.getStatus() == 1) {
                        listener.onItemClick(item, EmailAction.SAVE_EMAIL_ADDRESS.ordinal(), ApiJsonHelper.buildTransferRequest(getSubmitEmails(), itemList));
                    } else {
                        listener.onItemClick(item, EmailAction.NOT_APPROVED.ordinal(), ApiJsonHelper.buildTransferRequest(getSubmitEmails(), itemList));
                    }
                } else {
                    // The same dialog covers both an invalid address and an empty submission.
                    new CommonUtils(getActivity(), getActivity()).showDialog(getString(R.string.invalid_format_email), R.drawable.safety_cashier);
                }
                break;
        }
    }

    private boolean areEmailsValid() {
        if (getEmails().size() > 0) {
            for (EmailChangeRequest email : getEmails()) {
                if (email != null) {
                    if (!EditTextUtils.isValidEmail(email.getEmailId())) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    // Collects the entered addresses; a field repeating an earlier address is removed
    public ArrayList<EmailChangeRequest> getEmails() {
        // The count is taken once, before any duplicate row is removed inside the loop.
        final int childCount = ll_email_parent.getChildCount();
        ArrayList<EmailChangeRequest> listOfEmails = new ArrayList<>();
        if (ll_email_parent.getChildCount() > 0) {
            for (int i = 0; i < childCount; i++) {
                View emailView = ll_email_parent.getChildAt(i);
                BankCustomEditText edt_number_type = (BankCustomEditText) emailView.
                        findViewById(R.id.edt_number_type);

                if (edt_number_type.getText() != null && !TextUtils.isEmpty(edt_number_type.getText().toString())) {
                    EmailChangeRequest addEmailItem = new EmailChangeRequest();
                    addEmailItem.setEmailId(edt_number_type.getText().toString());

                    if (listOfEmails.isEmpty()) {
                        listOfEmails.add(addEmailItem);
                    } else if (indexOfEmail(listOfEmails, edt_number_type.getText().toString()) == -1) {
                        listOfEmails.add(addEmailItem);
                    } else {
                        // Side effect: the repeating row is removed from the screen, which lowers
                        // emailCount and refreshes the add icons.
                        removeEmailField(emailView);
                    }
                }
            }
        }
        return listOfEmails;
    }

    /**
     * Returns the index of the last case-insensitive match, or -1.
     */
    private int indexOfEmail(ArrayList<EmailChangeRequest> user, String emailAdds) {
        // The scan has no early exit, but callers only compare the result with -1, so which match
        // is returned does not matter.
        int index = -1;
        if (!user.isEmpty()) {
            for (int i = 0; i < user.size(); i++) {
                String email = user.get(i).getEmailId();
                if (email.equalsIgnoreCase(emailAdds)) {
                    index = i;
                }
            }
        }
        return index;
    }

    public ArrayList<EmailChangeRequest> getSubmitEmails() {
        final int childCount = ll_email_parent.getChildCount();
        ArrayList<EmailChangeRequest> listOfEmails = new ArrayList<>();
        // A single request holds all of this cashier's addresses; it is added only if at least one
        // row is non-blank.
        EmailChangeRequest addEmailItem = new EmailChangeRequest();
        StringBuilder sb = new StringBuilder();
        if (ll_email_parent.getChildCount() > 0) {
            for (int i = 0; i < childCount; i++) {

                BankCustomEditText edt_number_type = (BankCustomEditText) ll_email_parent.getChildAt(i).
                        findViewById(R.id.edt_number_type);

                if (edt_number_type.getText() != null && !TextUtils.isEmpty(edt_number_type.getText().toString())) {
                    sb.append(edt_number_type.getText().toString());
                    sb.append(",");
                }

            }
            if (!TextUtils.isEmpty(sb.toString())) {
                String blurb = sb.substring(0, sb.length() - 1).toString();
                addEmailItem.setEmailId(new StringBuilder(blurb).toString().toLowerCase());
                // The stored comma list goes along as the existing value, and the mobile number
                // serves as the account number.
                addEmailItem.setExistingEmailId(item.getEmail());
                addEmailItem.setOkAccNumber(item.getMobileNumber());
                listOfEmails.add(addEmailItem);
            }
            // Every other cashier, found by a case-insensitive mobile-number comparison, gets a
            // request whose new and existing email are both its current stored email.
            for (SafetyCashierProfile userProfile : itemList) {
                if (!userProfile.getMobileNumber().equalsIgnoreCase(item.getMobileNumber())) {
                    EmailChangeRequest addEmail = new EmailChangeRequest();
                    addEmail.setEmailId(userProfile.getEmail());
                    addEmail.setExistingEmailId(userProfile.getEmail());
                    addEmail.setOkAccNumber(userProfile.getMobileNumber());
                    listOfEmails.add(addEmail);
                }
            }

        }

        // Without any rows the list comes back empty and the other cashiers are not added either.
        return listOfEmails;

    }

}
