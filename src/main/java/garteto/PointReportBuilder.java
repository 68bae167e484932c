/*
 * Turns point-distribution transaction summaries into filtered on-screen lists, a PDF report and a
 * CSV export, and reports each result through a TransactionSummaryView callback. The constructor
 * resolves the first stored profile's state, township and city names once, and generatePdfReport
 * later puts them into the address row. filterRecords narrows a list by date window, merchant
 * code, type and search text, then passes the result to showSummaries. prepareReport stores the
 * records, builds the sorted date list and prepares the output file before calling
 * generatePdfReport, which reads all three. startExport stores its list in exportRecords, which
 * ExportTask and writeCsv read on a worker thread to write a CSV file and then ask the callback to
 * show it.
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
 * One instance carries state between calls: prepareReport and startExport both rebuild
 * newFormatList, so whichever runs later replaces the dates left by the other.
 */
public class PointReportBuilder {

    /**
     * Receives hideProgress before a PDF build, the filtered list from filterRecords, and the
     * absolute path of each finished file through showDialog with the tag "pdf" or "Excel".
     */
    private TransactionSummaryView callback;
    private Context context;
    private boolean b_isClicked = false;
    /**
     * Filled only by loadLocation and joined into the PDF address row; each stays empty when
     * nothing matched, which leaves blank segments between the commas of that row.
     */
    String stateName = "", townshipName = "", cityName = "";
    /**
     * pdfFile is the path PdfLayoutBuilder writes to; tempPdfFile is only emptied in prepareReport
     * and is read nowhere else here.
     */
    private File pdfFile  ,tempPdfFile;
    private File tempDir,reportDir;
    /**
     * Set by prepareReport and read by generatePdfReport for the totals and table rows, so
     * generatePdfReport throws if it is called on a fresh instance before prepareReport.
     */
    private List<TransactionSummary> records;
    /**
     * Set by startExport; writeCsv uses it for the total check as well as receiving it as its list
     * argument.
     */
    private List<TransactionSummary> exportRecords;
    /**
     * Parsed transaction dates, one per record in the same count; an unparsable date becomes a
     * null entry because parseDate returns null instead of throwing.
     */
    private ArrayList<Date> newFormatList;
    /**
     * Kept exactly as passed, with null turned into an empty string; an empty string is contained
     * in every string, so then matchesSearch accepts any record whose four fields are non-null.
     */
    private String searchText;

    /**
     * Profiles loaded at construction; only the entry at index 0 is ever read, both for location
     * names and for the e-mail and address rows.
     */
    ArrayList<Profile> list;


    /**
     * loadLocation runs here, so the location names reflect the profile store at construction and
     * are not refreshed by later calls.
     */
    public PointReportBuilder(TransactionSummaryView callback, Context context) {
        this.context = context;
        this.callback = callback;
        loadLocation();
    }

    /**
     * Resolves display names for state, township and city from the first stored profile only.
     * Names stay empty when no code matches or when the profile list is null or empty.
     */
    private void loadLocation() {
        list = ProfileStore.getInstance(context).getProfiles();
        if (list != null && !list.isEmpty()) {
            // An empty state code skips the state lookup and leaves stateName empty.
            if (!list.get(0).getState().equals("")) {
                // The state list from getCities is scanned for a case-insensitive match on state
                // code; break keeps the first match.
                ArrayList<NrcState> stateList = LocationRepository.getInstance().getCities();
                for (NrcState data : stateList) {
                    if (data.getStateCode().equalsIgnoreCase(list.get(0).getState())) {
                        // The "lang" preference defaults to "my"; that value selects the Burmese
                        // names and any other value selects the English ones.
                        if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                            stateName = data.getStateBurmeseName();
                        } else {
                            stateName = data.getStateName();
                        }
                        break;
                    }
                }
            }
            if (!list.get(0).getTownship().equals("")) {

                // Townships are fetched for the profile's state code and then matched by township
                // id, so a township id that belongs to another state finds nothing.
                ArrayList<TownShipModel> townShipList = LocationRepository.getInstance().getTownShipsByDivision(list.get(0).getState());

                for (TownShipModel townShipModel : townShipList) {

                    if (townShipModel.getTownId().equalsIgnoreCase(list.get(0).getTownship())) {

                        if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                            townshipName = townShipModel.getCityBName();
                            // An IsDefaultCity value of "1" takes the default-city name; any other
                            // value takes the other city-name field.
                            if (townShipModel.getIsDefaultCity().equalsIgnoreCase("1")) {
                                cityName = townShipModel.getDefaultCityBName();
                            } else {
                                cityName = townShipModel.getBCityBName();
                            }
                        } else {
                            townshipName = townShipModel.getToenName();
                            if (townShipModel.getIsDefaultCity().equalsIgnoreCase("1")) {
                                cityName = townShipModel.getDefaultCityName();
                            } else {
                                cityName = townShipModel.getBCityName();
                            }
                        }
                        // The township suffix from string resources is appended in both languages,
                        // so a match on id "T1" named "Alpha" yields "Alpha " plus that suffix.
                        townshipName = townshipName + " " + context.getString(R.string.txt_township);
                        break;
                    }
                }
            }
        }

    }

    private String filterValue;

    /**
     * Failures in directory or file setup, or in generatePdfReport, are printed and swallowed; the
     * callback gets no failure notice, only the earlier hideProgress.
     */
    public void prepareReport(List<TransactionSummary> records) {
        // Progress is hidden before any work, so the spinner disappears even when the PDF build
        // later fails.
        callback.hideProgress();
        this.records = records;
        this.newFormatList = new ArrayList<Date>();
        for (TransactionSummary trxn : this.records) {
                Date strDate = parseDate(trxn.getTransDate(), "yyyy-MM-dd HH:mm:ss");
                newFormatList.add(strDate);

        }
        // Orders the parsed dates newest first because date2 is compared with date1; a null date
        // compares equal to everything, so it stays in no fixed place.
        Collections.sort(newFormatList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((Date) o1, (Date) o2);
            }

            public int compareDates(Date date1, Date date2) {
                if (date1 == null || date2 == null) {
                    return 0;
                }

                return date2.compareTo(date1);
            }
        });


        try {
            // Both folders sit on external storage; mkdirs results are not checked, so a missing
            // folder shows up only when the file is written later.
            reportDir = new File(Environment.getExternalStorageDirectory() + "/OK_Dollar Point Distribution Report");
            tempDir = new File(Environment.getExternalStorageDirectory() + "/Documents1");
            if (!reportDir.exists()) {
                reportDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            if (!tempDir.exists()) {
                tempDir.mkdirs();
                Log.i("Log", "Pdf temp Directory created");
            }
            // The file sits inside its directory, named after it. For example, ".../Documents1"
            // holds ".../Documents1/Documents1.pdf".
            pdfFile = new File(reportDir, reportDir.getName() + ".pdf");
            tempPdfFile = new File(tempDir, tempDir.getName() + ".pdf");
            // An existing file is deleted and recreated empty; when none exists nothing is created
            // here and PdfLayoutBuilder receives the bare path.
            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
                tempPdfFile.createNewFile();
            }
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }
            generatePdfReport();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one PdfDocument2 from records, the preferences, the profile and the location names,
     * then hands it to PdfLayoutBuilder; any exception before that handoff is printed and no PDF
     * or toast appears.
     */
    public void generatePdfReport() {
        try {


            List<PdfDocument2> pdfDocuments = new ArrayList<>();
            PdfDocument2 pdfDocument = new PdfDocument2();
            pdfDocument.setTitle("Point Distribution Report");
            pdfDocument.setSubtitle("Account Details");


            List<PdfDocument2.ReportField> parameters = new ArrayList<>();
            List<String> paramName = new ArrayList<>();
            List<String> paramValue = new ArrayList<>();

            parameters.clear();
            paramName.clear();
            paramValue.clear();

            // Each loop runs once, adding two names and two values; names and values are paired by
            // index, so both lists must keep the same length or get throws below.
            for (int i = 0; i < 1; i++) {
                paramName.add("Merchant Number");
                paramName.add("Period");

            }
            for (int i = 0; i < 1; i++) {
                paramValue.add("All");
                paramValue.add("All");
            }


            PdfDocument2.ReportField parameter;
            for (int i = 0; i < paramName.size(); i++) {
                parameter = new PdfDocument2.ReportField();
                parameter.setName(paramName.get(i));
                parameter.setValue(paramValue.get(i));
                parameters.add(parameter);
            }
            pdfDocument.setParameters(parameters);

            List<PdfDocument2.PdfInfoRow> infoRows = new ArrayList<>();

            PdfDocument2.PdfInfoRow accountNameRow = new PdfDocument2.PdfInfoRow();
            accountNameRow.setLabel("Account Name ");
            // The account name comes from the "names" preference, defaulting to empty, and passes
            // through translateDigitsPair before display.
            accountNameRow.setValue(AppUtils2.translateDigitsPair(AppPreferences.getInstance().get("names", "")));

            // The English locale keeps day and month names in English whatever the device
            // language; inputFormat is used for the report's creation time row.
            SimpleDateFormat inputFormat = new SimpleDateFormat("E, dd-MMM-yyyy  hh:mm:ss a", Locale.ENGLISH);
            SimpleDateFormat pdffilterformat = new SimpleDateFormat("E , yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat monthFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

            PdfDocument2.PdfInfoRow periodRow = new PdfDocument2.PdfInfoRow();
            periodRow.setLabel("Period");

            periodRow.setValue("All");
            try {
                if (filterValue != null && !filterValue.equalsIgnoreCase("")) {
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");

                    if (filterValue.contains("date")) {

                        String[] split = filterValue.replace("_date", "").split("@");
                        String fromF = split[0];
                        String toF = split[1];
                        Date fromFilter = parseDate(fromF, "dd/MM/yyyy");
                        Date toFilter = parseDate(toF, "dd/MM/yyyy");

                        String fromD = dateFormat1.format(fromFilter);
                        String toD = dateFormat1.format(toFilter);

                    } else if (filterValue.contains("month")) {
                        String[] split = filterValue.replace("_month", "").split("/");

                        Calendar cal = Calendar.getInstance();
                        cal.set(Integer.parseInt(split[2]), Integer.parseInt(split[1]), Integer.parseInt(split[0]));
                        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
                        SimpleDateFormat monthFormat2 = new SimpleDateFormat("dd-MMM-yyyy");

                        String fromD = monthFormat2.format(cal.getTime());
                        cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));

                        String ToD = monthFormat2.format(cal.getTime());
                    }
                } else {
                    String fromD = monthFormat.format(newFormatList.get(0));
                    String ToD = monthFormat.format(newFormatList.get(newFormatList.size() - 1));
                }
            } catch (Exception e) {

            }
            // Only parts 0 and 3 of the split number are used, giving "(part0)part3"; an array
            // shorter than four throws and ends the PDF build in the outer catch.
            String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().get("MOBILENO", ""));


            PdfDocument2.PdfInfoRow accountNoRow = new PdfDocument2.PdfInfoRow();
            accountNoRow.setLabel("Account Number ");
            accountNoRow.setValue("(" + number[0] + ")" + number[3]);
            // Points are summed as doubles; a value that fails to parse stops the loop, keeps the
            // partial sum and only logs the message.
            double re = 0.00;
            try {
                for (int i = 0; i < records.size(); i++) {
                    re = re + Double.parseDouble(records.get(i).getTransferPoint());
                }
            } catch (Exception e) {
                Log.d("", e.getMessage());
            }
            // String.valueOf on a double always carries a fraction, so a sum of 1500 becomes
            // "1500.0", and removing ".0" leaves "1500" for formatAmountPlain.
            String a = String.valueOf(re);
            a = a.replace(".0", "");

            PdfDocument2.PdfInfoRow accTotalAmount = new PdfDocument2.PdfInfoRow();
            accTotalAmount.setLabel("Total Distributed Points");


                // The formatted total is followed by the localized point unit from string
                // resources.
                accTotalAmount.setValue(AppUtils2.formatAmountPlain(a, context) + " " + context.getString(R.string.point));


            // The business name defaults to empty and passes through translateComma before
            // display.
            String bizName = AppPreferences.getInstance().get("BusinessName", "");


            PdfDocument2.PdfInfoRow accbizName = new PdfDocument2.PdfInfoRow();
            accbizName.setLabel("Business Name ");
            accbizName.setValue(AppUtils2.translateComma(bizName));


            PdfDocument2.PdfInfoRow accTotalTxn = new PdfDocument2.PdfInfoRow();
            accTotalTxn.setLabel("Total Transaction");
            accTotalTxn.setValue("" + records.size());


            String userType = AppPreferences.getInstance().get("usertype", "");

            // Known account codes map to display labels, and both advance-merchant codes and both
            // agent codes share one label; an unknown code is shown as stored.
            if (userType.equalsIgnoreCase("SUBSBR")) {
                userType = "Personal";
            } else {
                if (userType.equalsIgnoreCase("MER")) {
                    userType = "Merchant";
                } else if (userType.equalsIgnoreCase("ADVMERCHANT")) {
                    userType = "Advance Merchant";
                } else if (userType.equalsIgnoreCase("ADVMER")) {
                    userType = "Advance Merchant";
                } else if (userType.equalsIgnoreCase("BANKAG")) {
                    userType = "Agent";
                } else if (userType.equalsIgnoreCase("AGENT")) {
                    userType = "Agent";
                }
            }

            PdfDocument2.PdfInfoRow accnType = new PdfDocument2.PdfInfoRow();
            accnType.setLabel("Account Type ");
            accnType.setValue(userType);

            // The date row shows when the report is built, not a transaction time.
            Calendar calendar = Calendar.getInstance();
            String currentDate = inputFormat.format(calendar.getTime());


            PdfDocument2.PdfInfoRow accDate = new PdfDocument2.PdfInfoRow();
            accDate.setLabel("Date & Time");
            accDate.setValue(currentDate);


            String email;
            // The e-mail comes from the first profile with every comma removed; a null or empty
            // profile list gives the fallback text.
            if (list != null) {
                if (list.size() > 0)
                    email = list.get(0).getEmailID().replace(",","");
                else
                    email = "Email Id not available";
            } else {
                email = "Email Id not available";
            }

            PdfDocument2.PdfInfoRow accGmail = new PdfDocument2.PdfInfoRow();
            accGmail.setLabel("E-mail");
            accGmail.setValue(email);

            String address;
            if (list != null) {
                if (list.size() > 0) {
                    // Both address lines must be non-empty, yet only address2 is printed, followed
                    // by township, city, state and country, for example "Line2, Alpha Township,
                    // City, State, Country".
                    if (!list.get(0).getAddress1().equals("") && !list.get(0).getAddress2().equals(""))
                        address = list.get(0).getAddress2() + ", " + townshipName + ", " + cityName
                                + ", " + stateName + ", " + list.get(0).getCountry();
                    else
                        address = "Address not available";

                } else {
                    address = "Address not available";
                }
            } else {
                address = "Address not available";
            }


            PdfDocument2.PdfInfoRow accAddress = new PdfDocument2.PdfInfoRow();
            accAddress.setLabel("Address");
            accAddress.setValue(AppUtils2.translateComma(address));

            // The full row list keeps this order, while the left and right lists below split the
            // same row objects into two columns.
            infoRows.add(accountNameRow);
            infoRows.add(periodRow);
            infoRows.add(accountNoRow);
            infoRows.add(accTotalAmount);
            infoRows.add(accbizName);
            infoRows.add(accTotalTxn);
            infoRows.add(accnType);
            infoRows.add(accDate);
            infoRows.add(accGmail);
            infoRows.add(accAddress);
            pdfDocument.setInfoRows(infoRows);

            List<PdfDocument2.PdfInfoRow> infoRows1 = new ArrayList<>();
            infoRows1.add(accountNameRow);
            infoRows1.add(accountNoRow);

            // The inner test looks for "SUB" in a code already known to equal "SUBSBR", so it
            // always fails and the business name row appears in the left column only for other
            // account types.
            if(AppPreferences.getInstance().get("usertype","").equalsIgnoreCase("SUBSBR")){

                if(!AppPreferences.getInstance().get("usertype","").contains("SUB"))
                    infoRows1.add(accbizName);
            }
            else {
                infoRows1.add(accbizName);
            }
            infoRows1.add(accnType);
            infoRows1.add(accGmail);

            pdfDocument.setLeftInfoRows(infoRows1);

            List<PdfDocument2.PdfInfoRow> infoRows2 = new ArrayList<>();
            infoRows2.add(periodRow);
            infoRows2.add(accTotalAmount);
            infoRows2.add(accTotalTxn);
            infoRows2.add(accDate);
            infoRows2.add(accAddress);
            pdfDocument.setRightInfoRows(infoRows2);

            // Six headers are set, while each table row gets seven cells; the seventh is empty
            // text and sits past the last header.
            List<String> columnNames = new ArrayList<>();
            columnNames.clear();

            columnNames.add("Transaction ID");
            columnNames.add("Receiver Number");
            columnNames.add("Distributed Points");
            columnNames.add("Valid Till");
            columnNames.add("Balance Point");
            columnNames.add("Date & Time");

            List<String> tableHeader = new ArrayList<>();
            for (int i = 0; i < columnNames.size(); i++) {
                tableHeader.add(columnNames.get(i));
            }
            pdfDocument.setTableHeaders(tableHeader);

            List<PdfDocument2.PdfReportCell> reportRows = new ArrayList<>();

            for (int i = 0; i < records.size(); i++) {

                String mobileNo = "";
                try {
                    // Only part 3 of the split merchant code fills the receiver column, without
                    // the "(part0)" prefix used for the account number; a failed split shows a
                    // placeholder instead.
                    String padNumber = records.get(i).getMerchantCode();
                    String[] phoneNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(padNumber);
                    mobileNo = phoneNumber[3];
                } catch (Exception e) {
                    mobileNo = "xxxxxxx";
                    e.printStackTrace();
                }
                // Both dates are reformatted by DateFormatter and split on a double space, then
                // the first two parts are joined with one space; output without a double space
                // makes index 1 throw and ends the whole PDF build.
                String validate = DateFormatter.getInstance().format(records.get(i).getValidateDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
                String[] v = validate.split("  ");
                String validateDate = v[0] + " " + v[1];
                String date = DateFormatter.getInstance().format(records.get(i).getTransDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
                String[] dateString = date.split("  ");
                String formtted_date = dateString[0] + " " + dateString[1];


                PdfDocument2.PdfReportCell reportCell0 = new PdfDocument2.PdfReportCell();
                reportCell0.setText(records.get(i).getTransId()); //Transaction ID
                PdfDocument2.PdfReportCell reportCell1 = new PdfDocument2.PdfReportCell();

                reportCell1.setText(mobileNo);

                PdfDocument2.PdfReportCell reportCell2 = new PdfDocument2.PdfReportCell();
                // A trailing ".00" is dropped before formatting, so "250.00" becomes "250"; other
                // decimals are passed through.
                reportCell2.setText(String.valueOf(AppUtils2.formatAmountPlain(records.get(i).getTransferPoint().replace(".00", ""), context)));
                PdfDocument2.PdfReportCell reportCell3 = new PdfDocument2.PdfReportCell();
                reportCell3.setText(validateDate);
                PdfDocument2.PdfReportCell reportCell4 = new PdfDocument2.PdfReportCell();
                reportCell4.setText(String.valueOf(AppUtils2.formatAmountPlain(records.get(i).getClosingPoint().replace(".00", ""), context)));
                PdfDocument2.PdfReportCell reportCell5 = new PdfDocument2.PdfReportCell();
                reportCell5.setText(formtted_date);
                PdfDocument2.PdfReportCell reportCell6 = new PdfDocument2.PdfReportCell();
                reportCell6.setText("");


                List<PdfDocument2.PdfReportCell> reportCellsList = new ArrayList<>();
                reportCellsList.add(reportCell0);
                reportCellsList.add(reportCell1);
                reportCellsList.add(reportCell2);
                reportCellsList.add(reportCell3);
                reportCellsList.add(reportCell4);
                reportCellsList.add(reportCell5);
                reportCellsList.add(reportCell6);

                PdfDocument2.PdfReportCell reportCell = new PdfDocument2.PdfReportCell();
                reportCell.setCells(reportCellsList);
                reportRows.add(reportCell);

            }
            pdfDocument.setTableRows(reportRows);

            pdfDocuments.add(pdfDocument);

            // PdfLayoutBuilder writes to pdfFile's path; on success a toast is shown and the
            // callback opens the file with tag "pdf", while on failure only a toast is shown.
            PdfLayoutBuilder pdfLayoutBuilder = new PdfLayoutBuilder(context);
            String path = pdfFile.getAbsolutePath();
            System.out.println("ListSize::" + pdfDocuments.size());
            System.out.println("ListSize:" + pdfDocuments.get(0).getInfoRows().size());
            System.out.println("ListSize:" + pdfDocuments.get(0).getRightInfoRows().size());
            System.out.println("ListSize:" + pdfDocuments.get(0).getParameters().size());
            System.out.println("ListSize:" + pdfDocuments.get(0).getTableHeaders().size());
            System.out.println("ListSize:" + pdfDocuments.get(0).getTableRows().size());
            System.out.println("ListSize:" + pdfDocuments.get(0).getLeftInfoRows().size());
            System.out.println("ListSize:" + pdfDocuments.get(0).getTitle());
            pdfLayoutBuilder.generatePdf(path, pdfDocuments, context, new PdfLayoutBuilder.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File file) {
                    Toast.makeText(context, "PDF Created", Toast.LENGTH_SHORT).show();
                    callback.showDialog(file.getAbsolutePath(), "pdf");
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
     * Null, blank and the literal text "null" in any case, after trimming, all become an empty
     * string; any other value is returned untrimmed as its toString.
     */
    private String sanitize(Object object) {
        String warning = "";
        if (object == null || (object.toString().trim().equalsIgnoreCase(""))) {
            return warning;
        } else if ((object.toString().trim().equalsIgnoreCase("null"))) {
            return warning;
        } else {
            warning = object.toString();
            return warning;
        }
    }

    /**
     * Fields are lower-cased but searchText is not, so a search containing capitals matches only
     * where a field's lower-cased text contains it; a null field throws, which filterRecords
     * catches, so showSummaries is not called.
     */
    private boolean matchesSearch(TransactionSummary data) {
        return data.getTransId().toLowerCase().contains(searchText)
                || data.getType().toLowerCase().contains(searchText)
                || data.getMerchantCode().toLowerCase().contains(searchText)
                || data.getTransferPoint().toLowerCase().contains(searchText);
    }

    // Adds the record when its merchant code matches (or all merchants are selected) and it matches the search text
    private void addIfMatches(String merchantCode, String type, TransactionSummary data,
                              List<TransactionSummary> filteredRecords) {
        // The record's type is never compared with type; type only counts through the "all" tests,
        // and the last branch adds a record without checking search text when both merchant and
        // type are "all".
        if (merchantCode.equalsIgnoreCase("all") && matchesSearch(data)) {
            filteredRecords.add(data);
        } else if (type.equalsIgnoreCase("all") && data.getMerchantCode().equalsIgnoreCase(merchantCode)
                && matchesSearch(data)) {
            filteredRecords.add(data);
        } else if (data.getMerchantCode().equalsIgnoreCase(merchantCode) && matchesSearch(data)) {
            filteredRecords.add(data);
        } else if (type.equalsIgnoreCase("all") && merchantCode.equalsIgnoreCase("all")) {
            filteredRecords.add(data);
        }
    }

    /**
     * Sets the day to 1 before the month so a current day such as 31 cannot roll into the next
     * month, then steps back one day to 23:59:59; month "2" gives the last day of February at
     * 23:59:59.
     */
    private Calendar monthStartBoundary(String monthSelectionCount, String y) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.DATE, 1);
        today.set(Calendar.MONTH, Integer.parseInt(monthSelectionCount));
        today.set(Calendar.YEAR, Integer.parseInt(y));
        // Milliseconds keep the current clock value, so the bound falls within that last second
        // rather than exactly on it.
        today.add(Calendar.DAY_OF_YEAR, -1);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.HOUR_OF_DAY, 23);
        return today;
    }

    /**
     * Gives the first day of the following month at midnight; with the strict before and after
     * tests, these two bounds admit the whole selected month and nothing outside it.
     */
    private Calendar monthEndBoundary(String monthSelectionCount, String y) {
        Calendar toDate = Calendar.getInstance();
        toDate.set(Calendar.DATE, 1);
        toDate.set(Calendar.MONTH, Integer.parseInt(monthSelectionCount));
        toDate.set(Calendar.YEAR, Integer.parseInt(y));
        toDate.add(Calendar.MONTH, 1);
        toDate.set(Calendar.SECOND, 0);
        toDate.set(Calendar.MINUTE, 0);
        toDate.set(Calendar.HOUR_OF_DAY, 0);
        return toDate;
    }

    @SuppressLint("SimpleDateFormat")
    private Date parseDate(String date, String dateFormat) {
        Date strDate = null;
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat(dateFormat);
            strDate = dateFormat2.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }


    /**
     * Normalizes the merchant and type selections to "all" when they hold the prompt text, then
     * checks each record against the date filter and addIfMatches; any exception, such as a
     * missing filter part, skips showSummaries entirely.
     */
    public void  filterRecords(List<TransactionSummary> summaryList, String dateFilter, String merchantCode,
                               String type, String orientation, String searchText) {
        this.searchText = searchText == null ? "" : searchText;
        try {
            String a = callback.getContext().getString(R.string.merchant_number);
            // A selection holding the merchant-number prompt means every merchant; otherwise only
            // the first space-separated token is kept, so "M01 Main Shop" becomes "M01".
            if (merchantCode.contains(a)) {

                merchantCode = "all";
            } else {
                String[] arr = merchantCode.split(" ");
                merchantCode = arr[0];

            }
            if (merchantCode.contains(a)) {

                merchantCode = "all";
            }
            if (type.equalsIgnoreCase(callback.getContext().getString(R.string.type_prompt))) {
                type = "all";
            }

            List<TransactionSummary> filteredRecords = new ArrayList<>();

            // A null date filter is treated as "all".
            if (dateFilter == null) {
                dateFilter = "all";
            }

            for (TransactionSummary data : summaryList) {

                // The tests use contains, so any value holding "all" counts; when all three do,
                // the record is added without checking search text.
                if (dateFilter.contains("all") &&
                        merchantCode.contains("all") &&
                        type.contains("all")) {
                    filteredRecords.add(data);
                } else {

                    // Only the "fromDate" orientation applies the month window; the other
                    // orientation tests the window only for a custom date range.
                    if (orientation.equalsIgnoreCase("fromDate")) {

                        if (dateFilter.contains("all")) {

                            addIfMatches(merchantCode, type, data, filteredRecords);

                        } else {
                            if (dateFilter.contains("_month")) {
                                // The filter reads "d/m/y_month"; index 1 goes straight into
                                // Calendar.MONTH, which counts from 0, so a value of 2 selects
                                // March, and index 0 is not used.
                                String[] split = dateFilter.replace("_month", "").split("/");
                                Calendar today = monthStartBoundary(split[1], split[2]);
                                Calendar toDate = monthEndBoundary(split[1], split[2]);

                                Date strDate = parseDate(data.getTransDate(), "yyyy-MM-dd HH:mm:ss");

                                // Records whose date fails to parse are left out of a month
                                // filter.
                                if (strDate != null) {
                                    if (today.getTime().before(strDate) &&
                                            toDate.getTime().after(strDate)

                                            ) {

                                        addIfMatches(merchantCode, type, data, filteredRecords);

                                    }
                                }

                            } else if (dateFilter.contains("_date")) {

                                // The filter reads "from@to_date", each side split on "/" into
                                // three integers that are passed in written order to the AppUtils2
                                // start-of-day and end-of-day builders.
                                String[] split = dateFilter.replace("_date", "").split("@");
                                String from = split[0];
                                String to = split[1];
                                String[] spstfrom = from.split("/");
                                String[] spstto = to.split("/");
                                Calendar today = AppUtils2.buildStartOfDayCalendar(Integer.parseInt(spstfrom[0]),
                                        Integer.parseInt(spstfrom[1]),
                                        Integer.parseInt(spstfrom[2]));
                                Calendar toDate = AppUtils2.buildEndOfDayCalendar(Integer.parseInt(spstto[0]), Integer.parseInt(spstto[1]), Integer.parseInt(spstto[2]));

                                Date strDate = parseDate(data.getTransDate(), "yyyy-MM-dd HH:mm:ss");

                                if (today.getTime().before(strDate) &&
                                        toDate.getTime().after(strDate)

                                        ) {

                                    addIfMatches(merchantCode, type, data, filteredRecords);

                                }

                            }
                        }

                    } else {


                        if (dateFilter.contains("all")) {

                            addIfMatches(merchantCode, type, data, filteredRecords);

                        } else {
                            if (dateFilter.contains("_month")) {
                                String[] split = dateFilter.replace("_month", "").split("/");

                                Calendar today = monthStartBoundary(split[1], split[2]);
                                Calendar toDate = monthEndBoundary(split[1], split[2]);

                                Date strDate = parseDate(data.getTransDate(), "yyyy-MM-dd HH:mm:ss");

                                // This branch passes the record to addIfMatches without comparing
                                // its date to the month bounds, so a month filter here acts like
                                // "all" for dates.
                                addIfMatches(merchantCode, type, data, filteredRecords);
                            } else if (dateFilter.contains("_date")) {
                                String[] split = dateFilter.replace("_date", "").split("@");
                                String from = split[0];
                                String to = split[1];
                                String[] spstfrom = from.split("/");
                                String[] spstto = to.split("/");

                                Calendar today = AppUtils2.buildStartOfDayCalendar(Integer.parseInt(spstfrom[0]),
                                        Integer.parseInt(spstfrom[1]), Integer.parseInt(spstfrom[2]));

                                Calendar toDate = AppUtils2.buildEndOfDayCalendar(Integer.parseInt(spstto[0]),
                                        Integer.parseInt(spstto[1]), Integer.parseInt(spstto[2]));

                                Date strDate = parseDate(data.getTransDate(), "yyyy-MM-dd HH:mm:ss");

                                if (today.getTime().before(strDate) &&
                                        toDate.getTime().after(strDate)

                                        ) {
                                    addIfMatches(merchantCode, type, data, filteredRecords);
                                }
                            }

                        }

                    }


                }

            }


            // Called only when the loop finishes without an exception; an empty result list is
            // still delivered.
            callback.showSummaries(filteredRecords);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the list for the export task and rebuilds newFormatList; the task starts after both
     * sorts, on AsyncTask's worker thread.
     */
    public void startExport(List<TransactionSummary> exportList) {
        this.exportRecords = exportList;
        this.newFormatList = new ArrayList<Date>();
        for (TransactionSummary trxn : exportRecords) {
            Date strDate = parseDate(trxn.getTransDate(), "yyyy-MM-dd HH:mm:ss");
            newFormatList.add(strDate);
        }
        // This comparator orders oldest first; the following natural-order sort also orders oldest
        // first and throws if any date failed to parse, which stops the export before the task
        // starts.
        Collections.sort(newFormatList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((Date) o1, (Date) o2);
            }

            public int compareDates(Date date1, Date date2) {
                if (date1 == null || date2 == null) {
                    return 0;
                }

                return date1.compareTo(date2);
            }
        });
        Collections.sort(newFormatList);
        new ExportTask().execute();
    }


    /**
     * Writes each record as a comma-terminated line under a header that also ends with a comma,
     * then some blank filler lines, and reports success only after the file is flushed, closed and
     * shown.
     */
    private boolean writeCsv(String[] header, List<TransactionSummary> list, File fileNew) {

        try {
            FileWriter out = new FileWriter(fileNew);

            for (int i = 0; i < header.length; i++) {

                out.append(header[i]);
                out.append(",");
            }

            out.append("\n");

            for (TransactionSummary mp : list) {

                String strNew = sanitize(mp.getTransId()) + ",";
                out.append(strNew);


                String mobileNoMerchant = "";
                try {
                    String padNumber = mp.getMerchantCode();
                    String[] phoneNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(padNumber);
                    // Both numbers are written as "(part0)part3"; if the split fails, the merchant
                    // column gets a placeholder and the subscriber column gets a different one.
                    mobileNoMerchant = "(" + phoneNumber[0] + ")" + phoneNumber[3];
                } catch (Exception e) {
                    e.printStackTrace();
                    mobileNoMerchant = "xxxxxx";
                }
                out.append(mobileNoMerchant);
                out.append(",");
                String mobileNo = "";
                try {
                    String padNumber = mp.getSubscriberCode();
                    String[] phoneNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(padNumber);
                    mobileNo = "(" + phoneNumber[0] + ")" + phoneNumber[3];
                } catch (Exception e) {
                    e.printStackTrace();
                    mobileNo = sanitize("xxxxxxx");
                }


                out.append(mobileNo);
                out.append(",");
                String amountString = sanitize(mp.getTransferPoint());
                // Commas are removed so a formatted value does not split into extra CSV columns,
                // for example "1,500" becomes "1500".
                amountString = amountString.replace(",", "");
                out.append(amountString);
                out.append(",");

                String closingPoints = sanitize(mp.getClosingPoint());
                closingPoints = closingPoints.replace(",", "");
                out.append(closingPoints);
                out.append(",");

                // The date is reformatted and joined the same way as in the PDF table, then its
                // commas are removed and a leading space is added before writing.
                String date = DateFormatter.getInstance().format(mp.getTransDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
                String[] dateString = date.split("  ");
                String formtted_date = dateString[0] + " " + dateString[1];
                String finaldate = formtted_date;
                finaldate = finaldate.replace(",", "");

                out.append(" " + finaldate);
                out.append(",");


                out.append(" ");
                out.append("\n");
            }

            out.append("\n");
            out.append(",");
            out.append("\n");
            out.append("\n");
            out.append("\n");
            out.append(",");
            // A transfer point that is not a valid decimal makes this check return false after all
            // rows are written, so the task reports failure and the callback does not open the
            // file.
            BigDecimal a = new BigDecimal("0");
            try {
                for (int i = 0; i < exportRecords.size(); i++) {

                    a = a.add(new BigDecimal(exportRecords.get(i).getTransferPoint()));
                }
            } catch (Exception e) {
                e.printStackTrace();

                return false;
            }
            out.append(",");

            out.append("");
            out.flush();
            out.close();


            // This runs inside doInBackground, so the callback's showDialog is invoked on the
            // worker thread rather than the UI thread.
            callback.showDialog(fileNew.getAbsolutePath(), "Excel");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


    }


    /**
     * Inner class, so it reads exportRecords and context from the enclosing builder; the progress
     * dialog is created when the task object is built.
     */
    @SuppressLint("StaticFieldLeak")
    class ExportTask extends AsyncTask<String, Void, Boolean> {
        private final ProgressDialog dialog = new ProgressDialog(context);

        private ExportTask() {
        }

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Exporting database...");
            this.dialog.show();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Boolean doInBackground(final String... args) {

            try {
                // The CSV has a fixed name in the external storage root, and each export deletes
                // and recreates it, replacing the previous file.
                File fileNew = new File(Environment.getExternalStorageDirectory(), "Point Distribution Reports.csv");

                if (fileNew.exists()) {
                    fileNew.delete();
                    fileNew.createNewFile();
                } else {

                    fileNew.createNewFile();

                }
                String[] header = new String[6];

                header[0] = "Transaction ID";
                header[1] = "Receiver Number";
                header[2] = "Merchant Number";
                header[3] = "Distributed Points";
                header[4] = "Balance Bonus Point";
                header[5] = "Date & Time";
                // The header order given here is written as is, while writeCsv writes its own
                // fixed column order for each row.
                return writeCsv(header, exportRecords, fileNew);
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
            }

            // Reached only when file setup or writeCsv threw; the error is logged and the task
            // reports failure.
            return false;
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Boolean success) {
            // The dialog is dismissed only if still showing, then a centered toast reports the
            // Boolean result of doInBackground.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (success) {
                AppUtils2.showCenterToast(context, "Export succeed");
            } else {
                AppUtils2.showCenterToast(context, "Export failed");
            }
        }
    }


}
