/*
 * Declares callbacks for a contact list: a tapped item with its position, phone number and model,
 * a removed contact, and a dismiss or confirm action.
 */
package garteto;

import android.view.View;

import com.melvivia.digitalkyats.model.ConstactModel;

public interface ContactListener {
    public void onContactItemClicked(View v, int position, String phoneNumber, ConstactModel contactModel);
    public void onContactRemoved(ConstactModel constactModel);
    public void onDismiss();
    public void onConfirm();
}
