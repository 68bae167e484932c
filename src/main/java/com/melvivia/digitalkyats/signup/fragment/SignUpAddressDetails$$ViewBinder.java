/*
 * Connects each widget of the address sign-up layout to a field of SignUpAddressDetails and routes
 * the widgets' events to that fragment's handlers. bind looks up every view by id in the inflated
 * source, casts it to the field's type and stores it. Clicks on seven views go through debounced
 * listeners to onClickDemo or onRadioButtonClicked. Text changes in seven inputs all go to the
 * single listener method. bind must run after the layout is inflated and before the fragment
 * touches any field, and unbind later sets all 25 fields back to null.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder fill the fragment or a subclass of it, since every field and
 * handler is reached through target.
 */
public class SignUpAddressDetails$$ViewBinder<T extends SignUpAddressDetails> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view must be stored in its field and given
        // its listener before the next lookup overwrites it.
        View view;
        // findRequiredView throws if the id is missing from the source hierarchy and puts the
        // quoted description in the message, so every view bound here must exist in the layout the
        // fragment inflates.
        view = (View) finder.findRequiredView(source, R.id.rl_addresslayout_header, "field 'rl_addresslayout_header'");
        target.rl_addresslayout_header = (RelativeLayout) finder.castView(view, R.id.rl_addresslayout_header, "field 'rl_addresslayout_header'");
        // The description names both the field and the handler because this one view feeds both,
        // and a lookup failure is reported against both.
        view = (View) finder.findRequiredView(source, R.id.registration_demo_address, "field 'registration_demo_address' and method 'onClickDemo'");
        target.registration_demo_address = (ImageView) finder.castView(view, R.id.registration_demo_address, "field 'registration_demo_address'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the demo
        // image opens one dialog instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        // The clear text shares onClickDemo with the demo image; that method tells the two apart
        // by switching on the view id.
        view = (View) finder.findRequiredView(source, R.id.registration_page__address_clear, "field 'registration_page__address_clear' and method 'onClickDemo'");
        target.registration_page__address_clear = (TextView) finder.castView(view, R.id.registration_page__address_clear, "field 'registration_page__address_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        // The radio group itself gets no listener, only its three buttons, so choosing a type is
        // seen only through button clicks.
        view = (View) finder.findRequiredView(source, R.id.address_type, "field 'address_type'");
        target.address_type = (RadioGroup) finder.castView(view, R.id.address_type, "field 'address_type'");
        // Each of the three radio buttons gets its own listener, and all three call
        // onRadioButtonClicked, which chooses its action by id.
        view = (View) finder.findRequiredView(source, R.id.home, "field 'home' and method 'onRadioButtonClicked'");
        target.home = (RadioButton) finder.castView(view, R.id.home, "field 'home'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam turns the clicked View into the RadioButton the handler declares, and
                // names the listener method and handler in the error if the cast fails.
                target.onRadioButtonClicked((RadioButton) finder.castParam(p0, "doClick",
                        0, "onRadioButtonClicked", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.office, "field 'office' and method 'onRadioButtonClicked'");
        target.office = (RadioButton) finder.castView(view, R.id.office, "field 'office'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked((RadioButton) finder.castParam(p0, "doClick",
                        0, "onRadioButtonClicked", 0));
            }
        });
        view = (View) finder.findRequiredView(source, R.id.other, "field 'other' and method 'onRadioButtonClicked'");
        target.other = (RadioButton) finder.castView(view, R.id.other, "field 'other'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked((RadioButton) finder.castParam(p0, "doClick",
                        0, "onRadioButtonClicked", 0));
            }
        });
        // The row holding the other-name input is bound with no listener; the fragment only shows
        // and hides it.
        view = (View) finder.findRequiredView(source, R.id.et_other_layout, "field 'et_other_layout'");
        target.et_other_layout = (LinearLayout) finder.castView(view, R.id.et_other_layout, "field 'et_other_layout'");
        view = (View) finder.findRequiredView(source, R.id.et_other, "field 'et_other' and method 'listener'");
        target.et_other = (EditText) finder.castView(view, R.id.et_other, "field 'et_other'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged forwards the text, while the before and after callbacks stay
                // empty. All seven watched inputs call the same listener, so that method must work
                // out the source field from the text alone.
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The division text has no listener of its own; clicks land on its surrounding row, and
        // the fragment writes the chosen name into it.
        view = (View) finder.findRequiredView(source, R.id.select_div, "field 'select_div'");
        target.select_div = (TextView) finder.castView(view, R.id.select_div, "field 'select_div'");
        // The division and township rows are layouts that act as buttons, so their clicks also go
        // to onClickDemo.
        view = (View) finder.findRequiredView(source, R.id.address_div_layout, "field 'address_div_layout' and method 'onClickDemo'");
        target.address_div_layout = (RelativeLayout) finder.castView(view, R.id.address_div_layout, "field 'address_div_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.address_township_layout, "field 'address_township_layout' and method 'onClickDemo'");
        target.address_township_layout = (RelativeLayout) finder.castView(view, R.id.address_township_layout, "field 'address_township_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDemo(p0);
            }
        });
        // Township and city are plain TextViews without listeners; the fragment writes their
        // values after a list choice or an accepted current address.
        view = (View) finder.findRequiredView(source, R.id.select_township, "field 'select_township'");
        target.select_township = (TextView) finder.castView(view, R.id.select_township, "field 'select_township'");
        view = (View) finder.findRequiredView(source, R.id.address_city_layout, "field 'address_city_layout'");
        target.address_city_layout = (RelativeLayout) finder.castView(view, R.id.address_city_layout, "field 'address_city_layout'");
        view = (View) finder.findRequiredView(source, R.id.select_city, "field 'select_city'");
        target.select_city = (TextView) finder.castView(view, R.id.select_city, "field 'select_city'");
        view = (View) finder.findRequiredView(source, R.id.village_layout, "field 'village_layout'");
        target.village_layout = (RelativeLayout) finder.castView(view, R.id.village_layout, "field 'village_layout'");
        view = (View) finder.findRequiredView(source, R.id.village, "field 'village' and method 'listener'");
        target.village = (CustomAutoCompleteTextView) finder.castView(view, R.id.village, "field 'village'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Text typed into or set on the village field reaches listener as well, where
                // non-blank village text empties the street field.
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.street_layout, "field 'street_layout'");
        target.street_layout = (RelativeLayout) finder.castView(view, R.id.street_layout, "field 'street_layout'");
        view = (View) finder.findRequiredView(source, R.id.street, "field 'street' and method 'listener'");
        target.street = (CustomAutoCompleteTextView) finder.castView(view, R.id.street, "field 'street'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Street text reaching listener shows the house-number row once it is non-empty.
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.house_no_layout, "field 'house_no_layout'");
        target.house_no_layout = (LinearLayout) finder.castView(view, R.id.house_no_layout, "field 'house_no_layout'");
        view = (View) finder.findRequiredView(source, R.id.registration_page_house_no, "field 'registration_page_house_no' and method 'listener'");
        target.registration_page_house_no = (EditText) finder.castView(view, R.id.registration_page_house_no, "field 'registration_page_house_no'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // House, floor and room numbers each get a separate watcher, but in listener text
                // in any one of them shows the same house-indicator row.
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_page_floor_no, "field 'registration_page_floor_no' and method 'listener'");
        target.registration_page_floor_no = (EditText) finder.castView(view, R.id.registration_page_floor_no, "field 'registration_page_floor_no'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_page_room_no, "field 'registration_page_room_no' and method 'listener'");
        target.registration_page_room_no = (EditText) finder.castView(view, R.id.registration_page_room_no, "field 'registration_page_room_no'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.house_ind_layout, "field 'house_ind_layout'");
        target.house_ind_layout = (LinearLayout) finder.castView(view, R.id.house_ind_layout, "field 'house_ind_layout'");
        view = (View) finder.findRequiredView(source, R.id.house, "field 'house' and method 'listener'");
        target.house = (EditText) finder.castView(view, R.id.house, "field 'house'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // The house field's watcher reaches listener too, where that field gets only space
                // cleanup.
                target.listener(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * unbind sets the 25 fields to null in the order bind filled them, and it does not detach the
     * click or text listeners added in bind.
     */
    @Override
    public void unbind(T target) {
        target.rl_addresslayout_header = null;
        target.registration_demo_address = null;
        target.registration_page__address_clear = null;
        target.address_type = null;
        target.home = null;
        target.office = null;
        target.other = null;
        target.et_other_layout = null;
        target.et_other = null;
        target.select_div = null;
        target.address_div_layout = null;
        target.address_township_layout = null;
        target.select_township = null;
        target.address_city_layout = null;
        target.select_city = null;
        target.village_layout = null;
        target.village = null;
        target.street_layout = null;
        target.street = null;
        target.house_no_layout = null;
        target.registration_page_house_no = null;
        target.registration_page_floor_no = null;
        target.registration_page_room_no = null;
        target.house_ind_layout = null;
        target.house = null;
    }
}
