/*
 * Declares callbacks for a contact load: when it starts, the loaded contact list, or an error
 * message.
 */
package garteto;

import com.melvivia.digitalkyats.model.ConstactModel;

import java.util.ArrayList;

public interface ContactLoadCallback {
    public void onLoadStarted();
    public void onContactsLoaded(ArrayList<ConstactModel> contacts);
    public void onError(String message);
}
