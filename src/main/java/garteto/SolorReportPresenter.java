/*
 * Loads a solar bill transaction report over the network, filters it for display, and exports it
 * as a PDF statement or a UTF-8 CSV file. Loading is a two-step chain: action 1 posts a credential
 * map, requestSuccess stores two values from the reply in fromDate and toDate, and runAction(2)
 * sends them with the view's account number. The report body is then read in requestFailure and
 * handed to the view when its status code is 302. applyFilter narrows a result list by amount
 * band, period text and the stored search text, and passes two lists to the view. exportPdf and
 * prepareCsvExport store the list to export in results or exportResults before buildPdf or
 * ExportCsvTask reads it, and location names resolved by loadLocation at construction feed the PDF
 * address.
 */
package garteto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.SolorReportResponseModel;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorreport.SolorReportActivity;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import garteto.PdfDocument2.PdfInfoRow;
import garteto.PdfDocument2.PdfReportCell;
import garteto.PdfDocument2.ReportField;
import garteto.PdfLayoutBuilder.PdfCallback;
import retrofit2.Response;

/**
 * Presenter that receives network callbacks as a RequestCallback and drives a SolorReportView; it
 * keeps the list being exported, the output files and the resolved location names in fields, so
 * calls on one instance share them.
 */
public class SolorReportPresenter implements RequestCallback {

    /**
     * Used only to parse the report body read from an error response in requestFailure.
     */
    private final Gson gson;
    private SolorReportView view;
    /**
     * Created with this presenter as its callback, so replies come back through requestSuccess,
     * requestFailure and requestInternetIssue.
     */
    private NetworkRequestSender requester;
    private Context context;
    /**
     * Set by exportPdf; buildPdf writes to pdfFile and its success callback deletes tempPdfFile,
     * so exportPdf must run before buildPdf or buildPdf throws and returns false.
     */
    private File pdfDir;
    private File tempDir;
    private File pdfFile;
    private File tempPdfFile;

    /**
     * Set by applyFilter, with null turned into an empty string; an empty term matches every item,
     * since any string contains "".
     */
    private String searchText = "";
    private boolean loaded = false;
    /**
     * Filled by loadLocation in the preferred language and joined into the PDF address; each stays
     * empty when no matching entry is found.
     */
    private String stateName = "";
    private String townshipName = "";
    private String cityName = "";
    /**
     * True when the matching township entry has a non-empty group name; buildPdf then includes
     * townshipName in the address.
     */
    private boolean hasGroup = false;
    private String villageName = "";
    /**
     * Hold the values read under AppConstants2.TokenType and AccessToken from the request 1 reply;
     * fetchReport joins them with one space.
     */
    private String fromDate;
    private String toDate;
    /**
     * List read by buildPdf for totals and table rows; exportPdf replaces it before each build.
     */
    private List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> results;
    /**
     * Creation dates of the list being exported, sorted ascending; entries whose date does not
     * parse are left out.
     */
    private ArrayList<Date> dates;
    /**
     * List written by ExportCsvTask, set in prepareCsvExport; writeCsv also sums its amounts for
     * the total line.
     */
    private List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> exportResults;
    /**
     * Loaded in loadLocation; only the first entry is read, for email, business name, address and
     * location codes.
     */
    ArrayList<Profile> profiles;

    /**
     * Names of the two report parameters that buildPdf prints next to the amount and period values
     * passed to it; set in the constructor.
     */
    private String amountLabel;
    private String periodLabel;

    private String amountFilter;
    private String statusFilter;

    /**
     * Background task that first copies the app database file to Mydb/SolarDb.db under the
     * internal files directory, then writes exportResults to a CSV file in external storage. The
     * progress dialog is built at field initialisation from view.getActivity(), so the task must
     * be created while the view has an activity. Any exception in either step makes the result
     * false and onPostExecute shows the failure toast.
     */
    @SuppressLint("StaticFieldLeak")
    class ExportCsvTask extends AsyncTask<String, String, Boolean> {

        private final ProgressDialog progressDialog = new ProgressDialog(view.getActivity());

        private ExportCsvTask() {}

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts; onPostExecute dismisses the
            // dialog only if it is still showing.
            this.progressDialog.setMessage("Exporting database...");
            this.progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... args){
            FileChannel source, destination;
            boolean success = false;
            try {
                // Copies from the database path under the system data directory into the app's
                // files directory; a missing source makes FileInputStream throw, and the catch
                // returns false before any CSV is written.
                File sd = context.getFilesDir();
                File data = Environment.getDataDirectory();
                File currentDB = new File(data, "/data/com.melvivia.digitalkyats/databases/com.melvivia.money");
                File backupDB = new File(sd, "Mydb");
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // shows up only when the output stream is opened.
                if(!backupDB.exists()){
                    backupDB.mkdirs();
                }
                // Any earlier copy is deleted so the channel transfer writes into a new file.
                backupDB = new File(backupDB.getAbsolutePath(), "/SolarDb.db");
                if(backupDB.exists()){
                    backupDB.delete();
                }
                source = new FileInputStream(currentDB).getChannel();
                destination = new FileOutputStream(backupDB).getChannel();
                // Copies up to source.size() bytes into destination starting at its position 0.
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();

                // An earlier CSV with the same name is deleted and recreated empty; writeCsv then
                // opens it with a new FileOutputStream, which writes from the start.
                File file = new File(Environment.getExternalStorageDirectory(), "ok $ solar reports.csv");
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                } else {
                    file.createNewFile();
                }
                // Seven header names in the same order as the seven columns writeCsv writes for
                // each result.
                String[] s = {"Transaction ID","Account Holder Name", "Account Number","Transaction Amount (MMK)","Service Fee (MMK)","Transaction Status", "Date & Time"};
                success = writeCsv(s, exportResults, file);

            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }

            return success;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success) {
                AppUtils2.showCenterToast(context, "Export succeed");
            } else {
                AppUtils2.showCenterToast(context, "Export failed");
            }
        }
    }

    /**
     * Builds one PdfDocument2 from results and hands it to PdfLayoutBuilder to write at pdfFile.
     * Left info rows carry account details; right rows carry the period, totals, closing balance,
     * the current time and the transaction count; each result becomes one table row. Returns false
     * when a total cannot be summed or any step throws, including when pdfFile is unset; true only
     * means generation was started, and its outcome arrives through the PdfCallback.
     */
    public boolean buildPdf(String amount, String period, SolorReportActivity act) {
        try {
            ArrayList<PdfDocument2> overAllPdfList = new ArrayList<>();

            PdfDocument2 pdfDocument2 = new PdfDocument2();
            pdfDocument2.setTitle("Solar Bill Detail Statement\n");
            pdfDocument2.setSubtitle("Account Details \n");

            ArrayList<PdfInfoRow> headerRow = new ArrayList<>();
            ArrayList<PdfInfoRow> footerRow = new ArrayList<>();

            String accountName = null, accountNumber = null, dateTime = null;

            PdfInfoRow nameRow = new PdfInfoRow();
            nameRow.setLabel("Account Name");
            accountName = AppUtils2.translateDigitsPair(AppUtils2.getSavedName());
            nameRow.setValue(accountName);
            headerRow.add(nameRow);

            PdfInfoRow numberRow = new PdfInfoRow();
            numberRow.setLabel("Account Number");
            // The number stored under MOBILENO is split by PhoneNumberFormatter, and elements 0
            // and 3 become "(element0)element3"; fewer than four elements throws and the outer
            // catch returns false.
            String[] phoneParts = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            accountNumber = "(" + phoneParts[0] + ")" + phoneParts[3];
            numberRow.setValue(accountNumber);
            headerRow.add(numberRow);

            PdfInfoRow emailRow = new PdfInfoRow();
            emailRow.setLabel("E-mail");
            // Falls back to the fixed text when there is no profile; otherwise the first profile's
            // email is used as is.
            String email = "Email Id not available";
            if (profiles != null) {
                if (profiles.size() > 0) {
                    email = profiles.get(0).getEmailID();
                }
            }
            emailRow.setValue(email);
            headerRow.add(emailRow);

            // Every account type except SUBSBR gets a business-name row; it reads profiles.get(0)
            // without the null and size checks used elsewhere, so an empty or absent list ends in
            // the outer catch and a false result.
            if (!AppPreferences.getInstance().getString("usertype", "").equals("SUBSBR")){
                PdfInfoRow businessNmae = new PdfInfoRow();
                businessNmae.setLabel("Business Name");
                String busName = (profiles.get(0).getBusinessName().equals("") ? "" : profiles.get(0).getBusinessName());
                businessNmae.setValue(AppUtils2.translateComma(busName));
                headerRow.add(businessNmae);
            }

            PdfInfoRow typeRow = new PdfInfoRow();
            typeRow.setLabel("Account Type");
            // Known type codes map to display words, compared ignoring case; any other code,
            // including an empty one, is shown as stored.
            String uType = AppPreferences.getInstance().getString("usertype", "");
            if (uType.equalsIgnoreCase("SUBSBR")) { // personal
                uType = "Personal";
            } else if (uType.equalsIgnoreCase("MER")) { // merchant
                uType = "Merchant";
            } else if (uType.equalsIgnoreCase("ADVMERCHANT") || uType.equalsIgnoreCase("ADVMER")) { // advance merchant
                uType = "Advance Merchant";
            } else if (uType.equalsIgnoreCase("BANKAG") ||
                    uType.equalsIgnoreCase("AGENT")) { // Agent
                uType = "Agent";

            }
            typeRow.setValue(uType);
            headerRow.add(typeRow);

            PdfInfoRow addressRow = new PdfInfoRow();
            addressRow.setLabel("Address");
            String address = "Address not available";
            if (profiles != null) {
                if (profiles.size() > 0) {
                    // Both address lines must be non-empty, yet only address2 is printed, followed
                    // by the village when set, the township only when hasGroup, then city and
                    // state. With hasGroup false and an empty village the result is "address2,
                    // city, state".
                    if (!profiles.get(0).getAddress1().equals("") && !profiles.get(0).getAddress2().equals("")) {
                        if (hasGroup){
                            if (!villageName.equals("")){
                                address = profiles.get(0).getAddress2() + ", " + villageName + ", " + townshipName + ", " + cityName + ", " + stateName;
                            } else {
                                address = profiles.get(0).getAddress2() + ", " + townshipName + ", " + cityName + ", " + stateName;
                            }
                        } else {
                            if (!villageName.equals("")){
                                address = profiles.get(0).getAddress2() + ", " +villageName + ", " + cityName + ", " + stateName;
                            } else {
                                address = profiles.get(0).getAddress2() + ", " +cityName + ", " + stateName;
                            }

                        }
                    }
                }
            }
            addressRow.setValue(AppUtils2.translateComma(address));
            headerRow.add(addressRow);

            PdfInfoRow closingBalRow = new PdfInfoRow();
            closingBalRow.setLabel("Period");

            final SimpleDateFormat sdfAmerica = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            final SimpleDateFormat dateMonthFormat = new SimpleDateFormat("dd-MMM-yyyy");
            final SimpleDateFormat sdfAmerica1 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

            // The period text from the caller is printed unchanged here and again as the period
            // parameter below.
            dateTime = period;
            closingBalRow.setValue(dateTime);
            footerRow.add(closingBalRow);


            PdfInfoRow debitRow = new PdfInfoRow();
            debitRow.setLabel("Total Debit Amount");
            // Sums every result's amount as BigDecimal; a null amount throws, and the method
            // returns false so no PDF is built.
            BigDecimal debitTotal = new BigDecimal("0");
            try {
                for (int i = 0; results.size() > i; i++) {
                    debitTotal = debitTotal.add(new BigDecimal(results.get(i).getAmount()));
                }
            } catch (Exception e) {
                Log.d("SolorReportPresenter", e.getMessage());
                return false;
            }
            debitRow.setValue(AppUtils2.formatAmountPlain(debitTotal.toString() + "",context) + " MMK");
            footerRow.add(debitRow);


            PdfInfoRow serviceFeeRow = new PdfInfoRow();
            serviceFeeRow.setLabel("Total Service Fee");
            // Null service charges are skipped, unlike null amounts in the debit total above.
            BigDecimal serviceFeeTotal = new BigDecimal("0");
            try {
                for (int i = 0; results.size() > i; i++) {
                    if (results.get(i).getServiceCharges() != null) {
                        serviceFeeTotal = serviceFeeTotal.add(new BigDecimal(results.get(i).getServiceCharges()));
                    }
                }
            } catch (Exception e) {
                Log.d("SolorReportPresenter", e.getMessage());
                return false;
            }
            serviceFeeRow.setValue(AppUtils2.formatAmountPlain(serviceFeeTotal.toString() + "", context) + " MMK");
            footerRow.add(serviceFeeRow);


            PdfInfoRow balanceRow = new PdfInfoRow();
            balanceRow.setLabel("Closing Balance");
            // The closing balance comes from the balance stored in preferences, not from the
            // results.
            balanceRow.setValue(AppUtils2.formatAmountPlain(AppPreferences.getInstance().getBalance(context) + "", context) + " MMK");
            footerRow.add(balanceRow);

            PdfInfoRow dateRow = new PdfInfoRow();
            dateRow.setLabel("Date & Time");
            // Generation time, formatted in English as weekday, day-month-year and 24-hour time.
            dateRow.setValue(sdfAmerica.format(new Date()));
            footerRow.add(dateRow);

            PdfInfoRow transactionRow = new PdfInfoRow();
            transactionRow.setLabel("Total Transactions");
            transactionRow.setValue( ""+results.size());
            footerRow.add(transactionRow);

            pdfDocument2.setLeftInfoRows(headerRow);
            pdfDocument2.setRightInfoRows(footerRow);

            // Two named parameters: the amount and period values passed to buildPdf, under
            // amountLabel and periodLabel.
            ArrayList<ReportField> reportField = new ArrayList<>();
            ReportField amountField = new ReportField();
            amountField.setName(amountLabel);
            amountField.setValue(amount);

            ReportField periodField = new ReportField();
            periodField.setName(periodLabel);
            periodField.setValue(period);

            reportField.add(amountField);
            reportField.add(periodField);

            pdfDocument2.setParameters(reportField);

            // Seven column headers; each table row below fills its cells in the same order.
            ArrayList<String> tableHeader = new ArrayList<>();
            tableHeader.add("Transaction ID\n");
            tableHeader.add("Account Number\n\n");
            tableHeader.add("Customer Name\n");
            tableHeader.add("Amount \n (MMK)\n");
            tableHeader.add("Service Fee \n (MMK)\n");
            tableHeader.add("Status\n");
            tableHeader.add("Date & Time\n\n");

            pdfDocument2.setTableHeaders(tableHeader);

            ArrayList<PdfReportCell> details = new ArrayList<>();

            for (int i = 0; i < results.size(); i++) {
                String transactionID = results.get(i).getCustomerOkPaymentId();
                String accountNo = results.get(i).getSolarHomeAccountNumber();
                String userName = AppUtils2.translateComma(results.get(i).getCustomer().getCustomerName());
                // String.valueOf of a null amount gives "null", which toSafeString turns into an
                // empty string before formatting.
                String amt = "" + AppUtils2.formatAmountPlain(toSafeString(String.valueOf(results.get(i).getAmount())), this.context);
                String serFee = "" + AppUtils2.formatAmountPlain(toSafeString(String.valueOf(results.get(i).getServiceCharges())),this. context);
                String status = "" + (results.get(i).getTopupStatus());

                String createDate = results.get(i).getCreatedDate();
                SimpleDateFormat output = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                // Reads the server timestamp up to the seconds; SimpleDateFormat.parse(String)
                // need not consume the whole text, so anything after the seconds is not read.
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.ENGLISH);
                String formattedDate = "";
                try {
                    formattedDate = output.format(input.parse(createDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The formatted date splits on spaces into weekday with comma, day-month-year and
                // time; the cell shows the first two on one line and the time on the next. An
                // empty formattedDate splits into one element, so reading index 1 throws and the
                // outer catch makes buildPdf return false.
                String[] date_Time = formattedDate.split(" ");
                String    date_time= date_Time[0] + " " + date_Time[1] + "\n" + date_Time[2];

                PdfReportCell rowData = new PdfReportCell();

                PdfReportCell cellData = new PdfReportCell();
                cellData.setText(transactionID);
                PdfReportCell cellDataII = new PdfReportCell();
                cellDataII.setText(accountNo);
                PdfReportCell cellDataIII = new PdfReportCell();
                cellDataIII.setText(userName);
                PdfReportCell cellDataIV = new PdfReportCell();
                cellDataIV.setText(amt);
                PdfReportCell cellDataV = new PdfReportCell();
                cellDataV.setText(serFee);
                PdfReportCell cellDataVI = new PdfReportCell();
                cellDataVI.setText(status);
                PdfReportCell cellDataVII = new PdfReportCell();
                cellDataVII.setText(date_time);
                // An eighth, empty cell follows the seven data cells in every row.
                PdfReportCell cellDataVIII = new PdfReportCell();
                cellDataVIII.setText("");


                ArrayList<PdfReportCell> cellDataList = new ArrayList<>();
                cellDataList.add(cellData);
                cellDataList.add(cellDataII);
                cellDataList.add(cellDataIII);
                cellDataList.add(cellDataIV);
                cellDataList.add(cellDataV);
                cellDataList.add(cellDataVI);
                cellDataList.add(cellDataVII);
                cellDataList.add(cellDataVIII);

                rowData.setCells(cellDataList);
                details.add(rowData);
            }

            pdfDocument2.setTableRows(details);

            System.out.println("overAllPdfList:c" + results.size() + "::tableValueList::" + details.size());

            overAllPdfList.add(pdfDocument2);
            System.out.println("overAllPdfList:" + overAllPdfList.size());

            // The layout builder writes to pdfFile's path, which exportPdf sets before calling
            // buildPdf.
            PdfLayoutBuilder pdfLayoutBuilder = new PdfLayoutBuilder(act);
            pdfLayoutBuilder.generatePdf(pdfFile.getPath(), overAllPdfList,act, new PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File file) {
                    Toast.makeText(context, "PDF Created", Toast.LENGTH_SHORT).show();
                    if (tempPdfFile.exists()){
                        tempPdfFile.delete();
                    }
                    view.hideLoading();
                    view.showDialog(file.getAbsolutePath(), "pdf");
                }

                @Override
                public void pdfGenerationFailure(Exception exception) {
                    Toast.makeText(context, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                    showMessage("No Data To Share");
                }
            });
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Takes its context from CrashActivity.getContext() rather than the view, creates the request
     * sender bound to this presenter, and resolves location names through loadLocation, which also
     * calls view.getActivity(); the view must already have an activity when the presenter is
     * built.
     */
    public SolorReportPresenter(SolorReportView view) {
        this.view = view;
        this.context = CrashActivity.getContext();
        requester = new NetworkRequestSender(view.getActivity(),this);
        gson = new Gson();
        loadLocation();
        amountLabel = "Amount";
        periodLabel = "Period";

        amountFilter  = "All";
        statusFilter = "All";
    }

    /**
     * Shows loading only for foreground calls, then sends action 1 to requestBillList and action 2
     * to fetchReport; other codes only show loading. Without a connection nothing is sent and the
     * no_internet text is shown. requestSuccess re-enters with action 2 and inBackground true, so
     * loading is not shown a second time.
     */
    public void runAction(int action, boolean inBackground){
        if(AppUtils2.isNetworkConnected(context)){
            if (!inBackground){
                view.showLoading();
            }
            switch (action){
                case 1:
                    requestBillList();
                    break;
                case 2:
                    fetchReport();
                    break;
                default:break;
            }
        } else {
            showMessage(context.getResources().getString(R.string.no_internet));
        }
    }

    private void fetchReport() {
        // Request code 2 routes the reply to the report branch of requestFailure. The two stored
        // values are joined with one space, so this must follow requestSuccess; before that,
        // string concatenation of the two nulls sends "null null".
        requester.putThreeStringsL(2, ApiUrls.apiUrl, fromDate + " " + toDate, view.getAccountNumber());
    }

    private void requestBillList() {
        // Builds the request 1 body: a grant-type entry and an HMAC-SHA1 hex string produced by
        // AppUtils2.hmacSha1Hex over two fixed strings.
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("PK5lsysopE5mSLowrcceow==",
                "wyDsGZEx1UgHTlIjryB4Q43YJlhMQtJnNVBLZlREeG9iTXl5VkFUV09aNm95aFljMGVPRGJET294aTFvcDhsVzRYN2psMlBjSXR1c1laaFkwc3B6enRNWDdLQXdKcHFReGt1Ymt6MDdPdzVzVGdQWUFjeDdTd2hLS2ptYjFjU2NDZTR5b0d5QjFybEN5ZUVhNGx3cTF0N0JEalFBTlpHdmRjcXptYnU0b3dGbEtlV3FlTGdQcW1rU2czdUV6eHljbDBqVnlQeWQxMUNGblcwak5rZkIzMEUxMlhTc3FwRjA3bjlVNEExUFdDWXpqZW9LREwxT1N3aXV2cmRhNkd4THdNSEFXZm9Nc1BwMWNQUlhzSHBleTBoTDhiNjQ0NDdmLTc3OWEtNGFmMS05OWYyLWUxNmUwMTQzYWJhMA=="));

        // Request code 1 routes the reply to requestSuccess, which starts the report fetch.
        requester.postMapWithPrefix(1, map, ApiUrls.apiUrl);

    }

    /**
     * Each error path goes through here so the loading indicator is hidden before the error is
     * shown.
     */
    private void showMessage(String message){
        view.hideLoading();
        view.showError(message);
    }

    @Override
    public <T> void requestSuccess(int requestCode, T object) {
        // Only request 1 is handled: two values are read from the reply text and the report fetch
        // starts in the background. A success callback for request 2 does nothing.
        if (requestCode == 1) {
            String wrapper = object.toString();
            fromDate = ApiJsonHelper.getStringOrEmpty(wrapper, AppConstants2.TokenType);
            toDate = ApiJsonHelper.getStringOrEmpty(wrapper, AppConstants2.AccessToken);
            runAction(2, true);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T object) {
        // For request 2 the error body is read as a SolorReportResponseModel and passed to
        // handleResponse, so the report itself arrives through this path. Other codes with a
        // non-null object only hide loading; a null object shows unable_to_process. Exceptions are
        // only logged, after loading has been hidden.
        try {
            view.hideLoading();
            if (object != null){
                if (requestCode == 2) {
                    String errorBody = VotingUtils.readStream(((Response) object).errorBody().byteStream());
                    SolorReportResponseModel errorResponse = gson.fromJson(errorBody, SolorReportResponseModel.class);
                    handleResponse(errorResponse);
                }
            } else {
                showMessage(context.getResources().getString(R.string.unable_to_process));
            }
        } catch (Exception e) {
            Log.d("SolorReportPresenter", e.getMessage());
        }
    }


    private void handleResponse(SolorReportResponseModel response) {
        try {

            // Status code 302 in the parsed body counts as a loaded report. Otherwise the body's
            // message is shown, falling back to unable_to_process; a null response throws on
            // getMessage and the catch shows the same fallback.
            if (response != null && response.getStatusCode() == 302) {
                view.onReportLoaded(response);
            } else {
                String errorMsg = response.getMessage()!=null?response.getMessage():context.getResources().getString(R.string.unable_to_process);
                showMessage(errorMsg);
            }

        } catch (Exception e){
            showMessage(context.getResources().getString(R.string.unable_to_process));
        }

    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Connection problems on any request show the generic unable_to_process text.
        showMessage(context.getResources().getString(R.string.unable_to_process));
    }

    /**
     * Replaces results, parses and sorts the creation dates, prepares the output folders and files
     * under external storage, then builds the PDF. A false result or an exception from buildPdf
     * shows unable_to_process; errors while preparing the files are only printed.
     */
    public void exportPdf(List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> results, String amount, String period, SolorReportActivity act)
    {
        view.showLoading();
        this.results = results;
        dates = new ArrayList<>();
        for (com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result result : this.results) {
            // The pattern expects fractional seconds; entries that do not match parse to null and
            // are left out of dates.
            Date date = parseDate(result.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss.SS");
            if (date != null)
                dates.add(date);
        }
        // Sorts dates ascending; compareDates treats a null on either side as equal.
        Collections.sort(dates, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((Date) o1, (Date) o2);
            }

            public int compareDates(Date date1, Date date2) {
                int result = 0;
                if (date1 != null && date2 != null) {
                    result = date1.compareTo(date2);
                }
                return result;
            }

        });

        Collections.sort(dates);

        try{
            // One folder for the final PDF and one for the temp file, both directly under external
            // storage; creation is logged but its result is not checked.
            pdfDir=new File(Environment.getExternalStorageDirectory()+"/OK_Dollar Solar Report");
            tempDir=new File(Environment.getExternalStorageDirectory()+"/Documents1");
            if (!pdfDir.exists()) {
                pdfDir.mkdirs();
                Log.i("Log","Pdf Directory created");
            }
            if (!tempDir.exists()) {
                tempDir.mkdirs();
                Log.i("Log","Pdf temp Directory created");
            }
            // The file is named after its directory and sits inside it. The temp file is built the same way.
            pdfFile = new File(pdfDir, pdfDir.getName() + ".pdf");
            tempPdfFile = new File(tempDir, tempDir.getName() + ".pdf");

            // An existing temp or final file is deleted and recreated empty so each export starts
            // from an empty file; a file that does not exist is not created here.
            if (tempPdfFile.exists()){
                tempPdfFile.delete();
                tempPdfFile.createNewFile();
            }

            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }
            try {
                if (!buildPdf(amount, period, act))
                    showMessage(context.getResources().getString(R.string.unable_to_process));
            } catch (Exception e) {
                Log.d("SolorReportPresenter", e.getMessage());
                showMessage(context.getResources().getString(R.string.unable_to_process));
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the list for ExportCsvTask, builds the same sorted dates list as exportPdf, and
     * starts the task; no loading indicator is shown here because the task shows its own progress
     * dialog.
     */
    public void prepareCsvExport(List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> results){
        this.exportResults = results;
        dates = new ArrayList<>();
        for (com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result result : this.exportResults) {
            Date date = parseDate(result.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss.SS");
            if (date != null)
                dates.add(date);
        }
        Collections.sort(dates, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((Date) o1, (Date) o2);
            }

            public int compareDates(Date date1, Date date2) {
                int result = 0;
                if (date1 != null && date2 != null) {
                    result = date1.compareTo(date2);
                }
                return result;
            }

        });

        Collections.sort(dates);
        new ExportCsvTask().execute();
    }

    /**
     * Maps the band index typed to amount bounds for filterResults and stores the search text,
     * with null becoming empty, which matches everything. Bands 1 to 6 are inclusive ranges, for
     * example band 3 keeps 10001 to 50000; band 7 keeps 500000 and above; 0 and 8 keep every
     * amount; any other index returns without updating the view.
     */
    public void applyFilter(List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> results, String period, int typed, String filterType, String filter ){
        searchText = filter != null?filter:"";
        switch (typed) {
            case 0:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "all", 0, 0.0);
                break;
            case 1:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "select", 0.0, 1000.0);
                break;
            case 2:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "select", 1001.0, 10000.0);
                break;
            case 3:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "select", 10001.0, 50000.0);
                break;
            case 4:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "select", 50001.0, 100000.0);
                break;
            case 5:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "select", 100001.0, 200000.0);
                break;
            case 6:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "select", 200001.0, 500000.0);
                break;
            case 7:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "above", 500000.0, 0.0);
                break;
            case 8:
                filterResults(results, period, (filterType.equalsIgnoreCase("date") ? "dateFunction" : "amountFunction"), "all", 0.0, 0.0);
                break;
            default:
                break;
        }
    }

    /**
     * Walks results once, keeping items in the amount band and in the period given by period,
     * where null means "all". finalList gets every item that passes both; tempList gets those that
     * also contain searchText, ignoring case, in customer name, payment ID, amount text, account
     * number or status. Period "all" keeps everything, text containing "_month" keeps one calendar
     * month, text containing "_date" keeps a day range, and any other text keeps nothing. An
     * exception, such as a null searched field, is printed and the view is not updated.
     */
    private void filterResults(List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> results, String period, String filterByBtn, String paymentType, double minAmount, double maxAmount) {
        try {
            List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> tempList = new ArrayList<>();
            List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> finalList = new ArrayList<>();
            String filterBtn = period != null ? period : "all";
            for (com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result item : results) {
                boolean isInRange = false;

                // "all" keeps every amount. "select" keeps min <= amount <= max, so case 1 keeps
                // amounts from 0 up to and including 1000. "above" keeps amount >= min and
                // ignores max.
                if (paymentType.equalsIgnoreCase("all") ||
                        (paymentType.equalsIgnoreCase("select") && (item.getAmount() >= minAmount) && (item.getAmount() <= maxAmount)) ||
                        (paymentType.equalsIgnoreCase("above") && (item.getAmount() >= minAmount))) {
                    isInRange = true;
                } else {
                    Log.e("test", item.getAmount() + " : " + minAmount + " : " + maxAmount);
                }

                if (!isInRange) continue;// skip if not in the selected range

                if (filterBtn.equalsIgnoreCase("all")) {
                    finalList.add(item);
                }

                if (filterBtn.equalsIgnoreCase("all") &&
                        (item.getCustomer().getCustomerName().toLowerCase().contains(searchText.toLowerCase())
                                || item.getCustomerOkPaymentId().toLowerCase().contains(searchText.toLowerCase())
                                || String.valueOf(item.getAmount()).toLowerCase().contains(searchText.toLowerCase())
                                || item.getSolarHomeAccountNumber().toLowerCase().contains(searchText.toLowerCase())
                                || item.getTopupStatus().toLowerCase().contains(searchText.toLowerCase()))) {

                    tempList.add(item);

                } else if (filterBtn.contains("_month")) {
                    // After removing "_month" and splitting on "/", element 1 is the month and
                    // element 2 the year; element 0 is not read. Bounds come from monthStart and
                    // monthEnd, and the before and after checks are strict.
                    String[] bothPeriod = filterBtn.replace("_month", "").split("/");
                    Calendar startCal = monthStart(bothPeriod[1], bothPeriod[2]);
                    Calendar endCal = monthEnd(bothPeriod[1], bothPeriod[2]);
                    String strCreateDate = item.getCreatedDate();
                    Date createdDate = parseDate(strCreateDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                    if (createdDate != null) {
                        if (startCal.getTime().before(createdDate) && endCal.getTime().after(createdDate)) {
                            finalList.add(item);
                        }

                        if (startCal.getTime().before(createdDate) && endCal.getTime().after(createdDate) &&
                                (item.getCustomer().getCustomerName().toLowerCase().contains(searchText.toLowerCase())
                                        || item.getCustomerOkPaymentId().toLowerCase().contains(searchText.toLowerCase())
                                        || String.valueOf(item.getAmount()).toLowerCase().contains(searchText.toLowerCase())
                                        || item.getSolarHomeAccountNumber().toLowerCase().contains(searchText.toLowerCase())
                                        || item.getTopupStatus().toLowerCase().contains(searchText.toLowerCase()))) {

                            tempList.add(item);

                        }
                    }
                } else if (filterBtn.contains("_date")) {
                    // The text before "@" is the first day and the text after it the last day,
                    // each as three "/"-separated integers passed in order to
                    // buildStartOfDayCalendar and buildEndOfDayCalendar; strict checks leave out
                    // items exactly at either bound.
                    String allDates = filterBtn.replace("_date", "");
                    String[] splitDates = allDates.split("@");
                    String[] fromDateArr = splitDates[0].split("/");
                    String[] toDateArr = splitDates[1].split("/");
                    Calendar fromDateCal = AppUtils2.buildStartOfDayCalendar(Integer.parseInt(fromDateArr[0]), Integer.parseInt(fromDateArr[1]), Integer.parseInt(fromDateArr[2]));
                    Calendar toDateCal = AppUtils2.buildEndOfDayCalendar(Integer.parseInt(toDateArr[0]), Integer.parseInt(toDateArr[1]), Integer.parseInt(toDateArr[2]));
                    String strCreateDate = item.getCreatedDate();
                    Date createdDate = parseDate(strCreateDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                    if (createdDate != null && fromDateCal.getTime().before(createdDate) && toDateCal.getTime().after(createdDate)) {
                        finalList.add(item);
                    }

                    if (createdDate != null && fromDateCal.getTime().before(createdDate) && toDateCal.getTime().after(createdDate) &&
                            (item.getCustomer().getCustomerName().toLowerCase().contains(searchText.toLowerCase())
                                    || item.getCustomerOkPaymentId().toLowerCase().contains(searchText.toLowerCase())
                                    || String.valueOf(item.getAmount()).toLowerCase().contains(searchText.toLowerCase())
                                    || item.getSolarHomeAccountNumber().toLowerCase().contains(searchText.toLowerCase())
                                    || item.getTopupStatus().toLowerCase().contains(searchText.toLowerCase()))) {

                        tempList.add(item);
                    }
                }
            }
            view.showResults(tempList, finalList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns 23:59:59 on the last day of the previous month, so the strict "before" check admits
     * any time from the first of the month on. month is used directly as Calendar.MONTH, which
     * counts from 0: month "2" sets the first of March, and stepping back a day gives the last day
     * of February.
     */
    private Calendar monthStart(String month, String year) {
        // Create a calendar object and set year and month
        Calendar mydate = Calendar.getInstance();
        mydate.set(Calendar.DAY_OF_MONTH, 1);
        mydate.set(Calendar.MONTH, Integer.parseInt(month));
        mydate.set(Calendar.YEAR, Integer.parseInt(year));
        mydate.add(Calendar.DAY_OF_YEAR, -1);
        mydate.set(Calendar.SECOND, 59);
        mydate.set(Calendar.MINUTE, 59);
        mydate.set(Calendar.HOUR_OF_DAY, 23);
        return mydate;
    }

    /**
     * Returns midnight at the start of the following month, so the strict "after" check keeps
     * items up to the end of the chosen month. With month "2", the first of March moves forward
     * one month to the first of April at 00:00:00.
     */
    private Calendar monthEnd(String month, String year) {
        // Create a calendar object and set year and month
        Calendar mydate = Calendar.getInstance();
        mydate.set(Calendar.DAY_OF_MONTH, 1);
        mydate.set(Calendar.MONTH, Integer.parseInt(month));
        mydate.set(Calendar.YEAR, Integer.parseInt(year));
        mydate.add(Calendar.MONTH, 1);
        mydate.set(Calendar.SECOND, 0);
        mydate.set(Calendar.MINUTE, 0);
        mydate.set(Calendar.HOUR_OF_DAY, 0);
        return mydate;
    }

    /**
     * Writes a UTF-8 byte order mark, the header line, one line of seven columns per result and a
     * total line, then asks the view to show the file as "Excel". Returns false on an I/O error or
     * when an amount in exportResults cannot be summed; try-with-resources closes the stream
     * either way.
     */
    private boolean writeCsv(String[] s, List<com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result> data, File file) {
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // UTF-8 byte order mark
            outputStream.write(0xef);
            outputStream.write(0xbb);
            outputStream.write(0xbf);
            PrintWriter w = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // Each header is followed by a comma, including the last, so the header line ends with
            // one empty extra column.
            for (int f = 0; f < s.length; f++) {
                w.append(s[f]);
                w.append(",");
            }
            w.append("\n");
            for (com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result event : data) {

                w.append(toSafeString(event.getCustomerOkPaymentId()));
                w.append(",");
                // Values are written without quoting, so commas inside the name become ". " to
                // keep the name in one column.
                w.append(toSafeString(AppUtils2.translateComma(event.getCustomer().getCustomerName().replace(",", ". "))));
                w.append(",");
                w.append(toSafeString(event.getSolarHomeAccountNumber()));
                w.append(",");
                // Any commas left by the amount formatting are removed for the same reason. A null
                // amount or service charge throws here; the exception leaves writeCsv and
                // doInBackground reports the export as failed.
                w.append(("" + AppUtils2.formatAmountPlain(event.getAmount().toString(),context)).replace(",", ""));
                w.append(",");
                w.append(("" + AppUtils2.formatAmountPlain(event.getServiceCharges().toString(),context)).replace(",", ""));
                w.append(",");
                w.append(String.valueOf(" "+toSafeString(event.getTopupStatus())));
                w.append(",");

                String createDate = event.getCreatedDate();
                SimpleDateFormat output = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                // Same timestamp pattern as the PDF rows; if parsing fails the raw server text is
                // written instead.
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sss", Locale.ENGLISH);
                try {
                    String oneWayTripDate = output.format(input.parse(createDate));
                    w.append(" " + oneWayTripDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    w.append(" " + createDate);

                }

                w.append("\n");
            }
            // A blank line, then the total line: the label, two empty columns, and the summed
            // amount with the mmk suffix in the fourth column, under "Transaction Amount (MMK)".
            w.append("\n");
            w.append(context.getResources().getString(R.string.total));
            w.append(",");
            w.append(",");
            BigDecimal bgProductAmount = new BigDecimal("0");
            try {
                // The total is summed from exportResults rather than the data parameter;
                // ExportCsvTask passes that same list as data.
                for (int i = 0; exportResults.size() > i; i++) {
                    bgProductAmount = bgProductAmount.add(new BigDecimal(exportResults.get(i).getAmount()));
                }
            } catch (Exception e) {
                Log.d("SolorReportPresenter", e.getMessage());
                return false;
            }
            w.append(",");
            w.append("");
            w.append(toSafeString((bgProductAmount.toString()+" "+context.getString(R.string.mmk))));

            w.flush();
            w.close();
            view.showDialog(file.getAbsolutePath(), "Excel");
            return true;
        }
        catch (IOException e) {
            e.printStackTrace(); return false;
        }
    }

    /**
     * Returns null after logging when the text is null or does not match the pattern; callers
     * treat null as an unparsable date and skip the item.
     */
    @SuppressLint("SimpleDateFormat")
    private Date parseDate(String date, String pattern)
    {
        Date result = null;
        try {
            SimpleDateFormat parser = new SimpleDateFormat(pattern);
            result = parser.parse(date);
        } catch (Exception ex) {
            Log.d("SolorReportPresenter", ex.getMessage());
        }
        return result;
    }

    /**
     * Maps null, blank text and the word "null" in any case, after trimming, to an empty string;
     * other values are returned untrimmed.
     */
    private String toSafeString(Object o) {
        if (o == null || o.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else {
            if (o.toString().trim().equalsIgnoreCase("null")) {
                return "";
            }
            return o.toString();
        }
    }

    /**
     * Resolves the first profile's state and township codes into display names, choosing each name
     * variant by the USER_PREFER_LANG preference: "my", "mm" or any other value. With no profiles
     * every name keeps its empty default. The locale is applied to the view's activity at the end
     * in every case.
     */
    private void loadLocation() {
        profiles = ProfileStore.getInstance(context).getProfiles();
        if (profiles != null) {
        if (profiles.size() > 0) {
            String divCode = profiles.get(0).getState();
            if (!divCode.equals("")) {
                // The first state whose code matches, ignoring case, supplies stateName; if none
                // matches it stays empty.
                List<NrcState> citiesList = LocationRepository.getInstance().getCities();
                for (NrcState div : citiesList) {
                    if (div.getStateCode().equalsIgnoreCase(profiles.get(0).getState())) {
                        if (AppPreferences.getInstance().getString("USER_PREFER_LANG", "").equalsIgnoreCase("my")) {
                            stateName = div.getStateBurmeseName();
                        } else if (AppPreferences.getInstance().getString("USER_PREFER_LANG", "").equalsIgnoreCase("mm")) {
                            stateName = div.getStateBurmeseUnicodeName();
                        } else {
                            stateName = div.getStateName();
                        }
                        break;
                    }
                }
            }

            if (!profiles.get(0).getTownship().equals("")) {
                ArrayList<TownShipModel> townArray = LocationRepository.getInstance().getTownShipsByDivision(profiles.get(0).getState());
                String prefLng = AppPreferences.getInstance().getString("USER_PREFER_LANG", "");
                // The first township whose town ID or city code matches the profile's township
                // ends the loop. An entry with an empty group name sets only city and village; any
                // other entry sets township and city, using the default-city name when
                // IsDefaultCity is "1".
                for (TownShipModel model : townArray) {
                    if (model.getTownId().equalsIgnoreCase(profiles.get(0).getTownship()) || model.getCitycode().equalsIgnoreCase(profiles.get(0).getTownship())) {
                        if (model.getGroupName().equals("")) {
                            hasGroup = false;
                            if (prefLng.equalsIgnoreCase("my")) {
                                cityName = model.getBCityBName();
                            } else if (prefLng.equalsIgnoreCase("mm")) {
                                cityName = model.getUCityBUName();
                            } else {
                                cityName = model.getBCityName();
                            }
                            villageName = profiles.get(0).getVillageName();
                            break;
                        }

                            hasGroup = true;
                            if (prefLng.equalsIgnoreCase("my")) {
                                townshipName = model.getCityBName();
                                if (model.getIsDefaultCity().equalsIgnoreCase("1"))
                                    cityName = model.getDefaultCityBName();
                                else
                                    cityName = model.getBCityBName();

                            } else if (prefLng.equalsIgnoreCase("mm")) {
                                townshipName = model.getCityBUName();
                                if (model.getIsDefaultCity().equalsIgnoreCase("1"))
                                    cityName = model.getDefaultCityBUName();
                                else
                                    cityName = model.getUCityBUName();

                            } else {
                                townshipName = model.getToenName();
                                if (model.getIsDefaultCity().equalsIgnoreCase("1"))
                                    cityName = model.getDefaultCityName();
                                else
                                    cityName = model.getBCityName();
                                // Only this language branch appends the localized township word,
                                // read from resources built by getLocalizedResources.
                                townshipName += " " + getLocalizedResources().getString(R.string.txt_township);
                            }

                            // For group names containing ycdc or mcdc the profile's village is
                            // used; other group entries leave villageName as it was.
                            if (model.getGroupName().toLowerCase().contains("ycdc") || model.getGroupName().toLowerCase().contains("mcdc")) {
                                villageName = "";
                                if (model.getToenName().equalsIgnoreCase("Amarapura") || model.getToenName().equalsIgnoreCase("Patheingyi") || model.getToenName().equalsIgnoreCase("PatheinGyi")) {
                                    villageName = profiles.get(0).getVillageName();
                                } else {
                                    villageName = profiles.get(0).getVillageName();
                                }
                            }

                            break;

                    }

                }
            }

        }
        }

        AppUtils2.applyLocale(view.getActivity());
    }

    /**
     * Builds a Resources object for one language: USER_PREFER_LANG when a profile exists,
     * otherwise the "lang" preference with "my" as default. That locale is set on the context's
     * configuration and combined with the context's assets and the default display's metrics.
     */
    private Resources getLocalizedResources() {
        String lang = AppPreferences.getInstance().getString("USER_PREFER_LANG", "");
        Configuration conf = context.getResources().getConfiguration();
        DisplayMetrics dm;
        if (profiles != null) {
            if (profiles.size() > 0) {
                conf.locale = new Locale(lang);
            } else {
                lang = AppPreferences.getInstance().getString("lang", "my");
                conf.locale = new Locale(lang);
            }
        } else {
            lang = AppPreferences.getInstance().getString("lang", "my");
            conf.locale = new Locale(lang);
        }
        dm = new DisplayMetrics();
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        AssetManager asset = context.getAssets();
        return new Resources(asset, dm, conf);
    }

}
