/*
 * Turns a list of LoyaltyModel transactions into a PDF report, a CSV export or a filtered list.
 * For the PDF, buildPdfReport stores the list in transactions, parses and sorts its dates and
 * prepares the output files in external storage. It then calls fillPdfSections, which fills a
 * PdfDocument2 and passes it to PdfLayoutBuilder; on success the file path goes to the callback.
 * filterTransactions stores the search keyword that matchesKeyword reads, tests each model against
 * period, merchant number and type through addIfMatches, and reports the models it keeps.
 * exportCsv stores allTransactions and starts ExportTask, which writes the CSV on a background
 * thread and then shows a toast with the outcome.
 */
package garteto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.NewGui.redeempointreport.RedeemPointReportActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.PdfDocument2.PdfReportCell;
import garteto.PdfDocument2.PdfInfoRow;
import garteto.PdfDocument2.ReportField;
import garteto.PdfLayoutBuilder.PdfCallback;

/**
 * Builds a loyalty point report as a PDF or CSV and filters transactions. Every result goes back
 * through the LoyaltyReportCallback passed in.
 */
public class LoyaltyReportExporter {
    /**
     * Set by exportCsv; the CSV writer reads it for the row data and again for the points total.
     */
    private List<LoyaltyModel> allTransactions;
    /**
     * Set by buildPdfReport and read by fillPdfSections for the points total and for one table row
     * per model.
     */
    private List<LoyaltyModel> transactions;
    private Context context;
    private RedeemPointReportActivity activity;
    private File reportDir;
    private File tempDir;
    private File pdfFile;
    private File tempPdfFile;
    /**
     * Holds one parsed date per model in the list last given to buildPdfReport or exportCsv. An
     * unparsable date string leaves a null entry here until exportCsv strips the nulls.
     */
    private ArrayList<Date> transactionDates;
    private LoyaltyReportCallback callback;
    /**
     * Lowercased text from the isFrom argument of filterTransactions, read by matchesKeyword; it
     * is set before any model is tested.
     */
    private String searchKeyword;
    private boolean hasFilter = false;
    /**
     * Chooses whether district is part of the printed address.
     */
    private boolean hasExtraAddress = false;
    /**
     * Location parts appended after the two profile address lines; joinAddress drops the empty
     * ones.
     */
    private String state = "";
    private String district = "";
    private String city = "";
    private String township = "";
    /**
     * Period text read by fillPdfSections: "dd/MM/yyyy@dd/MM/yyyy_date" for a range or
     * "dd/MM/yyyy_month" for one month. Null or empty makes the report period come from the
     * transaction dates.
     */
    private String periodFilter;

    /**
     * The context serves resource strings, toasts and the CSV progress dialog; the callback
     * receives every notification listed in LoyaltyReportCallback.
     */
    public LoyaltyReportExporter(LoyaltyReportCallback callback, Context context, RedeemPointReportActivity activity) {
        this.context = context;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Returns the last second of the day before the given month. Example: processingCode "3" is
     * Calendar month 3, which is April because months count from 0. Day 1 of April minus one day
     * gives the last day of March, and the time is then set to 23:59:59. Integer.parseInt throws
     * on non-numeric text.
     */
    private Calendar _getLastMomentBeforeMonth(String processingCode, String monthYear) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, Integer.parseInt(processingCode));
        cal.set(Calendar.YEAR, Integer.parseInt(monthYear));
        // Subtracting a day, rather than setting the day directly, lets Calendar roll back across
        // month and year edges, so month 0 gives the last day of December of the year before.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        return cal;
    }

    /**
     * Returns 00:00:00 on the first day of the month after the given one; "3" (April) gives day 1
     * of May. Together with _getLastMomentBeforeMonth it forms two bounds that lie just outside
     * the month.
     */
    private Calendar _getFirstMomentAfterMonth(String processingCode, String monthYear) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, Integer.parseInt(processingCode));
        cal.set(Calendar.YEAR, Integer.parseInt(monthYear));
        // Adding a month on day 1 rolls month 11 into January of the next year.
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        return cal;
    }

    /**
     * Parses with an English locale, so "MMM" month names must be English abbreviations.
     * Returns null when parsing fails, and every caller has to handle that.
     */
    @SuppressLint("SimpleDateFormat")
    private Date convertDate(String date, String dateType) {
        Date currentDate;
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateType, Locale.ENGLISH);
            currentDate = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            currentDate = null;
        }
        return currentDate;
    }

    /**
     * Signals the load start and keeps the list for fillPdfSections. It parses one date per model,
     * sorts the dates newest first, makes sure both output directories exist, removes old output
     * and then builds the PDF. Exceptions are only printed, so after a failure the callback hears
     * nothing more.
     */
    public void buildPdfReport(List<LoyaltyModel> listCommissionRprtObject)
    {
        callback.onLoadStarted();
        this.transactions = listCommissionRprtObject;
        transactionDates = new ArrayList<>();
        for (LoyaltyModel model : transactions) {
            Date transDate = convertDate(model.getDataTime(), "dd-MMM-yyyy HH:mm:ss");
            transactionDates.add(transDate);
        }
        // d2.compareTo(d1) gives descending order, so index 0 holds the latest date and the last
        // index the earliest; fillPdfSections reads both ends. Any pair containing a null compares
        // as equal.
        Collections.sort(transactionDates, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDates((Date) lhs, (Date) rhs);
            }

            public int compareDates(Date d1, Date d2) {
                int ret = 0;
                if (d1 != null && d2 != null) {
                    ret = d2.compareTo(d1);
                }
                return ret;
            }
        });
        try {
            // Both directories sit in the external storage root; reportDir holds the final PDF and
            // tempDir holds a file that follows the same naming pattern.
            reportDir = new File(Environment.getExternalStorageDirectory() + "/Sample_Wallet Loyalty Report");
            tempDir = new File(Environment.getExternalStorageDirectory() + "/Documents1");
            // mkdirs also creates any missing parent directories.
            if (!reportDir.exists()) {
                reportDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            if (!tempDir.exists()) {
                tempDir.mkdirs();
                Log.i("Log", "Pdf temp Directory created");
            }
            // This names a file inside the directory, for example "<external storage>/Sample_Wallet
            // Loyalty Report/Sample_Wallet Loyalty Report.pdf".
            pdfFile = new File(reportDir, reportDir.getName() + ".pdf");
            // Same pattern: "<external storage>/Documents1/Documents1.pdf".
            tempPdfFile = new File(tempDir, tempDir.getName() + ".pdf");
            // An existing file is replaced by a new empty one; a missing file is not created here,
            // and only its path is passed on.
            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
                tempPdfFile.createNewFile();
            }
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }
            // Runs synchronously on the caller's thread.
            fillPdfSections();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assembles one PdfDocument2 and hands it to PdfLayoutBuilder. It expects transactions and
     * transactionDates to be set by buildPdfReport first. Any exception below ends it without
     * producing a file.
     */
    public void fillPdfSections()
    {
        try
        {
            // The info rows are declared null here and assigned below; the same row objects are
            // later placed in several lists.
            List < String > headerName = null;
            List < String > headerValue = null;
            PdfInfoRow detailRowAccName=null, detailRowAccNum=null, detailRowPeriod=null, detailRowTotalAmount=null,
                    detailRowemailId=null, detailRowAddress=null, detailRowDate=null;
            List < PdfDocument2 > pdfdocument_list;
            PdfDocument2 pdfDoc;
            PdfLayoutBuilder pdfGeneration;
            List < ReportField > parameters;
            String fromDate = "";
            String toDate = "";
            List < PdfInfoRow > accountInfos;
            List < PdfInfoRow > accountDetails;
            List < PdfInfoRow > transDetails;
            SimpleDateFormat simpleDateFormat;
            SimpleDateFormat dateorg;
            String merchantNumber = null , destNumber = null;
            pdfdocument_list = new ArrayList < PdfDocument2 > ();
            pdfDoc = new PdfDocument2();
            pdfDoc.setTitle("Loyalty Report");
            pdfDoc.setSubtitle("Account Details");
//----------------------------------------------------------------------Dynamic Parameter -----------------------------------------------------------
            headerName = new ArrayList<String>();
            // Parameter names are paired by index with headerValue below, so both lists must keep
            // the same length.
            headerName.clear();

            // dp < 1 runs the body exactly once.
            for (int dp = 0 ; dp < 1 ; dp ++)
            {
                headerName.add("Transaction Type");
                headerName.add("Merchant Number");
                headerName.add("Period");
            }

            headerValue = new ArrayList<String>();
            headerValue.clear();
            for (int dp = 0 ; dp < 1 ; dp ++)
            {
                // Each parameter value is the fixed text "All", whatever filter produced the list.
                headerValue.add("All");
                headerValue.add("All");
                headerValue.add("All");
            }

            parameters = new ArrayList < ReportField > ();
            // Walks headerName and reads headerValue at the same index, so a shorter headerValue
            // would throw and end the report.
            for (int i = 0; i < headerName.size(); i++) {
                String name = headerName.get(i);
                String Value = headerValue.get(i);
                ReportField PdfParam = new ReportField();
                PdfParam.setName(name);
                PdfParam.setValue(Value);
                parameters.add(PdfParam);
            }
            pdfDoc.setParameters(parameters);
//----------------------------------------------------------------------Account Info ---------------------------------------------------------------------------
            accountInfos = new ArrayList < PdfInfoRow > ();
            detailRowAccName = new PdfInfoRow();
            detailRowAccName.setLabel("Account Name ");
            // Reads the stored preference "names", empty when absent, and passes it through
            // AppUtils2.translateDigitsPair.
            detailRowAccName.setValue(AppUtils2.translateDigitsPair(AppPreferences.getInstance().getString("names", "")));

            // simpleDateFormat stamps the generation time as weekday, comma, day-month-year and
            // time; dateorg formats the period ends taken from the transaction dates.
            simpleDateFormat = new SimpleDateFormat( "E , dd-MMM-yyyy HH:mm:ss" , Locale.ENGLISH);
            dateorg = new SimpleDateFormat("dd-MMM-yyyy" , Locale.ENGLISH);
            try {
                if( periodFilter != null && !periodFilter.equalsIgnoreCase("") ) {
                    // This formatter has no explicit locale, so month names follow the device
                    // locale, unlike dateorg.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    // check if filter contains date or month
                    // if date
                    if (periodFilter.contains("date")) {
                        // Removing "_date" and splitting on "@" leaves the two dd/MM/yyyy ends. If
                        // either end fails to parse, convertDate returns null and sdf.format
                        // throws. The catch below then leaves fromDate and toDate as far as they
                        // got.
                        String[] sub = periodFilter.replace("_date", "").split("@");
                        Date fDate = convertDate(sub[0], "dd/MM/yyyy");
                        Date tDate = convertDate(sub[1], "dd/MM/yyyy");

                        fromDate = sdf.format(fDate);
                        toDate = sdf.format(tDate);
                    } else if (periodFilter.contains("month")) {
                        // Removing "_month" and splitting on "/" gives day, month and year in
                        // parts 0, 1 and 2.
                        String mydate = periodFilter.replace("_month", "");
                        String mydate2[] = mydate.split("/");

                        Calendar mCal = Calendar.getInstance();
                        // Calendar.set takes the month part as given, so it is read as a
                        // zero-based month: "3" means April.
                        mCal.set(Integer.parseInt(mydate2[2]), Integer.parseInt(mydate2[1]), Integer.parseInt(mydate2[0]));

                        // Moving to the last day of the month gives toDate first; the day is then
                        // reset to the first day for fromDate, and both stay within the same
                        // month.
                        mCal.set(Calendar.DAY_OF_MONTH,
                                mCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                        String toDate_temp = sdf1.format(mCal.getTime());
                        toDate = toDate_temp;

                        mCal.set(Calendar.DAY_OF_MONTH,
                                mCal.getActualMinimum(Calendar.DAY_OF_MONTH));
                        toDate_temp = sdf1.format(mCal.getTime());
                        fromDate = toDate_temp;
                    }
                }else
                {
                        // This relies on the descending sort in buildPdfReport. With no
                        // transactions, get(size - 1) throws, the catch below swallows it, and the period
                        // row reads " To ".
                        fromDate = dateorg.format(transactionDates.get(transactionDates.size() - 1));
                        // toDate takes the newest date at index 0, and fromDate the oldest at the
                        // last index.
                        toDate = dateorg.format(transactionDates.get(0));
                }
            } catch (Exception e) {

            }
            // The two ends are joined with " To "; when both stayed empty the value is " To ".
            detailRowPeriod = new PdfInfoRow();
            detailRowPeriod.setLabel("Period");
            detailRowPeriod.setValue(fromDate + " To " + toDate);

            PhoneNumberFormatter phoneFormatter = PhoneNumberFormatter.getInstance();
            // The splitPhoneNumber result is read at indexes 0 and 3. A shorter array throws into
            // the outer catch, and no PDF is made.
            String dacNumberFormat[] = phoneFormatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            detailRowAccNum = new PdfInfoRow();
            detailRowAccNum.setLabel("Account Number ");

            // Shown as "(" + part 0 + ")" + part 3.
            detailRowAccNum.setValue("(" + dacNumberFormat[0] + ")" + dacNumberFormat[3]);

            // BigDecimal keeps the sum exact before it is converted for display.
            BigDecimal myBigDecimal = new BigDecimal("0");

            try {

                // A null or non-numeric sent point throws; the sum keeps whatever was added before
                // that model.
                for (int i=0; transactions.size() > i ; i++)
                {
                    myBigDecimal = myBigDecimal.add(new BigDecimal(transactions.get(i).getSentPoint()));

                }

            } catch (Exception e) {
                try
                {
                    // If logging the message throws as well, the method returns here without
                    // making a PDF.
                    Log.d("",e.getMessage());
                }catch (Exception e1)
                {
                    e1.printStackTrace();
                    return;
                }
            }
            detailRowTotalAmount = new PdfInfoRow();
            detailRowTotalAmount.setLabel("Total Points");
            // The sum is turned into a double, formatted by AppUtils2 to two decimals with
            // thousands commas, and followed by the bonus_points string.
            String finalresult = AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.parseDouble(myBigDecimal.toString()))) + " " + context.getString(R.string.bonus_points);
            detailRowTotalAmount.setValue(finalresult);

            String emaiId = "";
            String addressGetEm = "";
            // Only the first stored profile supplies the email and the address.
            ProfileStore profileRepository = ProfileStore.getInstance(context);
            List<Profile> profileList = profileRepository.getProfiles();
            if (profileList != null) {
                // An empty or null profile list gives the fixed text "Email Id not available".
                emaiId = profileList.size() > 0 ? profileList.get(0).getEmailID() : "Email Id not available";
            } else {
                emaiId = "Email Id not available";
            }

            if (profileList != null) {
                if (profileList.size() > 0) {
                    // Both address lines must be non-empty. Both are printed, followed by the
                    // location fields. Empty parts are left out rather than leaving a blank
                    // entry.
                    if (!profileList.get(0).getAddress1().equals("") && !profileList.get(0).getAddress2().equals("")) {
                        // Trace: hasExtraAddress true with a township gives address1, address2,
                        // township, district, city, state. hasExtraAddress false with no township
                        // gives address1, address2, city, state. A null address line throws into
                        // the outer catch and stops the report.
                        if (hasExtraAddress) {
                            if (!township.equals(""))
                                addressGetEm = joinAddress(profileList.get(0).getAddress1(), profileList.get(0).getAddress2(), township,
                                        district, city, state);
                            else
                                addressGetEm = joinAddress(profileList.get(0).getAddress1(), profileList.get(0).getAddress2(), district,
                                        city, state);
                        } else {
                            if (!township.equals(""))
                                addressGetEm = joinAddress(profileList.get(0).getAddress1(), profileList.get(0).getAddress2(), township,
                                        city, state);
                            else
                                addressGetEm = joinAddress(profileList.get(0).getAddress1(), profileList.get(0).getAddress2(), city,
                                        state);
                        }
                    }else addressGetEm = "Address not available";
                }else  addressGetEm = "Address not available";
            }else  addressGetEm = "Address not available";

            detailRowemailId = new PdfInfoRow();
            detailRowemailId.setLabel("E-mail");
            detailRowemailId.setValue(emaiId);

            detailRowAddress = new PdfInfoRow();
            detailRowAddress.setLabel("Address");
            // AppUtils2.translateComma is applied to the joined address.
            detailRowAddress.setValue(AppUtils2.translateComma(addressGetEm));

            detailRowAddress = new PdfInfoRow();
            detailRowAddress.setLabel("Address");
            detailRowAddress.setValue(AppUtils2.translateComma(addressGetEm));

            Calendar c = Calendar.getInstance();
            detailRowDate = new PdfInfoRow();
            detailRowDate.setLabel("Dates & Time");
            // The time shown is when the report is built, not a transaction time.
            detailRowDate.setValue(simpleDateFormat.format(c.getTime()));

            // This is the full list in display order; the left and right lists below reuse the
            // same row objects as subsets.
            accountInfos.add(detailRowAccName);
            accountInfos.add(detailRowPeriod);
            accountInfos.add(detailRowAccNum);
            accountInfos.add(detailRowTotalAmount);
            accountInfos.add(detailRowemailId);
            accountInfos.add(detailRowAddress);
            accountInfos.add(detailRowDate);
            pdfDoc.setInfoRows(accountInfos);
//------------------------------------------------------------------ Account Details -------------------------------------------------------------
            accountDetails = new ArrayList < PdfInfoRow > ();
            accountDetails.add(detailRowAccName);
            accountDetails.add(detailRowAccNum);
            accountDetails.add(detailRowemailId);
            accountDetails.add(detailRowAddress);
            // Left column: name, number, email, address.
            pdfDoc.setLeftInfoRows(accountDetails);
//------------------------------------------------------------------ Transfer Details -------------------------------------------------------------
            transDetails = new ArrayList < PdfInfoRow > ();

            transDetails.add(detailRowPeriod);
            transDetails.add(detailRowTotalAmount);
            transDetails.add(detailRowDate);
            // Right column: period, total and build time.
            pdfDoc.setRightInfoRows(transDetails);

                List < String > heading = null;
                heading = new ArrayList<String>();
                heading.clear();
                // Column headings come from string resources; their order must match the order of
                // the cells added for each row below.
                heading.add(context.getResources().getString(R.string.transId));
                heading.add(context.getResources().getString(R.string.merchant_number));
                heading.add(context.getResources().getString(R.string.shop_name));
                heading.add(context.getResources().getString(R.string.destination_number));
                heading.add(context.getResources().getString(R.string.trans_type));
                heading.add(context.getResources().getString(R.string.bonus_points));
                heading.add(context.getResources().getString(R.string.balance_bonus_points));
                heading.add(context.getResources().getString(R.string.date));
                heading.add(context.getResources().getString(R.string.remark));

                List < String > headerValues = null;
                headerValues = new ArrayList < String > ();
                for (int i = 0; i < heading.size(); i++) {
                    String Value = heading.get(i);
                    headerValues.add(Value);
                }
                // The copy is handed to the document as the table header list.
                pdfDoc.setTableHeaders(headerValues);

                List < PdfReportCell > resultTbl = new ArrayList < PdfReportCell > ();
                // Each transaction becomes one PdfReportCell whose child cells form a table row.
                for (int i = 0; i < transactions.size(); i++) {

                    List < PdfReportCell > results = null;

                    try {
                        // The merchant number cell shows part 3 of the split; any failure,
                        // including a null number, shows "xxxxxxx" instead.
                        merchantNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactions.get(i).getMerchantNo())[3];
                    } catch (Exception ex) {
                        merchantNumber = "xxxxxxx";
                        ex.printStackTrace();
                    }

                    // The destination number follows the same rule.
                    try {
                        destNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactions.get(i).getDestinationNo())[3];
                    }catch (Exception ex) {
                        destNumber = "xxxxxxx";
                        ex.printStackTrace();
                    }

                    PdfReportCell cellTransId = null;
                    cellTransId = new PdfReportCell();
                    cellTransId.setText(transactions.get(i).getTransId());

                    PdfReportCell cellMerchantNumber = null;
                    cellMerchantNumber = new PdfReportCell();
                    cellMerchantNumber.setText(merchantNumber);

                    PdfReportCell cellShopName = null;
                    cellShopName = new PdfReportCell();
                    cellShopName.setText(transactions.get(i).getShopName());

                    PdfReportCell cellDstNumber = null;
                    cellDstNumber = new PdfReportCell();
                    cellDstNumber.setText(destNumber);

                    PdfReportCell cellType = null;
                    cellType = new PdfReportCell();
                    cellType.setText(transactions.get(i).getType());

                    PdfReportCell cellSentPoint = null;
                    cellSentPoint = new PdfReportCell();
                    // Double.parseDouble throws on a null or non-numeric value. That exception is
                    // not caught per row, so one bad row ends the whole report.
                    cellSentPoint.setText(AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.parseDouble(transactions.get(i).getSentPoint()))));

                    PdfReportCell cellBalancePoint = null;
                    cellBalancePoint = new PdfReportCell();
                    cellBalancePoint.setText(AppUtils2.formatNumberWithCommas(AppUtils2.formatTwoDecimals(Double.parseDouble(transactions.get(i).getBalancePoint()))));

                    PdfReportCell cellDateTime = null;
                    cellDateTime = new PdfReportCell();
                    // The date text is printed as stored, not reformatted.
                    cellDateTime.setText(transactions.get(i).getDataTime());

                    PdfReportCell cellRemark = null;
                    cellRemark = new PdfReportCell();
                    // The remark cell is always blank here, while the CSV fills it from
                    // getComment.
                    cellRemark.setText("");

                    results = new ArrayList < PdfReportCell > ();
                    results.add(cellTransId);
                    results.add(cellMerchantNumber);
                    results.add(cellShopName);
                    results.add(cellDstNumber);
                    results.add(cellType);
                    results.add(cellSentPoint);
                    results.add(cellBalancePoint);
                    results.add(cellDateTime);
                    results.add(cellRemark);

                    // A wrapper cell that carries the nine child cells of one row.
                    PdfReportCell p = new PdfReportCell();
                    p.setCells(results);
                    resultTbl.add(p);
                }
                pdfDoc.setTableRows(resultTbl);
                // The list holds just this one document.
                pdfdocument_list.add(pdfDoc);

            pdfGeneration = new PdfLayoutBuilder(context);
            // Output goes to pdfFile, whose path buildPdfReport set.
            String str_pdfFileName=pdfFile.getAbsolutePath();
            // get(0) cannot fail here because the document was added just above; these lines only
            // print counts to standard output.
            System.out.println("ListSize::"+pdfdocument_list.size());
            System.out.println("ListSize:"+ pdfdocument_list.get(0).getInfoRows().size());
            System.out.println("ListSize:"+ pdfdocument_list.get(0).getRightInfoRows().size());
            System.out.println("ListSize:"+ pdfdocument_list.get(0).getParameters().size());
            System.out.println("ListSize:"+ pdfdocument_list.get(0).getTableHeaders().size());
            System.out.println("ListSize:"+ pdfdocument_list.get(0).getTableRows().size());
            System.out.println("ListSize:"+ pdfdocument_list.get(0).getLeftInfoRows().size());
            System.out.println("ListSize:"+ pdfdocument_list.get(0).getTitle());
            // On success a toast is shown and the saved file's path, with type "pdf", goes to
            // onFileSaved. On failure only a toast is shown, so the callback gets no notice.
            pdfGeneration.generatePdf(str_pdfFileName, pdfdocument_list, context, new PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File savedPDFFile) {
                    Toast.makeText(context, "PDF Created", Toast.LENGTH_SHORT).show();
                    callback.onFileSaved(savedPDFFile.getAbsolutePath(), "pdf");
                }
                @Override
                public void pdfGenerationFailure(Exception exception) {
                    Toast.makeText(context, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Any uncaught failure above ends here, with no file and no callback.
            ex.printStackTrace();
        }
    }

    /**
     * Narrows the list by period, merchant number, type and keyword, and hands the result to
     * onFilterResult once. mNum and type may be spinner prompt texts, which stand for "all". Any
     * exception, such as a null mNum or a malformed period string, is printed and no result is
     * delivered.
     */
    public void filterTransactions(List<LoyaltyModel> list, String period, String mNum,
                                   String type, String dateType, String isFrom) {
        // Stored lowercased for matchesKeyword; null becomes empty text.
        searchKeyword = isFrom == null ? "" : isFrom.toLowerCase();
        try {
            // Prompt text becomes "all"; otherwise only the part before the first space is kept,
            // so "12345 Shop" becomes "12345".
            mNum = mNum.contains(callback.getContext().getString(R.string.merchant_number))
                    ? "all" : mNum.split(" ")[0];
            // Checks the already shortened value against the prompt text again.
            mNum = mNum.contains(callback.getContext().getString(R.string.merchant_number))
                    ? "all" : mNum;
            // A case-insensitive match with the type prompt gives "all".
            type = type.equalsIgnoreCase(callback.getContext().getString(R.string.type_prompt))
                    ? "all" : type;
            List<LoyaltyModel> filterList = new ArrayList<>();
            // A null period counts as "all".
            period = period == null ? "all" : period;
            for (LoyaltyModel model : list) {
                // When all three filters are "all", only the keyword is checked; the date is not
                // parsed.
                if (period.contains("all") && mNum.contains("all") && type.contains("all")) {
                    if (matchesKeyword(model))
                        filterList.add(model);
                    continue;
                }
                        // Both dateType branches run the same steps, so a change to one must be
                        // copied to the other.
                        if (dateType.equalsIgnoreCase("fromDate")) {
                            if (period.contains("all")) {
                                addIfMatches(mNum, type, model, filterList);
                            } else if (period.contains("_month")) {
                                // For "dd/MM/yyyy_month" the day part is ignored; parts 1 and 2 go
                                // to the month helpers as month and year.
                                String mydate = period.replace("_month", "");
                                String mydate2[] = mydate.split("/");
                                Calendar first = _getLastMomentBeforeMonth(mydate2[1], mydate2[2]);
                                Calendar second = _getFirstMomentAfterMonth(mydate2[1], mydate2[2]);
                                // The model's date is parsed again for each model, and the period
                                // bounds are rebuilt each time as well.
                                Date curDate = convertDate(model.getDataTime(), "dd-MMM-yyyy HH:mm:ss");
                                if (curDate == null)
                                    continue;
                                // before and after are strict, so only dates strictly between the
                                // two bounds pass.
                                if (first.getTime().before(curDate) && second.getTime().after(curDate)) {
                                    addIfMatches(mNum, type, model, filterList);
                                }
                            } else if (period.contains("_date")) {
                                // For "from@to_date", each end is split on "/" and its parts are
                                // passed in order to the AppUtils2 calendar builders.
                                String arrangeDate = period.replace("_date", "");
                                String arrangeDate2[] = arrangeDate.split("@");

                                String getFrom[] = arrangeDate2[0].split("/");
                                String getTo[] = arrangeDate2[1].split("/");

                                // A period without "@", or with too few "/" parts, throws here,
                                // and the catch at the end delivers no result.
                                Calendar first = AppUtils2.buildStartOfDayCalendar(Integer.parseInt(getFrom[0]),Integer.parseInt(getFrom[1]),
                                        Integer.parseInt(getFrom[2]));
                                Calendar second = AppUtils2.buildEndOfDayCalendar(Integer.parseInt(getTo[0]),Integer.parseInt(getTo[1]),
                                        Integer.parseInt(getTo[2]));
                                Date curDate = convertDate(model.getDataTime(), "dd-MMM-yyyy HH:mm:ss");
                                // As in the month branch, an unparsable date skips the model.
                                if (curDate == null)
                                    continue;
                                // Strict comparisons against the start-of-day and end-of-day
                                // calendars built from the two ends.
                                if (first.getTime().before(curDate) && second.getTime().after(curDate)) {
                                    addIfMatches(mNum, type, model, filterList);
                                }
                            }
                        } else {
                            if (period.contains("all")) {
                                addIfMatches(mNum, type, model, filterList);
                            } else if (period.contains("_month")) {
                                String mydate = period.replace("_month", "");
                                String mydate2[] = mydate.split("/");
                                Calendar first = _getLastMomentBeforeMonth(mydate2[1], mydate2[2]);
                                Calendar second = _getFirstMomentAfterMonth(mydate2[1], mydate2[2]);
                                Date curDate = convertDate(model.getDataTime(), "dd-MMM-yyyy HH:mm:ss");
                                if (curDate == null)
                                    continue;
                                if (first.getTime().before(curDate) && second.getTime().after(curDate)) {
                                    addIfMatches(mNum, type, model, filterList);
                                }
                            } else if (period.contains("_date")) {
                                String arrangeDate = period.replace("_date", "");
                                String arrangeDate2[] = arrangeDate.split("@");

                                String getFrom[] = arrangeDate2[0].split("/");
                                String getTo[] = arrangeDate2[1].split("/");

                                Calendar first = AppUtils2.buildStartOfDayCalendar(Integer.parseInt(getFrom[0]),Integer.parseInt(getFrom[1]),
                                        Integer.parseInt(getFrom[2]));
                                Calendar second = AppUtils2.buildEndOfDayCalendar(Integer.parseInt(getTo[0]),Integer.parseInt(getTo[1]),
                                        Integer.parseInt(getTo[2]));
                                Date curDate = convertDate(model.getDataTime(), "dd-MMM-yyyy HH:mm:ss");
                                if (curDate == null)
                                    continue;
                                if (first.getTime().before(curDate) && second.getTime().after(curDate)) {
                                    addIfMatches(mNum, type, model, filterList);
                                }
                            }
                        }
                    }
                // Called once after the loop, even when nothing matched.
                callback.onFilterResult(filterList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyword is checked in every branch, including the last one, where both merchant
     * number and type are "all".
     */
    private void addIfMatches(String mNum, String type, LoyaltyModel model, List<LoyaltyModel> filterList) {
        // Trace with mNum "all" and type "T": this branch keeps models whose type equals "T",
        // ignoring case, and whose fields contain the keyword.
        if (mNum.equalsIgnoreCase("all") && model.getType().equalsIgnoreCase(type) && matchesKeyword(model)) {
            filterList.add(model);
        } else if (type.equalsIgnoreCase("all") && model.getMerchantNo().equalsIgnoreCase(mNum) && matchesKeyword(model)) {
            filterList.add(model);
        } else if (model.getMerchantNo().equalsIgnoreCase(mNum) && model.getType().equalsIgnoreCase(type) && matchesKeyword(model)) {
            filterList.add(model);
        } else if (type.equalsIgnoreCase("all") && mNum.equalsIgnoreCase("all") && matchesKeyword(model)) {
            filterList.add(model);
        }
    }

    /**
     * Model fields are lowercased and compared with the keyword, which is lowercased when set.
     * A null field throws.
     */
    private boolean matchesKeyword(LoyaltyModel model) {
        // Searches only the transaction id, type, merchant number and sent point; shop name and
        // destination are not searched.
        return model.getTransId().toLowerCase().contains(searchKeyword)
                || model.getType().toLowerCase().contains(searchKeyword)
                || model.getMerchantNo().toLowerCase().contains(searchKeyword)
                || model.getSentPoint().toLowerCase().contains(searchKeyword);

    }

    /**
     * Returns "" for null, for blank text, or for the word "null" in any case after trimming;
     * otherwise it returns the original toString without trimming. Example: "  NULL " gives "",
     * and " ab " gives " ab ".
     */
    private String toSafeString(Object txt) {
        if (txt == null || txt.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else {
            String ret = txt.toString().trim();
            // The trimmed text decides the "null" check, but the untrimmed text is what gets
            // returned.
            ret = ret.equalsIgnoreCase("null")?"":txt.toString();
        return ret;
        }
    }

    /**
     * Joins the non-null, non-empty parts with ", ". Example: ("A", "", null, "B") gives "A, B".
     * Parts made only of whitespace are kept.
     */
    private String joinAddress(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.equals("")) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Quotes a field that holds a comma, double quote, CR or LF, and doubles any inner quotes as
     * RFC 4180 does. Example: a"b,c becomes "a""b,c". Other text is returned unchanged; null
     * throws.
     */
    static String csvField(String value) {
        if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    /**
     * Keeps the list for the CSV writer, rebuilds transactionDates from it and starts ExportTask.
     * It must be called on the main thread, as AsyncTask.execute requires.
     */
    public void exportCsv(List<LoyaltyModel> list) {
        allTransactions = list;
        transactionDates = new ArrayList<>();
        for (LoyaltyModel model : allTransactions) {
            Date transDate = convertDate(model.getDataTime(), "dd-MMM-yyyy HH:mm:ss");
            transactionDates.add(transDate);
        }
        // Ascending comparator; a pair containing a null compares as equal.
        Collections.sort(transactionDates, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDates((Date) lhs, (Date) rhs);
            }

            public int compareDates(Date d1, Date d2) {
                int ret = 0;
                if (d1 != null && d2 != null) {
                    ret = d1.compareTo(d2);
                }
                return ret;
            }
        });
        // Removes every null entry, and the natural-order sort below then leaves the dates oldest
        // first.
        transactionDates.removeAll(Collections.singleton((Date) null));
        Collections.sort(transactionDates);
        // The empty String array becomes the task's params, so the String[] cast in doInBackground
        // holds.
        new ExportTask().execute(new String[0]);
    }

    /**
     * Writes the header line, one line per model from listBonusRprtObject and then filler lines,
     * and reports the file to onFileSaved before returning true. An IOException returns false. Any
     * other exception, such as a non-numeric point value, leaves this method and is caught in
     * exportFiles.
     */
    private boolean writeCsv(String[] headers, List<LoyaltyModel> listBonusRprtObject, File csvFile) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(csvFile);
            // Every header is followed by a comma, so the header line ends with one; the data
            // lines do not.
            for (int nextH = 0; nextH < headers.length; nextH++) {
                fileWriter.append((headers)[nextH]);
                fileWriter.append(",");
            }
            fileWriter.append("\n");

            String merchantNumber,destNumber;

            for (LoyaltyModel model : listBonusRprtObject) {
                // Only shop name and comment go through csvField; the other fields are written as
                // they come.
                fileWriter.append(toSafeString(model.getTransId()));
                fileWriter.append(",");
                try {
                    // Part 3 of the split number, or "xxxxxx" on any failure.
                    merchantNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(model.getMerchantNo())[3];
                }catch (Exception ex) {
                    merchantNumber = "xxxxxx";
                    ex.printStackTrace();
                }
                fileWriter.append(merchantNumber);
                fileWriter.append(",");
                fileWriter.append(csvField(toSafeString(model.getShopName())));
                fileWriter.append(",");
                try {
                    destNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(model.getDestinationNo())[3];
                }catch (Exception ex) {
                    destNumber = toSafeString("xxxxxxx");
                    ex.printStackTrace();
                }
                fileWriter.append(destNumber);
                fileWriter.append(",");
                fileWriter.append(toSafeString(model.getType()));
                fileWriter.append(",");
                // The value is parsed into a BigDecimal, converted to a double, formatted to two
                // decimals and stripped of commas so it stays one CSV field. A null or non-numeric
                // value throws out of writeCsv.
                fileWriter.append(toSafeString(AppUtils2.formatTwoDecimals(Double.parseDouble(new BigDecimal("0").add(new BigDecimal(model.getSentPoint())).toString())).replace(",","")));
                fileWriter.append(",");
                fileWriter.append(toSafeString(AppUtils2.formatTwoDecimals(Double.parseDouble(new BigDecimal("0").add(new BigDecimal(model.getBalancePoint())).toString())).replace(",","")));
                fileWriter.append(",");
                // The date field gets a leading space.
                fileWriter.append(" "+toSafeString(model.getDataTime()));
                fileWriter.append(",");
                // The comment is prefixed with a space before quoting, so the space ends up inside
                // the quotes.
                fileWriter.append(csvField(" "+toSafeString(model.getComment())));
                fileWriter.append("\n");
            }

            // Filler lines after the data rows.
            fileWriter.append("\n");
            fileWriter.append(",");
            fileWriter.append("\n");
            fileWriter.append("\n");
            fileWriter.append("\n");
            fileWriter.append(",");

            BigDecimal totConAmount = new BigDecimal("0");

            try {

                // Sums allTransactions, which is the same list exportFiles passes in. A bad value
                // prints the error and returns false before onFileSaved is called.
                for (int i=0; allTransactions.size() > i ; i++)
                {
                    totConAmount = totConAmount.add(new BigDecimal(allTransactions.get(i).getSentPoint()));

                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            fileWriter.append(",");
            fileWriter.append("");
            fileWriter.flush();
            fileWriter.close();
            // This runs inside doInBackground, so onFileSaved is called on the worker thread, not
            // the main thread.
            callback.onFileSaved(csvFile.getAbsolutePath(), "Excel");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the writer on every path; on the success path it was already closed above.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    //-------------------------------------------CSV Export-----------------------------------------------
    @SuppressLint("StaticFieldLeak")
    class ExportTask extends AsyncTask {

        /**
         * Built from the exporter's context when the task is created, on the calling thread; a
         * ProgressDialog needs a context that can show a window.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(context);

        private ExportTask() {

        }

        /**
         * onPreExecute shows the dialog on the main thread, doInBackground writes the file on a
         * worker thread, and onPostExecute hands the Boolean to showResult on the main thread.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Exporting database...");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the String[] given to execute, so the cast holds.
            return exportFiles((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((Boolean) result);
        }

        protected Boolean exportFiles(String... args) {
            try {
                // A fixed file in the external storage root, replaced on each export.
                File csvFile = new File(Environment.getExternalStorageDirectory(), "sample wallet Loyalty point reports.csv");

                // Deleting and recreating the file removes any existing content.
                if (csvFile.exists()) {
                    csvFile.delete();
                    csvFile.createNewFile();
                } else {
                    csvFile.createNewFile();
                }

                // Same column order as the PDF table and as the fields written for each row.
                String[] headers = {
                        context.getResources().getString(R.string.transId),
                        context.getResources().getString(R.string.merchant_number),
                        context.getResources().getString(R.string.shop_name),
                        context.getResources().getString(R.string.destination_number),
                        context.getResources().getString(R.string.trans_type),
                        context.getResources().getString(R.string.bonus_points),
                        context.getResources().getString(R.string.balance_bonus_points),
                        context.getResources().getString(R.string.date),
                        context.getResources().getString(R.string.remark),
                };
                return writeCsv(headers, allTransactions, csvFile);
            } catch (Exception e) {
                // Any failure, including one thrown from writeCsv, becomes false and leads to the
                // "Export failed" toast.
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        protected void showResult(Boolean result) {
            // Dismisses the dialog only if it is still shown, then shows a toast with the outcome.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result) {
                AppUtils2.showCenterToast(context, "Export succeed");
            } else {
                AppUtils2.showCenterToast(context, "Export failed");
            }
        }
    }
}
