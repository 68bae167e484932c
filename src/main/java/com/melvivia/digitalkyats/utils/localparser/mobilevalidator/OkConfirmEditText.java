/*
 * Single-line phone field that pins the caret to the end and blocks long-click, selection,
 * insertion handles and action modes, so text changes only at the end. attachFormatter creates a
 * PhoneTextWatcher that watches another EditText together with this field. The prefix, listener
 * and contact-mode setters reach the watcher only after that call.
 */
package com.melvivia.digitalkyats.utils.localparser.mobilevalidator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;

import java.lang.reflect.Field;

import garteto.PhoneTextWatcher;

public class OkConfirmEditText extends CustomAutoCompleteTextView {

    private PhoneTextWatcher formatter;

    public OkConfirmEditText(Context context) {
        super(context);
        disableInsertionController();
    }

    public OkConfirmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableInsertionController();

    }

    public OkConfirmEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableInsertionController();

    }

    /**
     * Turns off long-click and selection, sets the IME action to Done, and switches off insertion
     * handles by reflection.
     */
    private void disableInsertionController() {
        this.setLongClickable(false);
        this.setSelected(false);
        this.setTextIsSelectable(false);
        disableInsertionController2();
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_DONE);

    }



    /**
     * Any selection change moves the caret back to the end; exceptions from setSelection are
     * swallowed.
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
        // Releasing Back while the keyboard is up clears focus, and the event still goes to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Reads TextView's private mEditor and sets mInsertionControllerEnabled on it to false; any
     * reflection failure is ignored and leaves the handles enabled.
     */
    private void disableInsertionController2() {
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
     * Attach a new phone number watcher. If the view is in preview mode, this
     * does nothing.
     *
     * @param watchedView the view to watch
     */
    public void attachFormatter(EditText watchedView) {
        if (isInEditMode()) {
            return;
        }
        // Each call replaces the watcher, so a listener, prefix or contact mode set earlier must
        // be set again.
        formatter = new PhoneTextWatcher(watchedView, this);
    }

    public void setFormatterListener(PhoneTextWatcher.NumberChangeListener listener) {
        if (formatter != null) {
            formatter.setListener(listener);
        }
    }

    public void setCountryCode(String prefix) {
        if (formatter != null) {
            formatter.setCountryPrefix(prefix);
        }
    }

    public void setContact(boolean contactMode) {
        if (formatter != null) {
            formatter.setSuppressed(contactMode);
        }
    }



    /**
     * Both overloads return null, so no action mode starts through these calls.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return null;
    }
}
