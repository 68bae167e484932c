package garteto;

import android.view.View;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.Serializable;

/**
 * Callbacks the sign-up and profile form fragments ask of their host activity (cast from the context
 * in onAttach): scrolling a field into view, the app language, pickers, and each step's completion.
 */
public interface ValueWriter {
    public void scrollTo(int x, int y, View view);

    public void writeTripleFlag(int x, int y, View view, boolean flag);

    public void applyLanguage(String language);

    public void writeIntFlag(int accountTypeId, boolean flag);

    public void writeInt(int accountType);

    public void finishInt(int viewId);

    public void writeNamedInt(String id, int requestOrigin);

    public void setValue(String value);

    public void commitValue(SignaturePad signaturePad);

    public void peekValue(int requestOrigin);

    public void closeValue(int requestOrigin);

    public void peekInt(int accountType);

    public void pushValue(Object value);

    public void popInt(int accountType);

    public void commitInt(int accountType);

    public void showMainCategoryList();

    public void addValue(String mainCategory);

    public void pushInt(int accountType);

    public void removeValue(Object value);

    public void onAddressTypeSelected(boolean selected);

    public void showDivisionList();

    public void showTownshipList(String divisionId);

    public void onAddressDetailsEntered(int accountType);

    public void commit();

    public void reset();

    public void onCardScanned(String side, Serializable details, int x, int y);

    public void onPersonalIdProofAdded(int accountType);

    public void onBusinessIdProofAdded(int accountType);
}
