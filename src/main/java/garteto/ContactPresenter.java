package garteto;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.CallLog;

import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Loads and filters the lists of ContactsView (stored contacts, alphabetical with letter
 * headers) and RecentContactsView (the device call log, newest first with day headers), and
 * builds the user's QR image to share. Rows have type 2, headers type 1, as ContactsAdapter reads
 * them.
 */
public class ContactPresenter {

    private final ContactView view;
    /** The rows of the last load, without headers; filterContacts searches these. */
    private ArrayList<ConstactModel> loaded = new ArrayList<>();
    private boolean recent;

    public ContactPresenter(ContactView view) {
        this.view = view;
    }

    /**
     * Shows the stored contacts sorted by name; false when there are none.
     */
    public boolean loadContacts(DbHelper dbHelper) {
        ArrayList<ConstactModel> rows = new ArrayList<>();
        Cursor cursor = dbHelper.queryRaw("SELECT DISTINCT * FROM Contacts ORDER BY name COLLATE NOCASE", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ConstactModel model = new ConstactModel(cursor);
                if (model.getName() == null || model.getName().trim().isEmpty()) model.setName("#");
                model.setType(2);
                rows.add(model);
            }
            cursor.close();
        }
        recent = false;
        loaded = rows;
        show(rows);
        return !rows.isEmpty();
    }

    /**
     * Shows the device call log; a number found among the stored contacts keeps that contact's
     * id (an unknown number has id "" and is named "#").
     */
    public void loadRemoteContacts(DbHelper dbHelper) {
        Context context = CrashActivity.getAppContext();
        ArrayList<ConstactModel> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE},
                    null, null, CallLog.Calls.DATE + " DESC");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            ContactsRepository repository = ContactsRepository.getInstance(context);
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number == null || number.isEmpty()) continue;
                String name = cursor.getString(1);
                ConstactModel model = new ConstactModel(name == null || name.isEmpty() ? "#" : name, number, "");
                ConstactModel stored = repository.getContactByNumber(number);
                if (stored.getMobileNo() != null && !stored.getMobileNo().isEmpty()) {
                    if (name == null || name.isEmpty()) model.setName(stored.getName());
                    model.setId(stored.getId() == null || stored.getId().isEmpty() ? "false" : stored.getId());
                    model.setPhotoUrl(stored.getPhotoUrl());
                    model.setEmail(stored.getEmail());
                }
                model.setVcfUri(String.valueOf(cursor.getLong(2)));
                model.setType(2);
                rows.add(model);
            }
            cursor.close();
        }
        recent = true;
        loaded = rows;
        show(rows);
    }

    /**
     * Shows the rows of the last load whose name or number contains the query (all of them for
     * an empty query).
     */
    public void filterContacts(int mode, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ENGLISH);
        ArrayList<ConstactModel> matches = new ArrayList<>();
        for (ConstactModel model : loaded) {
            if (q.isEmpty() || model.getName().toLowerCase(Locale.ENGLISH).contains(q)
                    || (model.getMobileNo() != null && model.getMobileNo().replace(" ", "").contains(q))) {
                matches.add(model);
            }
        }
        show(matches);
    }

    /**
     * Builds the user's QR (QrCodeBuilder.generateQr), saves it in the QR folder and hands the
     * file to the view to share.
     */
    public void generateQrTicket() {
        view.showLoading();
        new QrCodeBuilder().generateQr(new QrResultCallback() {
            @Override
            public void showQrData(String title, String subtitle, String amount, String operator) {
            }

            @Override
            public void showQr(Bitmap qr) {
                File dir = new File(AppUtils2.getAppFolderPath(), VcardUtils.QR_FOLDER);
                File file = new File(dir, "MyQrCode.png");
                try {
                    dir.mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        qr.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    view.clearList();
                    view.showFile(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.clearList();
                }
            }

            @Override
            public void showError(String error) {
                view.clearList();
            }

            @Override
            public void showAmountQr(Bitmap qrWithAmount) {
            }
        }, CrashActivity.getAppContext());
    }

    private void show(ArrayList<ConstactModel> rows) {
        ArrayList<ConstactModel> list = new ArrayList<>();
        String lastSection = null;
        for (ConstactModel model : rows) {
            String section = recent ? CommonUtils.formatDate(Long.parseLong(model.getVcfUri())) : letterOf(model.getName());
            if (!section.equals(lastSection)) {
                ConstactModel header = new ConstactModel();
                header.setType(1);
                if (recent) header.setVcfUri(model.getVcfUri());
                else header.setName(section);
                list.add(header);
                lastSection = section;
            }
            list.add(model);
        }
        view.showContacts(list);
        view.clearList();
    }

    /** The header letter: the upper-cased first character, "#" for a digit or "+". */
    private static String letterOf(String name) {
        String letter = name.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.matches("[0-9+]") ? "#" : letter;
    }
}
