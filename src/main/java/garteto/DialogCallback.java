/*
 * Three callbacks a dialog reports through: a plain confirm, a submit carrying text and two flags,
 * and an on/off toggle.
 */
package garteto;

public interface DialogCallback {
    void onConfirm();

    void onSubmit(String input, boolean flag1, boolean flag2);

    void onToggle(boolean active);
}
