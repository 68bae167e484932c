/*
 * Shows the receipt for a top-up paid with redeemed points and offers follow-up actions. onCreate
 * reads the points, amount and transaction model from the arguments, onCreateView binds the views,
 * and populateViews fills them using the phone number, earned points and names held by the host
 * activity, which must be a BonusPointTopup. The more-options dialog leads to a new or repeated
 * top-up, a PDF receipt built off the main thread and shown in an InvoiceFragment, or a shared PNG
 * of the receipt layout. Favouriting saves the number locally and posts it to the server, and the
 * rating bar opens a rating dialog.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.BonusPointTopup;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.fragments.InvoiceFragment;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.model.NearByMerchantDto;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.RatingDialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.ContactsRepository;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.FavouriteStore;
import okhttp3.OkHttpClient;
import garteto.PdfReportSection;
import garteto.PhoneNumberFormatter;
import garteto.ReceiptPdfBuilder;
import garteto.ShareUtils;
import garteto.TopupUtils;
import garteto.ValueListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BonusPointReceiptFragment extends Fragment implements ValueListener{
    /**
     * Captured in onCreateView. It is cast to BonusPointTopup wherever host data is read, and each
     * of those casts fails if the host is a different activity.
     */
    Activity activity;
    @Bind(R.id.topup_name)
    CustomTextView topupName;
    @Bind(R.id.topup_number)
    CustomTextView topupNumber;

    @Bind(R.id.txt_mmk)
    CustomTextView txtMmk;

    @Bind(R.id.txt_categery)
    CustomTextView txtCategery;
    @Bind(R.id.txt_categery_values)
    CustomTextView txtCategeryValues;
    @Bind(R.id.lin_categery)
    LinearLayout linCategery;

    @Bind(R.id.txt_trans)
    CustomTextView txtTrans;
    @Bind(R.id.txt_trans_values)
    CustomTextView txtTransValues;
    @Bind(R.id.lin_trans)
    LinearLayout linTrans;

    @Bind(R.id.txt_trans_type)
    CustomTextView txtTransType;
    @Bind(R.id.txt_trans_type_value)
    CustomTextView txtTransTypeValue;
    @Bind(R.id.lin_trans_type)
    LinearLayout linTransType;

    @Bind(R.id.txt_balance)
    CustomTextView txtBalance;
    @Bind(R.id.txt_balance_value)
    CustomTextView txtBalanceValue;
    @Bind(R.id.redeem_points_value)
    CustomTextView txtRedeemPoints;

    @Bind(R.id.lin_balance)
    LinearLayout linBalance;

    @Bind(R.id.txt_trans_date)
    CustomTextView txtTransDate;
    @Bind(R.id.txt_trans_tme)
    CustomTextView txtTransTme;

    @Bind(R.id.lin_mainLayout)
    LinearLayout linMainLayout;

    @Bind(R.id.ratingbar_parent)
    LinearLayout ratingbarParent;

    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.lin_home)
    LinearLayout linHome;
    @Bind(R.id.ll_add_contact)
    LinearLayout llAddContact;
    @Bind(R.id.ll_add_favorite)
    LinearLayout llAddFavorite;
    @Bind(R.id.lin_more)
    LinearLayout linMore;
    @Bind(R.id.bottom_buttons)
    LinearLayout bottomButtons;

    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Holds the label and amount pair for the invoice. It is cleared and refilled on every
     * showInvoice call, so repeated opens never accumulate rows.
     */
    List<String> amountRows = new ArrayList();
    /**
     * Read from the arguments in onCreate, defaulting to an empty string when the key is absent.
     */
    private String redeemPoints;

    private String topupAmount;
    /**
     * Points left after the redemption. It stays 0.0 when redeemPoints is empty.
     */
    private double balance = 0.0;
    @Bind(R.id.fav_white)
    ImageView img_fav_white;
    @Bind(R.id.fav_yellow)
    ImageView img_fav_yellow;

    private String phoneNumber;
    /**
     * Shared by the more-options and add-favourite dialogs, so opening either one dismisses
     * whichever is already showing.
     */
    private Dialog dialog;
    private TransationModel transaction;

    /**
     * Set by createPdfFile. showInvoice reads its path, so the invoice can only be shown after a
     * PDF run.
     */
    private File receiptFile;
    /**
     * Passed into ReceiptPdfBuilder and replaced by the document the builder returns, which is
     * closed after being written.
     */
    PdfDocument pdfDocument;

    /**
     * Labels and values of the PDF rows. writePdf fills them in row order, and showInvoice hands
     * them on as two parallel lists.
     */
    private ArrayList<String> detailTitles;
    private ArrayList<String> detailValues;
    @Bind(R.id.ratingFeedbackBar)
    AppCompatRatingBar ratingBar;

    /**
     * Becomes true after a successful background PDF run, so later receipt taps reuse the existing
     * file instead of rebuilding it.
     */
    private boolean receiptReady = false;

    /**
     * Set by writePdf once the PDF has been written to receiptFile and the stream closed.
     */
    private boolean pdfWritten = false;

    /**
     * No arguments are set here; without a later setArguments, transaction stays null and
     * populateViews leaves the views unfilled.
     */
    public static BonusPointReceiptFragment newInstance() {
        return new BonusPointReceiptFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without any arguments, all three fields stay null.
        if (getArguments() != null) {
            redeemPoints = getArguments().getString("redeem_points","");
            topupAmount = getArguments().getString("topup_amount","");
            // A missing "model" key gives a null transaction, which also makes populateViews skip
            // all of its work.
            transaction = (TransationModel)getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bonus_point_topup_receipt, container, false);
        activity = getActivity();
        // Goes through the generated ViewBinder. It must run before populateViews touches any
        // bound field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        populateViews();

        // The listener consumes every touch by returning true, so the bar never changes from
        // direct touches. A finger lift opens the rating dialog, and the shown rating changes only
        // through onValueChanged.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showRatingDialog();
                }
                return true;
            }
        });
    }

    private void populateViews() {
        if (transaction != null) {

            // Joins country code +95 with the host's bare number. The result is reused for the
            // contact, the favourites, the rating and the PDF.
            phoneNumber = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber("+95",((BonusPointTopup) activity).phoneNumber);

            // Shows the yellow or the white star depending on whether the number is already stored
            // as a TOPUPOTHER favourite.
            updateFavoriteIcon();

            // The same transaction date is formatted twice, once as day-month-year and once as a
            // time. writePdf later reads both back from the text views to build its date-time row.
            String date = DateFormatter.getInstance().format(
                    transaction.getmTranscationDate().toString(),
                    DateFormatter.DateFormatType.LOCALE_GMT,
                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);

            String time = DateFormatter.getInstance().format(
                    transaction.getmTranscationDate().toString(),
                    DateFormatter.DateFormatType.LOCALE_GMT,
                    DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);

            // Example: earningPoints "1500" and redeemPoints "500" give a balance of 1000.0, which
            // is shown with two decimals. parseDouble throws on text that is not a number.
            if(!redeemPoints.isEmpty()){
                balance = Double.parseDouble(((BonusPointTopup) activity).earningPoints) - Double.parseDouble(redeemPoints);
            }

            // The values cross over here: the redeemed points go into topupNumber, and the top-up
            // amount goes into txtRedeemPoints through formatMmkAmount, which uses that view's
            // current text size.
            topupNumber.setText(AppUtils2.formatAmount(redeemPoints, 0));
            topupName.setText(((BonusPointTopup) activity).phoneNumber);

            txtTransValues.setText(transaction.getTransatId());
            txtBalanceValue.setText(AppUtils2.formatAmount(balance+"", 2));

            txtRedeemPoints.setText(AppUtils2.formatMmkAmount(txtRedeemPoints.getTextSize(), AppUtils2.formatAmount(topupAmount, 0), 0));

            txtTransDate.setText(date);
            txtTransTme.setText(time);
        }
    }

    @OnClick({ R.id.lin_home, R.id.ll_add_contact, R.id.ll_add_favorite,R.id.lin_more
    })
    public void onClick(View v) {
        // Only the four ids that the binder wires reach this switch. A new clickable id needs both
        // a case here and a listener in the binder.
        switch (v.getId()) {
            case R.id.lin_home: ((BonusPointTopup)this.activity).startHomeScreen(); break;
            // Uses the host's customer name together with the +95-prefixed number.
            case R.id.ll_add_contact: TopupUtils.insertContact(this.activity, ((BonusPointTopup)this.activity).customerName, this.phoneNumber); break;
            case R.id.ll_add_favorite: this.addToFavorites(); break;
            case R.id.lin_more: this.showMoreDialog(); break;
        }
    }

    private void showRatingDialog() {
        // Ignores taps once the bar shows a rating above zero, which only onValueChanged can set.
        if (ratingBar.getRating() > 0) {
            return;
        }
        String transactionType = "TOPUP";
        // Example: an operator name of abc gives TOPUP-ABC-RECHARGE.
        String transSubTypeName = "TOPUP-" + ((BonusPointTopup) this.activity).operatorName.toUpperCase() + "-RECHARGE";
        Bundle b = new Bundle();
        // The destination uses the 00 form of the number, e.g. +959123 becomes 00959123.
        b.putString("destination", phoneNumber.replace("+","00"));
        b.putString("CellId", AppUtils2.getAndroidId(getContext()));
        b.putString("SubTransactionTypeName", transSubTypeName);
        b.putString("TransactionTypeName", transactionType);
        RatingDialogFragment fragment = new RatingDialogFragment();
        fragment.setArguments(b);
        // Shown on the child fragment manager so the dialog is tied to this fragment.
        fragment.show(getChildFragmentManager(), "RatingDialog");
    }

    private void showMoreDialog() {
        // Closes an earlier dialog that is still showing before the shared reference is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);
        RelativeLayout linMorePayment = dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout linReceipt = dialog.findViewById(R.id.relative_invoice);
        RelativeLayout linRepeatPayment = dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout linShare = dialog.findViewById(R.id.relative_Share);
        CustomTextView txtRepeatOption = dialog.findViewById(R.id.repeatText);
        CustomTextView txtMoreOption = dialog.findViewById(R.id.moreText);
        dialog.setCancelable(true);
        dialog.show();
        txtRepeatOption.setText(getResources().getString(R.string.repeat_topup_option));
        txtMoreOption.setText(getResources().getString(R.string.more_topup_option));

        // MORE and REPEAT differ only in the isfromFav extra that openMultipleTopup sets.
        linMorePayment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openMultipleTopup("MORE");
                dialog.dismiss();
            }
        });

        linReceipt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The receipt option needs LOLLIPOP or later; older devices only get a warning
                // toast. The first tap builds the PDF in the background, and later taps open the
                // stored file directly because receiptReady stays true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (receiptReady) {
                        showInvoice();
                    } else {
                        savePdfInBackground();
                    }
                } else {
                    AppUtils2.showCenterToast(getActivity(), getString(R.string.pdf_lollipop_warning));
                }
                dialog.dismiss();
            }
        });

        linRepeatPayment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openMultipleTopup("REPEAT");
                dialog.dismiss();
            }
        });
        linShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareReceiptImage();
                dialog.dismiss();
            }
        });
    }

    @SuppressLint({"StaticFieldLeak"})
    private void savePdfInBackground() {
        try {
            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        AppUtils2.showProgressDialog(activity, getString(R.string.wait), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                protected Boolean createPdfInBackground(Void... voids) {
                    return createPdfFile();
                }

                protected void handleCreationResult(Boolean result) {
                    // handleCreationResult calls super.onPostExecute itself, because the
                    // overridden onPostExecute only delegates here.
                    super.onPostExecute(result);
                    try {
                        AppUtils2.dismissProgressDialog();
                        // On success the flag is set before the invoice opens, so later taps skip
                        // the rebuild. On failure only a short toast appears.
                        if (result) {
                            receiptReady = true;
                            showInvoice();
                        } else {
                            Toast.makeText(activity, getString(R.string.unable_to_process), 0).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    return this.createPdfInBackground(params);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    this.handleCreationResult(result);
                }
            };
            task.execute();
        } catch (Exception e) {
            Toast.makeText(activity, getString(R.string.something_wrong), 0).show();
        }
    }

    private void showInvoice() {
        // Needs an earlier successful createPdfFile, because receiptFile, detailTitles and
        // detailValues are all set there.
        Bundle b = new Bundle();
        b.putString("path", this.receiptFile.getAbsolutePath());
        b.putSerializable("tran_details_title", this.detailTitles);
        b.putSerializable("tran_details_value", this.detailValues);
        this.amountRows.clear();
        this.amountRows.add(getString(R.string.topup_amtname));
        this.amountRows.add(this.topupAmount);
        b.putSerializable("tran_amount", (ArrayList)this.amountRows);
        // No QR code is passed; the key is sent with an empty string.
        b.putString("qrcode", "");
        b.putString("title", getString(R.string.transaction_receipt));
        InvoiceFragment fragment = new InvoiceFragment();
        fragment.setArguments(b);
        // Shown through the host activity's fragment manager, not this fragment's child manager.
        fragment.show(((BonusPointTopup) activity).getSupportFragmentManager(), "InvoiceFragment");
    }

    /**
     * Uses one fixed file name under /WalletApp/bonusPoint on external storage, so each receipt
     * replaces the previous one. It returns true only when writePdf has written the PDF; a failed
     * support check, an IOException or a failed write returns false.
     */
    private boolean createPdfFile() {
        try {
            // Reset first so that a true left over from an earlier run cannot report success for
            // this one.
            this.pdfWritten = false;
            if (AppUtils2.checkPdfSupport()) {
                File file = new File(Environment.getExternalStorageDirectory() + "/WalletApp/bonusPoint");
                if (!file.exists()) {
                    file.mkdirs();
                }

                this.receiptFile = new File(file + "/" + "topup_bonus_points.pdf");
                // An existing receipt is deleted and recreated empty. A missing file is created
                // instead by the FileOutputStream in writePdf.
                if (this.receiptFile.exists()) {
                    this.receiptFile.delete();
                    this.receiptFile.createNewFile();
                }

                // writePdf sets pdfWritten only after the stream has been written and closed. It
                // catches its own exceptions, so this method sees a failure there only as false.
                this.writePdf(this.pdfDocument);
            }

            // When checkPdfSupport fails, nothing is written and pdfWritten stays false.
            return this.pdfWritten;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void writePdf(PdfDocument outputDocument) {
        try {
            // The sender's name and number come from stored preferences, not from the host
            // activity.
            String senderName = AppPreferences.getInstance().getValue("names", "");
            String senderNumber = AppPreferences.getInstance().getValue("MOBILENO", "");
            ArrayList<PdfReportSection> mainSections = new ArrayList<>();
            ArrayList<PdfReportSection.ReceiptRow> rows = new ArrayList<>();
            PdfReportSection mainSection = new PdfReportSection();
            mainSection.setTitle(this.getLocalizedString(R.string.transaction_receipt));
            mainSection.setSubtitle("");
            mainSection.setAmountLabel(this.getLocalizedString(R.string.topup_amtname));
            // A topupAmount that is not a number throws here. The outer catch handles it, so no
            // PDF is written.
            String formattedAmount = AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.parseDouble(this.topupAmount))) + " MMK";
            mainSection.setAmount(formattedAmount);
            PdfReportSection.ReceiptRow row1 = new PdfReportSection.ReceiptRow();
            row1.setLabel(this.getLocalizedString(R.string.sender_acc_name));
            row1.setValue(AppUtils2.translateDigitsPair(senderName));
            String senderPhoneNumber;
            try {
                // Builds the sender number as "(part 0)part 3" from the split parts. Any failure
                // falls back to the raw stored number.
                String[] destination = PhoneNumberFormatter.getInstance().splitPhoneNumber(senderNumber);
                senderPhoneNumber = "(" + destination[0] + ")" + destination[3];
            } catch (Exception e) {
                e.printStackTrace();
                senderPhoneNumber = senderNumber;
            }

            PdfReportSection.ReceiptRow row2 = new PdfReportSection.ReceiptRow();
            row2.setLabel(this.getLocalizedString(R.string.str_sender_acc_number));
            row2.setValue(" " + senderPhoneNumber);
            // The receiver's number has no fallback: if splitting it fails, the whole build ends
            // in the outer catch with pdfWritten false.
            String[] phoneNoSplit = PhoneNumberFormatter.getInstance().splitPhoneNumber(phoneNumber);
            PdfReportSection.ReceiptRow row3 = new PdfReportSection.ReceiptRow();
            row3.setLabel(this.getLocalizedString(R.string.receiver_mobile_number));
            row3.setValue("(" + phoneNoSplit[0] + ")" + phoneNoSplit[3]);

            PdfReportSection.ReceiptRow row4 = new PdfReportSection.ReceiptRow();
            row4.setLabel(this.getLocalizedString(R.string.help_transaction_id));
            row4.setValue(this.transaction.getTransatId());
            PdfReportSection.ReceiptRow row5 = new PdfReportSection.ReceiptRow();
            row5.setLabel(this.getLocalizedString(R.string.transaction_type));
            // The value comes from getResources, so it follows the app's current locale, while the
            // labels come from getLocalizedString.
            row5.setValue(this.getResources().getString(R.string.topup_plan));

            String amount = AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.parseDouble(this.redeemPoints)));
            PdfReportSection.ReceiptRow row7 = new PdfReportSection.ReceiptRow();
            row7.setLabel(this.getLocalizedString(R.string.redeem_amount));
            row7.setValue(amount + " POINTS");

            PdfReportSection.ReceiptRow row8 = new PdfReportSection.ReceiptRow();
            row8.setLabel(this.getLocalizedString(R.string.datetime));
            // Reads the date and time from the text views, so populateViews must have filled them
            // first.
            row8.setValue(this.txtTransDate.getText().toString() + " " + this.txtTransTme.getText().toString());
            // Seven rows, in this order. The same order becomes the invoice's title and value
            // lists below.
            rows.add(row1);
            rows.add(row2);
            rows.add(row3);
            rows.add(row4);
            rows.add(row5);
            rows.add(row7);
            rows.add(row8);
            mainSection.setRows(rows);
            // New lists on each run, so a second PDF does not append duplicate rows.
            this.detailTitles = new ArrayList();
            this.detailValues = new ArrayList();

            for(int i = 0; i < rows.size(); ++i) {
                PdfReportSection.ReceiptRow row = rows.get(i);
                this.detailTitles.add(row.getLabel());
                this.detailValues.add(row.getValue());
            }

            mainSections.add(mainSection);
            // The builder receives the current pdfDocument and may return null. On success its
            // result replaces the field.
            PdfDocument outputDocumentLocal = new ReceiptPdfBuilder(this.getActivity(), mainSections, this.pdfDocument).build();
            if (outputDocumentLocal != null) {
                this.pdfDocument = outputDocumentLocal;

                try {
                    String pdfFilePath = this.receiptFile.toString();
                    // try-with-resources closes the stream before pdfWritten is set, so a failed
                    // write or close leaves the flag false.
                    try (FileOutputStream outputStream = new FileOutputStream(this.receiptFile)) {
                        this.pdfDocument.writeTo(outputStream);
                    }
                    this.pdfWritten = true;
                    Log.d("ez_Receipt", "The external pdf file should be stored at: " + pdfFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Closed whether or not writing to the file succeeded.
                this.pdfDocument.close();
            } else {
                // Reached only when the builder returns null.
                AppUtils2.showCenterToast(this.getActivity(), "Generate PDF is not available for your android version.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the lang preference, defaulting to my. zh maps to en, and any other value is used as
     * stored, in lower case, with the app context from CrashActivity.
     */
    private String getLocalizedString(int id) {
        String lang = AppPreferences.getInstance().getValue("lang", "my").toLowerCase();
        if (lang.equalsIgnoreCase("zh")) {
            lang = "en";
        } else {
            lang = AppPreferences.getInstance().getValue("lang", "my").toLowerCase();
        }

        return CommonUtils.getLocalizedString(CrashActivity.getAppContext(), id, lang);
    }

    private void shareReceiptImage() {
        // Hides the rating and balance rows so the captured image leaves them out. saveViewAsImage
        // shows them again after capturing.
        setReceiptViewsVisible(false);
        String filePath = saveViewAsImage(this.linMainLayout, this.redeemPoints);
        // A null path gives the error toast instead of a share. It comes from unmounted storage or
        // an exception during capture.
        if (filePath != null) {
            ShareUtils.shareFile(this.activity, filePath, "image/*", "");
        } else {
            AppUtils2.showCenterToast(this.getContext(), this.getString(R.string.something_wrong));
        }

    }

    private String saveViewAsImage(View view, String amount) {
        String imagePath = null;

        try {
            // Renders the whole view to a bitmap, then copies out a region of the view's width and
            // height.
            Bitmap bitmap = Bitmap.createBitmap(this.createViewBitmap(view), 0, 0, view.getWidth(), view.getHeight());
            File folder = null;
            // Without mounted external storage nothing is written, folder stays null and the
            // method returns null.
            if (Environment.getExternalStorageState().equals("mounted")) {
                folder = new File(Environment.getExternalStorageDirectory(), "/WalletApp/bonusPoint");
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // The file name is the current milliseconds, then @, then the plainly formatted
                // amount, then _redeem_point.png. The timestamp keeps each shared image separate,
                // unlike the single PDF.
                folder = this.saveBitmap(bitmap, File.separator + System.currentTimeMillis() + "@" + AppUtils2.formatAmountPlain(amount, this.getContext()) + "_redeem_point.png", folder);
            }

            // Restores the rows hidden by shareReceiptImage now that the capture is done.
            this.setReceiptViewsVisible(true);
            if (folder != null) {
                imagePath = folder.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    private Bitmap createViewBitmap(View view) {
        // Measures with UNSPECIFIED so the view takes its full content size, then lays it out at
        // that size before drawing it onto the canvas.
        view.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Makes sure the folder exists, writes the bitmap as PNG and returns the target File whether
     * or not the write succeeded; errors are only printed. PNG is lossless, so the quality
     * argument of 50 has no effect.
     */
    private File saveBitmap(Bitmap bitmap, String fileName, File path) {
        File dirs = new File(path.getAbsolutePath());
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        File file = new File(path.getAbsolutePath(), fileName);

        try {
            FileOutputStream fileOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOut);
            fileOut.flush();
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Switches the rating block and the balance row together.
     */
    private void setReceiptViewsVisible(boolean visible) {
        if (visible) {
            this.ratingbarParent.setVisibility(View.VISIBLE);
            this.linBalance.setVisibility(View.VISIBLE);
        } else {
            this.ratingbarParent.setVisibility(View.GONE);
            this.linBalance.setVisibility(View.GONE);
        }

    }

    public void openMultipleTopup(String type) {
        Intent intent = new Intent(this.activity, MutlipleTopupOtherNumber.class);
        intent.setFlags(67108864);
        AppPreferences.getInstance().putValue("TOPUP_TYPE", Integer.valueOf(24));
        // Any type other than REPEAT is treated as MORE.
        if (type.equals("REPEAT")) {
            intent.putExtra("isfromFav", "Topuprepeat");
        } else {
            intent.putExtra("isfromFav", "Topupmore");
        }

        intent.putExtra("merchant", 0);
        intent.putExtra("operatorClick", "None");
        intent.putExtra("fromtopuprepeatnumber", this.phoneNumber);
        intent.putExtra("fromtopuprepeatname", ((BonusPointTopup) this.activity).customerName);
        this.startActivity(intent);
    }

    private void addToFavorites() {
        String number = phoneNumber;
        // The contact lookup uses the + form of the number, while the favourite is stored with 00
        // in place of +.
        ConstactModel contact = ContactsRepository.getInstance(activity).getContactByNumber(number);
        if (number.contains("+")) {
            number = number.replace("+", "00");
        }
        final String favNumber = number;
        // Checked before anything is saved, so it reflects the state before this tap.
        final boolean isFavorite = isFavorite();
        // A contact with a non-empty mobile number is saved straight away under its own name and
        // photo, with an id of the contact id plus TOPUPOTHER. Otherwise a dialog asks for a name.
        if (!contact.getMobileNo().equals("")) {
            FavContact favoriteContact = new FavContact();
            favoriteContact.setId(contact.getId() + "TOPUPOTHER");
            favoriteContact.setName(contact.getName());
            favoriteContact.setPhotoUrl(contact.getPhotoUrl());
            favoriteContact.setTransactionType("TOPUPOTHER");
            favoriteContact.setNumber(favNumber);
            favoriteContact.setDate(getCurrentTimeSeconds());
            if (!isFavorite) {
                // Saved locally before the server call, so the local entry remains even if the
                // request fails.
                FavouriteStore.getInstance(activity).saveContact(favoriteContact);
                // Only the name is URI-encoded; the stored mobile number, SIM id, customer id,
                // token and favourite number are appended as they are.
                String url = ApiUrls.favBaseUrl + ApiUrls.addFavoritePath +
                        "MobileNumber=" + AppPreferences.getInstance().getValue("MOBILENO", "") +
                        "&Simid=" + DbHelper.getInstance().getSimId() +
                        "&MSID=" + DbHelper.getInstance().getCustomerId() +
                        "&OSType=0&OTP=" +
                        AppPreferences.getInstance().getValue("token", "") +
                        "&FavNum=" + favNumber +
                        "&Type=TOPUPOTHER&Name=" + Uri.encode(favoriteContact.getName());
                postFavoriteContact(url, favoriteContact.getName());
            } else {
                AppUtils2.showCenterToast((Context)activity, getResources().getString(R.string.contactAlreadyExit));
            }
        } else if (!isFavorite) {
            showAddFavoriteDialog(favNumber);
        } else {
            AppUtils2.showCenterToast((Context)activity, getResources().getString(R.string.contactAlreadyExit));

        }
    }

    private void showAddFavoriteDialog(String number) {
        if (number.contains("+")) {
            number = number.replace("+", "00");
        }
        final String finalNumber = number;
        final String displayName =((BonusPointTopup) activity).customerName;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.add_fav_contact_dialog);
        final BankCustomEditText editText = dialog.findViewById(R.id.dialog_editext);
        String name = displayName;
        // For a name like "A,B" the part after the first comma, B, is prefilled. For "A," there is
        // no second element, so the index fails, the exception is swallowed and the field gets
        // "A,".
        if (name.contains(",")) {
            try {
                String[] stringsName = name.split(",");
                if (stringsName[1] != null) {
                    name = stringsName[1];
                }
            } catch (Exception e) {

            }
        }
        CustomTextView btnOk = dialog.findViewById(R.id.tv_ok);
        CustomTextView btnCancel = dialog.findViewById(R.id.tv_cancel);

        // A name of Unknown, in any case, shows an empty field. Otherwise the cursor goes to the
        // end of the prefilled text.
        if (name != null && !name.equalsIgnoreCase("Unknown")) {
            editText.setText(name);
            editText.setSelection(editText.getText().length());
        } else {
            editText.setText("");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name keeps the dialog open and shows an error toast.
                if (!AppUtils2.isBlank(editText.getText().toString())) {
                    saveFavoriteContact(editText.getText().toString());
                    String url = ApiUrls.favBaseUrl + ApiUrls.addFavoritePath +
                            "MobileNumber=" + AppPreferences.getInstance().getValue("MOBILENO", "") +
                            "&Simid=" + DbHelper.getInstance().getSimId() +
                            "&MSID=" + DbHelper.getInstance().getCustomerId() +
                            "&OSType=0&OTP=" +
                            AppPreferences.getInstance().getValue("token", "") +
                            "&FavNum=" + finalNumber +
                            "&Type=TOPUPOTHER&Name=" + Uri.encode(editText.getText().toString());
                    postFavoriteContact(url, editText.getText().toString());
                    dialog.dismiss();

                } else {
                    Toast.makeText(activity, getResources().getString(R.string.error_enter_name), Toast.LENGTH_LONG).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still saves and posts the number, using the name Unknown.
                saveFavoriteContact("Unknown");
                String url = ApiUrls.favBaseUrl + ApiUrls.addFavoritePath +
                        "MobileNumber=" + AppPreferences.getInstance().getValue("MOBILENO", "") +
                        "&Simid=" + DbHelper.getInstance().getSimId() +
                        "&MSID=" + DbHelper.getInstance().getCustomerId() +
                        "&OSType=0&OTP=" +
                        AppPreferences.getInstance().getValue("token", "") +
                        "&FavNum=" + finalNumber +
                        "&Type=TOPUPOTHER&Name=Unknown";
                postFavoriteContact(url, "Unknown");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void saveFavoriteContact(String name) {
        FavContact favoriteContact = new FavContact();
        favoriteContact.setName(name);
        // Unlike contact-based favourites, the id here is the current time in milliseconds.
        favoriteContact.setId("" + System.currentTimeMillis());
        favoriteContact.setNumber(phoneNumber.replace("+", "00"));
        favoriteContact.setPhotoUrl("");
        favoriteContact.setTransactionType("TOPUPOTHER");
        favoriteContact.setDate(getCurrentTimeSeconds());
        FavouriteStore.getInstance(activity).saveContact(favoriteContact);
    }

    private boolean isFavorite() {
        String number = phoneNumber.replace("+", "00");
        // Looks up the 00 form with type TOPUPOTHER, the same form and type that every save path
        // here uses.
        return DbHelper.getInstance().favoriteExists(number, "TOPUPOTHER");
    }


    /**
     * Used as the date stamp of each saved favourite.
     */
    private String getCurrentTimeSeconds() {
        return DateFormatter.getInstance().format("",
                DateFormatter.DateFormatType.LOCALE_CURRENT,
                DateFormatter.DateFormatType.OUTPUT_T_S);
    }


    /**
     * Both timeouts are 10000 with TimeUnit.MILLISECONDS, so a stalled request keeps the progress
     * dialog up for about 10 s. Success needs both an HTTP 200
     * and a body code of 200. A body message starting with "Failed." shows the already-added text,
     * and any other body failure shows the server message. HTTP errors show a generic error, and
     * network failures only close the progress dialog.
     */
    private void postFavoriteContact(String newUrl, final String name) {
        OkHttpClient client;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        client = builder
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // The full favourite URL is passed to getNearByMerchantsByUrl. Retrofit still needs a
        // baseUrl to build.
        ApiService api = retrofit.create(ApiService.class);
        String url = newUrl;
        // the URL carries the session token, so it is masked before logging
        Log.v("URL", url.replaceAll("OTP=[^&]*", "OTP=***"));
        AppUtils2.showProgressDialog(getContext(), "");
        Call<NearByMerchantDto> call = api.getNearByMerchantsByUrl(newUrl);
        call.enqueue(new Callback<NearByMerchantDto>() {
            @Override
            public void onResponse(Call<NearByMerchantDto> call, Response<NearByMerchantDto> response) {
                int responseCode = response.code();
                Log.v("Upload", "success");
                AppUtils2.dismissProgressDialog();
                if (responseCode == 200) {
                    int code = response.body().getCode();
                    String msg = response.body().getMessage();
                    if (code == 200) {
                        // Rechecks the stored favourite state and swaps the star. The entry was
                        // saved locally before the request.
                        updateFavoriteIcon();
                        AppUtils2.showAlertDialog(getContext(),
                                getResources().getString(R.string.Contact_addedsuccessfully),
                                R.drawable.flat_favorite_icon_yellow);
                    } else {
                        // Example: a body message "Failed. x" becomes the already-added text,
                        // while any other message is shown as it is.
                        String message = msg;
                        if (msg.startsWith("Failed.")) {
                            message = getString(R.string.already_added_in_favourite);
                        }
                        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                        commonUtils.showDialog(message, R.drawable.flat_favorite_icon_yellow);
                    }
                } else {
                    AppUtils2.showCenterToast(getContext(), getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<NearByMerchantDto> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
            }
        });
    }

    /**
     * Exactly one of the two star images is visible after each call.
     */
    private void updateFavoriteIcon() {
        if (isFavorite()) {
            img_fav_white.setVisibility(View.GONE);
            img_fav_yellow.setVisibility(View.VISIBLE);
        } else {
            img_fav_white.setVisibility(View.VISIBLE);
            img_fav_yellow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onValueChanged(float rating, String newValue) {
        // Shows the reported rating. Once it is above zero, showRatingDialog stops opening the
        // dialog.
        ratingBar.setRating(rating);

    }
}
