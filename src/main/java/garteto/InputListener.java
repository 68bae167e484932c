package garteto;

/**
 * Callbacks of the name input views (UserNameFiled, UserNameFiledNewUi): the gender, the chosen
 * name prefix and the typed name on every change, and a call when the name is cleared.
 */
public interface InputListener {
    void onNameChanged(boolean isMale, String prefix, String name);

    void onNameCleared();
}
