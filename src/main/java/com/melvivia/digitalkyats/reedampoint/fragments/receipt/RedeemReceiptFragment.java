/*
 * Shows the receipt after bonus points are redeemed, and lets the user share it as an image, open
 * it as a PDF invoice, or move on to other screens. The transaction arrives as a serialized
 * argument in onCreate. After the views are bound, onViewCreated fills them, updates the stored
 * point balance and captures the main layout to a JPEG whose path is kept for sharing. The more
 * dialog drives sharing, the invoice and navigation. The invoice builds a PDF on a background task
 * and then reuses it through the pdfGenerated flag. The host must implement FragmentHost and be a
 * BonusPointPurchaseMainActivity.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.receipt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.fragments.InvoiceFragment;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.reedampoint.BonusPointPurchaseMainActivity;
import com.melvivia.digitalkyats.reedampoint.fragments.reedampoint.RedeemPointAdapter;
import com.melvivia.digitalkyats.reedampoint.fragments.reedampoint.RedeemPointFragment;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.FragmentHost;
import garteto.PdfReportSection;
import garteto.PhoneNumberFormatter;
import garteto.ReceiptPdfBuilder;
import garteto.ShareUtils;

public class RedeemReceiptFragment extends Fragment {

    @Bind(R.id.txt_agent_name)
    CustomTextView txtAgentName;

    @Bind(R.id.txt_paid_amount)
    CustomTextView txtPaidAmount;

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

    @Bind(R.id.txt_redeem_point_value)
    CustomTextView txtRedeemPointValue;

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

    @Bind(R.id.lin_balance)
    LinearLayout linBalance;

    @Bind(R.id.txt_trans_date)
    CustomTextView txtTransDate;

    @Bind(R.id.txt_trans_tme)
    CustomTextView txtTransTme;

    /**
     * linMainLayout is the view that captureAndSave draws into the shareable image.
     */
    @Bind(R.id.lin_mainLayout)
    LinearLayout linMainLayout;

    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.lin_home)
    LinearLayout linHome;

    @Bind(R.id.lin_more)
    LinearLayout linMore;

    @Bind(R.id.bottom_buttons)
    LinearLayout bottomButtons;

    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Shown in both the balance row and the points row when either value fails to parse or format.
     */
    String placeholderText = "xxxxxxx";

    private Context context;
    /**
     * Cast from getActivity in initViews; the dialog actions, toasts and navigation all call
     * through it.
     */
    private BonusPointPurchaseMainActivity mainActivity;
    /**
     * Read from the arguments in onCreate. When there are no arguments it stays null, and
     * populateReceipt then fails at its first use, leaving the views unfilled.
     */
    private TransationModel transactionModel;
    /**
     * Absolute path of the JPEG captured in populateReceipt. It stays null when external storage
     * was not mounted or the capture threw, and shareReceipt then shows an error toast.
     */
    private String receiptImagePath;
    /**
     * Set in onAttach and cleared in onDetach. onResume and openRedeemPoints call it directly, so
     * they rely on the fragment being attached.
     */
    private FragmentHost listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentHost) {
            listener = (FragmentHost) context;
        } else {
            throw new RuntimeException(context
                    .toString() + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            transactionModel = (TransationModel) getArguments().getSerializable("dataRedeemSuccess");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reddem_receipt, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    private void initViews() {
        // The cast throws ClassCastException if the host activity is another type. The navigation
        // icon is hidden before the receipt is filled.
        context = getContext();
        mainActivity = (BonusPointPurchaseMainActivity) getActivity();
        mainActivity.hideNavigationIcon();
        populateReceipt();
    }

    /**
     * Runs in two guarded stages: it first adds the transaction's points to the stored
     * topup_point_balance, then fills the views and captures the image. A failure in the first
     * stage does not stop the second, and any failure in the second is printed and abandons the
     * rest of that stage.
     */
    private void populateReceipt() {
        try {
            AppPreferences aPref = AppPreferences.getInstance();
            // When the key is absent, the default is the transaction's own point string. With 50
            // points and no stored value, b becomes 50 + 50 = 100.0; with a stored 150 it becomes
            // 200.0 and is saved as "200.0". A non-numeric string throws and leaves the stored
            // value unchanged.
            double b = Double.parseDouble(aPref.get("topup_point_balance", transactionModel.getLoyalty_ponits()))+
                    Double.parseDouble( transactionModel.getLoyalty_ponits());
            AppPreferences aPref1 = AppPreferences.getInstance();
            aPref1.put("topup_point_balance", String.valueOf(b));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppPreferences aPref = AppPreferences.getInstance();
            // This put keeps whatever the block above stored, and falls back to the transaction's
            // point string only when the key is absent.
            aPref.put("topup_point_balance", aPref.get("topup_point_balance", transactionModel.getLoyalty_ponits()));

            DateFormatter dateFormator = DateFormatter.getInstance();
            // The date and the time both come from the same date's toString, parsed as GMT and
            // formatted with two patterns. A null date throws here and skips every later step of
            // this stage.
            String dateTime = dateFormator.format(transactionModel.getmTranscationDate().toString(),
                    DateFormatter.DateFormatType.LOCALE_GMT, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            String time = dateFormator.format(transactionModel.getmTranscationDate().toString(),
                    DateFormatter.DateFormatType.LOCALE_GMT, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);
            txtTransDate.setText(dateTime);
            txtTransTme.setText(time);

            txtAgentName.setText(transactionModel.getName());
            // The amount string is parsed, rounded to two decimals and grouped with commas by the
            // helpers. A non-numeric amount throws and skips the rest of the stage, including the
            // image capture.
            txtPaidAmount.setText(mainActivity.cutNull(
                    AppUtils2.formatNumberWithCommas(
                            AppUtils2.formatTwoDecimals(
                                    Double.valueOf(Double.parseDouble(transactionModel.getAmount()))))));
            // The category row and the transaction-type row both show the same redeem-points
            // string.
            txtCategeryValues.setText(getResources().getString(R.string.redeem_points));
            txtTransTypeValue.setText(getResources().getString(R.string.redeem_points));

            txtTransValues.setText(transactionModel.getTransatId());

            //balance
            try {
                // toPlainString writes the stored balance without an exponent before it is parsed
                // back into a double.
                String formatted = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).toPlainString();
                double balanceAmount = Double.valueOf(formatted);

                txtBalanceValue.setText(AppUtils2.formatAmountPlain(String.valueOf(balanceAmount), getContext()));
                String toAmt = AppUtils2.formatNumberWithCommas(
                        AppUtils2.formatTwoDecimals(
                                Double.valueOf(Double.parseDouble(transactionModel.getLoyalty_ponits()))));
                // The points are shown through the adapter's span builder at the view's current
                // text size. Any failure in this inner block puts the placeholder in both rows but
                // lets populateReceipt continue to the capture.
                txtRedeemPointValue.setText(RedeemPointAdapter.buildPriceSpan(txtRedeemPointValue.getTextSize(), toAmt, 0));
            } catch (Exception e) {
                txtBalanceValue.setText(placeholderText);
                txtRedeemPointValue.setText(placeholderText);
            }

            // category and balance rows are hidden while the shareable image is captured
            setDetailsVisible(false);
            // The paid amount loses its commas so that captureAndSave can reformat it for the file
            // name. captureAndSave makes the hidden rows visible again after drawing, so the
            // screen shows them once the capture is done.
            receiptImagePath = captureAndSave(linMainLayout, txtPaidAmount.getText().toString().replace(",",""));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        listener.setTitle(getString(R.string.toolbar_receipt));
    }

/****************************************Dialog**************************************************************************************/

    private void showMoreDialog() {
        // A new dialog is built each time the option is opened. dialog is effectively final, which
        // lets each listener below dismiss it after acting.
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);
        RelativeLayout morePayment = (RelativeLayout) dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout invoice = (RelativeLayout) dialog.findViewById(R.id.relative_invoice);
        RelativeLayout repeat = (RelativeLayout) dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout share = (RelativeLayout) dialog.findViewById(R.id.relative_Share);
        CustomTextView txtRepeat = (CustomTextView) dialog.findViewById(R.id.repeatText);
        CustomTextView txtPayment = (CustomTextView) dialog.findViewById(R.id.moreText);
        dialog.setCancelable(true);
        txtPayment.setText(getResources().getString(R.string.more_purchase));
        // The repeat row is hidden before the dialog is shown, so a tap cannot reach its listener.
        repeat.setVisibility(View.GONE);
        dialog.show();

        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedeemPoints();
                dialog.dismiss();
            }
        });
        // This listener sits on the text view rather than its surrounding row, so only taps on the
        // text run it.
        txtPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToBonusPurchase();
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onClick(View v) {
                shareReceipt();
                dialog.dismiss();
            }
        });
        invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 21 a toast appears instead. The first tap builds the PDF in the
                // background and shows it when done. Once a build has succeeded, later taps reuse
                // the file because pdfGenerated stays true.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (pdfGenerated)
                        showInvoice();
                    else
                        generateReceiptAsync();
                } else
                    AppUtils2.showCenterToast(getActivity(),
                            getString(R.string.pdf_lollipop_warning));
                dialog.dismiss();
            }
        });
    }

    /**
     * Set only after a successful build in onPostExecute and never cleared, so later invoice taps
     * skip the rebuild. A failed build leaves it false, and the next tap tries again.
     */
    private boolean pdfGenerated = false;

    @SuppressLint("StaticFieldLeak")
    private void generateReceiptAsync() {
        try {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        AppUtils2.showProgressDialog(
                                getActivity(),
                                getString(R.string.wait), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Boolean doInBackground(Void... arg0) {
                    // createPdf returns true only when the written file is not empty.
                    return createPdf();
                }

                @Override
                protected void onPostExecute(Boolean isGenerated) {
                    super.onPostExecute(isGenerated);
                    try {
                        AppUtils2.dismissProgressDialog();
                        if (isGenerated) {
                            pdfGenerated = true;
                            showInvoice();
                        } else {
                            Toast.makeText(getActivity(),
                                    getString(R.string.unable_to_process), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set by createPdf and read by buildPdf and showInvoice, so showInvoice needs a createPdf that
     * succeeded earlier.
     */
    private File receiptFile;
    /**
     * Handed to ReceiptPdfBuilder, then replaced by the document the builder returns, which
     * buildPdf closes after writing.
     */
    PdfDocument pdfDocument;
    /**
     * Label and value copies of the six PDF rows, filled by buildPdf in row order and passed to
     * the invoice screen.
     */
    private ArrayList<String> detailTitles, detailValues;


    private void showInvoice() {
        // Packs the PDF path, the detail rows and a two-line amount list into the arguments for
        // InvoiceFragment. amountLines is cleared first, so repeated taps do not append duplicate
        // lines. For example, a shown amount of 1,500.00 loses its commas, is reformatted by the
        // helper and gets " MMK" appended.
        Bundle args = new Bundle();
        args.putString("path", receiptFile.getAbsolutePath());
        args.putSerializable("tran_details_title", detailTitles);
        args.putSerializable("tran_details_value", detailValues);

        amountLines.clear();
        amountLines.add(getString(R.string.amt_paid));
        amountLines.add(AppUtils2.formatAmountPlain(String.valueOf(txtPaidAmount.getText().toString().replace(",","")),getActivity()) + " MMK");
        args.putSerializable("tran_amount", (ArrayList<String>) amountLines);

        args.putString("qrcode", "");
        // qrcode is empty, and whereFrom carries this class's simple name.
        args.putString("whereFrom", RedeemReceiptFragment.class.getSimpleName());
        args.putString("title",getString(R.string.transaction_receipt));
        InvoiceFragment invoiceFragment = new InvoiceFragment();
        invoiceFragment.setArguments(args);
        invoiceFragment.show(getActivity().getSupportFragmentManager(), "InvoiceFragment");
    }

    private void shareReceipt() {
        // Shares the image captured when the receipt was filled; a null path means no image was
        // saved.
        if(receiptImagePath != null) {
            ShareUtils.shareFile(getActivity(), receiptImagePath, "image/*", "");
        }
        else {
            mainActivity.showNormalToast(getString(R.string.something_wrong));
        }
    }

    private void navigateToBonusPurchase() {
        // Reads walletbalance as a float, with "0" as the default and 0 on a parse failure. A
        // value of "999.5" shows the no-balance dialog. A value of "1000" marks the activity as
        // finishing and starts a new BonusPointPurchaseMainActivity.
        float balance = 0F;
        try {
            AppPreferences aPref = AppPreferences.getInstance();
            balance = Float.parseFloat(aPref.get("walletbalance", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (balance < 1000) {
            mainActivity.showNoBalanceDialog();
        } else {
            mainActivity.finishing = true;
            mainActivity.startNextActivity(BonusPointPurchaseMainActivity.class, null, null, true);
        }
    }

    private void openRedeemPoints() {
        // The activity is flagged for reload and marked as finishing before the host is asked to
        // open a fresh RedeemPointFragment.
        RedeemPointFragment redeemPointFragment = new RedeemPointFragment();
        mainActivity.setReloadRequired(true);
        mainActivity.finishing = true;
        listener.openFragment(redeemPointFragment, 0, 0);
    }

    private void goHome() {
        // Starts the home screen from a new thread. FLAG_ACTIVITY_CLEAR_TOP removes any activities
        // that sit above an existing home screen in the task.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mainActivity, NewHomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }).start();
    }



    /**
     * Public because the binder's debouncing listeners call it. Ids other than the two rows do
     * nothing.
     */
    @OnClick({R.id.lin_home, R.id.lin_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_home:
                goHome();
                break;
            case R.id.lin_more:
                showMoreDialog();
                break;
        }
    }


    /**
     * Draws the view into a bitmap, writes it as a JPEG under the bonusPoint folder on external
     * storage and returns its absolute path. It returns null when storage is not mounted or any
     * step throws. If an exception comes before setDetailsVisible(true), the detail rows stay
     * hidden.
     */
    private String captureAndSave(View view, String amount) {
        String picPath = null;
        try {
            Bitmap bitmap = getViewBitmap(view);
            // After getViewBitmap's layout call, getWidth and getHeight equal the measured size,
            // so this copy covers the whole bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    view.getWidth(), view.getHeight());

            File pictureFileParent = null;
            File pictureFile = null;
            // Without mounted external storage, pictureFile stays null, nothing is written and the
            // method returns null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                pictureFileParent = new File(Environment.getExternalStorageDirectory(), "/OkDollar/bonusPoint");
                if (!pictureFileParent.exists()) {
                    pictureFileParent.mkdirs();
                }
                // The name is the current millis, "@", the formatted amount and
                // "_bonus_point.jpg". File(parent, child) joins the leading separator into one
                // path.
                pictureFile = saveBitmap(bitmap, File.separator + System.currentTimeMillis() + "@"
                        + AppUtils2.formatAmountPlain(amount, getContext())
                        + "_bonus_point.jpg", pictureFileParent);
            }
            setDetailsVisible(true);
            if (pictureFile != null) {
                picPath = pictureFile.getAbsolutePath();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return picPath;
    }

    private void setDetailsVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden rows take no space and the captured image has
        // no gap where they were.
        if (isVisible) {
            linCategery.setVisibility(View.VISIBLE);
            linBalance.setVisibility(View.VISIBLE);
        } else {
            linCategery.setVisibility(View.GONE);
            linBalance.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the given view into a bitmap of its measured size.
     *
     * @param view the view to draw
     * @return a bitmap with the view's measured width and height
     */
    private Bitmap getViewBitmap(View view) {
        // UNSPECIFIED specs let the view take its full natural size, so a tall layout inside the
        // scroll view is drawn at full height rather than clipped. The layout call then applies
        // that size before draw.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        Bitmap bitmap = Bitmap.createBitmap(
                (view.getMeasuredWidth()),
                (view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the given bitmap as a JPEG image in the given folder.
     *
     * @param bitmap   the bitmap to be saved
     * @param fileName name given to the output file
     * @param folder   the folder the file is written to
     * @return the target file
     */
    private File saveBitmap(Bitmap bitmap, String fileName, File folder) {
        // Returns the target file whether or not the write succeeded, because exceptions are
        // printed rather than rethrown. Quality 100 is the JPEG maximum.
        File dir = new File(folder.getAbsolutePath());
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(folder.getAbsolutePath(), fileName);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Prepares buy_bonus_points.pdf in the same folder as the image, calls buildPdf and reports
     * success by the file's size. An existing file is deleted and recreated empty first, so a
     * failed build leaves a length of 0 and returns false instead of leaving an older PDF in
     * place.
     */
    private boolean createPdf() {

        try {
            File pdfFolder = new File(
                    Environment.getExternalStorageDirectory() + "/OkDollar/bonusPoint");
            if (!pdfFolder.exists()) {
                pdfFolder.mkdirs();
            }

            receiptFile = new File(pdfFolder + "/buy_bonus_points.pdf");
            if (receiptFile.exists()) {
                receiptFile.delete();
                receiptFile.createNewFile();
            }

            buildPdf(pdfDocument, "Name", "Mobile", txtTransValues.getText().toString(),
                    txtTransDate.getText().toString() + " " + txtTransTme.getText().toString(),
                    txtPaidAmount.getText().toString(), txtTransValues.getText().toString());

            // buildPdf catches its own exceptions, so success is judged by the written file having
            // content.
            return receiptFile.length() > 0;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds one section with the localized buy-bonus title, its amount and six label/value rows,
     * and copies those rows into detailTitles and detailValues. It then has ReceiptPdfBuilder
     * produce the document, writes it to receiptFile and closes it. Every exception is printed and
     * swallowed, so the caller judges success by the file's size.
     */
    private void buildPdf(PdfDocument pdfDocument, String name, String mobile, String transactionId, String tStamp,
                          String cashOut, String oPhone) {

        try {

            AppPreferences aPref = AppPreferences.getInstance();
            String names = aPref.get("names", "");
            AppPreferences aPref2 = AppPreferences.getInstance();
            String rNumber = aPref2.get("MOBILENO", "");


            ArrayList<PdfReportSection> sections = new ArrayList<>();
            ArrayList<PdfReportSection.ReceiptRow> rows = new ArrayList<>();


            PdfReportSection section1 = new PdfReportSection();
            section1.setTitle(getLocalizedString(R.string.buy_bonus));
            section1.setSubtitle("");
            section1.setAmountLabel(getLocalizedString(R.string.amount));
            // The amount is parsed again from the displayed text after its commas are removed. For
            // example, 1,500.00 becomes 1500.0, is formatted back to two decimals with commas, and
            // gets " MMK" appended.
            section1.setAmount(AppUtils2.formatNumberWithCommas(
                    AppUtils2.formatTwoDecimals(
                            Double.valueOf(Double.parseDouble(txtPaidAmount.getText().toString().replace(",", ""))))) + " MMK");


            PdfReportSection.ReceiptRow receiptRow = new PdfReportSection.ReceiptRow();
            receiptRow.setLabel(getLocalizedString(R.string.sender_acc_name));
            receiptRow.setValue(names);

            try {
                // The first and fourth parts returned by splitNumber become "(part0)part3". If
                // splitting throws, the raw stored number is kept.
                String[] phoneOut = PhoneNumberFormatter.getInstance().splitNumber(rNumber);
                rNumber = "(" + phoneOut[0] + ")" + phoneOut[3];
            } catch (Exception e) {
                e.printStackTrace();
            }
            PdfReportSection.ReceiptRow receiptRow1 = new PdfReportSection.ReceiptRow();
            receiptRow1.setLabel(getLocalizedString(R.string.str_sender_acc_number));
            receiptRow1.setValue(" " + rNumber);

            PdfReportSection.ReceiptRow receiptRow2 = new PdfReportSection.ReceiptRow();
            receiptRow2.setLabel(getLocalizedString(R.string.help_transaction_id));
            receiptRow2.setValue(txtTransValues.getText().toString());

            PdfReportSection.ReceiptRow receiptRow3 = new PdfReportSection.ReceiptRow();
            receiptRow3.setLabel(getLocalizedString(R.string.transaction_type));
            receiptRow3.setValue(txtTransTypeValue.getText().toString());

            PdfReportSection.ReceiptRow receiptRow4 = new PdfReportSection.ReceiptRow();
            receiptRow4.setLabel(getLocalizedString(R.string.received_point));
            receiptRow4.setValue(txtRedeemPointValue.getText().toString());

            PdfReportSection.ReceiptRow receiptRow5 = new PdfReportSection.ReceiptRow();
            receiptRow5.setLabel(getLocalizedString(R.string.datetime));
            receiptRow5.setValue(txtTransDate.getText().toString() + " " + txtTransTme.getText().toString());

            rows.add(receiptRow);
            rows.add(receiptRow1);
            rows.add(receiptRow2);
            rows.add(receiptRow3);
            rows.add(receiptRow4);
            rows.add(receiptRow5);

            // New lists are created on each call, so repeated builds do not pile up rows. Their
            // order matches the rows added above.
            detailTitles = new ArrayList<>();
            detailValues = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {

                PdfReportSection.ReceiptRow receiptRow12 = rows.get(i);
                detailTitles.add(receiptRow12.getLabel());
                detailValues.add(receiptRow12.getValue());

            }


            section1.setRows(rows);

            sections.add(section1);

            // When the builder returns null, a toast appears and nothing is written, so createPdf
            // sees an empty file and returns false.
            ReceiptPdfBuilder builder = new ReceiptPdfBuilder(getActivity(), sections, this.pdfDocument);
            PdfDocument builtDocument = builder.build();


            if (builtDocument != null) {
                this.pdfDocument = builtDocument;
                try {
                    String targetFileName = receiptFile.toString();
                    // try-with-resources closes the stream even when writeTo throws. The document
                    // is then closed after the catch blocks.
                    try (FileOutputStream outputStream = new FileOutputStream(receiptFile)) {
                        this.pdfDocument.writeTo(outputStream);
                    }
                    Log.d("ez_Receipt", "The external pdf file should be stored at: " + targetFileName);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.pdfDocument.close();
            } else {
                AppUtils2.showCenterToast(context, "Generate PDF is not available for your android version.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    List<String> pendingItems = new ArrayList<>();
    List<String> tempItems = new ArrayList<>();
    /**
     * Refilled by showInvoice on each call after being cleared there.
     */
    List<String> amountLines = new ArrayList<>();


    /**
     * Resolves a string for the PDF in the stored app language. lang defaults to "my", and "zh" in
     * any case is replaced by "en". Any other value is lowercased and passed through. The lookup
     * uses the application context from CrashActivity rather than the fragment's context.
     */
    private String getLocalizedString(int resourceID) {
        String language = null;
        String fLang = "en";

        if (AppPreferences.getInstance().get("lang", "my").toLowerCase()
                .equalsIgnoreCase("zh"))
            language = fLang;
        else
            language = AppPreferences.getInstance().get("lang", "my").toLowerCase();


        return CommonUtils.getLocalizedString(CrashActivity.getAppContext(), resourceID, language);
    }

}
