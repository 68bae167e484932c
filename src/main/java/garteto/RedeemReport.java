/*
 * Builds a redeemed-points report for the signed-in account as a PDF and a CSV, and filters
 * transaction lists for display. The constructor resolves the first profile's state, township and
 * city names once; loadTransactions stores the list, sorts its parsed dates and prepares the
 * output files, then calls generatePdfReport, which reads those fields to fill header rows and one
 * table row per transaction. filterTransactions stores searchText before addIfMatches and
 * matchesSearch read it, then hands the matching records to the view. startExcelExport stores
 * exportTransactions and runs DatabaseExportTask, which copies the database file and calls
 * writeCsv off the UI thread.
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
import com.melvivia.digitalkyats.model.TownShipModel;

import garteto.PdfDocument2.PdfInfoRow;
import garteto.PdfDocument2.PdfReportCell;
import garteto.PdfDocument2.ReportField;
import garteto.PdfLayoutBuilder.PdfCallback;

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

/**
 * Holds the view it reports to and the Context it uses for string resources, toasts, the profile
 * store and file locations; report state lives in the fields below and is overwritten by each
 * load, filter or export call.
 */
public class RedeemReport {
    private RedeemReportView view;
    private boolean loaded=false;
    private Context context;
    /**
     * transactions feeds the PDF path and is set by loadTransactions; exportTransactions feeds the
     * CSV path, is set by startExcelExport, and is also what writeCsv totals.
     */
    private List<TransactionRecord> transactions,exportTransactions;

    /**
     * searchText is set by filterTransactions before matchesSearch reads it; dateFilter, when
     * non-empty, decides how generatePdfReport writes the Period row.
     */
    private String searchText,dateFilter;
    /**
     * Parsed transaction dates, rebuilt by both loadTransactions and startExcelExport; in
     * loadTransactions a date that fails to parse stays in the list as null.
     */
    private ArrayList<Date> transactionDates;
    /**
     * reportPdf is the file generatePdfReport writes to; these files are set up in
     * loadTransactions, so generatePdfReport relies on that call having run first.
     */
    private File reportDir, tempDir, reportPdf,tempPdf;
    /**
     * Display names filled by loadProfileLocation and joined into the PDF Address row; they stay
     * empty when the profile has no state or township or no entry matches.
     */
    String stateName="",townshipName="",cityName="";
    ArrayList<Profile> profiles;
    /**
     * Location names are resolved here once, so they reflect the profile as stored when this
     * object was built.
     */
    public RedeemReport(RedeemReportView view,Context context) {
        this.context=context;
        this.view=view;
        loadProfileLocation();
    }

    /**
     * Fills stateName, townshipName and cityName from the first stored profile's state code and
     * township id, picking the localized or English name by the "lang" preference, which defaults
     * to "my".
     */
    private void loadProfileLocation()
    {
        profiles=ProfileStore.getInstance(context).getProfiles();
        if(profiles!=null) {
            // An empty state code leaves stateName empty; otherwise the first state whose code
            // matches, ignoring case, is used.
            if (!profiles.get(0).getState().equals("")) {
                List<NrcState> nrcStateList = LocationRepository.getInstance().getCities();
                for (NrcState element : nrcStateList) {
                    if (element.getStateCode().equalsIgnoreCase(profiles.get(0).getState())) {
                        // With "lang" equal to "my" (ignoring case) the getStateBurmeseName value
                        // is taken, otherwise getStateName.
                        if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
                            stateName = element.getStateBurmeseName();
                        } else {
                            stateName = element.getStateName();
                        }
                        break;
                    }
                }
            }

            if (!profiles.get(0).getTownship().equals("")) {
                // Townships are looked up only within the profile's state, so the township id is
                // matched against that state's list alone.
                List<TownShipModel> townShipModelList = LocationRepository.getInstance().getTownShipsByDivision(profiles.get(0).getState());
                for (TownShipModel model : townShipModelList) {
                    if (model.getTownId().equalsIgnoreCase(profiles.get(0).getTownship())) {
                        if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
                            townshipName = model.getCityBName();
                            // An isDefaultCity flag of "1" takes the default-city name; any other
                            // value takes the getBCity name, in the same language as the township.
                            if(model.getIsDefaultCity().equalsIgnoreCase("1")){
                                cityName=model.getDefaultCityBName();
                            }
                            else{
                                cityName=model.getBCityBName();
                            }
                        } else {
                            townshipName = model.getToenName();
                            if(model.getIsDefaultCity().equalsIgnoreCase("1")){
                                cityName=model.getDefaultCityName();
                            }
                            else{
                                cityName=model.getBCityName();
                            }
                        }
                        // The township suffix from string resources is appended after a space in
                        // either language.
                        townshipName=townshipName+" "+context.getString(R.string.txt_township);
                        break;
                    }

                }
            }

        }
    }

    /**
     * Returns 23:59:59 on the last day of the month before the given one; month goes straight into
     * Calendar.MONTH, which counts from 0. Example: month "5" sets June 1, and subtracting one day
     * gives the last day of May. Milliseconds keep the current clock's value.
     */
    private Calendar previousMonthEnd(String month,String year) {
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, Integer.parseInt(month));
        calendar.set(Calendar.YEAR,Integer.parseInt(year));
        // Stepping back from day 1 crosses into the previous month, and into the previous year
        // when month is "0".
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        return calendar;
    }

    /**
     * Returns 00:00:00 on day 1 of the month after the given one, with the same 0-based month
     * handling: month "5" sets June 1 and adding a month gives July 1. With previousMonthEnd it
     * forms the window the month filter checks against.
     */
    private Calendar nextMonthStart(String month,String year) {
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, Integer.parseInt(month));
        calendar.set(Calendar.YEAR,Integer.parseInt(year));
        // Adding a month rolls the year over, so month "11" (December) becomes January of the
        // following year.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar;
    }

    /**
     * Parses s with the pattern in factor using English month and day names; returns null instead
     * of throwing when s does not match, so callers have to handle null.
     */
    @SuppressLint("SimpleDateFormat")
    private Date parseDate(String s, String factor) {
        Date date = null;
        try {
            date = new SimpleDateFormat(factor, Locale.ENGLISH).parse(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Entry point for the PDF: replaces the stored list, builds transactionDates, recreates the
     * report and temp files on external storage, then generates the PDF. A file error is printed
     * and the PDF step is skipped.
     */
    public void loadTransactions(List<TransactionRecord> transactionList) {
        view.clearTransactions();
        transactions = transactionList;
        transactionDates=new ArrayList<>();
        for (TransactionRecord transaction : transactions) {
            final Date testDate = parseDate(transaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
            transactionDates.add(testDate);
        }
        // The comparator reverses natural order (second compared with first), so index 0 holds the
        // latest date; any pair involving null compares as equal, so nulls stay in the list.
        Collections.sort(transactionDates, new Comparator<Date>(){
            @Override
            public int compare(Date bd1,Date bd2) {
                return compareDates(bd1,bd2);
            }

            public int compareDates(Date firstDate,Date secondDate){
                int returnValue=0;
                if(firstDate != null && secondDate != null){
                    returnValue = secondDate.compareTo(firstDate);
                }
                return returnValue;
            }
        });

        try {
            // Both directories sit at the external storage root and are created with mkdirs when
            // missing.
            reportDir = new File(Environment.getExternalStorageDirectory() + "/Redeem Bonus Point Report");
            tempDir = new File(Environment.getExternalStorageDirectory() + "/Documents1");

            if (!reportDir.exists()) {
                reportDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            if (!tempDir.exists()) {
                tempDir.mkdirs();
                Log.i("Log", "Pdf temp Directory created");

            }

            // Each PDF is named after its directory, giving "Redeem Bonus Point Report.pdf" and
            // "Documents1.pdf"; an existing file is deleted and recreated empty so the generator
            // starts from a blank file.
            reportPdf = new File(reportDir, reportDir.getName() + ".pdf");
            tempPdf = new File(tempDir, tempDir.getName() + ".pdf");
            if(tempPdf.exists()){
                tempPdf.delete();
                tempPdf.createNewFile();
            }

            if(reportPdf.exists()){
                reportPdf.delete();
                reportPdf.createNewFile();
            }

            generatePdfReport();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assembles one PdfDocument2 with title, parameters, header info rows and a table, and passes
     * it to PdfLayoutBuilder to write reportPdf. It needs transactions, transactionDates and
     * reportPdf from loadTransactions; an exception outside the inner try blocks ends the method
     * with no PDF and no callback.
     */
    public void generatePdfReport() {

        try {
            ArrayList<PdfDocument2> overAllPdfList = new ArrayList<>();
            PdfDocument2 oneDocInfo = new PdfDocument2();
            oneDocInfo.setTitle("Redeem Bonus Point Report");
            oneDocInfo.setSubtitle("Account Details");
            ArrayList<String> recordFields = new ArrayList<>();
            recordFields.clear();
            // Each loop runs once, giving the two parameters Buyer Number = All and Period = All;
            // recordFields and recordValues are paired by index.
            int remainingTransactionrCount = 1;

            for (int l = 0; l < remainingTransactionrCount; l++) {

                recordFields.add("Buyer Number");
                recordFields.add("Period");
            }

            ArrayList<String> recordValues = new ArrayList<>();
            recordValues.clear();
            int remainingTransactionrValuesCount = 1;
            for (int l = 0; l < remainingTransactionrValuesCount; l++) {

                recordValues.add("All");
                recordValues.add("All");
            }

            ArrayList<ReportField> reportFields = new ArrayList<>();
            for (int i = 0; i < recordFields.size(); i++) {
                ReportField reportField = new ReportField();
                reportField.setName(recordFields.get(i));
                reportField.setValue(recordValues.get(i));
                reportFields.add(reportField);
            }

            oneDocInfo.setParameters(reportFields);

            ArrayList<PdfInfoRow> pdfInfoRowArrayList = new ArrayList<>();


            PdfInfoRow accountPdfInfo_0 = new PdfInfoRow();
            accountPdfInfo_0.setLabel("Account Name ");
            // The account name comes from the "names" preference, passed through
            // translateDigitsPair.
            accountPdfInfo_0.setValue(AppUtils2.translateDigitsPair(AppPreferences.getInstance().getString("names", "")));

            SimpleDateFormat df = new SimpleDateFormat("E, dd-MMM-yyyy hh:mm:ss a", Locale.ENGLISH);
            String startDate="",endDate="";
            SimpleDateFormat df2=null;
            df2= new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                // dateFilter picks the period: a "_date" value holds two dd/MM/yyyy dates joined
                // by "@", a "_month" value holds one day/month/year; without a filter the period
                // spans the sorted transactionDates.
                if (dateFilter != null && !dateFilter.equalsIgnoreCase("")) {
                    SimpleDateFormat to = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    if (dateFilter.contains("date")) {
                        String[] dateString = dateFilter.replace("_date", "").split("@");
                        Date sDate = parseDate(dateString[0], "dd/MM/yyyy");
                        Date eDate = parseDate(dateString[1], "dd/MM/yyyy");
                        startDate = to.format(sDate);
                        endDate = to.format(eDate);
                    } else if (dateFilter.contains("month")) {
                        String[] dateString = dateFilter.replace("_month", "").split("/");
                        Calendar cal = Calendar.getInstance();
                        // cal.set takes year, month and day in that order, so dateString[2] is the
                        // year and dateString[1] goes into the 0-based Calendar.MONTH.
                        cal.set(Integer.parseInt(dateString[2]), Integer.parseInt(dateString[1]), Integer.parseInt(dateString[0]));
                        // The end is set first to the month's last day, then the start to its
                        // first day, both formatted as dd-MMM-yyyy.
                        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat to2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        endDate = to2.format(cal.getTime());
                        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
                        startDate = to2.format(cal.getTime());
                    }

                } else {
                    // Reads the first and last entries of transactionDates as sorted in
                    // loadTransactions; an empty list throws, the empty catch swallows it, and the
                    // row reads " To ".
                    startDate = df2.format(transactionDates.get(0));
                    endDate = df2.format(transactionDates.get(transactionDates.size() - 1));
                }

            }catch (Exception e){}

            PdfInfoRow accountPdfInfo_2 = new PdfInfoRow();
            accountPdfInfo_2.setLabel("Period");
            accountPdfInfo_2.setValue(startDate + " To " + endDate);

            // The split result needs at least four parts: part 0 goes in parentheses and part 3
            // follows it; a shorter array throws and aborts the PDF.
            String[] formatNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO",""));
            PdfInfoRow accountPdfInfo_3 = new PdfInfoRow();
            accountPdfInfo_3.setLabel("Account Number ");
            accountPdfInfo_3.setValue("("+formatNumber[0]+")"+formatNumber[3]);

            // Totals transfer points with BigDecimal so decimal values add exactly; a value that
            // is not a number stops the loop and keeps the sum of the values before it.
            BigDecimal sum = new BigDecimal("0");
            try {
                for (int i = 0; transactions.size() > i; i++) {


                    sum = sum.add(new BigDecimal(transactions.get(i).getTransferPoint()));
                }
            } catch (Exception e) {

                Log.d("", e.getMessage());
            }

            PdfInfoRow accountPdfInfo_4 = new PdfInfoRow();
            accountPdfInfo_4.setLabel("Total Redeemed Points");
            // The total is formatted by formatAmountPlain and followed by the bonus points label
            // from resources.
            accountPdfInfo_4.setValue(AppUtils2.formatAmountPlain(String.valueOf(sum), context) +" "+context.getString(R.string.bonus_points));


            ArrayList<Profile> profileList=ProfileStore.getInstance(context).getProfiles();

            // This text stays only when there is no profile; with a profile the stored email is
            // used as it is, even when empty.
            String emailID="Email Id not available";


            if(profileList!=null){
                if(profileList.size()>0){
                    emailID=profileList.get(0).getEmailID();
                }
            }


            PdfInfoRow accountPdfInfo_5 = new PdfInfoRow();
            accountPdfInfo_5.setLabel("E-mail");
            accountPdfInfo_5.setValue(emailID);

            PdfInfoRow accountPdfInfo_6 = new PdfInfoRow();
            accountPdfInfo_6.setLabel("Total Transaction");
            accountPdfInfo_6.setValue(transactions.size()+"");


            String address="Address not available";

            if(profileList!=null){
                if(profileList.size()>0){
                    // The address is built only when both address lines are non-empty; it joins
                    // address2 with the resolved township, city and state names and the country,
                    // so address1 itself is not printed.
                    if(!profileList.get(0).getAddress1().equals("") &&
                            !profileList.get(0).getAddress2().equals("")){
                        address= profileList.get(0).getAddress2()+", "+townshipName+", "
                                +cityName+", "+stateName+", "+profileList.get(0).getCountry();
                    }
                }
            }

            PdfInfoRow accountPdfInfo_7 = new PdfInfoRow();
            accountPdfInfo_7.setLabel("Address");
            accountPdfInfo_7.setValue(AppUtils2.translateComma(address));

            Calendar now = Calendar.getInstance(Locale.ENGLISH);   // Gets the current date and time

            PdfInfoRow accountPdfInfo_8 = new PdfInfoRow();
            accountPdfInfo_8.setLabel("Date & Time");
            accountPdfInfo_8.setValue(df.format(now.getTime()));


            // All eight rows go to setInfoRows; the same objects are also split into a left column
            // (name, number, e-mail, address) and a right column (period, total, count, date and
            // time).
            pdfInfoRowArrayList.add(accountPdfInfo_0);
            pdfInfoRowArrayList.add(accountPdfInfo_2);
            pdfInfoRowArrayList.add(accountPdfInfo_3);
            pdfInfoRowArrayList.add(accountPdfInfo_4);

            pdfInfoRowArrayList.add(accountPdfInfo_5);
            pdfInfoRowArrayList.add(accountPdfInfo_6);
            pdfInfoRowArrayList.add(accountPdfInfo_7);
            pdfInfoRowArrayList.add(accountPdfInfo_8);

            oneDocInfo.setInfoRows(pdfInfoRowArrayList);

            ArrayList<PdfInfoRow> leftItems = new ArrayList<>();
            leftItems.add(accountPdfInfo_0);
            leftItems.add(accountPdfInfo_3);
            leftItems.add(accountPdfInfo_5);
            leftItems.add(accountPdfInfo_7);

            oneDocInfo.setLeftInfoRows(leftItems);

            ArrayList<PdfInfoRow> rightItems = new ArrayList<>();
            rightItems.add(accountPdfInfo_2);
            rightItems.add(accountPdfInfo_4);
            rightItems.add(accountPdfInfo_6);
            rightItems.add(accountPdfInfo_8);

            oneDocInfo.setRightInfoRows(rightItems);

            ArrayList<PdfReportCell> rowCells = new ArrayList<>();
            ArrayList<String> headers = new ArrayList<>();

            headers.clear();
            // Five column headers; each table row below carries six cells, the last one empty.
            headers.add("Transaction ID");
            headers.add("Buyer Number");
            headers.add("Shop Name");
            headers.add("Redeemed Points");
            headers.add("Date & Time");

            ArrayList<String> oneHeader = new ArrayList<>();
            for (int i = 0; i < headers.size(); i++) {
                oneHeader.add(headers.get(i));
            }
            oneDocInfo.setTableHeaders(oneHeader);

            // One table row per transaction, in the order of the transactions list rather than the
            // sorted dates.
            for (int k = 0; k < transactions.size(); k++) {
                String buyer_number = "xxxxxxx";

                String get = "";

                // The merchant code is formatted like the account number; if splitting fails the
                // row keeps the "xxxxxxx" placeholder instead of aborting.
                try {
                    String[] formatMobileNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactions.get(k).getMerchantCode());
                    buyer_number = ("(" +formatMobileNumber[0]+")"+ formatMobileNumber[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String[] formatMobileNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactions.get(k).getSubscriberCode());
                    get = (formatMobileNumber[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Converts the stored yyyy-MM-dd HH:mm:ss date to the day-date-time output, splits
                // on a double space and rejoins the first two parts with one space; output with
                // fewer than two parts throws and ends the whole PDF build.
                String dateTimeData = DateFormatter.getInstance().format(transactions.get(k).getTransactionDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
                String[] dateNTime = dateTimeData.split("  ");

                String dateTime = dateNTime[0] + " " + dateNTime[1];

                PdfReportCell oneColumn1 = new PdfReportCell();
                oneColumn1.setText(transactions.get(k).getTransactionId());

                PdfReportCell oneColumn2 = new PdfReportCell();
                oneColumn2.setText(buyer_number);

                // The Shop Name column is filled from the transaction's comments field.
                PdfReportCell oneColumn3 = new PdfReportCell();
                oneColumn3.setText(transactions.get(k).getComments());

                PdfReportCell oneColumn34 = new PdfReportCell();
                oneColumn34.setText(AppUtils2.formatAmountPlain(transactions.get(k).getTransferPoint(), context).toString());

                PdfReportCell oneColumn5 = new PdfReportCell();
                oneColumn5.setText(dateTime);


                PdfReportCell oneColumn6 = new PdfReportCell();
                oneColumn6.setText("");

                ArrayList<PdfReportCell> columnCells = new ArrayList<>();
                columnCells.add(oneColumn1);
                columnCells.add(oneColumn2);
                columnCells.add(oneColumn3);
                columnCells.add(oneColumn34);
                columnCells.add(oneColumn5);
                columnCells.add(oneColumn6);

                // A table row is a PdfReportCell whose child cells are its columns.
                PdfReportCell oneRowCell = new PdfReportCell();
                oneRowCell.setCells(columnCells);
                rowCells.add(oneRowCell);
            }
            oneDocInfo.setTableRows(rowCells);
            overAllPdfList.add(oneDocInfo);
            PdfLayoutBuilder pdfReportGenerator = new PdfLayoutBuilder(context);


            String fileName = reportPdf.getAbsolutePath();
            System.out.println("ListSize::" + overAllPdfList.size());
            System.out.println("ListSize:" + overAllPdfList.get(0).getInfoRows().size());
            System.out.println("ListSize:" + overAllPdfList.get(0).getRightInfoRows().size());
            System.out.println("ListSize:" + overAllPdfList.get(0).getTableHeaders().size());
            System.out.println("ListSize:" + overAllPdfList.get(0).getTableRows().size());
            System.out.println("ListSize:" + overAllPdfList.get(0).getLeftInfoRows().size());
            System.out.println("ListSize:" + overAllPdfList.get(0).getParameters().size());

            System.out.println("ListSize:" + overAllPdfList.get(0).getTitle());

            Log.e("overAllPdfList err2-->", String.valueOf(overAllPdfList));

            // Results come back through PdfCallback: success shows a toast and passes the saved
            // path to the view with the "pdf" tag; failure only shows a toast.
            pdfReportGenerator.generatePdf(fileName, overAllPdfList, context, new PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File savedPDFFile) {
                    Toast.makeText(context, "PDF Created", Toast.LENGTH_SHORT).show();
                    view.showMessage(savedPDFFile.getAbsolutePath(), "pdf");
                }

                @Override
                public void pdfGenerationFailure(Exception exception) {
                    Toast.makeText(context, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters by month or date range, merchant code, type and searchText, then sends the result to
     * the view. A null searchText becomes "", which every contains() check matches. Any exception,
     * such as a malformed date string, skips showTransactions entirely.
     */
    public void filterTransactions(List<TransactionRecord> transactions, String monthYear, String merchantCode, String type, String postotype, String searchText) {

        if (searchText == null) {
            this.searchText = "";
        } else {
            this.searchText = searchText;
        }

        try {
            // A merchant selection containing the merchant_number prompt text means "all";
            // otherwise only the text before the first space is kept, so "ABC Shop" becomes "ABC".
            if (merchantCode.contains(view.getContext().getString(R.string.merchant_number))) {
                merchantCode = "all";
            } else
                merchantCode = merchantCode.split(" ")[0];

            if (merchantCode.contains(view.getContext().getString(R.string.merchant_number)))
                merchantCode = "all";
            // A type equal to the type_prompt text means "all".
            if (type.equalsIgnoreCase(view.getContext().getString(R.string.type_prompt)))
                type = "all";

            List<TransactionRecord> displayTransactions = new ArrayList<>();
            // A null monthYear means no date filter; the checks use contains(), so any value
            // containing "all", "_month" or "_date" selects that branch.
            String filterString = monthYear;
            if (monthYear == null)
                filterString = "all";
            for (TransactionRecord transaction : transactions) {
                // When date, merchant and type are all "all", the record is added without any
                // search-text check.
                if (filterString.contains("all") && merchantCode.contains("all") && type.contains("all")) {
                    displayTransactions.add(transaction);
                    continue;
                }
                // The fromDate branch and the other branch run the same month and date checks.
                if (postotype.equalsIgnoreCase("fromDate")) {
                    if (filterString.contains("all")) {
                        addIfMatches(merchantCode, type, transaction, displayTransactions);
                    } else if (filterString.contains("_month")) {
                        // A "_month" value is split on "/" and its second and third parts become
                        // month and year; the month goes to Calendar as is, counted from 0.
                        String dateString = filterString.replace("_month", "");
                        String[] dateArray = dateString.split("/");

                        Calendar calendarPrevious = previousMonthEnd(dateArray[1], dateArray[2]);
                        Calendar calendarNext = nextMonthStart(dateArray[1], dateArray[2]);
                        Date compareDate = parseDate(transaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
                        // Both bounds are exclusive, so a record passes only if it lies after the
                        // previous month's 23:59:59 and before the next month's 00:00:00; an
                        // unparseable date is skipped here.
                        if (compareDate != null && calendarPrevious.getTime().before(compareDate) && calendarNext.getTime().after(compareDate)) {
                            addIfMatches(merchantCode, type, transaction, displayTransactions);
                        }
                    } else if (filterString.contains("_date")) {
                        // A "_date" value has the form "a/b/c@d/e/f_date"; each date is split on
                        // "/" into three integers passed in order to the AppUtils2 start-of-day
                        // and end-of-day builders.
                        String dateString = filterString.replace("_date", "");
                        String[] dates = dateString.split("@");
                        String firstDate = dates[0];
                        String secondDate = dates[1];
                        String[] fDate = firstDate.split("/");
                        String[] sDate = secondDate.split("/");

                        Calendar calendarStartDate = AppUtils2.buildStartOfDayCalendar(Integer.parseInt(fDate[0]), Integer.parseInt(fDate[1]), Integer.parseInt(fDate[2]));
                        Calendar calendarEndDate = AppUtils2.buildEndOfDayCalendar(Integer.parseInt(sDate[0]), Integer.parseInt(sDate[1]), Integer.parseInt(sDate[2]));
                        Date compareDate = parseDate(transaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
                        if (calendarStartDate.getTime().before(compareDate) && calendarEndDate.getTime().after(compareDate)) {
                            addIfMatches(merchantCode, type, transaction, displayTransactions);
                        }
                    }
                } else {
                    if (filterString.contains("all")) {
                        addIfMatches(merchantCode, type, transaction, displayTransactions);
                    } else if (filterString.contains("_month")) {
                        String dateString = filterString.replace("_month", "");
                        String[] dateArray = dateString.split("/");

                        Calendar calendarPrevious = previousMonthEnd(dateArray[1], dateArray[2]);
                        Calendar calendarNext = nextMonthStart(dateArray[1], dateArray[2]);
                        Date compareDate = parseDate(transaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
                        if (compareDate != null && calendarPrevious.getTime().before(compareDate) && calendarNext.getTime().after(compareDate)) {
                            addIfMatches(merchantCode, type, transaction, displayTransactions);
                        }
                    } else if (filterString.contains("_date")) {
                        String dateString = filterString.replace("_date", "");
                        String[] dates = dateString.split("@");
                        String firstDate = dates[0];
                        String secondDate = dates[1];
                        String[] fDate = firstDate.split("/");
                        String[] sDate = secondDate.split("/");

                        Calendar calendarStartDate = AppUtils2.buildStartOfDayCalendar(Integer.parseInt(fDate[0]), Integer.parseInt(fDate[1]), Integer.parseInt(fDate[2]));
                        Calendar calendarEndDate = AppUtils2.buildEndOfDayCalendar(Integer.parseInt(sDate[0]), Integer.parseInt(sDate[1]), Integer.parseInt(sDate[2]));
                        Date compareDate = parseDate(transaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
                        if (calendarStartDate.getTime().before(compareDate) && calendarEndDate.getTime().after(compareDate)) {
                            addIfMatches(merchantCode, type, transaction, displayTransactions);
                        }
                    }

                }
            }

            view.showTransactions(displayTransactions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the record when one of four cases holds: merchant is "all" and type matches; type is
     * "all" and merchant matches; both match; or both are "all". The first three also require
     * matchesSearch, the last does not. Example: merchant "all" and type "redeem" add only redeem
     * records whose fields contain searchText. Comparisons ignore case.
     */
    private void addIfMatches(String merchantCode, String type, TransactionRecord transaction, List<TransactionRecord> displayTransactions) {
        if (merchantCode.equalsIgnoreCase("all") && transaction.getType().equalsIgnoreCase(type)&&matchesSearch(transaction))
            displayTransactions.add(transaction);
        else if (type.equalsIgnoreCase("all") && transaction.getMerchantCode().equalsIgnoreCase(merchantCode)&&matchesSearch(transaction))
            displayTransactions.add(transaction);
        else if (transaction.getMerchantCode().equalsIgnoreCase(merchantCode) &&
                transaction.getType().equalsIgnoreCase(type)&&matchesSearch(transaction))
            displayTransactions.add(transaction);
        else if (type.equalsIgnoreCase("all") && merchantCode.equalsIgnoreCase("all"))
            displayTransactions.add(transaction);
    }

    /**
     * True when searchText occurs in the lower-cased transaction id, type, merchant code or
     * transfer point; an empty searchText matches every record.
     */
    private boolean matchesSearch(TransactionRecord transactionRecord) {
        return transactionRecord.getTransactionId().toLowerCase().contains(searchText) ||
                transactionRecord.getType().toLowerCase().contains(searchText) ||
                transactionRecord.getMerchantCode().toLowerCase().contains(searchText) ||
                transactionRecord.getTransferPoint().toLowerCase().contains(searchText);
    }

    /**
     * Formats a value as one CSV cell: null, blank and the text "null" become empty; a value
     * containing a comma is wrapped in double quotes with inner quotes doubled, so a,b"c becomes
     * "a,b""c"; any other value is returned unchanged.
     */
    private String safeString(Object object) {
        if (object==null)
            return  "";
        if (object.toString().trim().equalsIgnoreCase(""))
            return  "";
        if (object.toString().trim().equalsIgnoreCase("null"))
            return  "";
        else if (object.toString().contains(","))
            return  "\"" + object.toString().replace("\"", "\"\"") + "\"";
        else
            return  object.toString();
    }
    /**
     * Writes a header row, one row per record in the given order, a blank line and a total row.
     * Returns true after passing the path and "Excel" to view.showMessage; an IOException or a bad
     * value in the total returns false.
     */
    private boolean writeCsv(String[] header, List<TransactionRecord> transactionRecordList, File filePath) {
        try {
            FileWriter fileWriter = new FileWriter(filePath);

            // Every header cell is followed by a comma, so the header line ends with a trailing
            // comma.
            for (int k = 0; k < header.length; k++) {
                fileWriter.append(header[k]);
                fileWriter.append(",");
            }
            fileWriter.append("\n");
            // Columns run id, comments, buyer number, points, date, matching the header order
            // Transaction ID, Shop Name, Buyer Number, Redeemed Points, Date & Time.
            for (TransactionRecord model : transactionRecordList) {
                fileWriter.append(safeString(model.getTransactionId()));
                fileWriter.append(",");
                fileWriter.append(safeString(model.getComments()));
                fileWriter.append(",");
                // Same buyer number format as the PDF, with "xxxxxxx" when splitting fails.
                String buyer_number = "xxxxxxx";
                try {
                    String[] formatMobileNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(model.getMerchantCode());
                    buyer_number = ("(" +formatMobileNumber[0]+")"+ formatMobileNumber[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fileWriter.append(safeString(buyer_number));
                fileWriter.append(",");

                // The point value goes through BigDecimal and double into formatTwoDecimals, and
                // grouping commas are removed so safeString leaves it unquoted. A non-numeric
                // value throws NumberFormatException, which is not caught here; the caller's catch
                // turns it into false.
                BigDecimal sum = new BigDecimal("0");
                sum = sum.add(new BigDecimal(model.getTransferPoint()));
                fileWriter.append(safeString(AppUtils2.formatTwoDecimals(Double.parseDouble(sum.toString())).replace(",","")));
                fileWriter.append(",");
                // The date uses the 24-hour day-date-time output and is prefixed with a space
                // before safeString.
                fileWriter.append(safeString(" "+DateFormatter.getInstance().format(model.getTransactionDate(), DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS)));
                fileWriter.append("\n");

            }
            // Total row: "Total Redeemed Points" fills cell 1, the two following commas close
            // empty cells 2 and 3, and the formatted sum lands in cell 4 under Redeemed Points.
            fileWriter.append("\n");
            fileWriter.append("Total Redeemed Points");
            fileWriter.append(",");

            BigDecimal sum = new BigDecimal("0");
            try {
                // The sum is taken over the exportTransactions field set by startExcelExport, not
                // the transactionRecordList parameter; the task passes that same field in.
                for (int i = 0; exportTransactions.size() > i; i++) {
                    sum = sum.add(new BigDecimal(exportTransactions.get(i).getTransferPoint()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            fileWriter.append(",");
            fileWriter.append("");
            fileWriter.append(",");
            fileWriter.append("");
            // If formatAmountPlain adds grouping commas, safeString quotes the total so it stays
            // one cell.
            fileWriter.append(safeString(AppUtils2.formatAmountPlain(sum.toString().replace(",",""),context)));

            fileWriter.flush();
            fileWriter.close();

            view.showMessage(filePath.getAbsolutePath(),"Excel");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Starts the CSV export: stores the list in exportTransactions, rebuilds transactionDates in
     * ascending order without nulls, then runs DatabaseExportTask with an empty argument array.
     */
    public void startExcelExport(List<TransactionRecord> transactionRecordList) {
        exportTransactions = transactionRecordList;
        transactionDates=new ArrayList<>();
        for (TransactionRecord transaction : exportTransactions) {
            final Date testDate = parseDate(transaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
            transactionDates.add(testDate);
        }
        // This comparator keeps natural order but treats pairs with a null as equal; nulls are
        // then removed and the list is sorted again by natural order, leaving it fully ascending.
        Collections.sort(transactionDates, new Comparator<Date>(){
            @Override
            public int compare(Date bd1,Date bd2) {
                return compareDates(bd1,bd2);
            }

            public int compareDates(Date firstDate,Date secondDate){
                int returnValue=0;
                if(firstDate != null && secondDate != null){
                    returnValue = firstDate.compareTo(secondDate);
                }
                return returnValue;
            }
        });
        transactionDates.removeAll(Collections.singleton((Date) null));
        Collections.sort(transactionDates);
        DatabaseExportTask databaseExportTask = new DatabaseExportTask();
        databaseExportTask.execute(new String[0]);
    }

    /**
     * Runs the export off the UI thread, with a progress dialog shown until onPostExecute; as an
     * inner class it reads context, exportTransactions and writeCsv from the enclosing object.
     */
    @SuppressLint("StaticFieldLeak")
    class DatabaseExportTask extends AsyncTask {

        /**
         * The dialog is created with the enclosing context when the task object is built.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(context);

        private DatabaseExportTask() {}

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Exporting database...");
            progressDialog.show();
        }

        /**
         * Copies the app database file into the Mydb folder under the app's internal files
         * directory, then recreates the CSV at the external storage root and writes it. Any
         * exception, including a missing database file, returns false before the CSV is written.
         */
        protected Boolean exportDatabaseAndCsv(String... args) {
            try {
                File data = Environment.getDataDirectory();

                // Copy the app database to the app's private files before writing the CSV
                File currentDB = new File(data, "/data/com.melvivia.digitalkyats/databases/com.melvivia.money");
                String FolderName = "Mydb";
                File file = new File(context.getFilesDir(), FolderName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String BackupFileName = "/Bonus point report.db";
                File backupDB = new File(file.getAbsolutePath(), BackupFileName);
                if (backupDB.exists())
                    backupDB.delete();
                // transferFrom copies the whole source, src.size() bytes starting at position 0,
                // into the new backup file.
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                // An existing CSV is deleted and recreated so each export starts from an empty
                // file.
                File filePath = new File(Environment.getExternalStorageDirectory(), "Example Pay Redeem Point Reports.csv");
                if (filePath.exists()) {
                    filePath.delete();
                    filePath.createNewFile();
                } else {
                    filePath.createNewFile();
                }
                // Header order follows the column order writeCsv writes for each record.
                String[] header = {"Transaction ID", "Shop Name", "Buyer Number", "Redeemed Points", "Date & Time"};


                return writeCsv(header, exportTransactions, filePath);
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return exportDatabaseAndCsv((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showExportResult((Boolean) result);
        }

        /**
         * Dismisses the dialog if it is still showing, then shows a centered toast for success or
         * failure.
         */
        protected void showExportResult(Boolean exportSuccessful) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (exportSuccessful) {
                AppUtils2.showCenterToast(context, "Export succeed");
            } else {
                AppUtils2.showCenterToast(context, "Export failed");
            }
        }

    }
}
