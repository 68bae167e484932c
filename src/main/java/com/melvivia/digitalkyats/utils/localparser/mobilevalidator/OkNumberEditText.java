/*
 * Autocomplete field for the mobile number that blocks selection and insertion handles, pins the
 * caret to the end, and starts a PhoneNumberWatcher with the "+95" prefix when built. The wrappers
 * here reach the watcher's listener, prefix, text clearing and setTextIfValid. On API 23 and
 * above, enableCustomActionMode re-enables insertion with a callback. That callback removes copy
 * and cut, hides items titled Clipboard, Autofill or Select all, and asks the watcher to refresh
 * after any item is used.
 */
package com.melvivia.digitalkyats.utils.localparser.mobilevalidator;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextViewMobileNumberWatcher;

import java.lang.reflect.Field;

import garteto.PhoneNumberWatcher;

public class OkNumberEditText extends CustomAutoCompleteTextViewMobileNumberWatcher {


    private PhoneNumberWatcher numberHelper;
    /**
     * Optional drop-down anchor view id; 0 keeps the default anchor.
     */
    private int anchorId = 0;

    public OkNumberEditText(Context context) {
        super(context);
        initEditText();

    }


    /**
     * anchorId is assigned before initEditText so that setDropDownAnchor is applied; the other
     * constructors keep 0.
     */
    public OkNumberEditText(Context context, int anchorId) {
        super(context);
        this.anchorId = anchorId;
        initEditText();
    }

    public OkNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public OkNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    private void initEditText() {
        setBackgroundColor(Color.YELLOW);
        // Suggestions appear only after 5 characters are typed.
        setThreshold(5);
        this.setLongClickable(false);
        this.setSelected(false);
        this.setTextIsSelectable(false);
        disableInsertionController();
        setSingleLine();
        setMaxLines(1);
        // Every instance gets the same id, account_number_edittext.
        setId(R.id.account_number_edittext);
        setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shadow));
        if(anchorId != 0) {
            setDropDownAnchor(anchorId);
        }
        attachNumberHelper();
    }

    /**
     * Same reflection as in OkConfirmEditText: mInsertionControllerEnabled on the private Editor
     * is set to false, and failures are ignored.
     */
    private void disableInsertionController() {
        try {
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(this);
            Field field = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
            field.setAccessible(true);
            field.set(editor, false);
        } catch (Exception ex) {
            //ignored
        }
    }

    /**
     * Pins the caret to the end on every selection change.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        try {
            setSelection(length());
        } catch (Exception ex) {
            //ignored
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * No watcher is created in the layout preview, so every wrapper below does nothing there.
     */
    private void attachNumberHelper() {
        if (isInEditMode()) {
            return;
        }
        numberHelper = new PhoneNumberWatcher(this);
        numberHelper.setNumber("+95");
    }

    public void setHelperListener(PhoneNumberWatcher.ValidationListener listener) {
        if (numberHelper != null) {
            numberHelper.setResultListener(listener);
        }
    }

    public void setCountryCode(String prefix) {
        if (numberHelper != null) {
            numberHelper.setNumber(prefix);
        }
    }

    /**
     * Only asks the watcher to clear its text.
     */
    public void syncInsertionController() {
        if (numberHelper != null) {
            numberHelper.clearText();
        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * Hands the prefix to the watcher's setTextIfValid.
     */
    public void setContactCode(String prefix) {
        if(numberHelper != null) {
            numberHelper.setTextIfValid(prefix);
        }
    }

    /**
     * Runs only on API 23 (M) and above, where setCustomInsertionActionModeCallback exists; older
     * devices keep insertion disabled.
     */
    public void enableCustomActionMode() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.enableInsertionController();
            this.setCustomInsertionActionModeCallback(actionCallback);
        }
    }

    /**
     * Field initialisers run before any constructor body, so this callback already exists when
     * enableCustomActionMode is called.
     */
    ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Copy and cut are removed when the menu is created; returning true lets the mode
            // start.
            if(menu != null) {
                try {
                    menu.removeItem(android.R.id.copy);
                    menu.removeItem(android.R.id.cut);
                } catch (Exception e) {

                }
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

            try {
                // Items are hidden only on an exact title match, so other titles stay; returning
                // false reports the menu as unchanged.
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getTitle().toString().equals("Clipboard") ||
                            menu.getItem(i).getTitle().toString().equals("Autofill") ||
                            menu.getItem(i).getTitle().toString().equals("Select all")) {
                        menu.getItem(i).setVisible(false);
                    }
                }
            } catch (Exception e) {

            }
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // After any item, such as paste, the watcher is asked to refresh; returning false lets
            // the platform still perform the item's own action.
            numberHelper.requestRefresh();
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

        }
    };


}
