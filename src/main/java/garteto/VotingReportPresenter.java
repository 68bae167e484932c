/*
 * Presents a voting report screen: it fetches an auth token and then a voting report over the
 * network, filters an in-memory list of vote records by voting type, day range, month and
 * free-text search, and exports records as a PDF statement or a UTF-8 CSV file. The network path
 * runs requestAuthToken, then requestSuccess on code 777546, then requestReport, whose reply is
 * handled in requestFailure under code 777555. The two filter entry points store records,
 * votingType and period in fields that the private filters read, and every filter hands its result
 * to view.showOptions. Location names resolved in the constructor, the profiles list and the
 * transactions list set by generateReport are shared state that buildPdf reads. exportCsv stores
 * its list in exportRecords before an AsyncTask copies the database and writes the CSV.
 */
package garteto;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.voting.view.VotingSystemReportActivity;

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

import retrofit2.Response;

/**
 * Implements RequestCallback so NetworkRequestSender reports back through requestSuccess,
 * requestFailure and requestInternetIssue; the request code sent with each call is how those
 * callbacks tell the token request from the report request.
 */
public class VotingReportPresenter implements RequestCallback {

    //region Fields
    private static final int REQUEST_AUTH_TOKEN = 1;
    /**
     * REQUEST_AUTH_TOKEN and this value only select the branch in loadReport; they are separate
     * from the request codes 777546 and 777555 passed to apiClient.
     */
    private static final int REQUEST_REPORT = 2;
    /**
     * firstName and lastName are filled from the token response under the TokenType and
     * AccessToken keys, then joined with one space as the second argument of the report request.
     */
    private String firstName = "";
    private String lastName = "";
    /**
     * Source list for every filter method, replaced on each applyFilters or applyFiltersByPeriod
     * call.
     */
    private List<VoteRecord> records;
    private VotingDialogView view;
    /**
     * Read by the private filters; period carries a marker that picks the filter, 'date' or
     * '_date' for a day range and 'month' for a month.
     */
    private String votingType;
    private String period;
    @SuppressLint("StringFormatInvalid")
    private NetworkRequestSender apiClient;
    private Gson gson;

    /**
     * Set from spinner indexes in generateReport; dateModeFilter is passed on to buildPdf as the
     * Period parameter.
     */
    private String statusFilter = "";
    private String dateModeFilter = "";
    /**
     * Set by generateReport and read by buildPdf for the total amount, the transaction count and
     * the table rows.
     */
    private List<VoteRecord> transactions;
    /**
     * Sent dates of transactions, with unparseable ones removed, sorted ascending.
     */
    private ArrayList<Date> transactionDates;
    private boolean hasCity = false;
    private File receiptDir;
    /**
     * pdfFile is the output path handed to PdfLayoutBuilder; tempPdfFile is deleted after a
     * successful build.
     */
    private File pdfFile;
    private File tempPdfFile;
    private Context context;
    /**
     * Localized names filled by resolveLocation and joined into the PDF address row;
     * isGroupTownship decides whether cityName appears there.
     */
    private String stateName = "";
    private String cityName = "";
    private String townshipName = "";
    private boolean isGroupTownship = false;
    private String villageName = "";
    private Activity activity;
    private Calendar c;
    /**
     * Loaded in resolveLocation; only the first entry is used for location, e-mail and address.
     */
    ArrayList<Profile> profiles;
    /**
     * Set by exportCsv and read both by the background task and by the total sum in writeCsv.
     */
    private List<VoteRecord> exportRecords;
    private File tempDir;
    //endregion

    public VotingReportPresenter(VotingDialogView view) {
        this.view = view;
        activity = view.getActivity();
        context = CrashActivity.getContext();
        // apiClient gets this presenter as its callback, so replies arrive in requestSuccess,
        // requestFailure or requestInternetIssue.
        apiClient = new NetworkRequestSender(activity, this);
        gson = new Gson();
        c = Calendar.getInstance();
        // resolveLocation is only called here, so location names are fixed for the life of this
        // presenter.
        resolveLocation();
    }

    /**
     * Dispatches on REQUEST_AUTH_TOKEN or REQUEST_REPORT when the network is up; any other type
     * sends nothing. Without a connection it dismisses the dialog and shows the no_internet string
     * instead.
     */
    public void loadReport(int type) {
        if (AppUtils2.isNetworkConnected(context)) {
            view.hideProgress();
            switch (type) {
                case REQUEST_AUTH_TOKEN:
                    requestAuthToken();
                    break;
                case REQUEST_REPORT:
                    requestReport();
                    break;
                default:
            }
        } else {
            showError(context.getResources().getString(R.string.no_internet));

        }
    }

    /**
     * Turns the first profile's state and township codes into display names in the language set by
     * the USER_PREFER_LANG preference: 'my' and 'mm' pick the two Burmese name variants and any
     * other value the English name. With no profiles or empty codes the name fields keep their
     * empty defaults.
     */
    private void resolveLocation() {
        profiles = ProfileStore.getInstance(context).getProfiles();
        if (profiles != null && profiles.size() > 0) {

            if (!profiles.get(0).getState().equals("")) {
                // State codes match ignoring case and the loop stops at the first match; with no
                // match stateName stays empty.
                ArrayList<NrcState> citys = LocationRepository.getInstance().getCities();

                for (NrcState city : citys) {

                    if (city.getStateCode().equalsIgnoreCase(profiles.get(0).getState())) {
                        if (AppPreferences.getInstance().getPreference("USER_PREFER_LANG", "").equalsIgnoreCase("my")) {
                            stateName = city.getStateBurmeseName();
                        } else if (AppPreferences.getInstance().getPreference("USER_PREFER_LANG", "").equalsIgnoreCase("mm")) {
                            stateName = city.getStateBurmeseUnicodeName();
                        } else {
                            stateName = city.getStateName();
                        }
                        break;
                    }
                }
            }

            if (!profiles.get(0).getTownship().equals("")) {
                // Townships are searched within the profile's state; one matches when either its
                // town id or its city code equals the profile's township code, ignoring case.
                ArrayList<TownShipModel> townShips = LocationRepository.getInstance().getTownShipsByDivision(profiles.get(0).getState());
                String lang = AppPreferences.getInstance().getPreference("USER_PREFER_LANG", "");

                for (TownShipModel obj : townShips) {
                    if (obj.getTownId().equalsIgnoreCase(profiles.get(0).getTownship()) || obj.getCitycode().equalsIgnoreCase(profiles.get(0).getTownship())) {
                        // An empty group name marks a plain township that uses only townshipName
                        // and the profile's village. A non-empty group name also sets cityName,
                        // and getIsDefaultCity '1' switches townshipName to the default-city name.
                        if (obj.getGroupName().equals("")) {
                            isGroupTownship = false;
                            if (lang.equalsIgnoreCase("my")) {
                                townshipName = obj.getBCityBName();
                            } else if (lang.equalsIgnoreCase("mm")) {
                                townshipName = obj.getUCityBUName();
                            } else {
                                townshipName = obj.getBCityName();
                            }
                            villageName = profiles.get(0).getVillageName();
                        } else {
                            isGroupTownship = true;
                            if (lang.equalsIgnoreCase("my")) {
                                cityName = obj.getCityBName();
                                if (obj.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    townshipName = obj.getDefaultCityBName();
                                } else {
                                    townshipName = obj.getBCityBName();
                                }

                            } else if (lang.equalsIgnoreCase("mm")) {
                                cityName = obj.getCityBUName();
                                if (obj.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    townshipName = obj.getDefaultCityBUName();
                                } else {
                                    townshipName = obj.getUCityBUName();
                                }
                            } else {
                                cityName = obj.getToenName();
                                if (obj.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    townshipName = obj.getDefaultCityName();
                                } else {
                                    townshipName = obj.getBCityName();
                                }
                                // Only the English branch appends the txt_township word, read
                                // through localizedResources so it follows the saved language.
                                cityName += " " + localizedResources().getString(R.string.txt_township);
                            }
                            // For group names containing ycdc or mcdc in any case villageName
                            // takes the profile's village; for other groups it keeps its earlier
                            // value, empty on first use.
                            if (obj.getGroupName().toLowerCase().contains("ycdc") || obj.getGroupName().toLowerCase().contains("mcdc")) {
                                villageName = "";
                                if (obj.getToenName().equalsIgnoreCase("Amarapura") || obj.getToenName().equalsIgnoreCase("Patheingyi") || obj.getToenName().equalsIgnoreCase("PatheinGyi")) {
                                    villageName = profiles.get(0).getVillageName();
                                } else {
                                    villageName = profiles.get(0).getVillageName();
                                }
                            }
                        }
                        break;
                    }
                }
            }

        }

        // The activity locale is reapplied after the lookups whether or not a profile was found.
        AppUtils2.applyLocale(activity);


    }

    /**
     * Builds a separate Resources whose locale is the saved USER_PREFER_LANG when a profile
     * exists, otherwise the 'lang' preference with 'my' as default, combined with current display
     * metrics and the context's assets.
     */
    private Resources localizedResources() {
        //Getting saved language code from preferences
        String lang = AppPreferences.getInstance().getPreference("USER_PREFER_LANG", "");

        //Getting configuration from base context
        Configuration conf = context.getResources().getConfiguration();

        //Changing configuration locale to saved language
        if (profiles != null && profiles.size() > 0) {
            conf.locale = new Locale(lang);
        } else {
            String language = AppPreferences.getInstance().getPreference("lang", "my");
            conf.locale = new Locale(language);

        }


        //Creating display metrics
        DisplayMetrics dm = new DisplayMetrics();

        //Getting window manager from base context and setting display metrics from window manager
        ((WindowManager) context.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        //Creating asset manager
        AssetManager assetManager = context.getAssets();

        //Creating new resources with previous asset manager, display metrics and new configuration
        return new Resources(assetManager, dm, conf);
    }

    /**
     * Posts a form map under code 777546: the grant type entry and a password entry whose value is
     * what AppUtils2.hmacSha1Hex returns for two fixed strings. requestSuccess reads the reply and
     * then starts the report request.
     */
    private void requestAuthToken() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        mParams.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("2U97hRO9pES1mdk2LUaCho==",
                "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ=="));
        apiClient.postMapWithPrefix(777546, mParams, ApiUrls.BASE_URL);
    }

    private void requestReport() {
        // Sends the report request under code 777555 with the joined names and the view's voting
        // code; if requestSuccess has not filled the names, the second argument is just " ".
        apiClient.putThreeStringsK(777555,
                ApiUrls.BASE_URL, firstName + " " + lastName,
                view.getVotingCode());
    }

    /**
     * Every error path goes through here, so showing a message always dismisses the dialog first.
     */
    private void showError(String err) {
        view.dismissDialog();
        view.showMessage(err);
    }

    @Override
    public <T> void requestSuccess(int statusCode, T responseBody) {
        // Only the token code is handled; success callbacks with any other code are ignored. The
        // reply is read as text and the two fields are pulled out by key before the report request
        // is chained.
        if (statusCode == 777546) {
            String response = responseBody.toString();
            firstName = ApiJsonHelper.getStringOrEmpty(response, AppConstants2.TokenType);
            lastName = ApiJsonHelper.getStringOrEmpty(response, AppConstants2.AccessToken);
            // Chaining through loadReport checks the network again before the second request.
            loadReport(REQUEST_REPORT);
        }

    }

    @Override
    public <T> void requestFailure(int requestCode, T errorBody) {
        // Report replies come in here under 777555: the error body is read from the retrofit
        // Response, parsed by Gson into VoteListResponse and handed to handleErrorResponse. Any
        // other code, or a null body, shows unable_to_process.
        try {
            view.dismissDialog();
            if (errorBody != null) {

                switch (requestCode) {

                    case 777555:

                        // Any exception from this cast, the stream read or the parse is caught
                        // below and only logged; the dialog was already dismissed above.
                        Response response = (Response) errorBody;
                        String errorBodyText = VotingUtils.readStream(response.errorBody().byteStream());
                        VoteListResponse error = gson.fromJson(errorBodyText, VoteListResponse.class);
                        handleErrorResponse(error);
                        break;
                    default:
                        showError(activity.getString(R.string.unable_to_process));
                        break;
                }
            } else {
                showError(activity.getString(R.string.unable_to_process));
            }
        } catch (Exception e) {
            Log.d(VotingProgramPresenter.logTag, e.getMessage());
        }


    }

    /**
     * Status 302 in the parsed body shows the voting details, 404 shows the text no_record, and
     * any other status shows the body's message or unable_to_process when it has none. A null body
     * reaches the last branch, throws there, and the catch shows unable_to_process.
     */
    private void handleErrorResponse(VoteListResponse error) {
        try {
            if (error != null && error.getStatusCode() == 302) {
                view.showVotingDetails(error);
            } else if (error != null && error.getStatusCode() == 404) {
                showError("no_record");
            } else {
                showError(error.getMessage() != null ? error.getMessage() : activity.getString(R.string.unable_to_process));
            }
        } catch (Exception e) {
            showError(activity.getString(R.string.unable_to_process));
        }
    }

    /**
     * Connection failures reported by apiClient show the generic message whatever errorCode holds.
     */
    @Override
    public void requestInternetIssue(int errorCode) {
        showError(activity.getString(R.string.unable_to_process));
    }


    /**
     * Stores records, votingType and period in fields, then lets applyDateFilter choose the filter
     * from the period text.
     */
    public void applyFilters(List<VoteRecord> records, String votingType, String period,
                             String programme, String searchText) {
        this.records = records;
        this.votingType = votingType;
        this.period = period;
        applyDateFilter(searchText);
    }

    /**
     * When period and votingType both equal 'All' ignoring case, a non-empty search scans every
     * record and an empty one shows the progress bar. Otherwise 'date' is tested before 'month',
     * so a period containing both words is treated as a day range; anything else goes to the
     * voting-type filter.
     */
    private void applyDateFilter(String searchText) {
        if (period.equalsIgnoreCase("All") &&
                votingType.equalsIgnoreCase("All")) {
            if (searchText.length() > 0) {
                searchAll(searchText);
            } else {
                showEmptyState();
            }
            return;
        }

        if (period.contains("date")) {
            filterByDay(searchText);
        } else if (period.contains("month")) {
            filterByMonth(searchText);
        } else {
            filterByVotingType(searchText);
        }
    }

    /**
     * Compares with the localized R.string.all text, unlike the literal 'All' in applyDateFilter;
     * a match is passed on as 'All'.
     */
    private void filterByVotingType(String searchText) {
        if (this.votingType.equalsIgnoreCase(context.getResources().getString(R.string.all))) {
            filterRecords("All", searchText);
        } else {
            filterRecords(this.votingType, searchText);
        }
    }

    /**
     * Same localized 'all' check as filterByVotingType, leading to the day-range filter.
     */
    private void filterByDay(String searchText) {
        if (this.votingType.equalsIgnoreCase(context.getResources().getString(R.string.all))) {
            filterByDateRange("All", searchText);
        } else {
            filterByDateRange(votingType, searchText);
        }
    }

    /**
     * Same localized 'all' check, leading to the month filter.
     */
    private void filterByMonth(String searchText) {
        if (this.votingType.equalsIgnoreCase(context.getResources().getString(R.string.all))) {
            filterByMonthRange("All", searchText);
        } else {
            filterByMonthRange(votingType, searchText);
        }
    }

    /**
     * Strips '_month' and splits on '/', using the second field as month and the third as year, so
     * 'a/3/Y_month' yields month '3' and year Y. Fewer fields or non-numbers throw and are only
     * logged, leaving the view's list as it was. Records must pass the search if given, the type
     * match unless 'All', and fall strictly between monthStart and monthEnd.
     */
    private void filterByMonthRange(String votingType, String searchText) {
        try {
            List<VoteRecord> filteredRecords = new ArrayList<>();
            String strMonthYr = period.replace("_month", "");
            String[] months = strMonthYr.split("/");
            Calendar c1 = monthStart(months[1], months[2]);
            Calendar c2 = monthEnd(months[1], months[2]);
            for (VoteRecord record : records) {
                // The pattern needs a fractional-seconds part; dates without it parse to null and
                // the record is dropped from this range filter.
                Date metaDate = parseDate(record.getVoteSentDate(), "yyyy-MM-dd'T'HH:mm:ss.SS");
                if (metaDate != null) {
                    if (searchText.length() > 0) {
                        // A field matches when it contains the search text ignoring case, except
                        // the transaction id, which must start with the text exactly as typed. For
                        // search '12', id '1234' matches but '5123' does not, and votes 120 match
                        // because the number is searched as text.
                        if (record.getVoteStatus().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getMainProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getParticipantName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getPayment().getTransactionId().startsWith(searchText) ||
                                record.getVotingTypeName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getEventName().toLowerCase().contains(searchText.toLowerCase()) ||
                                String.valueOf(record.getVotes()).toLowerCase().contains(searchText.toLowerCase()) ||
                                String.valueOf(record.getPayment().getAmount()).toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getParticipantName().toLowerCase().contains(searchText.toLowerCase())
                        ) {
                            if (votingType.equalsIgnoreCase("All")) {
                                // Both bounds are exclusive, so a date exactly equal to c1 or c2
                                // is left out.
                                if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                    filteredRecords.add(record);
                                }
                            } else {
                                if (votingType.equalsIgnoreCase(record.getVotingTypeName())) {
                                    if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                        filteredRecords.add(record);

                                    }
                                }
                            }
                        }
                    } else {
                        if (votingType.equalsIgnoreCase("All")) {
                            if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                filteredRecords.add(record);
                            }
                        } else {
                            if (votingType.equalsIgnoreCase(record.getVotingTypeName())) {
                                if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                    filteredRecords.add(record);

                                }
                            }
                        }
                    }

                }

            }
            showRecords(filteredRecords);
        } catch (Exception e) {
            Log.d(VotingProgramPresenter.logTag, e.getMessage());
        }
    }

    /**
     * Applies only the text search over all records, with no type or date check; an empty search
     * leaves the view unchanged.
     */
    private void searchAll(String searchText) {
        try {
            List<VoteRecord> filteredRecords = new ArrayList<>();

            if (searchText.length() > 0) {
                for (VoteRecord record : records) {
                    if (record.getVoteStatus().toLowerCase().contains(searchText.toLowerCase()) ||
                            record.getProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                            record.getMainProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                            record.getParticipantName().toLowerCase().contains(searchText.toLowerCase()) ||
                            record.getPayment().getTransactionId().startsWith(searchText) ||
                            record.getVotingTypeName().toLowerCase().contains(searchText.toLowerCase()) ||
                            record.getEventName().toLowerCase().contains(searchText.toLowerCase()) ||
                            String.valueOf(record.getVotes()).toLowerCase().contains(searchText.toLowerCase()) ||
                            String.valueOf(record.getPayment().getAmount()).toLowerCase().contains(searchText.toLowerCase()) ||
                            record.getParticipantName().toLowerCase().contains(searchText.toLowerCase())
                    ) {
                        filteredRecords.add(record);
                    }
                }
                showRecords(filteredRecords);

            }

        } catch (Exception e) {
            Log.d(VotingProgramPresenter.logTag, e.getMessage());
        }
    }

    /**
     * period has the form '<from>@<to>_date'; each side splits on '/' into three numbers whose
     * middle one is a one-based month, made zero-based here, so '03' becomes 2 before AppUtils2
     * builds the start-of-day and end-of-day calendars. A missing side or a non-number throws and
     * is only logged.
     */
    private void filterByDateRange(String votingType, String searchText) {
        try {
            List<VoteRecord> filteredRecords = new ArrayList<>();
            String strDateRange = period.replace("_date", "");
            String[] dateRange = strDateRange.split("@");

            String[] dateFrom = dateRange[0].split("/");
            String[] dateTo = dateRange[1].split("/");
            Calendar c1 = AppUtils2.buildStartOfDayCalendar(
                    Integer.parseInt(dateFrom[0]),
                    Integer.parseInt(dateFrom[1]) - 1,
                    Integer.parseInt(dateFrom[2])
            );

            Calendar c2 = AppUtils2.buildEndOfDayCalendar(
                    Integer.parseInt(dateTo[0]),
                    Integer.parseInt(dateTo[1]) - 1,
                    Integer.parseInt(dateTo[2])
            );

            // Records then pass the same search, type and strictly-between checks as in the month
            // filter.
            for (VoteRecord record : records) {
                Date metaDate = parseDate(record.getVoteSentDate(), "yyyy-MM-dd'T'HH:mm:ss.SS");
                if (metaDate != null) {
                    if (searchText.length() > 0) {
                        if (record.getVoteStatus().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getMainProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getParticipantName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getPayment().getTransactionId().startsWith(searchText) ||
                                record.getVotingTypeName().toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getEventName().toLowerCase().contains(searchText.toLowerCase()) ||
                                String.valueOf(record.getVotes()).toLowerCase().contains(searchText.toLowerCase()) ||
                                String.valueOf(record.getPayment().getAmount()).toLowerCase().contains(searchText.toLowerCase()) ||
                                record.getParticipantName().toLowerCase().contains(searchText.toLowerCase())
                        ) {
                            if (votingType.equalsIgnoreCase("All")) {
                                if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                    filteredRecords.add(record);
                                }
                            } else {
                                if (votingType.equalsIgnoreCase(record.getVotingTypeName())) {
                                    if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                        filteredRecords.add(record);
                                    }
                                }
                            }
                        }

                    } else {
                        if (votingType.equalsIgnoreCase("All")) {
                            if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                filteredRecords.add(record);
                            }
                        } else {
                            if (votingType.equalsIgnoreCase(record.getVotingTypeName())) {
                                if (c1.getTime().before(metaDate) && c2.getTime().after(metaDate)) {
                                    filteredRecords.add(record);
                                }
                            }
                        }
                    }

                }

            }
            showRecords(filteredRecords);
        } catch (Exception e) {
            Log.d(VotingProgramPresenter.logTag, e.getMessage());
        }
    }

    /**
     * Here the programme argument becomes the stored votingType, while the votingType argument
     * only takes part in the All/All check, and votingPeriod, with null read as empty, becomes
     * period. Exceptions are logged rather than thrown.
     */
    public void applyFiltersByPeriod(List<VoteRecord> records, String votingType, String programme,
                                     String period, String votingPeriod, String searchText) {
        this.records = records;
        this.votingType = programme;
        String strPeriod = "";
        try {
            strPeriod = votingPeriod == null ? "" : votingPeriod;
            this.period = strPeriod;
            if (this.votingType.equalsIgnoreCase("All") &&
                    votingType.equalsIgnoreCase("All")) {
                if (searchText.length() > 0) {
                    searchAll(searchText);
                } else {
                    showEmptyState();
                }
                return;
            }

            routeFilter(this.votingType, searchText);
        } catch (Exception e) {
            Log.d(VotingProgramPresenter.logTag, e.getMessage());
        }
    }

    /**
     * Unlike applyDateFilter, a day range needs the '_date' suffix; a period with neither '_date'
     * nor 'month', including the empty one from a null votingPeriod, goes to filterRecords.
     */
    private void routeFilter(String votingType, String searchText) {
        if (period.contains("_date")) {
            routeToDateRange(votingType, searchText);
        } else if (period.contains("month")) {
            routeToMonthRange(votingType, searchText);
        } else {
            if (votingType.toLowerCase().contains("online")) {
                filterRecords(votingType, searchText);
            } else {
                filterRecords(votingType, searchText);
            }

        }
    }

    private void routeToDateRange(String votingType, String searchText) {
        filterByDateRange(votingType, searchText);
    }

    private void routeToMonthRange(String votingType, String searchText) {
        filterByMonthRange(votingType, searchText);
    }

    /**
     * Keeps records whose voting type name equals votingType ignoring case and, when search text
     * is given, that also pass the text search. No date is parsed, so records with unreadable
     * dates stay in, unlike the range filters.
     */
    private void filterRecords(String votingType, String searchText) {
        List<VoteRecord> filteredRecords = new ArrayList<>();
        for (VoteRecord record : records) {
            if (searchText.length() > 0) {
                if ((record.getVoteStatus().toLowerCase().contains(searchText.toLowerCase()) ||
                        record.getProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                        record.getMainProgrammeName().toLowerCase().contains(searchText.toLowerCase()) ||
                        record.getParticipantName().toLowerCase().contains(searchText.toLowerCase()) ||
                        record.getPayment().getTransactionId().startsWith(searchText) ||
                        record.getVotingTypeName().toLowerCase().contains(searchText.toLowerCase()) ||
                        record.getEventName().toLowerCase().contains(searchText.toLowerCase()) ||
                        String.valueOf(record.getVotes()).toLowerCase().contains(searchText.toLowerCase()) ||
                        String.valueOf(record.getPayment().getAmount()).toLowerCase().contains(searchText.toLowerCase()) ||
                        record.getParticipantName().toLowerCase().contains(searchText.toLowerCase())
                ) && (record.getVotingTypeName().equalsIgnoreCase(votingType))) {
                    filteredRecords.add(record);
                }
            } else {
                if (record.getVotingTypeName().equalsIgnoreCase(votingType)) {
                    filteredRecords.add(record);

                }
            }
        }
        showRecords(filteredRecords);
    }

    /**
     * Reached when both filters are 'All' and the search is empty; the view shows its progress bar
     * instead of a list.
     */
    private void showEmptyState() {
        view.showProgressBar();
    }

    /**
     * Every filter ends here, and the view receives the new list even when it is empty.
     */
    private void showRecords(List<VoteRecord> records) {
        view.showOptions(records);
    }

    @SuppressLint("SimpleDateFormat")
    private Date parseDate(String strDate, String format) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(strDate);
        } catch (Exception e) {
            Log.d(VotingProgramPresenter.logTag, e.getMessage());
        }
        return date;
    }

    /**
     * Gives the last second of the day before the month starts. month is used directly as
     * Calendar's zero-based MONTH, so '3' with year Y gives 1 April Y, and one day back gives 31
     * March Y at 23:59:59.
     */
    private Calendar monthStart(String month, String year) {
        Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.DAY_OF_MONTH, 1);
        c1.set(Calendar.MONTH, Integer.parseInt(month));
        c1.set(Calendar.YEAR, Integer.parseInt(year));
        c1.add(Calendar.DAY_OF_YEAR, -1);
        c1.set(Calendar.SECOND, 59);
        c1.set(Calendar.MINUTE, 59);
        c1.set(Calendar.HOUR_OF_DAY, 23);
        return c1;
    }

    /**
     * Gives midnight at the start of the following month: '3' with year Y gives 1 April Y, plus
     * one month is 1 May Y 00:00:00. With monthStart and the exclusive checks this keeps dates in
     * April.
     */
    private Calendar monthEnd(String month, String year) {
        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.DAY_OF_MONTH, 1);
        c2.set(Calendar.MONTH, Integer.parseInt(month));
        c2.set(Calendar.YEAR, Integer.parseInt(year));
        c2.add(Calendar.MONTH, 1);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        return c2;
    }

    /**
     * Prepares and starts the PDF export: stores transactions for buildPdf, builds the sorted date
     * list, maps spinner indexes to filter words, creates the output folders on external storage,
     * clears old output files and calls buildPdf. A false result or an exception from buildPdf
     * shows unable_to_process; folder and file errors are only printed.
     */
    public void generateReport(List<VoteRecord> transactions, int spinnerStatus, int spinnerDate, String yearMonth, String votingType, VotingSystemReportActivity votingSystemReportActivity) {
        this.view.hideProgress();
        this.transactions = transactions;
        this.transactionDates = new ArrayList<>();
        for (VoteRecord record : this.transactions) {
            Date d = parseDate(record.getVoteSentDate(), "yyyy-MM-dd'T'HH:mm:ss.SS");
            this.transactionDates.add(d);
        }

        // This first sort runs while nulls are still present, so its comparator treats a null as
        // equal to anything; nulls are then removed and the natural sort gives the final ascending
        // order.
        Collections.sort(transactionDates, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((Date) o1, (Date) o2);
            }

            public int compareDates(Date o1, Date o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                }

                return o1.compareTo(o2);
            }
        });
        transactionDates.removeAll(Collections.singleton((Date) null));
        Collections.sort(transactionDates);

        // Index 0 and any unknown index map to 'All'; 1 is 'Completed' and 2 is 'Pending'.
        switch (spinnerStatus) {
            case 0:
                statusFilter = "All";
                break;
            case 1:
                statusFilter = "Completed";
                break;
            case 2:
                statusFilter = "Pending";
                break;
            default:
                statusFilter = "All";
        }

        // Index 0 and any unknown index map to 'All'; 1 is 'Date' and 2 is 'Month'.
        switch (spinnerDate) {
            case 0:
                dateModeFilter = "All";
                break;
            case 1:
                dateModeFilter = "Date";
                break;
            case 2:
                dateModeFilter = "Month";
                break;
            default:
                dateModeFilter = "All";
        }

        try {
            // Both folders sit at the root of external storage, and the PDF inside each is named
            // after its folder plus '.pdf'.
            receiptDir = new File(Environment.getExternalStorageDirectory()
                    + "/OK_Dollar Voting Receipt");
            tempDir = new File(Environment.getExternalStorageDirectory()
                    + "/Documents1");

            if (!receiptDir.exists()) {
                receiptDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }

            if (!tempDir.exists()) {
                tempDir.mkdirs();
                Log.i("Log", "Pdf temp Directory created");
            }

            pdfFile = new File(receiptDir, receiptDir.getName() + ".pdf");
            tempPdfFile = new File(tempDir, tempDir.getName() + ".pdf");


            // An existing file is replaced by an empty one; a missing file is not created here.
            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
                tempPdfFile.createNewFile();
            }
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }

            try {


                if (!buildPdf(votingType, this.dateModeFilter, yearMonth, votingSystemReportActivity)) {
                    this.showError(this.context.getResources().getString(R.string.unable_to_process));
                }
            } catch (Exception e) {
                Log.d(VotingProgramPresenter.logTag, e.getMessage());
                this.showError(this.context.getResources().getString(R.string.unable_to_process));
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // BUILD PDF CODE HERE
    public boolean buildPdf(String votingType, String dateModeFilter, String yearMonth, VotingSystemReportActivity votingSystemReportActivity) {
        // Assembles one PdfDocument2 from shared fields: account details on the left, period,
        // total, build time and count on the right, the voting type and date mode as parameters,
        // and one row per transaction. It returns false when summing fails or anything throws, and
        // true once generatePdf has been called; how the writing ends is reported through the
        // callback.
        try {

            ArrayList<PdfDocument2> overAllPdfList = new ArrayList();

            PdfDocument2 pdfDocument = new PdfDocument2();

            pdfDocument.setTitle(
                    "Voting Detail Statement" + "\n");
            pdfDocument.setSubtitle("Account Details" + " " + "\n");

            ArrayList<PdfDocument2.PdfInfoRow> accountDetails = new ArrayList();
            ArrayList<PdfDocument2.PdfInfoRow> summaryDetails = new ArrayList();
            PdfDocument2.PdfInfoRow account_name = new PdfDocument2.PdfInfoRow();
            account_name.setLabel("Account Name");
            account_name.setValue(AppUtils2.getSavedName());
            accountDetails.add(account_name);

            PdfDocument2.PdfInfoRow account_number = new PdfDocument2.PdfInfoRow();
            account_number.setLabel("Account Number");
            // The split result needs at least four parts; the number shows the first part in
            // parentheses followed by the fourth, so parts A, B, C, D give '(A)D'.
            String[] mobileNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getPreference("MOBILENO", ""));

            String mobileNo = "(" + mobileNumber[0] + ")" + mobileNumber[3];
            account_number.setValue(mobileNo);
            accountDetails.add(account_number);

            PdfDocument2.PdfInfoRow email = new PdfDocument2.PdfInfoRow();
            email.setLabel("E-mail");

            if (profiles != null) {
                if (profiles.size() > 0) {
                    String emailid = profiles.get(0).getEmailID();
                    email.setValue(emailid);
                } else {
                    email.setValue("Email Id not available");
                }

            } else {
                email.setValue("Email Id not available");
            }
            accountDetails.add(email);

            PdfDocument2.PdfInfoRow address = new PdfDocument2.PdfInfoRow();
            address.setLabel("Address");

            if (profiles != null) {
                if (profiles.size() > 0) {
                    // Both address lines must be non-empty, yet only the second is printed,
                    // followed by the resolved names: for a group township with a village this
                    // gives 'address2, village, city, township, state', and an empty village drops
                    // that part.
                    if (!profiles.get(0).getAddress1().equals("") && !profiles.get(0).getAddress2().equals("")) {
                        if (isGroupTownship) {
                            if (!villageName.equals("")) {
                                address.setValue(profiles.get(0).getAddress2() + ", " + villageName + ", " + cityName + ", " + townshipName + ", " + stateName);
                            } else {
                                address.setValue(profiles.get(0).getAddress2() + ", " + cityName + ", " + townshipName + ", " + stateName);
                            }
                        } else {
                            if (!villageName.equals("")) {
                                address.setValue(profiles.get(0).getAddress2() + ", " + villageName + ", " + townshipName + ", " + stateName);
                            } else {
                                address.setValue(profiles.get(0).getAddress2() + ", " + townshipName + ", " + stateName);
                            }
                        }
                    } else {
                        address.setValue("Address not available");
                    }
                } else {
                    address.setValue("Address not available");
                }
            } else {
                address.setValue("Address not available");
            }
            accountDetails.add(address);

            PdfDocument2.PdfInfoRow date = new PdfDocument2.PdfInfoRow();
            date.setLabel("Period");
            String FinalPeriod = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

            try {
                // An empty yearMonth shows 'All'; a null one throws, is caught and leaves the
                // period empty.
                if (yearMonth.equals("")) {
                    FinalPeriod = "All";
                } else {
                    FinalPeriod = yearMonth;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            date.setValue(FinalPeriod);
            summaryDetails.add(date);

            PdfDocument2.PdfInfoRow total_amount = new PdfDocument2.PdfInfoRow();
            total_amount.setLabel("Total Amount");

            BigDecimal bigDecimal1 = new BigDecimal("0");

            try {
                // Amounts are summed as BigDecimal from each payment's double value; a null
                // payment or amount throws and the method returns false, so generateReport shows
                // unable_to_process.
                for (int j = 0; transactions.size() > j; j++) {

                    BigDecimal decimal = new BigDecimal(transactions.get(j).getPayment().getAmount().doubleValue());

                    bigDecimal1 = bigDecimal1.add(decimal);

                }


            } catch (Exception e) {
                Log.d(VotingProgramPresenter.logTag, e.getMessage());
                return false;
            }

            String totalAmountValue11 = bigDecimal1.toString();

            String totalAmountValue1 = AppUtils2.formatAmountPlain(totalAmountValue11, context).toString();

            // The total gets the literal 'MMK' suffix, while row amounts use the R.string.mmk
            // text.
            total_amount.setValue(totalAmountValue1 + " " + "MMK");
            summaryDetails.add(total_amount);

            PdfDocument2.PdfInfoRow approvedDate = new PdfDocument2.PdfInfoRow();
            approvedDate.setLabel("Date & Time");
            SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            // The Date & Time row is the moment the PDF is built, formatted in English.
            Date now = new Date();
            String strDate = simpleDateFormat5.format(now);
            approvedDate.setValue(strDate);
            summaryDetails.add(approvedDate);

            PdfDocument2.PdfInfoRow total_trans = new PdfDocument2.PdfInfoRow();
            total_trans.setLabel("Total Transactions");

            total_trans.setValue("" + transactions.size());


            summaryDetails.add(total_trans);

            pdfDocument.setLeftInfoRows(accountDetails);
            pdfDocument.setRightInfoRows(summaryDetails);


            ArrayList<PdfDocument2.ReportField> parameters = new ArrayList();
            PdfDocument2.ReportField typeofVoting = new PdfDocument2.ReportField();
            typeofVoting.setName("Voting Type");
            typeofVoting.setValue(votingType);
            PdfDocument2.ReportField period_param = new PdfDocument2.ReportField();
            period_param.setName("Period");
            period_param.setValue(dateModeFilter);
            parameters.add(typeofVoting);
            parameters.add(period_param);


            pdfDocument.setParameters(parameters);
            ArrayList<String> headers = new ArrayList();
            headers.add("Programme \nName" + "\n");
            headers.add("Event" + "\n" + "\n");
            headers.add("Participate Name" + "\n");
            headers.add("Transaction ID" + "\n");
            headers.add("Votes" + "\n");
            headers.add("Voting Type" + "\n");
            headers.add("Amount \n (MMK)" + "\n");
            headers.add("Date & Time" + "\n" + "\n");

            pdfDocument.setTableHeaders(headers);
            ArrayList<PdfDocument2.PdfReportCell> dataList = new ArrayList<>();


            // Each transaction becomes one PdfReportCell whose child cells hold, in order,
            // programme, event, participant, transaction id, votes, voting type, amount, date and
            // a trailing empty cell.
            for (int k = 0; k < transactions.size(); k++) {
                String programme_name = transactions.get(k).getProgrammeName();
                String event_name = transactions.get(k).getEventName();
                String participate_name = transactions.get(k).getParticipantName();
                // The placeholder stays when the payment is null or its transaction id is empty.
                String transaction_id = "xxxxxxx";
                if (transactions.get(k).getPayment() != null) {
                    if (!transactions.get(k).getPayment().getTransactionId().equals("")) {
                        transaction_id = transactions.get(k).getPayment().getTransactionId();
                    }
                }
                String votes_value = String.valueOf(transactions.get(k).getVotes());
                String voting_type = transactions.get(k).getVotingTypeName();

                String amount_value = AppUtils2.formatAmountPlain(transactions.get(k).getPayment().getAmount().toString(), context) + " " + context.getString(R.string.mmk);

                String strDate1 = transactions.get(k).getVoteSentDate();
                SimpleDateFormat sdf1 = new SimpleDateFormat("E,dd-MMM-yyyy HH:mm:ss");
                // This pattern has no fraction; DateFormat.parse stops before the trailing
                // fractional part instead of failing, and a parse failure leaves the date cell
                // empty.
                SimpleDateFormat seatBooked = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                String approvedDate1 = "";
                try {
                    Date seatDate = seatBooked.parse(strDate1);
                    approvedDate1 = sdf1.format(seatDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                PdfDocument2.PdfReportCell cellObj1 = new PdfDocument2.PdfReportCell();
                cellObj1.setText(programme_name);

                PdfDocument2.PdfReportCell cellObj2 = new PdfDocument2.PdfReportCell();
                cellObj2.setText(event_name);

                PdfDocument2.PdfReportCell cellObj3 = new PdfDocument2.PdfReportCell();
                cellObj3.setText(participate_name);

                PdfDocument2.PdfReportCell cellObj4 = new PdfDocument2.PdfReportCell();
                cellObj4.setText(transaction_id);

                PdfDocument2.PdfReportCell cellObj5 = new PdfDocument2.PdfReportCell();
                cellObj5.setText(votes_value);

                PdfDocument2.PdfReportCell cellObj6 = new PdfDocument2.PdfReportCell();
                cellObj6.setText(voting_type);

                PdfDocument2.PdfReportCell cellObj7 = new PdfDocument2.PdfReportCell();
                cellObj7.setText(amount_value);

                PdfDocument2.PdfReportCell cellObj8 = new PdfDocument2.PdfReportCell();
                cellObj8.setText(approvedDate1);

                PdfDocument2.PdfReportCell cellObj9 = new PdfDocument2.PdfReportCell();
                cellObj9.setText("");


                ArrayList<PdfDocument2.PdfReportCell> cells = new ArrayList<>();

                cells.add(cellObj1);
                cells.add(cellObj2);
                cells.add(cellObj3);
                cells.add(cellObj4);
                cells.add(cellObj5);
                cells.add(cellObj6);
                cells.add(cellObj7);
                cells.add(cellObj8);
                cells.add(cellObj9);


                PdfDocument2.PdfReportCell row = new PdfDocument2.PdfReportCell();
                row.setCells(cells);
                dataList.add(row);
            }

            pdfDocument.setTableRows(dataList);


            System.out.println("overAllPdfList:c" + transactions.size() + "::tableValueList::" + dataList.size());

            overAllPdfList.add(pdfDocument);

            System.out.println("overAllPdfList:" + overAllPdfList.size());
            PdfLayoutBuilder pdfLayoutBuilder = new PdfLayoutBuilder(votingSystemReportActivity);
            // On success the temporary PDF is deleted, the dialog dismissed and the view asked to
            // show the saved file as 'pdf'; on failure a toast and the 'No Data To Share' message
            // are shown.
            pdfLayoutBuilder.generatePdf(pdfFile.getPath(), overAllPdfList, votingSystemReportActivity, new PdfLayoutBuilder.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File savedPdfFile) {
                    Toast.makeText(context, "PDF Created", Toast.LENGTH_SHORT).show();
                    if (tempPdfFile.exists()) {
                        tempPdfFile.delete();
                    }
                    view.dismissDialog();

                    view.showDialog(savedPdfFile.getAbsolutePath(), "pdf");

                }

                @Override
                public void pdfGenerationFailure(Exception exception) {
                    Toast.makeText(context, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                    showError("No Data To Share");
                }
            });

            return true;
        } catch (Exception e1) {
            return false;
        }
    }

    /**
     * The list goes into exportRecords before the task starts, because the background task and
     * writeCsv's total read that field rather than an argument.
     */
    public void exportCsv(List<VoteRecord> voteRecords) {
        this.exportRecords = voteRecords;
        new ExportTask().execute();
    }

    /**
     * Runs the export through AsyncTask: onPreExecute shows a progress dialog, doInBackground
     * copies the database and writes the CSV off the main thread, and onPostExecute hides the
     * dialog and reports the outcome.
     */
    class ExportTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Built when the task object is constructed, so the presenter's activity must already be
         * set.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(activity);

        @Override
        protected Boolean doInBackground(String... params) {

            return exportDatabaseAndCsv(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onExportFinished(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Exporting database...");
            progressDialog.show();
        }

        /**
         * Copies the app database file from the data directory to files/Mydb/votingDp.db,
         * replacing any earlier copy, then recreates the CSV at the external storage root and
         * writes it with localized headers. Any exception, such as a missing database file, is
         * logged and gives false.
         */
        protected Boolean exportDatabaseAndCsv(String... params) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();

                File currentDBPath = new File(data, "/data/com.melvivia.digitalkyats/databases/com.melvivia.money");
                File backupPath = new File(context.getFilesDir(), "Mydb");

                if (!backupPath.exists()) {
                    backupPath.mkdirs();
                }

                File backupDB = new File(backupPath.getAbsolutePath(), "/votingDp.db");

                if (backupDB.exists()) {
                    backupDB.delete();
                }

                FileChannel src = new FileInputStream(currentDBPath).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                // Copies src.size() bytes into the empty destination starting at position 0.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

                // exportDir is the CSV file itself, deleted and recreated empty on each export.
                File exportDir = new File(Environment.getExternalStorageDirectory(), "ok $ voting reports.csv");

                if (exportDir.exists()) {
                    exportDir.delete();
                    exportDir.createNewFile();
                } else {
                    exportDir.createNewFile();
                }
                String header[] = {
                        context.getResources().getString(R.string.programme_name),
                        context.getResources().getString(R.string.event),
                        context.getResources().getString(R.string.participant_name),
                        context.getResources().getString(R.string.transId),
                        context.getResources().getString(R.string.votes),
                        context.getResources().getString(R.string.voting_type),
                        context.getResources().getString(R.string.payments),
                        context.getResources().getString(R.string.date)
                };
                return writeCsv(header, exportRecords, exportDir);
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        /**
         * Dismisses the progress dialog only if it is still showing, then toasts success or
         * failure.
         */
        protected void onExportFinished(Boolean success) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (success) {
                AppUtils2.showCenterToast(context, "Export succeed");
            } else {
                AppUtils2.showCenterToast(context, "Export failed");
            }
        }
    }

    /**
     * Writes a UTF-8 CSV: three BOM bytes, the header row, one row per record, blank lines and a
     * total row, then asks the view to show the file as 'Excel'. An IOException or a failure while
     * summing returns false.
     */
    private boolean writeCsv(String[] header, List<VoteRecord> recordList, File csvFile) {
        try (OutputStream os = new FileOutputStream(csvFile)) {
            // UTF-8 byte order mark
            os.write((byte) 0xEF);
            os.write((byte) 0xBB);
            os.write((byte) 0xBF);
            // Text goes through a UTF-8 writer layered on the same stream, after the BOM bytes
            // written straight to it.
            PrintWriter out = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));

            // Every header, the last included, is followed by a comma, so the header row ends with
            // an empty extra column.
            for (int i = 0; i < header.length; i++) {
                out.append(header[i]);
                out.append(",");
            }
            out.append("\n");

            for (VoteRecord item : recordList) {
                out.append(toCsvField(item.getProgrammeName()));
                out.append(",");
                out.append(toCsvField(item.getEventName()));
                out.append(",");
                out.append(toCsvField(item.getParticipantName()));
                out.append(",");
                out.append(toCsvField(item.getPayment().getTransactionId()));
                out.append(",");
                out.append(" "+toCsvField(item.getVotes()));
                out.append(",");
                out.append(toCsvField(item.getVotingTypeName()));
                out.append(",");
                // Commas are removed from the formatted amount so it stays in one column; if
                // formatAmountPlain gives '1,500', the cell reads '1500' followed by the mmk text.
                out.append((AppUtils2.formatAmountPlain(item.getPayment().getAmount().toString(), context) + " " + context.getString(R.string.mmk)).replace(",", ""));
                out.append(",");
                SimpleDateFormat sdf1 = new SimpleDateFormat("E dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat seatBooked = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                String approvedDate = "";
                try {
                    // On a parse failure the raw sent date string is written instead.
                    Date seatDate = seatBooked.parse(item.getVoteSentDate());
                    approvedDate = sdf1.format(seatDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    approvedDate = item.getVoteSentDate();
                }

                out.append(" " + approvedDate);
                out.append("\n");

            }
            out.append("\n");
            out.append(",");
            out.append("\n");
            out.append("\n");
            out.append("\n");

            // The label goes in the first column and, after six commas, the sum in the seventh,
            // under the payments header.
            out.append(context.getResources().getString(R.string.total));
            out.append(",");

            BigDecimal bigDecimal = new BigDecimal("0");
            try {
                // The sum reads exportRecords rather than recordList; exportCsv sets that field to
                // the same list. The total is written as plain BigDecimal text with the mmk
                // suffix, not through formatAmountPlain.
                for (int j = 0; exportRecords.size() > j; j++) {
                    BigDecimal decimal = new BigDecimal(exportRecords.get(j).getPayment().getAmount().doubleValue());
                    bigDecimal = bigDecimal.add(decimal);
                }
            } catch (Exception e) {
                Log.d(VotingProgramPresenter.logTag, e.getMessage());
                return false;
            }


            out.append(",");
            out.append("");
            out.append(",");
            out.append("");
            out.append(",");
            out.append("");
            out.append(",");
            out.append("");
            out.append(",");
            out.append(toCsvField(bigDecimal.toString() + " " + context.getString(R.string.mmk)));
            out.flush();
            out.close();
            view.showDialog(csvFile.getAbsolutePath(), "Excel");

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Null, blank text, or the text 'null' in any case once trimmed give an empty cell; any other
     * value goes as a string to LoyaltyReportExporter.csvField.
     */
    public String toCsvField(Object s) {
        if (s == null)
            return "";
        if (s.toString().trim().equalsIgnoreCase(""))
            return "";
        else if (s.toString().trim().equalsIgnoreCase("null"))
            return "";
        return LoyaltyReportExporter.csvField(s.toString());
    }


}
