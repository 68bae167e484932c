package garteto;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.melvivia.digitalkyats.model.ConstactModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Contact number helpers for the contact sync and contact screens.
 */
public class VcardUtils {

    /**
     * A local number (one leading "0", not "00") gets the saved country code in front, as
     * PhoneNumberFormatter.joinCountryCodeAndNumber does; numbers already starting with "+" or
     * "00" are returned as they are.
     */
    public static String normalizePhoneNumber(String countryCode, String phone) {
        if (phone == null || countryCode == null || phone.startsWith("+") || phone.startsWith("00") || !phone.startsWith("0")) {
            return phone;
        }
        return PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, phone);
    }

    /** Folder under AppUtils2.getAppFolderPath() holding the QR images made for sharing. */
    public static final String QR_FOLDER = "QR";
    /** Folder under AppUtils2.getAppFolderPath() holding the vCard files made for sharing. */
    static final String VCARD_FOLDER = "vcf";
    static final String FILE_PROVIDER = "com.melvivia.digitalkyats.fileProvider";

    /** Deletes the QR images left from earlier shares. */
    public static void deleteQrFolder() {
        File dir = new File(AppUtils2.getAppFolderPath(), QR_FOLDER);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
        dir.delete();
    }

    /** One contact as vCard 3.0 text: name, mobile number and each comma-separated email. */
    public static StringBuilder buildVcardText(ConstactModel contact, Context context) {
        StringBuilder text = new StringBuilder();
        text.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        text.append("FN:").append(contact.getName()).append("\r\n");
        text.append("TEL;TYPE=CELL:").append(contact.getMobileNo()).append("\r\n");
        if (contact.getEmail() != null && !contact.getEmail().isEmpty()) {
            for (String email : contact.getEmail().split(",")) {
                if (!email.trim().isEmpty()) text.append("EMAIL:").append(email.trim()).append("\r\n");
            }
        }
        text.append("END:VCARD\r\n");
        return text;
    }

    /** Writes the contact's vCard file and returns its content URI to share, or null if it cannot be written. */
    public static Uri shareVcard(ConstactModel contact, Context context) {
        String fileName = contact.getName().replaceAll("[^A-Za-z0-9]", "_") + ".vcf";
        return writeVcf(fileName, buildVcardText(contact, context).toString(), context);
    }

    /** Writes all contacts into one .vcf file in the app folder; its content URI, or null if it cannot be written. */
    public static Uri exportVcf(ArrayList<ConstactModel> contacts, Context context) {
        StringBuilder text = new StringBuilder();
        for (ConstactModel contact : contacts) text.append(buildVcardText(contact, context));
        return writeVcf("contacts.vcf", text.toString(), context);
    }

    private static Uri writeVcf(String fileName, String text, Context context) {
        File dir = new File(AppUtils2.getAppFolderPath(), VCARD_FOLDER);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(text);
            }
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps one stored contact per mobile number (spaces and dashes ignored), the first one
     * stored; false when the contacts table could not be rewritten.
     */
    public static boolean dedupeAndSaveContacts(Context context) {
        ContactsRepository repository = ContactsRepository.getInstance(context);
        LinkedHashMap<String, ConstactModel> unique = new LinkedHashMap<>();
        HashSet<String> duplicatedKeys = new HashSet<>();
        try {
            for (ConstactModel contact : repository.getAllContacts()) {
                if (contact.getMobileNo() == null) continue;
                String key = contact.getMobileNo().replace(" ", "").replace("-", "");
                if (unique.containsKey(key)) {
                    repository.deleteContact(contact.getMobileNo());
                    duplicatedKeys.add(key);
                } else unique.put(key, contact);
            }
            boolean saved = true;
            for (String key : duplicatedKeys) {
                ConstactModel kept = unique.get(key);
                repository.deleteContact(kept.getMobileNo());
                saved &= repository.insertContact(kept);
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Index of the first item whose name contains the text, -1 when none does. */
    public static int indexOfMatch(ArrayList<DetailItem> items, String text) {
        for (int i = 0; i < items.size(); i++) {
            if (AppUtils2.toSafeString(items.get(i).getName()).contains(text)) return i;
        }
        return -1;
    }

    /** The index of the first charge whose name contains the text, or -1. */
    public static int indexOfMatch(java.util.List<DetailItem> items, String text) {
        for (int i = 0; i < items.size(); i++) {
            if (AppUtils2.toSafeString(items.get(i).getName()).contains(text)) {
                return i;
            }
        }
        return -1;
    }
}
