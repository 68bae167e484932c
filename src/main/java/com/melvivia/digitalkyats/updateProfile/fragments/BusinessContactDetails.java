/*
 * Shows an editable form of a business's contact details: a variable list of phone rows, a
 * variable list of YouTube link rows, and single email, website, Facebook and Instagram fields.
 * newInstance packs the values into fragment arguments, and onViewCreated decodes the two JSON
 * lists with Gson and builds one row per entry, or one default row when a list is empty. Each
 * row's round button either adds a row (first row, fewer than five rows) or removes its own row,
 * and the update*Buttons methods re-mark the first row after every change. Submit validates the
 * email, the website and the YouTube links, then reports to the host through EventTracker; the
 * public getters rebuild the current values from the views each time they are called.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.InputLayoutWatcher;
import garteto.EditTextUtils;
import garteto.EventTracker;
import garteto.DocumentType;
import garteto.ProfileContactNumber;
import garteto.YouTubeLink;
import garteto.AppUtils2;

public class BusinessContactDetails extends Fragment implements TextWatcher,View.OnClickListener {

    @Bind(R.id.cancel_logo)
    CustomButton cancel_logo;

    @Bind(R.id.submit_logo)
    CustomButton submit_logo;

    @Bind(R.id.ll_contact_details_parent)
    LinearLayout ll_contact_details_parent;

    @Bind(R.id.til_business_email)
    TextInputLayout til_business_email;

    @Bind(R.id.edt_business_email)
    BankCustomEditText edt_business_email;

    @Bind(R.id.til_business_website)
    TextInputLayout til_business_website;

    @Bind(R.id.edt_business_website)
    BankCustomEditText edt_business_website;

    @Bind(R.id.til_business_facebook)
    TextInputLayout til_business_facebook;

    @Bind(R.id.edt_business_facebook)
    BankCustomEditText edt_business_facebook;

    @Bind(R.id.til_business_instagram)
    TextInputLayout til_business_instagram;

    @Bind(R.id.edt_business_instagram)
    BankCustomEditText edt_business_instagram;

    @Bind(R.id.ll_youtube_parent)
    LinearLayout ll_youtube_parent;

    /**
     * Set in onAttach by casting the host context, so the host must implement EventTracker;
     * onClick reports cancel and submit through it.
     */
    EventTracker callback ;

    /**
     * Time in elapsedRealtime milliseconds of the last accepted button click, used by onClick to
     * ignore taps that come less than 1000 ms apart.
     */
    private long lastClickTime = 0L;

    /**
     * Spinner labels for a phone row, loaded in initFields; positions 0 to 3 are treated as
     * mobile, home, landline and fax by addContactRow's listener.
     */
    private String[] numberTypes;
    /**
     * Running id for YouTube rows: incremented before each new row takes its id and decremented on
     * removal. Ids can repeat after a removal, e.g. rows 1, 2, 3 (count 3), remove row 2 (count
     * 2), add one (count 3, id 3 again); only the first row is assumed to have id 1.
     */
    private int youtubeCount = 0;
    /**
     * Same counting scheme as youtubeCount, applied to phone rows and their contact ids.
     */
    private int contactCount = 0;
    @Bind(R.id.menu_inside_layout)
    NestedScrollView menu_inside_layout;
    @Bind(R.id.cv_website)
    CardView cv_website;

    public BusinessContactDetails() {
    }

    /**
     * Created in initFields on the thread that runs onViewCreated.
     */
    private Handler handler;

    /**
     * The cast throws ClassCastException at attach time if the host does not implement
     * EventTracker, which is earlier than the first button click would otherwise reveal it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (EventTracker) context;
    }

    /**
     * contactDetails and youtube are expected to be JSON arrays of ProfileContactNumber and
     * YouTubeLink objects, decoded in populateFields; the other four values are shown as they are.
     * Any of them may be null.
     */
    public static BusinessContactDetails newInstance(String contactDetails, String youtube, String email, String website, String facebook, String instagram) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants2.ContactData, contactDetails);
        bundle.putString(AppConstants2.YoutubeData, youtube);
        bundle.putString(AppConstants2.EmailData,email);
        bundle.putString(AppConstants2.WebsiteData,website);
        bundle.putString(AppConstants2.FacebookData,facebook);
        bundle.putString(AppConstants2.InstagramData,instagram);
        BusinessContactDetails contactDetails1 = new BusinessContactDetails();
        contactDetails1.setArguments(bundle);
        return contactDetails1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_profile_business_contact_details, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * initFields must run before populateFields, because addContactRow builds its spinner adapter
     * from numberTypes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFields();
        populateFields();
    }

    /**
     * Loads the spinner labels and creates the Handler; it is called once per view creation from
     * onViewCreated.
     */
    private void initFields() {
        numberTypes = getResources().getStringArray(R.array.up_number_type);
        handler = new Handler();
    }

    /**
     * Does nothing when the fragment has no activity or no arguments, which leaves the form
     * without rows, text or button listeners.
     */
    private void populateFields() {
        if (getActivity() != null && getArguments() != null) {

            cancel_logo.setOnClickListener(this);
            submit_logo.setOnClickListener(this);

            Gson gson = new Gson();

            // A TypeToken is needed because Gson cannot learn the element type of a generic
            // ArrayList from the class alone.
            Type youtubeType = new TypeToken<ArrayList<YouTubeLink>>() {}.getType();
            // Gson returns null for a null JSON string, and that case falls through to the single
            // default row below.
            ArrayList<YouTubeLink> youTubeLinks = gson.fromJson(getArguments().getString(AppConstants2.YoutubeData), youtubeType);

            // Clears any children already present in the container, so that only rows built here
            // remain.
            ll_youtube_parent.removeAllViews();
            // Entries receive ids 1 to n in list order, and each is marked as added; the row with
            // id 1 gets the plus button. For example, three links get ids 1, 2, 3 and youtubeCount
            // ends at 3.
            if (youTubeLinks != null && youTubeLinks.size() > 0) {
                for (YouTubeLink youTubeLink : youTubeLinks) {
                    youtubeCount += 1;
                    youTubeLink.setLinkId(youtubeCount);
                    youTubeLink.setAdded(true);
                    addYoutubeRow(youTubeLink);
                }
            } else {
                // With no stored links, one row prefilled with the YouTube home address is shown,
                // so the list always has at least one row to add from.
                youtubeCount += 1;
                YouTubeLink phoneContact = new YouTubeLink();
                phoneContact.setLinkId(youtubeCount);
                phoneContact.setLink("https://www.youtube.com/");
                phoneContact.setAdded(true);
                addYoutubeRow(phoneContact);
            }

            Type contactType = new TypeToken<ArrayList<ProfileContactNumber>>() {}.getType();
            ArrayList<ProfileContactNumber> contactNumbers = gson.fromJson(getArguments().getString(AppConstants2.ContactData), contactType);

            // Phone rows are rebuilt the same way as YouTube rows, with ids taken from
            // contactCount.
            ll_contact_details_parent.removeAllViews();
            if (contactNumbers != null && contactNumbers.size() > 0) {
                for (ProfileContactNumber contactNumber : contactNumbers) {
                    contactCount += 1;
                    contactNumber.setContactId(contactCount);
                    contactNumber.setAdded(true);
                    addContactRow(contactNumber);
                }
            } else {
                // The default phone row is an empty mobile number.
                contactCount += 1;
                ProfileContactNumber contactNumber = new ProfileContactNumber();
                contactNumber.setContactId(contactCount);
                contactNumber.setPhoneNumber("");
                contactNumber.setAdded(true);
                contactNumber.setPhoneType(DocumentType.MOBILE.name());
                addContactRow(contactNumber);
            }


            // Read now but applied only after the InputLayoutWatchers are attached, so those
            // watchers also see the initial text.
            String email = getArguments().getString(AppConstants2.EmailData);

            // The last constructor argument is 0 for all four single fields; mobile phone rows
            // pass 2 instead.
            edt_business_email.addTextChangedListener(new InputLayoutWatcher(edt_business_email,til_business_email,getString(R.string.up_email), getString(R.string.up_enter_email),0));
            edt_business_website.addTextChangedListener(new InputLayoutWatcher(edt_business_website,til_business_website,getString(R.string.up_website), getString(R.string.up_enter_website),0));
            edt_business_facebook.addTextChangedListener(new InputLayoutWatcher(edt_business_facebook,til_business_facebook,getString(R.string.up_facebook), getString(R.string.up_enter_facebook),0));
            edt_business_instagram.addTextChangedListener(new InputLayoutWatcher(edt_business_instagram,til_business_instagram,getString(R.string.up_instagram), getString(R.string.up_enter_instagram),0));

            // Empty or null values both leave the field as an empty string.
            if (!TextUtils.isEmpty(email)) {
                edt_business_email.setText(email);
            } else {
                edt_business_email.setText("");
            }

            // The fragment's own watcher is attached only after the initial text is set, so
            // loading the stored email does not run onTextChanged.
            edt_business_email.addTextChangedListener(this);

            String website = getArguments().getString(AppConstants2.WebsiteData);

            if (!TextUtils.isEmpty(website)) {
                edt_business_website.setText(website);
            } else {
                edt_business_website.setText("");
            }

            String facebook = getArguments().getString(AppConstants2.FacebookData);

            if (!TextUtils.isEmpty(facebook)) {
                edt_business_facebook.setText(facebook);
            } else {
                edt_business_facebook.setText("");
            }

            String instagram = getArguments().getString(AppConstants2.InstagramData);

            if (!TextUtils.isEmpty(instagram)) {
                edt_business_instagram.setText(instagram);
            } else {
                edt_business_instagram.setText("");
            }

            // These three watchers are attached after setText as well, so the space trimming in
            // onTextChanged applies only to later edits and not to the loaded values.
            edt_business_website.addTextChangedListener(this);
            edt_business_facebook.addTextChangedListener(this);
            edt_business_instagram.addTextChangedListener(this);
        }
    }

    /**
     * Builds one YouTube row from the shared phone-row layout: the type spinner is hidden, the
     * input hint and the icon are set for YouTube, and the row's tag holds the link id, which
     * onYoutubeAddClicked and updateYoutubeButtons read later.
     */
    private void addYoutubeRow(final YouTubeLink youTubeLink) {

        // Inflated without a parent and attached to ll_youtube_parent only at the end of this
        // method.
        View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.my_profile_business_contact_details_phone_layout, null, false);

        rowView.setTag(youTubeLink.getLinkId());

        final AppCompatImageView iv_number_type = ((AppCompatImageView) rowView.findViewById(R.id.iv_number_type));
        iv_number_type.setImageResource(R.drawable.up_youtube);

        TextInputLayout til_number_type = (TextInputLayout) rowView.findViewById(R.id.til_number_type);
        til_number_type.setHint(getString(R.string.up_enter_youtube));
        BankCustomEditText edt_number_type = (BankCustomEditText) rowView.findViewById(R.id.edt_number_type);

        // Attached before setText so that it also sees the prefilled link.
        edt_number_type.addTextChangedListener(new InputLayoutWatcher(edt_number_type,til_number_type,getString(R.string.up_youtube),getString(R.string.up_enter_youtube),0));

        edt_number_type.setText(youTubeLink.getLink());

        AppCompatSpinner sp_number_type = (AppCompatSpinner) rowView.findViewById(R.id.sp_number_type);
        sp_number_type.setVisibility(View.GONE);

        final AppCompatImageView iv_add = (AppCompatImageView) rowView.findViewById(R.id.iv_add);
        // Only a row with id 1 that is marked as added starts with the plus icon; every other new
        // row starts with minus.
        if (Integer.parseInt(rowView.getTag().toString()) == 1 && youTubeLink.getAdded()) {
            iv_add.setImageResource(R.drawable.up_plus);
        } else {
            iv_add.setImageResource(R.drawable.up_minus);
        }

        // The row, its link object and the clicked view are captured here, so the handler acts on
        // this row only.
        iv_add.setOnClickListener(view -> onYoutubeAddClicked(rowView, youTubeLink, view));

        edt_number_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Adding first and then refreshing lets updateYoutubeButtons count this row; when it is
        // the fifth, every row switches to minus.
        ll_youtube_parent.addView(rowView);
        updateYoutubeButtons();
    }

    /**
     * Adds a new row only when there are fewer than five rows, the clicked row's tag is 1 and its
     * link is marked as added; every other click removes the clicked row. With five rows the first
     * row also shows minus, and tapping it removes it.
     */
    private void onYoutubeAddClicked(View rowView, final YouTubeLink youTubeLink, View view) {
        // The tag must be an Integer, as set from the link id in addYoutubeRow or by
        // updateYoutubeButtons.
        if (ll_youtube_parent.getChildCount() < 5 && ((Integer) rowView.getTag()) == 1 && youTubeLink.getAdded()) {
            youtubeCount += 1;
            YouTubeLink link = new YouTubeLink();
            link.setLinkId(youtubeCount);
            link.setAdded(true);
            link.setLink("https://www.youtube.com/");
            addYoutubeRow(link);
        } else {
            removeYoutubeRow(rowView);
        }
    }

    /**
     * After removal the counter drops by one, and the buttons are refreshed so that the new first
     * row becomes the adder.
     */
    private void removeYoutubeRow(View rowView) {
        ll_youtube_parent.removeView(rowView);
        youtubeCount -= 1;
        updateYoutubeButtons();
    }

    /**
     * With exactly five rows all icons become minus. Otherwise only row 0 is changed: it gets the
     * plus icon and tag 1, while the other rows keep their icons and tags. For example, removing
     * row 0 of three rows makes the former second row the plus row with tag 1.
     */
    private void updateYoutubeButtons() {
        int youtube = ll_youtube_parent.getChildCount();

        if (youtube == 5) {
            for (int i = 0; i < youtube; i++) {
                View v = ll_youtube_parent.getChildAt(i);
                ((AppCompatImageView) v.findViewById(R.id.iv_add)).setImageResource(R.drawable.up_minus);
            }

        } else {

            for (int i = 0; i < youtube; i++) {
                View v = ll_youtube_parent.getChildAt(i);

                if (i == 0) {
                    ((AppCompatImageView) v.findViewById(R.id.iv_add)).setImageResource(R.drawable.up_plus);
                    v.setTag(1);
                }
            }
        }
    }

    /**
     * Same rule as updateYoutubeButtons, applied to the phone rows.
     */
    private void updateContactButtons() {
        int contact = ll_contact_details_parent.getChildCount();

        if (contact == 5) {
            for (int i = 0; i < contact; i++) {
                View v = ll_contact_details_parent.getChildAt(i);
                ((AppCompatImageView) v.findViewById(R.id.iv_add)).setImageResource(R.drawable.up_minus);
            }

        } else {

            for (int i = 0; i < contact; i++) {
                View v = ll_contact_details_parent.getChildAt(i);
                if (i == 0) {
                    ((AppCompatImageView) v.findViewById(R.id.iv_add)).setImageResource(R.drawable.up_plus);
                    v.setTag(1);
                }
            }
        }
    }

    /**
     * Builds one phone row: a numeric input, a type spinner whose selection changes the icon and
     * input watchers, and the add/remove button. It does nothing when the fragment has no
     * activity.
     */
    @SuppressLint("InflateParams")
    private void addContactRow(final ProfileContactNumber phoneContact) {
        if (getActivity() != null) {
            View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.my_profile_business_contact_details_phone_layout, null, false);
            rowView.setTag(phoneContact.getContactId());
            final AppCompatImageView iv_number_type = ((AppCompatImageView) rowView.findViewById(R.id.iv_number_type));
            final TextInputLayout til_number_type = (TextInputLayout) rowView.findViewById(R.id.til_number_type);
            til_number_type.setHint(getString(R.string.up_enter_mobile_number));
            final BankCustomEditText edt_number_type = (BankCustomEditText) rowView.findViewById(R.id.edt_number_type);
            final Spinner sp_number_type = (Spinner) rowView.findViewById(R.id.sp_number_type);

            // Limits the keyboard and the accepted characters to digits.
            edt_number_type.setInputType(InputType.TYPE_CLASS_NUMBER);
            ArrayAdapter<CharSequence> numberTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_trans, numberTypes);
            numberTypeAdapter.setDropDownViewResource(R.layout.spinner_item_trans);
            sp_number_type.setAdapter(numberTypeAdapter);
            // Holds the row's current type watcher at index 0 and its extra watcher at index 1, so
            // that the next spinner selection can detach both before attaching new ones; an array
            // is used because the anonymous listener can only capture an effectively final
            // variable.
            final TextWatcher[] rowWatchers = new TextWatcher[2];
            sp_number_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Runs for the selection made by setSelection below and for each later change by
                // the user; removing the old watchers first keeps one watcher pair per row.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int type, long id) {
                    if (rowWatchers[0] != null) {
                        edt_number_type.removeTextChangedListener(rowWatchers[0]);
                    }
                    if (rowWatchers[1] != null) {
                        edt_number_type.removeTextChangedListener(rowWatchers[1]);
                    }
                    // rowWatchers[1] is null only before the first selection has finished, which
                    // is how the first run is told apart from later ones.
                    String number = rowWatchers[1] == null || edt_number_type.getText() == null ? phoneContact.getPhoneNumber() : edt_number_type.getText().toString();
                    // Index 0 (mobile) is the only type that passes 2 as the last watcher
                    // argument; the other three types pass 0.
                    if (type == 0) {
                        edt_number_type.addTextChangedListener(rowWatchers[0] = new InputLayoutWatcher(edt_number_type,til_number_type,getString(R.string.up_mobile_number),getString(R.string.up_enter_mobile_number),2));
                        iv_number_type.setImageResource(R.drawable.mobile);
                    }
                    if (type == 1) {
                        edt_number_type.addTextChangedListener(rowWatchers[0] = new InputLayoutWatcher(edt_number_type,til_number_type,getString(R.string.up_home_number),getString(R.string.up_enter_home_number),0));
                        iv_number_type.setImageResource(R.drawable.home);
                        edt_number_type.setText("");
                    }
                    if (type == 2) {
                        edt_number_type.addTextChangedListener(rowWatchers[0] = new InputLayoutWatcher(edt_number_type,til_number_type,getString(R.string.up_landline_number),getString(R.string.up_enter_landline_number),0));
                        iv_number_type.setImageResource(R.drawable.flat_icon_landline);
                    }
                    if (type == 3) {
                        edt_number_type.addTextChangedListener(rowWatchers[0] = new InputLayoutWatcher(edt_number_type,til_number_type,getString(R.string.up_fax_number),getString(R.string.up_enter_fax_number),0));
                        iv_number_type.setImageResource(R.drawable.print);
                    }
                    // The first selection fills in the number the row was built from; later
                    // selections keep the number currently in the field.
                    edt_number_type.setText(number);
                    // Added after setText(number), so filling in the number does not trigger this
                    // watcher; it is stored in rowWatchers[1] so that the next selection can
                    // remove it.
                    edt_number_type.addTextChangedListener(rowWatchers[1] = new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String mobileText;
                            if(edt_number_type.getText() != null) {
                                mobileText = edt_number_type.getText().toString();
                            } else {
                                mobileText = "";
                            }

                            if (!mobileText.isEmpty()) {
                                sp_number_type.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.up_mobile));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Maps the stored phone type to a spinner index: HOME is 1, LANDLINE is 2, FAX is 3,
            // and any other value, MOBILE included, is 0. getPhoneType must not be null, because
            // equalsIgnoreCase is called on it.
            int type = 0;

            if (phoneContact.getPhoneType().equalsIgnoreCase(DocumentType.HOME.name())) {
                type = 1;
            }
            if (phoneContact.getPhoneType().equalsIgnoreCase(DocumentType.LANDLINE.name())) {
                type = 2;
            }
            if (phoneContact.getPhoneType().equalsIgnoreCase(DocumentType.FAX.name())) {
                type = 3;
            }
            // Selecting the index causes the listener above to set the matching icon, attach the
            // watchers and fill in the number.
            sp_number_type.setSelection(type);
            final AppCompatImageView iv_add = (AppCompatImageView) rowView.findViewById(R.id.iv_add);
            // Same rule as for YouTube rows: only id 1 that is marked as added starts with the
            // plus icon.
            if (Integer.parseInt(rowView.getTag().toString()) == 1 && phoneContact.getAdded()) {
                iv_add.setImageResource(R.drawable.up_plus);
            } else {
                iv_add.setImageResource(R.drawable.up_minus);
            }
            iv_add.setOnClickListener(view -> onContactAddClicked(rowView, phoneContact, view));

            // Refreshing after adding makes all icons minus once there are five phone rows.
            ll_contact_details_parent.addView(rowView);
            updateContactButtons();
        }
    }

    /**
     * Same add-or-remove rule as onYoutubeAddClicked: fewer than five rows, tag 1 and marked as
     * added adds a blank mobile row, and anything else removes the clicked row.
     */
    private void onContactAddClicked(View rowView, final ProfileContactNumber phoneContact, View view) {
        if (ll_contact_details_parent.getChildCount() < 5 && ((Integer) rowView.getTag()) == 1 && phoneContact.getAdded()) {
            contactCount += 1;
            ProfileContactNumber contact = new ProfileContactNumber();
            contact.setContactId(contactCount);
            contact.setAdded(true);
            contact.setPhoneType(DocumentType.MOBILE.name());
            contact.setPhoneNumber("");
            addContactRow(contact);
        } else {
            removeContactRow(rowView);
        }
    }

    private void removeContactRow(View rowView) {
        ll_contact_details_parent.removeView(rowView);
        contactCount -= 1;
        updateContactButtons();
    }

    /**
     * Handles only the cancel and submit buttons. A tap within 1000 ms of the last accepted tap is
     * dropped and does not reset the timer; for example, taps at 0, 600 and 1200 ms run the first
     * and the third.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.cancel_logo:{
                // Cancel reports a null result to the host without validating.
                callback.onResult(null);
            }
                break;
            case R.id.submit_logo:{
                if (validateInputs()) {
                    // On success the host receives only the CONTACT_DETAILS ordinal; the values
                    // themselves remain in the views and are available through the getters.
                    callback.onItemSelected(null,DocumentType.CONTACT_DETAILS.ordinal());
                } else {
                    // Failure shows the combined messages from buildErrorMessage, with the
                    // mandatory-fields string as the dialog title.
                    showAlertDialog(buildErrorMessage(), getString(R.string.please_fill_mandatory_fields));
                }
            }
                break;
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure: the email must be non-empty, at
     * least 3 characters long and pass isValidEmail; only then is the website checked the same way
     * with isValidUrl; only then is each non-empty YouTube row checked with isYoutubeUrl. Phone
     * rows, Facebook and Instagram are not checked. An email of "ab" fails on length before the
     * website is looked at.
     */
    private boolean validateInputs() {
        boolean validated = true;

        if ((edt_business_email.getText() != null && TextUtils.isEmpty(edt_business_email.getText().toString())) || ((edt_business_email.getText() != null && edt_business_email.getText().toString().length() < 3) || (edt_business_email.getText() != null && !EditTextUtils.isValidEmail(edt_business_email.getText().toString())))) {

            validated = false;
        } else if ((edt_business_website.getText() != null && TextUtils.isEmpty(edt_business_website.getText().toString())) || ((edt_business_website.getText() != null && edt_business_website.getText().toString().length() < 3) || (edt_business_website.getText() != null && !EditTextUtils.isValidUrl(edt_business_website.getText().toString())))) {

            validated = false;
        } else {
            // getYoutubeLinks rebuilds the list from the views on each call, so this loop and its
            // condition each read the rows again; empty rows are never in the list and so never
            // fail.
            if (getYoutubeLinks().size() > 0) {
                for (int i = 0; i < getYoutubeLinks().size(); i++) {
                    if (!EditTextUtils.isYoutubeUrl(getYoutubeLinks().get(i).getLink())) {
                        validated = false;
                        break;
                    }
                }
            }
        }
        return validated;
    }

    /**
     * The first argument goes into the body text and the second into the bold heading. The dialog
     * has only an OK button and cannot be dismissed by back or outside taps; nothing is shown
     * without an activity or a window.
     */
    public void showAlertDialog(String message, String title) {
        if (getActivity() != null) {
            final Dialog alertDialog = new Dialog(getActivity());
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);

                // requestWindowFeature must come before setContentView, because window features
                // cannot be requested once content has been set.
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setContentView(R.layout.custom_scroll_view_dailog);

                ImageView alert = (ImageView) alertDialog.findViewById(R.id.alert);
                RelativeLayout text_relative = (RelativeLayout) alertDialog.findViewById(R.id.text_relative);
                text_relative.setVisibility(View.VISIBLE);
                alert.setImageResource(R.drawable.flat_icon_new_user);

                CustomTextView dialog_editext = (CustomTextView) alertDialog.findViewById(R.id.dialog_editext);
                CustomTextView text_details = (CustomTextView) alertDialog.findViewById(R.id.text_details);
                CustomButton tv_ok = (CustomButton) alertDialog.findViewById(R.id.tv_ok);

                CustomButton tv_cancel = (CustomButton) alertDialog.findViewById(R.id.tv_cancel);
                tv_cancel.setVisibility(View.GONE);
                CustomTextView tv_title = (CustomTextView) alertDialog.findViewById(R.id.tv_title);
                tv_title.setVisibility(View.GONE);

                dialog_editext.setText(title);
                text_details.setText(message);
                dialog_editext.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
                alertDialog.setCancelable(false);

                // The OK button is the only way to close the dialog.
                tv_ok.setOnClickListener(view -> dismissDialog(alertDialog, view));

                alertDialog.show();
            }
        }
    }
    /**
     * The view parameter is unused here; it only lets the lambda pass the clicked view along.
     */
    private static void dismissDialog(Dialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Unlike validateInputs, this collects a message for every failing part: email first, then
     * website, then at most one YouTube message, each ending in a newline. For example, an empty
     * email and the website "ab" give the email-error string plus newline, followed by the
     * invalid-website string plus newline.
     */
    private String buildErrorMessage() {
        String errorMessage = "";
        // Empty and badly formed input are reported separately, and only one email message is
        // added.
        if (edt_business_email.getText() != null && TextUtils.isEmpty(edt_business_email.getText().toString())) {
            errorMessage = getResources().getString(R.string.error_email) + "\n";
        } else if ((edt_business_email.getText() != null && edt_business_email.getText().toString().length() < 3) || (edt_business_email.getText() != null && !EditTextUtils.isValidEmail(edt_business_email.getText().toString()))) {
            errorMessage = getResources().getString(R.string.invalid_format_email) + "\n";
        }

        if (edt_business_website.getText() != null && TextUtils.isEmpty(edt_business_website.getText().toString())) {
            errorMessage = errorMessage + getResources().getString(R.string.error_website) + "\n";
        } else if ((edt_business_website.getText() != null  && edt_business_website.getText().toString().length()<3) || (edt_business_website.getText() != null  && !EditTextUtils.isValidUrl(edt_business_website.getText().toString()))) {
            errorMessage = errorMessage +getResources().getString(R.string.invalid_formate_website)+"\n";
        }

        // One bad link adds the YouTube message once and stops the loop, so several bad links
        // still give one line.
        if (getYoutubeLinks().size() > 0) {
            for (int i = 0; i < getYoutubeLinks().size(); i++) {
                if (!EditTextUtils.isYoutubeUrl(getYoutubeLinks().get(i).getLink())) {
                    errorMessage = errorMessage + getResources().getString(R.string.invalid_format_youtube_link) + "\n";
                    break;
                }
            }
        }
        // Returns an empty string when everything passes, though onClick calls this method only
        // after validateInputs has failed.
        return errorMessage;
    }

    /**
     * Rebuilds the phone list from the rows on screen in display order, skipping rows with empty
     * input. The type is found by comparing the spinner label with the four type strings without
     * regard to case, and a label matching none of them leaves the type empty. Contact ids and the
     * added flag are not set on the returned objects.
     */
    public ArrayList<ProfileContactNumber> getContactDetails() {
        int contacts = ll_contact_details_parent.getChildCount();
        ArrayList<ProfileContactNumber> phoneContact = new ArrayList<>();

        if (contacts > 0) {
            for (int i = 0; i < contacts; i++) {
                View view = ll_contact_details_parent.getChildAt(i);

                BankCustomEditText number_text = (BankCustomEditText) view.findViewById(R.id.edt_number_type);
                Spinner number_type = (Spinner) view.findViewById(R.id.sp_number_type);
                if(number_text.getText() != null && !TextUtils.isEmpty(number_text.getText().toString())) {
                    ProfileContactNumber contact = new ProfileContactNumber();
                    contact.setPhoneNumber(number_text.getText().toString());
                    String contactType = "";
                    if (number_type.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.up_mobile))) {
                        contactType = DocumentType.MOBILE.name();
                    }
                    if (number_type.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.up_home))) {
                        contactType = DocumentType.HOME.name();
                    }
                    if (number_type.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.up_landline))) {
                        contactType = DocumentType.LANDLINE.name();
                    }
                    if (number_type.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.up_fax))) {
                        contactType = DocumentType.FAX.name();
                    }
                    contact.setPhoneType(contactType);
                    phoneContact.add(contact);
                }
            }
        }
        return phoneContact;
    }

    /**
     * Rebuilds the link list from the rows on screen in display order; rows with empty input are
     * left out, and only the link text is set on each entry.
     */
    public ArrayList<YouTubeLink> getYoutubeLinks() {
        int youTubes = ll_youtube_parent.getChildCount();
        ArrayList<YouTubeLink> linkArrayList = new ArrayList<>();
        if (ll_youtube_parent.getChildCount() > 0) {
            for (int i = 0; i < youTubes; i++) {
                View view = ll_youtube_parent.getChildAt(i);
                BankCustomEditText Link_text = (BankCustomEditText) view.findViewById(R.id.edt_number_type);
                if(Link_text.getText() != null && !TextUtils.isEmpty(Link_text.getText().toString())) {
                    YouTubeLink youTubeLink = new YouTubeLink();
                    youTubeLink.setLink(Link_text.getText().toString());
                    linkArrayList.add(youTubeLink);
                }
            }
        }
        return linkArrayList;
    }
    /**
     * Each of these four getters returns an empty string when the field's text is null, so callers
     * never receive null.
     */
    public String getEmail() {
        return edt_business_email.getText() != null ? edt_business_email.getText().toString() : "";
    }
    public String getWebsite() {
        return edt_business_website.getText() != null ?  edt_business_website.getText().toString() : "";
    }
    public String getFacebook() {
        return edt_business_facebook.getText() != null ?edt_business_facebook.getText().toString() : "";
    }
    public String getInstagram() {
        return edt_business_instagram.getText() != null ? edt_business_instagram.getText().toString() : "";
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Trims stray spaces from the instagram, facebook and website fields.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text;
        // The field that changed is found by comparing the hash code of the text passed in with
        // each field's current Editable, and the first field that matches is handled.
        if (edt_business_email.getText() != null && s.hashCode() == edt_business_email.getText().hashCode()) {
        }

        if (edt_business_instagram.getText() != null && (s.hashCode() == edt_business_instagram.getText().hashCode())) {
            text = edt_business_instagram.getText().toString();
            if (!text.isEmpty()) {
                // A leading space trims both ends of the text; otherwise every space is removed.
                // For example, " abc" becomes "abc" and "ab c" becomes "abc". setText calls this
                // method again, but the new text has no spaces, so the second call changes
                // nothing, and the cursor is moved to the end each time.
                if (s.toString().startsWith(" ")) {
                    edt_business_instagram.setText(text.trim());
                    edt_business_instagram.setSelection(edt_business_instagram.getText().length());
                    return;
                } else if (text.contains(" ")) {
                    edt_business_instagram.setText(text.replace(" ", ""));
                    edt_business_instagram.setSelection(edt_business_instagram.getText().length());
                    return;
                }
            }
        }
        // Same space handling as the Instagram field.
        if (edt_business_facebook.getText() != null && (s.hashCode() == edt_business_facebook.getText().hashCode())) {
            text = edt_business_facebook.getText().toString();
            if (!text.isEmpty()) {
                if (s.toString().startsWith(" ")) {
                    edt_business_facebook.setText(text.trim());
                    edt_business_facebook.setSelection(edt_business_facebook.getText().length());
                    return;
                } else if (text.contains(" ")) {
                    edt_business_facebook.setText(text.replace(" ", ""));
                    edt_business_facebook.setSelection(edt_business_facebook.getText().length());
                    return;
                }
            }
        }
        // Same space handling for the website field.
        if (edt_business_website.getText() != null && (s.hashCode() == edt_business_website.getText().hashCode())) {
            text = edt_business_website.getText().toString();
            if (!text.isEmpty()) {
                if (s.toString().startsWith(" ")) {
                    edt_business_website.setText(text.trim());
                    edt_business_website.setSelection(edt_business_website.getText().length());
                    return;
                } else if (text.contains(" ")) {
                    edt_business_website.setText(text.replace(" ", ""));
                    edt_business_website.setSelection(edt_business_website.getText().length());
                    return;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Scrolls the form to a fixed offset when it is run.
     */
    private Runnable scrollRunnable = this::scrollMenu;

    /**
     * Scrolls the NestedScrollView to x 0 and y 350 pixels, whatever the current position is.
     */
    private void scrollMenu() {
        menu_inside_layout.scrollTo(0, 350);
    }

}
