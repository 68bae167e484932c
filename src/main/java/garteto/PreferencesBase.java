/*
 * Gives subclasses typed write helpers over whatever getPreferences returns; each call opens a new
 * editor, writes one key, commits synchronously and returns whether commit succeeded.
 */
package garteto;

import android.content.SharedPreferences;

public abstract class PreferencesBase {

    abstract SharedPreferences getPreferences();

    protected boolean putString(String key, String value) {
        SharedPreferences.Editor e = getPreferences().edit();
        e.putString(key, value);
        return e.commit();
    }

    protected boolean putInt(String key, int value) {
        SharedPreferences.Editor e = getPreferences().edit();
        e.putInt(key, value);
        return e.commit();
    }

    protected boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = getPreferences().edit();
        e.putBoolean(key, value);
        return e.commit();
    }
}
