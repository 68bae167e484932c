/*
 * Wires the address form's layout to SignUpAddressDetailsNew through Butter Knife. bind looks up
 * each id under the source as a required view, casts it to the field's widget type and stores it
 * on the target; unbind clears those same references. Clickable views get debouncing click
 * listeners that call onClickDemo or onRadioButtonClicked. The seven text fields each get a
 * TextWatcher that passes the new text to the target's listener method. The target's bound fields
 * therefore hold views only between a bind and the following unbind.
 */
package com.melvivia.digitalkyats.updateProfile.personalui;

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
 * The binder writes the target's fields directly, so every bound field must stay non-private and
 * visible from this package; T lets the same binder serve a subclass of the fragment.
 */
public class SignUpAddressDetailsNew$$ViewBinder<T extends SignUpAddressDetailsNew>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each statement handles one id and none depends on another, so bindings can be reordered
   * freely. source is the root view passed to ButterKnife.bind, and every id used here must exist
   * under it. The quoted descriptions name the field, and the method where there is one, so that a
   * lookup or cast failure can report which binding broke.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.rl_addresslayout_header = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_addresslayout_header, "field 'rl_addresslayout_header'"), R.id.rl_addresslayout_header, "field 'rl_addresslayout_header'"));
    // A view that is both a field and an event source is looked up once into a local. It is then
    // cast for the field and given its listener, so both refer to the same view instance.
    View demoAddress = (View)finder.findRequiredView(source, R.id.registration_demo_address, "field 'registration_demo_address' and method 'onClickDemo'");
    target.registration_demo_address = ((ImageView)finder.castView(demoAddress, R.id.registration_demo_address, "field 'registration_demo_address'"));
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has handled it, so a quick double tap on the demo icon reaches onClickDemo once.
    demoAddress.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onClickDemo(view);
          }
        });
    // The clear text shares onClickDemo with the demo icon and both selector rows; the handler
    // tells them apart by view id.
    View addressClear = (View)finder.findRequiredView(source, R.id.registration_page__address_clear, "field 'registration_page__address_clear' and method 'onClickDemo'");
    target.registration_page__address_clear = ((TextView)finder.castView(addressClear, R.id.registration_page__address_clear, "field 'registration_page__address_clear'"));
    addressClear.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onClickDemo(view);
          }
        });
    target.address_type = ((RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.address_type, "field 'address_type'"), R.id.address_type, "field 'address_type'"));
    // Each of the three radio buttons gets its own listener, and all three route to
    // onRadioButtonClicked, which switches on the button id.
    View home = (View)finder.findRequiredView(source, R.id.home, "field 'home' and method 'onRadioButtonClicked'");
    target.home = ((RadioButton)finder.castView(home, R.id.home, "field 'home'"));
    home.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            // castParam converts the clicked View to the RadioButton the handler expects. Its
            // string and index arguments identify the listener method and parameter positions for
            // the failure message if the cast does not hold.
            target.onRadioButtonClicked((RadioButton)finder.castParam(view, "doClick", 0, "onRadioButtonClicked", 0));
          }
        });
    View office = (View)finder.findRequiredView(source, R.id.office, "field 'office' and method 'onRadioButtonClicked'");
    target.office = ((RadioButton)finder.castView(office, R.id.office, "field 'office'"));
    office.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onRadioButtonClicked((RadioButton)finder.castParam(view, "doClick", 0, "onRadioButtonClicked", 0));
          }
        });
    View other = (View)finder.findRequiredView(source, R.id.other, "field 'other' and method 'onRadioButtonClicked'");
    target.other = ((RadioButton)finder.castView(other, R.id.other, "field 'other'"));
    other.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onRadioButtonClicked((RadioButton)finder.castParam(view, "doClick", 0, "onRadioButtonClicked", 0));
          }
        });
    target.et_other_layout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.et_other_layout, "field 'et_other_layout'"), R.id.et_other_layout, "field 'et_other_layout'"));
    // et_other and the six text fields after it follow one pattern: the view is cast for the
    // field, then gets a watcher that calls the target's listener.
    View etOther = (View)finder.findRequiredView(source, R.id.et_other, "field 'et_other' and method 'listener'");
    target.et_other = ((EditText)finder.castView(etOther, R.id.et_other, "field 'et_other'"));
    ((TextView)etOther).addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

          // Only onTextChanged forwards anything. The sequence is the field's whole new text, and
          // listener matches it against each field's current text by hash; beforeTextChanged and
          // afterTextChanged do nothing.
          @Override
          public void onTextChanged(CharSequence sequence, int start, int before, int count)
          {
            target.listener(sequence);
          }
        });
    // select_div, select_township and select_city only display values. Taps reach the fragment
    // through address_div_layout and address_township_layout instead.
    target.select_div = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.select_div, "field 'select_div'"), R.id.select_div, "field 'select_div'"));
    View divLayout = (View)finder.findRequiredView(source, R.id.address_div_layout, "field 'address_div_layout' and method 'onClickDemo'");
    target.address_div_layout = ((RelativeLayout)finder.castView(divLayout, R.id.address_div_layout, "field 'address_div_layout'"));
    divLayout.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onClickDemo(view);
          }
        });
    View townshipLayout = (View)finder.findRequiredView(source, R.id.address_township_layout, "field 'address_township_layout' and method 'onClickDemo'");
    target.address_township_layout = ((RelativeLayout)finder.castView(townshipLayout, R.id.address_township_layout, "field 'address_township_layout'"));
    townshipLayout.setOnClickListener(new DebouncingOnClickListener()
        {
          @Override
          public void doClick(View view)
          {
            target.onClickDemo(view);
          }
        });
    target.select_township = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.select_township, "field 'select_township'"), R.id.select_township, "field 'select_township'"));
    // address_city_layout is bound without a click listener, unlike the division and township
    // rows, so tapping the city row calls nothing.
    target.address_city_layout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.address_city_layout, "field 'address_city_layout'"), R.id.address_city_layout, "field 'address_city_layout'"));
    target.select_city = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.select_city, "field 'select_city'"), R.id.select_city, "field 'select_city'"));
    target.village_layout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.village_layout, "field 'village_layout'"), R.id.village_layout, "field 'village_layout'"));
    View village = (View)finder.findRequiredView(source, R.id.village, "field 'village' and method 'listener'");
    // village and street are cast to CustomAutoCompleteTextView to match their declared field
    // type; a layout that used a different view class for these ids would fail at this cast.
    target.village = ((CustomAutoCompleteTextView)finder.castView(village, R.id.village, "field 'village'"));
    ((TextView)village).addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence sequence, int start, int before, int count)
          {
            target.listener(sequence);
          }
        });
    target.street_layout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.street_layout, "field 'street_layout'"), R.id.street_layout, "field 'street_layout'"));
    View street = (View)finder.findRequiredView(source, R.id.street, "field 'street' and method 'listener'");
    target.street = ((CustomAutoCompleteTextView)finder.castView(street, R.id.street, "field 'street'"));
    ((TextView)street).addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence sequence, int start, int before, int count)
          {
            target.listener(sequence);
          }
        });
    // Container layouts such as this one get no listeners; they are bound so the fragment can show
    // and hide whole rows.
    target.house_no_layout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.house_no_layout, "field 'house_no_layout'"), R.id.house_no_layout, "field 'house_no_layout'"));
    View houseNo = (View)finder.findRequiredView(source, R.id.registration_page_house_no, "field 'registration_page_house_no' and method 'listener'");
    target.registration_page_house_no = ((EditText)finder.castView(houseNo, R.id.registration_page_house_no, "field 'registration_page_house_no'"));
    ((TextView)houseNo).addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence sequence, int start, int before, int count)
          {
            target.listener(sequence);
          }
        });
    View floorNo = (View)finder.findRequiredView(source, R.id.registration_page_floor_no, "field 'registration_page_floor_no' and method 'listener'");
    target.registration_page_floor_no = ((EditText)finder.castView(floorNo, R.id.registration_page_floor_no, "field 'registration_page_floor_no'"));
    ((TextView)floorNo).addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence sequence, int start, int before, int count)
          {
            target.listener(sequence);
          }
        });
    View roomNo = (View)finder.findRequiredView(source, R.id.registration_page_room_no, "field 'registration_page_room_no' and method 'listener'");
    target.registration_page_room_no = ((EditText)finder.castView(roomNo, R.id.registration_page_room_no, "field 'registration_page_room_no'"));
    ((TextView)roomNo).addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence sequence, int start, int before, int count)
          {
            target.listener(sequence);
          }
        });
    target.house_ind_layout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.house_ind_layout, "field 'house_ind_layout'"), R.id.house_ind_layout, "field 'house_ind_layout'"));
    View house = (View)finder.findRequiredView(source, R.id.house, "field 'house' and method 'listener'");
    target.house = ((EditText)finder.castView(house, R.id.house, "field 'house'"));
    ((TextView)house).addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable) {}

          @Override
          public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence sequence, int start, int before, int count)
          {
            target.listener(sequence);
          }
        });
    // linRoot is the last binding and has no listener.
    target.linRoot = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linRoot, "field 'linRoot'"), R.id.linRoot, "field 'linRoot'"));
  }

  /**
   * Clears the 26 references set in bind, one for each bound field. The click listeners and text
   * watchers attached in bind stay on the views; only the target's pointers to them are dropped.
   */
  @Override
  public void unbind(T target)
  {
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
    target.linRoot = null;
  }
}
