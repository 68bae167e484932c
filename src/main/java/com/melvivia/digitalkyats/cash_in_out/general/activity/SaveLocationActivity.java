package com.melvivia.digitalkyats.cash_in_out.general.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The save-location screen that answers request 3421 of {@link SearchActivity}. The app only reads the kind of
 * selection it reports back; nothing in the app starts the screen itself.
 */
public class SaveLocationActivity extends AppCompatActivity {

    /** How the location was chosen; its ordinal travels as the "SaveLocationActivity.INTENT_EXTRA_TYPE" extra. */
    public enum SelectionType {
        LOC_SELECTION_SEARCH
    }
}
