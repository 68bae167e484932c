/*
 * Shows one contact for editing inside a host activity, which must implement the listener chosen
 * in onAttach. onViewCreated reads the contact from the "Items" argument, binds the views and
 * fills them: the name, the phone in local form, the first stored email address, a letter or photo
 * avatar, and a QR code drawn from the contact's vCard text. Save validates the fields. If nothing
 * changed, the host is told to close; otherwise the edits are written into the same contact object
 * and passed to the host. Cancel only tells the host to close.
 */
package com.melvivia.digitalkyats.ui.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.zxing.WriterException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.model.ConstactModel;

import java.io.IOException;
import java.util.regex.Pattern;

import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import garteto.CircleBitmapDrawable;
import garteto.ContactListener;
import com.amulyakhare.textdrawable.TextDrawable;
import garteto.OnContactActionListener;
import garteto.QrCodeEncoder;
import garteto.VcardUtils;

public class EditContactsView extends Fragment implements View.OnClickListener {
    /**
     * Set in onViewCreated from the "Items" argument; saveContact writes the edits into this same
     * object before passing it to the host.
     */
    private ConstactModel contact;

    private AppCompatImageView qrCodeImage;
    private CustomEdittext nameField, phoneField, emailField;
    private ViewGroup editLayouts;
    private ImageView profileImage;
    /**
     * Exactly one of these two listeners is set in onAttach, depending on whether the arguments
     * hold the "contact_fragment" key; onClick and saveContact test the same key to pick one.
     */
    private OnContactActionListener contactFragmentListener;
    private ContactListener listener;


    public EditContactsView() {
    }


    public static boolean isValidEmail(String email) {
        return Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(email).matches();
    }

    /**
     * The host is cast to the listener this instance will report to, so a host that does not
     * implement that interface throws ClassCastException here. Arguments must already be set at
     * attach time; otherwise the ContactListener branch is taken.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null && getArguments().containsKey("contact_fragment")) {
            contactFragmentListener = (OnContactActionListener) context;
        } else {
            listener = (ContactListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.contacts_edit_layout, container, false);
    }

    /**
     * Views are bound and filled only when arguments exist, and the "Items" entry must hold a
     * ConstactModel, since bindViews reads its id straight away.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            contact = (ConstactModel) getArguments().getSerializable("Items");
            bindViews(view);
        }
    }

    private void bindViews(@NonNull final View view) {
        nameField = view.findViewById(R.id.name);
        phoneField = view.findViewById(R.id.phone_number);
        emailField = view.findViewById(R.id.email);
        editLayouts = view.findViewById(R.id.edit_layouts);
        profileImage = view.findViewById(R.id.image);
        qrCodeImage = view.findViewById(R.id.myQrCode);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        view.findViewById(R.id.save).setOnClickListener(this);
        view.findViewById(R.id.connected_via).setVisibility(View.GONE);

        // The "connected via" view is shown only when the contact's id equals "true", ignoring
        // case; any other id keeps it hidden.
        if (contact.getId().equalsIgnoreCase("true")) {
            view.findViewById(R.id.connected_via).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.connected_via).setVisibility(View.GONE);
        }
        populateFields();
    }

    private void populateFields() {
        nameField.setText(contact.getName());

        // Numbers stored with the 0095 prefix are shown in local format
        if (contact.getMobileNo().startsWith("0095")) {
            // Example: "009591234567" loses its first four characters, leaving "91234567", and is
            // shown as "091234567".
            String mobileNo = contact.getMobileNo().substring(4);
            phoneField.setText("0" + mobileNo);
        } else {
            phoneField.setText(contact.getMobileNo());
        }

        // The QR code is built from the stored contact, not from the field text, so edits typed
        // afterwards do not change it.
        loadProfileImage();
        populateEmail();
        loadQrCode();
    }

    /**
     * Each guard skips drawing without notice: a missing activity, AppUtils2.isAppRunning
     * returning false, a null contact or empty vCard text all leave the image view as it was.
     */
    private void loadQrCode() {
        if (getActivity() != null) {
            if (AppUtils2.isAppRunning(getActivity())) {
                if (contact != null) {
                    String vCardText = VcardUtils.buildVcardText(contact, getActivity()).toString();
                    if (!TextUtils.isEmpty(vCardText)) {
                        qrCodeImage.setImageBitmap(generateQrCode(vCardText, getActivity()));
                    }
                }
            }
        }
    }

    /**
     * Returns the bitmap from createQrBitmap, or null when encoding throws WriterException.
     */
    private Bitmap generateQrCode(String vCardText, Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        int smallerDimension = 1000;

        Bitmap bitmap = null;
        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(vCardText, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
        try {
            bitmap = createQrBitmap(vCardText);
            Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.ok);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Encodes the text as a 500 by 500 QR matrix and copies it into an ARGB_8888 bitmap, with set
     * modules black and the rest white. ZXing throws IllegalArgumentException for input it
     * rejects, such as empty contents, and that case returns null instead of propagating.
     */
    private Bitmap createQrBitmap(String qrText) throws WriterException {
        BitMatrix matrix = null;

        try {
            matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 500, 500, null);
        } catch (IllegalArgumentException e) {
            return null;
        }

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        int[] pixels = new int[matrixWidth * matrixHeight];

        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                // Pixels are laid out row by row: module (x, y) goes to index y * width + x, so
                // with a width of 500 the module at x 3, y 2 lands at 1003.
                pixels[(y * matrixWidth) + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;

            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 500, 0, 0, matrixWidth, matrixHeight);

        return bitmap;
    }

    private void populateEmail() {
        if (!contact.getEmail().equalsIgnoreCase("")) {
            // Each stored address ends in "-" (ContactsService joins a contact's addresses so);
            // the first address is shown, with any hyphens of its own.
            String[] emailList = contact.getEmail().split("(?<=@[^@]{0,254})-(?=[^-@]*@)|-$");
            emailField.setText(emailList[0]);
        }
    }

    /**
     * A round light-gray letter avatar is set first and is replaced only when a photo loads. The
     * name must be non-empty, because its first character is taken, and a leading digit is shown
     * as "#", so "2nd Office" gets "#".
     */
    private void loadProfileImage() {
        Pattern pattern = Pattern.compile("[0-9]");
        String firstLetter = contact.getName().substring(0, 1);

        if (pattern.matcher(firstLetter).matches()) {
            firstLetter = "#";
        }
        TextDrawable drawable = TextDrawable.builder().buildRound(firstLetter, Color.LTGRAY);
        profileImage.setImageDrawable(drawable);

        if (contact.getPhotoUrl() != "") {
            Uri photoUri = Uri.parse(contact.getPhotoUrl());
            if (photoUri != null && !photoUri.equals("")) {
                try {
                    // The photo is read through the content resolver, scaled to 190 by 190 pixels
                    // and clipped into a circle drawable. An IOException keeps the letter avatar
                    // and also sets a placeholder background behind it; any other exception keeps
                    // the letter avatar alone.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 190, 190, true);
                    Drawable roundedBitmapDrawable = new CircleBitmapDrawable(bitmap);
                    profileImage.setImageDrawable(roundedBitmapDrawable);
                    profileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } catch (IOException e) {
                    profileImage.setBackgroundResource(R.drawable.profile_page_row_no_profile_pic);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Cancel reports to the listener chosen in onAttach; Save goes through validation first.
     */
    @Override
    public void onClick(View view) {
        int VIEW_ID = view.getId();
        if (VIEW_ID == R.id.cancel) {
            if (getArguments() != null && getArguments().containsKey("contact_fragment")) {
                contactFragmentListener.onConfirm();
            } else {
                listener.onConfirm();
            }
        } else if (VIEW_ID == R.id.save) {
            validateAndSave();
        } else if (VIEW_ID == R.id.add) {

        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing a toast: an empty name, then
     * a phone shorter than seven characters, then a non-empty but invalid email. The phone length
     * counts the raw text, spaces and hyphens included, so "123 456" has seven characters and
     * passes. An empty email is allowed.
     */
    private void validateAndSave() {
        if (nameField.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.Enter_Name), Toast.LENGTH_SHORT).show();
        } else if (phoneField.getText().toString().isEmpty() || phoneField.getText().toString().length() < 7) {
            Toast.makeText(getActivity(), getString(R.string.enter_mobile_no), Toast.LENGTH_SHORT).show();
        } else if (!emailField.getText().toString().isEmpty()) {
            if (!isValidEmail(emailField.getText().toString())) {
                Toast.makeText(getActivity(), getString(R.string.invalid_format_email), Toast.LENGTH_SHORT).show();
            } else {
                saveContact();
            }
        } else {
            saveContact();
        }
    }

    /**
     * Cleans the typed number for storage: spaces, hyphens and commas are removed,
     * VcardUtils.normalizePhoneNumber applies the stored country code, and any "+" left afterwards
     * becomes "00". For example, "09 123-456,7" becomes "091234567" before normalization.
     */
    private void saveContact() {
        String contactNo = phoneField.getText().toString();
        String countryCode = AppPreferences.getInstance().getCountryCode(getActivity());
        // Compares against the first stored address without its "-" suffix, as populateEmail
        // shows it, so an untouched email field counts as unchanged.
        String email = contact.getEmail();
        if (!contact.getEmail().equalsIgnoreCase("")) {
            email = contact.getEmail().split("(?<=@[^@]{0,254})-(?=[^-@]*@)|-$")[0];
        }
        // Same local form that populateFields shows, so an untouched phone field compares equal.
        String shownNo = contact.getMobileNo().startsWith("0095") ? "0" + contact.getMobileNo().substring(4) : contact.getMobileNo();

        if (contactNo.contains(" ")) {
            contactNo = contactNo.replaceAll(" ", "");
        }
        if (contactNo.contains("-")) {
            contactNo = contactNo.replaceAll("-", "");
        }

        if (contactNo.contains(",")) {
            contactNo = contactNo.replaceAll(",", "");
        }
        contactNo = VcardUtils.normalizePhoneNumber(countryCode, contactNo);
        contactNo = contactNo.replace("+", "00");

        if (getArguments() != null && getArguments().containsKey("contact_fragment")) {
            // Values are compared case-insensitively with the raw field text, the phone against its
            // shown form; the phone is not normalized for this check. If nothing differs, the host
            // is only told to close.
            if (contact.getName().equalsIgnoreCase(nameField.getText().toString()) && shownNo.equalsIgnoreCase(phoneField.getText().toString()) && email.equalsIgnoreCase(emailField.getText().toString())) {
                contactFragmentListener.onConfirm();
            } else {
                contact.setName(nameField.getText().toString());
                // The email is stored with the trailing "-" that populateEmail strips. The whole
                // stored string is replaced by the one typed address, so any addresses that
                // followed the first are not kept.
                contact.setEmail(emailField.getText().toString().isEmpty() ? "" : emailField.getText().toString() + "-");
                contact.setMobileNo(contactNo);
                // A changed contact is marked as not uploaded and as verified before it is handed
                // to the host.
                contact.setIsContactUpload("false");
                contact.setIsVerified("true");
                contactFragmentListener.onContactRemoved(contact);
            }
        } else {
            // Same comparison and updates as the branch above, reported to the ContactListener
            // host instead.
            if (contact.getName().equalsIgnoreCase(nameField.getText().toString()) && shownNo.equalsIgnoreCase(phoneField.getText().toString()) && email.equalsIgnoreCase(emailField.getText().toString())) {
                listener.onConfirm();
            } else {
                contact.setName(nameField.getText().toString());
                contact.setEmail(emailField.getText().toString().isEmpty() ? "" : emailField.getText().toString() + "-");
                contact.setMobileNo(contactNo);
                contact.setIsContactUpload("false");
                contact.setIsVerified("true");
                listener.onContactRemoved(contact);
            }
        }
    }
}
