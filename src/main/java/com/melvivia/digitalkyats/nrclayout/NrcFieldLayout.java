/*
 * A form field for an NRC entry with two states. The collapsed row, when clickable, starts
 * NrcActivity; the expanded row shows a prefix label and a number box. The host activity forwards
 * its onActivityResult here, and applyNrc builds the prefix from the returned division and
 * township, then opens a dialog to choose among four suffix strings. Each change of the number
 * text is reported through NrcChangeListener together with the current prefix, and the close arrow
 * returns to the collapsed row. setActivity must be called first, since the picker, keyboard
 * hiding and result handling all use that activity.
 */
package com.melvivia.digitalkyats.nrclayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.NrcDialogAdapter;

/**
 * Reusable NRC field layout.
 */
public class NrcFieldLayout extends RelativeLayout {

    private Context context;
    private NrcChangeListener changeListener;
    /**
     * When false, tapping the collapsed row only calls onFieldClick on the listener.
     * setClick(true) makes the tap open the picker instead.
     */
    private boolean clickable = false;
    //View
    RelativeLayout consRoot, beforeNrcLayout, afterNrcLayout;
    ImageView nrcIcon, arrowRight;
    CustomTextView mainText, stateText;
    BankCustomEditText nrcEditText;
    ImageView closeArrow;
    TextView attrText;

    //Attr
    private int closeIconResId;
    private int topPadding;
    private int bottomPadding;
    private String hintText;
    private Activity activity;

    /**
     * Kept so applyStyleAttributes, which runs from initViews inside the constructor, can read the
     * XML attributes.
     */
    private AttributeSet attributeSet;

    public NrcFieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
        // Both constructors inflate and wire all views here, so every view field is set before any
        // public method can run.
        initViews(true);
    }

    public NrcFieldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributeSet = attrs;
        initViews(true);
    }

    public void setActivity(Activity activity, NrcChangeListener nrcChangeListener) {
        this.activity = activity;
        this.changeListener = nrcChangeListener;
    }

    private void initViews(boolean initialize) {
        if (initialize) {
            //Inflate the layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added as this layout's child, so the inflated
            // root's XML layout_ attributes are not turned into layout params.
            View myView = inflater.inflate(R.layout.nrc_field_layout, null);
            consRoot = (RelativeLayout) myView.findViewById(R.id.consRoot);
            nrcIcon = (ImageView) myView.findViewById(R.id.imgNrcIcon);
            beforeNrcLayout = (RelativeLayout) myView.findViewById(R.id.consBeforeNrc);
            mainText = (CustomTextView) myView.findViewById(R.id.txtNrcMain);
            arrowRight = (ImageView) myView.findViewById(R.id.imgArrowRight);
            afterNrcLayout = (RelativeLayout) myView.findViewById(R.id.consAfterNrc);
            stateText = (CustomTextView) myView.findViewById(R.id.txtNrcState);
            nrcEditText = (BankCustomEditText) myView.findViewById(R.id.edtNrcValues);
            closeArrow = (ImageView) myView.findViewById(R.id.imgCloseArrow);
            attrText = (TextView) myView.findViewById(R.id.txtAttr);

            this.addView(myView);

            // The basic filter is set with 6, the same length at which onTextChanged hides the
            // keyboard. applyNrc later applies the hyphen variant.
            CommonUtils.setRestrictedFiltersBasic(nrcEditText, 6);
            // Attributes are read before bindListeners, because bindListeners applies hintText to
            // both text views.
            applyStyleAttributes();
            bindListeners();

        }
    }

    private void bindListeners() {
        // The hint is applied only when the XML gave a non-empty one; otherwise the layout's own
        // hint stays.
        if (!AppUtils2.toSafeString(hintText).isEmpty()) {
            mainText.setHint(hintText);
            nrcEditText.setHint(hintText);
        }
        //click action of complete nrc
        beforeNrcLayout.setOnClickListener(v -> {
            if (clickable) {
                openNrcPicker();
            } else {
                if (changeListener != null) {
                    changeListener.onFieldClick();
                }
            }
        });

        //click action of nrc back
        closeArrow.setOnClickListener(v -> {
            resetNrc();
        });

        nrcEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The close arrow is visible only while the number box has focus.
                if (hasFocus) {
                    closeArrow.setVisibility(View.VISIBLE);
                } else {
                    closeArrow.setVisibility(View.GONE);
                }
            }
        });
        nrcEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six leading zeros are rejected: the text is cut to "00000". That re-enters this
                // method with five zeros, passes the checks below as a normal five-character value
                // and is reported, and the toast shows after the nested call returns.
                if (s.toString().startsWith("000000")) {
                    nrcEditText.setText("00000");
                    nrcEditText.setSelection(nrcEditText.getText().length());
                    AppUtils2.showCustomToastString(context, context.getString(R.string.invalid_nrc_no), false);
                    return;
                }


                // At six characters the keyboard is hidden and focus is dropped, which also hides
                // the close arrow through the focus listener.
                if (s.length() == 6) {
                    AppUtils2.hideKeyboard(activity);
                    nrcEditText.clearFocus();
                }

                // Every change, including clearing, reports the current prefix and number text.
                // The listener is optional.
                if (changeListener != null) {
                    changeListener.onNrcChanged(stateText.getText().toString(), nrcEditText.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    // ====================================================================================================================================
    // ACTIONS ::
    // ====================================================================================================================================

    /**
     * Open the NRC popup selection
     */
    private void openNrcPicker() {
        //hide the keyboard before opening the picker
        AppUtils2.hideKeyboard(activity);
        // Starts the picker with request code 1010. The result only reaches this view if the host
        // calls onActivityResult below.
        activity.startActivityForResult(new Intent(activity, NrcActivity.class), 1010);
    }

    /**
     * For NRC number, it will callback from Activity  onActivityResult , redirect that result to here
     *
     * @param requestCode requestCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, Intent data) {
        // Other request codes and a pick with no data are ignored. On a pick the extras give, for
        // example, division "D/" and township "T1".
        if (requestCode == 1010 && data != null) {
            applyNrc(data.getStringExtra("division"), data.getStringExtra("township"));
        }
    }

    /**
     * After user choose the item NRC Township, apply it to the form state area
     *
     * @param division selected division
     * @param township selected township
     */
    private void applyNrc(String division, String township) {
        // Does nothing when AppUtils2.isAppRunning reports false for the activity, so the field
        // stays collapsed.
        if (AppUtils2.isAppRunning(activity)) {
            beforeNrcLayout.setVisibility(GONE);
            afterNrcLayout.setVisibility(VISIBLE);
            // For example, "D/" + "T1" + the N string. The dialog's choice then replaces this
            // label.
            String state = division + township + getResources().getString(R.string.nrc_n_char);
            stateText.setText(state);

            // The key listener captures this division and township, so a later delete on the empty
            // box reopens the dialog with the same prefix.
            nrcEditText.setOnKeyListener((v, keyCode, event) -> onNrcKey(division, township, v, keyCode, event));

            CommonUtils.setRestrictedFiltersWithHyphen(nrcEditText, 6);
            showNrcDialog(division + township);
        }
    }

    /**
     * Method to show dialog preset name : NRC/NRP/NRE.
     * <p>
     * Show the name 'before the first key input', if the key input is an delete key, show dialog
     * otherwise just only allow key code
     */
    private boolean onNrcKey(String division, String townShip, View v, int keyCode, KeyEvent event) {
        // Only a delete key-down on an empty box reopens the dialog; all other keys pass through.
        if (nrcEditText.getText().toString().length() == 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //show dialog to open the nrc short codes selection
                    showNrcDialog(division + townShip);
                }
            }
        }
        //return false so the key event is not consumed
        return false;
    }

    /**
     * Show the dialog to open the short code selection NRC/NRP/NRE
     */
    private void showNrcDialog(String mandalayCode) {
        AppUtils2.hideKeyboardFromView(nrcEditText, context);
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_nrc);
        // Not cancelable, so the dialog stays open until an entry is picked.
        dialog.setCancelable(false);
        ListView lv = (ListView) dialog.findViewById(R.id.dialog_nrc_listview);

        String nName = getResources().getString(R.string.nrc_n_char);
        String pName = getResources().getString(R.string.nrc_p_char);
        String eName = getResources().getString(R.string.nrc_e_char);
        String tName = getResources().getString(R.string.nrc_t_char);

        // Four entries in fixed order, each the prefix followed by the N, P, E or T string. A list
        // position maps directly to the label applied.
        final ArrayList<String> listItems = new ArrayList<>();
        listItems.add(mandalayCode + nName);
        listItems.add(mandalayCode + pName);
        listItems.add(mandalayCode + eName);
        listItems.add(mandalayCode + tName);
        lv.setAdapter(new NrcDialogAdapter(getContext(), listItems));

        lv.setOnItemClickListener((parent, view, position, id) -> onDialogItemSelected(listItems, dialog, parent, view, position, id));
        dialog.show();
    }

    /**
     * After user choose the short code to apply it on the NRC text fields
     */
    private void onDialogItemSelected(ArrayList<String> listItems, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        String shortCodeToApply = listItems.get(position);
        stateText.setText(shortCodeToApply);

        // Clearing the box and showing the keyboard is posted 100 ms later, so it runs after this
        // dismiss has returned. The cleared text is also reported to the listener.
        new Handler().postDelayed(this::clearNrcInput, 100);
        dialog.dismiss();
    }

    private void clearNrcInput() {
        nrcEditText.setText("");
        AppUtils2.showKeyboardBank(nrcEditText);
    }

    /**
     * Reset the NRC back to initial states
     */
    private void resetNrc() {
        // Clears the number, which reports an empty number to the listener, and swaps back to the
        // collapsed row. The prefix label keeps its last text.
        AppUtils2.hideKeyboard(activity);
        nrcEditText.setText("");
        afterNrcLayout.setVisibility(View.GONE);
        beforeNrcLayout.setVisibility(View.VISIBLE);
    }


    // ====================================================================================================================================
    // XML BINDINGS
    // ====================================================================================================================================
    private void applyStyleAttributes() {
        // With no attribute set, the attribute fields keep their Java defaults and hintText stays
        // null.
        if (this.attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(this.attributeSet, R.styleable.NrcFieldLayout);
            readStyleValues(typedArray);
            typedArray.recycle();
        }
    }

    private void readStyleValues(TypedArray typedArray) {
        /**
         * Close arrow icon
         */
        this.closeIconResId = typedArray.getResourceId(1, R.drawable.close_cancel_gray);

        this.topPadding = typedArray.getDimensionPixelOffset(2, context.getResources().getDimensionPixelSize(R.dimen._25sdp));
        this.bottomPadding = typedArray.getDimensionPixelOffset(4, context.getResources().getDimensionPixelSize(R.dimen._24sdp));

        this.hintText = typedArray.getString(5);
    }

    /**
     * Can change at any time, because the click listener reads the flag on each tap.
     */
    public void setClick(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Implemented by the form hosting this field. Both calls come from view listeners on the main
     * thread.
     */
    public interface NrcChangeListener {

        void onNrcChanged(String selectedState, String nrcNumber);

        void onFieldClick();
    }
}
