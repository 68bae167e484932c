package garteto;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Keyboard and fragment-stack callbacks the deposit/withdraw fragments ask of their host activity.
 */
public interface DepositFragmentListener {
    public void addFragment(Fragment fragment, int... anims);

    public void popFragmentByTag(String tag);

    public void showKeyboardFor(EditText editText);

    public void hideKeyboard();

    public void dismissKeyboard();

    public void toggleKeyboard();
}
