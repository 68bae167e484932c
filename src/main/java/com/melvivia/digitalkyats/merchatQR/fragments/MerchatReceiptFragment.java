/*
 * Shows a receipt built from title and value pairs passed in the "data" argument, stamped with the
 * device's current date and time, and then saves it as an image. onCreateView finds the views,
 * wires the buttons and fills the rows. Filling the rows schedules a capture two seconds later
 * that draws the root layout into a bitmap, writes it as a JPEG into the receipt folder and copies
 * it to the gallery. The share button works only after that save succeeds, while done returns to
 * the home screen.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.AppUtils2;
import garteto.DetailItem;
import garteto.ShareUtils;

public class MerchatReceiptFragment extends Fragment {
    CustomTextView dateText;
    CustomTextView timeText;

    LinearLayout rootLayout;

    LinearLayout itemsContainer;

    private ImageButton shareButton;
    private ImageButton doneButton;
    private String date;
    private String time;
    private List<DetailItem> receiptItems;
    /**
     * Null until a save succeeds and reset to null on failure; shareReceipt does nothing while it
     * is null.
     */
    private File receiptFile;

    public MerchatReceiptFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            date = getArguments().getString("DATE");
            time = getArguments().getString("TIME");
            // "data" must hold a List<DetailItem>, and the cast is unchecked. Without it,
            // receiptItems stays null and populateItems throws.
            if (getArguments().getSerializable("data") != null) {
                receiptItems = (List<DetailItem>) getArguments().getSerializable("data");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_merchat_receipt, container, false);
        // Order matters: the views must be found before listeners are attached and rows are added
        // to itemsContainer.
        findViews(view);
        bindClickListeners();
        populateItems();
        return view;
    }

    private void populateItems() {

        for (DetailItem item : receiptItems) {
            RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_merchat_receipt_view, itemsContainer, false);
            CustomTextView txt_title = itemLayout.findViewById(R.id.txt_title);
            CustomTextView txt_values = itemLayout.findViewById(R.id.txt_values);
            // Items whose title is empty after toSafeString are skipped; their inflated layout is
            // never added.
            if (AppUtils2.toSafeString(item.getTitle()).isEmpty()) {
                continue;
            }
            txt_title.setText(item.getTitle());

            // Values containing "mmk" have every "mmk" removed and are trimmed before formatting,
            // so "5000 mmk" is formatted as "5000"; others are shown as given.
            if (item.getValue().contains("mmk")) {

                txt_values.setText(AppUtils2.formatMmkAmount(txt_values.getTextSize(), item.getValue().replace("mmk", "").trim(), 0));
            } else {
                txt_values.setText(item.getValue());
            }
            itemsContainer.addView(itemLayout);
        }

        // Save the receipt as an image after a short delay
        new Handler().postDelayed(() -> saveReceiptLater(), 2000);
    }

    /**
     * Runs on the main thread through the Handler created in populateItems; the delay gives
     * rootLayout time to be laid out, because captureView sizes its bitmap from the view's current
     * width and height.
     */
    private void saveReceiptLater() {
        saveReceiptImage();
    }

    private void saveReceiptImage() {

        // The done button is hidden for the capture and shown again afterwards, whatever the
        // outcome.
        doneButton.setVisibility(View.GONE);
        try {
            //file creation
            File receiptFolder = new File(AppUtils2.getAppFolderPath() + "Receipt" + "/Partner Receipt");
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // output stream fails and the catch block handles it.
            if (!receiptFolder.exists()) {
                receiptFolder.mkdirs();
            }

            Bitmap screenShot = captureView(rootLayout);

            // Naming by current milliseconds gives each save its own file.
            receiptFile = new File(receiptFolder.getAbsoluteFile() + File.separator + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(receiptFile)) {

                // Writes JPEG data at quality 100.
                screenShot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                outputStream.flush();
            }

            // The gallery copy is made only once the file is on disk.
            if (receiptFile.exists()) {
                AppUtils2.saveImageToGallery(receiptFile.getAbsolutePath(), getContext());
            }
        } catch (Throwable e) {
            // Any failure, including running out of memory on a large bitmap, is printed, the
            // file is not offered for sharing, and the user is told.
            e.printStackTrace();
            receiptFile = null;
            if (getContext() != null) {
                Toast.makeText(getContext(), R.string.receipt_image_not_saved, Toast.LENGTH_SHORT).show();
            }
        }

        doneButton.setVisibility(View.VISIBLE);
    }

    private Bitmap captureView(View view) {
        // Throws if the view has not been laid out yet, since a bitmap needs a nonzero width and
        // height; saveReceiptImage catches that error.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw the view's background, or white if it has none
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // JPEG has no alpha channel, so filling white keeps transparent areas from coming out
            // dark in the saved file.
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return bitmap;
    }

    private void bindClickListeners() {
        doneButton.setOnClickListener(v -> openHome(v));
        shareButton.setOnClickListener(v -> shareReceipt(v));
    }

    private void openHome(View v) {
        Intent intent = new Intent(getActivity(), NewHomeScreen.class);
        // CLEAR_TOP finishes any activities above an existing home screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void shareReceipt(View v) {
        if (receiptFile != null &&
                receiptFile.getAbsolutePath() != null) {
            ShareUtils.shareFile(getActivity(), receiptFile.getAbsolutePath(), "image/*", "Wallet App");
        }
    }

    private void findViews(View view) {
        dateText = view.findViewById(R.id.tvDate);
        timeText = view.findViewById(R.id.time);
        rootLayout = view.findViewById(R.id.rel_root);
        doneButton = view.findViewById(R.id.btnDone);
        shareButton = view.findViewById(R.id.btnShare);
        itemsContainer = view.findViewById(R.id.lin_add);

        // The shown date and time are the device's clock at view creation in US formatting, not
        // the DATE and TIME arguments; the time pattern starts with a space.
        SimpleDateFormat sdf_date = new SimpleDateFormat("E, dd-MMM-yyyy", Locale.US);
        SimpleDateFormat sdf_time = new SimpleDateFormat(" hh:mm:ss a", Locale.US);
        String dateStr = sdf_date.format(new Date());
        String timeStr = sdf_time.format(new Date());

        timeText.setText(timeStr);
        dateText.setText(dateStr);
    }
}
