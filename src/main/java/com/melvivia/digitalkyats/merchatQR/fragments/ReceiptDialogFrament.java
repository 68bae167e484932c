/*
 * Shows a full-screen receipt dialog built from an ordered label/value map, then saves a picture
 * of it. newInstance packs the map, date and time into the arguments, and onCreate reads them
 * back. onCreateView inflates and binds the views, and onViewCreated fills them in through
 * setupViews and populateRows. Three seconds later the controls are hidden, the total panel is
 * drawn into a JPEG in the app folder and the gallery, and the controls are shown again. The Done
 * button and the key handler both dismiss the dialog and start NewHomeScreen.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import garteto.AppUtils2;

public class ReceiptDialogFrament extends DialogFragment {
    private static final String DATA = "DATA";
    private String amount = "";
    private String date = "";
    @Bind(R.id.add_view_receipt)
    LinearLayout addView;
    @Bind(R.id.btn_done)
    CustomButton btnDone;
    private LinkedHashMap<String, Object> linkedHashMap;
    @Bind(R.id.lin_total)
    LinearLayout linTotal;
    private String time = "";
    @Bind(R.id.tool)
    LinearLayout tool;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbar_title_text;
    private String title = "";
    @Bind(R.id.txt_date)
    CustomTextView txtDate;
    @Bind(R.id.txt_time)
    CustomTextView txtTime;
    @Bind(R.id.txt_save)
    CustomTextView txt_save;

    /**
     * The map travels as a Serializable, so its keys and values must be serializable. onCreate
     * reads it back under the same DATA key.
     */
    public static ReceiptDialogFrament newInstance(LinkedHashMap<String, Object> map, String title, String date, String time) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, map);
        bundle.putString("TITLE", title);
        bundle.putString("DATE", date);
        bundle.putString("TIME", time);
        ReceiptDialogFrament fragment = new ReceiptDialogFrament();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty-string defaults and linkedHashMap stays
        // null.
        if (this.getArguments() != null) {
            title = this.getArguments().getString("TITLE");
            date = this.getArguments().getString("DATE");
            time = this.getArguments().getString("TIME");
            linkedHashMap = (LinkedHashMap<String, Object>) this.getArguments().getSerializable(DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.receipt_view, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    private void setBackKeyListener() {
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Acts only on the release event, so one press triggers the navigation once rather
                // than on both down and up. Returning false leaves the event to the dialog's
                // default handling as well.
                if (keyCode == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ReceiptDialogFrament.this.dismiss();
                    Intent i = new Intent(ReceiptDialogFrament.this.getContext(), NewHomeScreen.class);
                    i.setFlags(67108864);
                    ReceiptDialogFrament.this.startActivity(i);
                }
                return false;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Both the dialog window and the host activity are required before the soft-input mode and
        // background are set. If either is missing, the dialog is returned unchanged.
        if (dialog.getWindow() != null)
            if (this.getActivity() != null) {
                dialog.getWindow().setSoftInputMode(3);
                this.getActivity().getWindow().setSoftInputMode(3);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews();
    }

    /**
     * Must run after ButterKnife.bind and after the dialog exists, because it uses the bound views
     * and getDialog.
     */
    private void setupViews() {
        setBackKeyListener();
        // The toolbar always shows the receipt string resource; the stored title is not used here.
        toolbar_title_text.setText(getString(R.string.receipt));
        txtTime.setText(time);
        txtDate.setText(date);
        populateRows();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiptDialogFrament.this.dismiss();
                Intent i = new Intent(ReceiptDialogFrament.this.getContext(), NewHomeScreen.class);
                i.setFlags(67108864);
                ReceiptDialogFrament.this.startActivity(i);
            }
        });
    }

    private void populateRows() {
        // LinkedHashMap iteration keeps insertion order, so rows appear in the order the caller
        // built the map.
        Iterator<Map.Entry<String, Object>> iterator = linkedHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // Inflating with addView as the parent but not attaching gives the row the parent's
            // layout params. The row is added only if its value turns out to be non-empty.
            LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_add_view_receipt, (ViewGroup) this.addView, false);
            CustomTextView customTextView1 = (CustomTextView) view.findViewById(R.id.txt_lable);
            CustomTextView customTextView2 = (CustomTextView) view.findViewById(R.id.txt_values);
            Map.Entry<String, Object> entry = iterator.next();
            // The key is matched against the amount label ignoring case, and the value is kept in
            // the amount field.
            if (entry.getKey().equalsIgnoreCase(this.getString(R.string.amount)))
                this.amount = AppUtils2.toSafeString(entry.getValue().toString());
            // Entries whose value is empty as a safe string produce no row.
            if (!AppUtils2.toSafeString(entry.getValue()).isEmpty()) {
                customTextView1.setText(entry.getKey());
                // Only a lowercase "mmk" is detected here. For example, "5,000 mmk" is lowercased,
                // stripped to "5,000" and formatted at the label's text size; "5,000 MMK" is shown
                // as-is.
                if (entry.getValue().toString().contains("mmk")) {
                    String amountText = entry.getValue().toString().toLowerCase().replace("mmk", "").trim();
                    customTextView2.setText(AppUtils2.formatMmkAmount(customTextView1.getTextSize(), amountText, 0));
                } else {
                    customTextView2.setText(entry.getValue().toString());
                }
                addView.addView(view);
            }
        }
        // Hide the controls so they are not part of the saved receipt image
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may have been dismissed during the three-second wait; in that case
                // the views are left alone and nothing is saved.
                if (!ReceiptDialogFrament.this.isAdded())
                    return;
                ReceiptDialogFrament.this.btnDone.setVisibility(View.GONE);
                ReceiptDialogFrament.this.txt_save.setVisibility(View.GONE);
                ReceiptDialogFrament.this.tool.setVisibility(View.GONE);
                // The capture runs synchronously on the main thread right after hiding the
                // controls, and saveReceiptImage makes them visible again when it finishes.
                ReceiptDialogFrament.this.saveReceiptImage();
            }
        }, 3000L);
    }

    private void saveReceiptImage() {
        try {
            // mkdirs creates any missing parent folders too.
            File file = new File(AppUtils2.getAppFolderPath() + "Receipt/Near Me Receipt");
            if (!file.exists())
                file.mkdirs();
            // If linTotal has zero width or height, createBitmap throws, and the catch below
            // absorbs it.
            Bitmap convertToReceiptImage = captureView((View) linTotal);
            // The file name is the current time in milliseconds plus ".jpg", placed inside the
            // receipt folder.
            File file1 = new File(file.getAbsoluteFile() + File.separator + System.currentTimeMillis() + ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file1);
            try {
                // Encoded as JPEG at quality 100, matching the .jpg extension.
                convertToReceiptImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                fileOutputStream.close();
            }
            // The image is added to the gallery only once the file is confirmed to exist.
            if (file1.exists())
                AppUtils2.saveImageToGallery(file1.getAbsolutePath(), this.getContext());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // These lines run after the try/catch, so the controls come back whether or not the save
        // succeeded.
        this.btnDone.setVisibility(View.VISIBLE);
        this.txt_save.setVisibility(View.VISIBLE);
        this.tool.setVisibility(View.VISIBLE);
    }

    private Bitmap captureView(View source) {
        View view = source;
        // The bitmap matches the view's current laid-out size, so the view must already be
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = source.getBackground();
        // The background is painted first, or a solid fill when there is none, so the saved JPEG
        // has no transparent areas. The view's own draw then paints over it.
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(-1);
        }
        source.draw(canvas);
        return bitmap;
    }

    @Override
    public int getTheme() {
        // Returning the style here makes the dialog use the FullScreenDialog theme.
        return R.style.FullScreenDialog;
    }
}
