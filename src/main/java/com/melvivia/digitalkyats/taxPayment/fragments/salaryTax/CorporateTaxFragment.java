/*
 * Lets a user pay corporate salary tax by picking a spreadsheet of salary rows, entering a name,
 * NRC and email, and then going on to office selection. The document picker returns a file, which
 * is resolved to a path and handed to an importer that renders it in a WebView and calls back
 * onResult with the rows as a JSONArray. onResult checks the rows, totals the amounts and starts
 * the upload with request code 321. requestSuccess then stores the upload status and imports the
 * file again to refresh the summary. The name, NRC and email listeners all call updatePayButton.
 * Pay is enabled only when the summary is visible, the name is longer than two characters, the NRC
 * is six characters, the email is valid and the amount is positive. Network replies come back
 * through requestSuccess, requestFailure and onStatus, keyed by request codes 14128, 142889 and
 * 321, and they update shared fields such as totalPayable, uploadStatus and uploadTimer.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.nrclayout.NrcFieldLayout;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.taxPayment.model.CanMakePaymentModel;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;
import com.melvivia.digitalkyats.taxPayment.model.IrdOfficeDetailsModel;
import com.melvivia.digitalkyats.username.UserNameFiled;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import garteto.FilePathResolver;
import garteto.DbHelper;
import garteto.ProfileStore;
import garteto.SalarySheetParser;
import garteto.ExcelImporter;
import garteto.UploadFileBody;
import garteto.Marker2;
import garteto.JsonArrayCallback;
import garteto.TaxFragmentNavigator;
import garteto.StatusCallback;
import garteto.TaxPaymentViewModel;
import garteto.RequestCallback;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.InputListener;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.VotingUtils;
import androidx.core.app.ActivityCompat;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import androidx.lifecycle.ViewModelProviders;

import org.json.JSONArray;

import retrofit2.Response;

/**
 * The fragment is its own listener for the NRC field, upload progress, parsed rows, upload status
 * and network results, so every callback reads and writes the same instance fields.
 */
public class CorporateTaxFragment extends Fragment implements TextWatcher, NrcFieldLayout.NrcChangeListener, UploadFileBody.ProgressListener, Marker2, JsonArrayCallback, StatusCallback, RequestCallback {

    @Bind(R.id.after_upload_layout)
    LinearLayout mAfterUploadLayout;
    public boolean uploadEnabled = false;
    /**
     * Set in onAttach only when the host does not also implement TaxInfoListener.
     */
    public TaxFragmentNavigator navigator;
    private TaxInfoFragment.TaxInfoListener listener;
    public static final String TAG = "CorporateTaxFragment";
    @Bind(R.id.upload_file_ctv)
    CustomTextView mUploadFile;

    @Bind(R.id.download_file_ctv)
    CustomTextView mDownloadFile;
    @Bind(R.id.employee_total_ctv)
    CustomTextView mEmployeeTotal;

    @Bind(R.id.total_amount_ctv)
    CustomTextView mAmountTotal;
    /**
     * Replaced by a new parser each time onResult receives rows.
     */
    SalarySheetParser salarySheetParser = null;
    String[] allowedMimeTypes = {"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
    TaxPaymentViewModel viewModel = null;
    IRDModel irdModel = null;
    /**
     * Path resolved from the picked URI; uploadExcel and the re-import after upload both read it.
     */
    String filePath = "";
    /**
     * Number of amount entries in the accepted sheet as text, "0" until a sheet passes the checks.
     */
    String employeeCount = "0";
    /**
     * Last total shown in the summary; the name, email and NRC listeners pass it to
     * updatePayButton.
     */
    double displayedAmount = 0;
    /**
     * Download source for SampleDownloadTask when the sample file is not already on external
     * storage.
     */
    String sampleFileUrl = "https://samples.example/tax_updated.xls";
    private boolean isReady = false;

    @Bind(R.id.ncrLayout)
    NrcFieldLayout ncrLayout;

    @Bind(R.id.userNameField)
    UserNameFiled userNameField;

    @Bind(R.id.edt_text_email)
    TextInputLayout edt_text_email;

    @Bind(R.id.pay_btn)
    CustomButton mPayBtn;

    @Bind(R.id.edt_email)
    BankCustomEditText edt_email;

    @Bind(R.id.img_closes)
    AppCompatImageView img_close;

    private String nrcTownship = "";
    private String nrcName = "";

    /**
     * Come from the fragment arguments or from the token reply (code 14128); checkCanMakePayment
     * joins them as "type token".
     */
    private String orgTokenType = "", orgAccessToken = "";
    /**
     * Display name of the picked file; isFormValid requires it to be non-empty.
     */
    private String uploadedFileName = "";
    /**
     * Filled from the upload reply's data or from onStatus with code 201; while it is empty the
     * pay click shows an error instead of going on.
     */
    private String uploadStatus = "";
    /**
     * Whitespace-stripped period from the sheet; openSelectIrd splits it on commas, taking index 0
     * as the year and index 1 as the month.
     */
    private String paymentPeriod = "";
    private boolean resumeFlag = false;
    /**
     * Sum of the sheet's amounts; zero means no accepted sheet, which makes onResume and onResult
     * hide the summary.
     */
    private double totalPayable = 0;
    /**
     * Static, so it is shared by every instance; initViews resets it to false.
     */
    public static boolean paymentDone = false;
    TaxPaymentActivity taxActivity;
    private ProgressDialog progressDialog;
    private String fullName = "";
    private String personalName = "";
    private String nrcPrefix = "";
    private String nrcNumber = "";
    private IrdOfficeDetailsModel officeDetails;
    /**
     * 90-second countdown started when an import begins; its finish dismisses the progress dialog,
     * and upload replies cancel it.
     */
    private CountDownTimer uploadTimer;
    private TaxPaymentActivity paymentActivity;
    private String taxTypeId;
    /**
     * Most recent row array received by onResult.
     */
    JSONArray sheetRows;
    Dialog messageDialog;
    private static String cachedValue = "";
    /**
     * Prefix lists loaded from resources in initViews.
     */
    private String[] maleNames;
    private String[] femaleNames;

    /**
     * Delegates to FilePathResolver; the caller treats an empty result as an invalid path.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        FilePathResolver resolver = new FilePathResolver(context);
        return resolver.getPath(uri);

    }

    /**
     * Scales the byte count to the largest unit that keeps the value at or above 1; zero or
     * negative sizes give "0" with no unit.
     */
    public static String formatFileSize(long size) {

        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the whole part of log base 1024 of size: 5,242,880 bytes gives 6.72 /
        // 3.01 ≈ 2.23, so 2, which selects MB.
        int digitGroups = (int) (Math.log10((double) size) / Math.log10(1024.0D));
        DecimalFormat format = new DecimalFormat("#,##0.#");
        // Divides by 1024^digitGroups and keeps one decimal with grouping: 5,242,880 becomes "5
        // MB" and 1,536 becomes "1.5 KB".
        return format.format((double) size / Math.pow(1024.0D, (double) digitGroups)) + " " + units[digitGroups];
    }

    /**
     * An empty or null value fails before the pattern is tried.
     */
    public static final boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && CommonUtils.EMAIL_PATTERN.matcher(email).matches();
    }


    public CorporateTaxFragment() {
        // Required empty public constructor
    }

    /**
     * The listener check runs first, so a host that implements both interfaces sets only listener
     * and leaves navigator null; a host that implements neither makes attach throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof TaxInfoFragment.TaxInfoListener) {
            listener = (TaxInfoFragment.TaxInfoListener) context;
        } else if (context instanceof TaxFragmentNavigator) {
            navigator = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // OnClick makes the upload view unclickable while the picker is open; restoring it here
        // keeps it usable after the fragment stops.
        mUploadFile.setClickable(true);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only listener is cleared here; navigator keeps its reference.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments supply the org token pair, the office details passed on to SelectIRDFragment
        // and the tax type id.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orgTokenType = getArguments().getString("org_token_type");
            orgAccessToken = getArguments().getString("org_access_token");
            officeDetails = (IrdOfficeDetailsModel) getArguments().getSerializable("irdResultModel");
            taxTypeId = getArguments().getString("tax_type_id");
        }

        // Runs before the view exists; it only changes the host activity's menu flags.
        setData(false, false);


    }


    /**
     * Hides the host's search and more-menu items and rebuilds its options menu; any exception,
     * such as a null or different host activity, is printed and ignored.
     */
    private void setData(boolean isRefresh, boolean isSearch) {

        try {

            taxActivity = (TaxPaymentActivity) getActivity();
            taxActivity.searchVisible = false;
            taxActivity.moreItemVisible = false;
            taxActivity.refreshOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for onResume's search reset, the no-balance dialog and the upload-size toast.
        paymentActivity = (TaxPaymentActivity) getActivity();

        View view =
                inflater.inflate(R.layout.fragment_corporate_tax,
                        container, false);
        // Must run before initViews, which uses the bound fields.
        ButterKnife.bind(this, view);
        initViews();

        irdModel = new IRDModel();

        // The ViewModel is scoped to the activity, so other fragments in the same activity get the
        // same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(TaxPaymentViewModel.class);

        return view;
    }

    @Override
    public void onResume() {
        // The summary is rebuilt from fields because the views may have been recreated while state
        // was kept.
        super.onResume();
        setData(false, false);

        mUploadFile.setClickable(true);
        resumeFlag = false;
        paymentActivity.searchView.setText("");
        paymentActivity.searchView.closeSearch();
        // A non-zero totalPayable means a sheet was accepted, so its count, amount and file name
        // are shown again; otherwise the summary is hidden.
        if (totalPayable != 0 && totalPayable != 0 && totalPayable != 0) {
            employeeCount = String.valueOf(employeeCount);
            mEmployeeTotal.setText(AppUtils2.formatAmountPlain(employeeCount, getActivity()));
            displayedAmount = totalPayable;
            String amount = "" + AppUtils2.formatAmountPlain("" + totalPayable, getContext());
            mAmountTotal.setText(AppUtils2.formatMmkAmount(mAmountTotal.getTextSize(), amount, 0));
            mUploadFile.setText(uploadedFileName);
            mAfterUploadLayout.setVisibility(View.VISIBLE);
        } else {
            mAfterUploadLayout.setVisibility(View.GONE);
            mUploadFile.setHint(getString(R.string.upload_file));
        }
        // Same location that SampleDownloadTask writes to; if the file is there, the download
        // label shows it as downloaded.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "SalaryTaxSample/" + "TaxSample.xls");
        if (file.exists()) {
            mDownloadFile.setText(getString(R.string.sam_file_downloaded));
        }
    }

    /**
     * Posts a password-grant form with request code 14128; requestSuccess reads the token pair
     * from the reply and then chains to the payment check (142889).
     */
    private void generateAccessToken() {

        Log.e(TAG, "generateAccessToken");
        AppUtils2.showProgressDialog(getActivity(), getResources().getString(R.string.wait), false);
        NetworkRequestSender mNetworkRequestSender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Fm7YxtdtDtPpnj3GLTxBCr==",
                "qS37YZ6/1UiidgyusOi7SL7BySLIzCwgYmpZRzB3eTFiTGVZRUNvWVhlYmZ0ZENESUJyMG90NGN3aDJuNURtcmszVUt3bnhiQ0tYY25GNjdoVTh5RjhOc1JDbWhLQmNVMnU1MEkyUmVPUXhlV2J6cms0RmtFeGxtcG0ydEJQUUJyQ2syS0d5cERla3pLdFd6TjQ3UDUyUEVJU0tnOWhkODl2d1QxNmhkR1poa053YjZRQ2dHU0JGeXdmdDE2U3FmQW16WjZDOFJYZEpnVXAxVzFPUDZCV3A4cTdnVk1waHh0QmpsNkM5TkVPc3oxamVIb1hBckN0ZW42MXM4Z21FczVWd1RGUFp6UEIyd28wR0dkWXJ6cHp2QTg5MWZmMzkwLTMwN2YtNDgzYi1hZmU4LWZmYjg2YjQyNGU5Zg=="));
        mNetworkRequestSender.postMapWithPrefix(14128, map, ApiUrls.TAX_BASE_URL);
    }

    /**
     * Sends the stored mobile number with the "type token" authorization under code 142889; the
     * reply is handled in requestSuccess or requestFailure.
     */
    private void checkCanMakePayment() {
        NetworkRequestSender mNetworkRequestSender = new NetworkRequestSender(getActivity(), this);
        String authorization = orgTokenType + " " + orgAccessToken;
        mNetworkRequestSender.putThreeStringsP(142889,
                ApiUrls.TAX_BASE_URL, authorization, AppPreferences.getInstance().getString("MOBILENO", ""));
    }

    /**
     * Wires the NRC, name and email inputs, with the NRC field locked until a name is entered, and
     * loads the prefix arrays.
     */
    private void initViews() {
        paymentDone = false;
        ncrLayout.setActivity(getActivity(), this);
        ncrLayout.setClick(false);

        userNameField.setListener(new InputListener() {
            @Override
            public void onNameChanged(boolean isValid, String prefix, String name) {

                // For example, prefix "P" and name "abcd" give "P. abcd", seven characters, which
                // meets the upload click's fullName.length() >= 6 check.
                fullName = prefix + ". " + name;

                personalName = name;
                // Names under three characters lock the NRC field and disable pay; longer names
                // unlock it and enable pay only when isFormValid also holds.
                if (name.length() < 3) {

                    ncrLayout.setClick(false);
                    updatePayButton(false, displayedAmount);

                } else {
                    ncrLayout.setClick(true);
                    if (isFormValid()) {
                        updatePayButton(true, displayedAmount);
                    } else {
                        updatePayButton(false, displayedAmount);
                    }
                }

            }

            @Override
            public void onNameCleared() {

                ncrLayout.setClick(false);
                fullName = "";
                personalName = "";
                updatePayButton(false, displayedAmount);
            }

        }, getActivity());


        // This dialog is reused by onProgress for upload progress.
        progressDialog = new ProgressDialog(getActivity());
        maleNames = getResources().getStringArray(R.array.male_prefix);
        femaleNames = getResources().getStringArray(R.array.female_prefix);


        if (!orgTokenType.equals("")) {
            orgAccessToken.equals("");
        }


        // The clear icon shows only while the field is focused and holds non-blank text.
        edt_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edt_email.getText().toString().trim().length() > 0) {
                    img_close.setVisibility(View.VISIBLE);
                } else
                    img_close.setVisibility(View.GONE);
            }
        });

        // Limits the email field to 40 characters.
        CommonUtils.setMaxLength(edt_email, 40);
        edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon follows whether the field is empty, and the hint switches between
                // the label and the prompt.
                if (s.toString().length() > 0) {
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    img_close.setVisibility(View.GONE);
                }

                if (s.toString().length() > 0) {
                    edt_text_email.setHint(getString(R.string.email_id));
                } else {
                    edt_text_email.setHint(getString(R.string.please_enter_mail));
                }

                // Up to three characters passes true, but updatePayButton itself requires more
                // than three characters and a valid address; for "ab" the button still ends up
                // disabled.
                if (s.toString().length() > 3) {
                    if (isValidEmail(s.toString())) {
                        updatePayButton(true, displayedAmount);
                    } else {
                        updatePayButton(false, displayedAmount);
                    }

                } else {
                    updatePayButton(true, displayedAmount);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Emptying the field fires the watcher above, which hides this icon and disables pay.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_email.setText("");
            }
        });

    }

    /**
     * Replaces the container with the history view in "history" mode, passing the same org tokens.
     */
    private void openTaxHistory() {
        AppUtils2.hideKeyboard(getActivity());
        ConfirmationAndHistoryFragment fragment = new ConfirmationAndHistoryFragment();

        Bundle bundle = new Bundle();
        bundle.putString("org_token_type", orgTokenType);
        bundle.putString("org_access_token", orgAccessToken);
        bundle.putString("view_type", "history");
        fragment.setArguments(bundle);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of losing it if the state is restored.
        ft.replace(R.id.replace_layout, fragment, null).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Builds an IRDModel from the name, NRC, total, employee count, upload status and period, then
     * adds SelectIRDFragment on top of this one.
     */
    private void openSelectIrd() {

        AppUtils2.hideKeyboard(getActivity());
        ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity()).getProfiles();
        String[] s22 = null;

        String emailId = "";
        if (profiles.get(0).getEmailID().contains(",")) {
            String strName = profiles.get(0).getEmailID();
            s22 = strName.split(",");
            if (s22.length == 1) {
                emailId = profiles.get(0).getEmailID().substring(0, profiles.get(0).getEmailID().length() - 1);
            } else if (s22.length > 1) {
                emailId = s22[0];
            }
        } else {
            emailId = profiles.get(0).getEmailID();
        }

        // Requires at least two comma-separated parts; a period without a comma makes the month
        // lookup below throw.
        String[] paymentPeriodList = paymentPeriod.split(",");
        String nrcFull = nrcPrefix + " " + nrcNumber;
        String amount = String.valueOf(totalPayable);
        // The empty strings fill the model's slots that are not known at this step.
        irdModel = new IRDModel(fullName,
                nrcFull,
                amount, employeeCount, uploadStatus, "", "", "", "", paymentPeriod, "", "");

        // The email comes from the field on screen, not from the profile.
        irdModel.setEmail(edt_email.getText().toString().trim());
        irdModel.setMonth(paymentPeriodList[1]);
        irdModel.setYear(paymentPeriodList[0]);

        SelectIRDFragment fragment = new SelectIRDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("org_token_type", orgTokenType);
        bundle.putString("org_access_token", orgAccessToken);
        bundle.putSerializable("irdResultModel", officeDetails);
        bundle.putSerializable("mIRDModel", irdModel);
        bundle.putSerializable("tax_type", "corporate_tax");
        fragment.setArguments(bundle);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // add, not replace, keeps this fragment and its entered data underneath; back returns to
        // it by the stack name "SelectIRDFragment".
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right).add(R.id.replace_layout, fragment, null).addToBackStack("SelectIRDFragment").commitAllowingStateLoss();
    }

    /**
     * Launches a chooser for openable content; the result comes back to onActivityResult with
     * request code 123.
     */
    private void openFilePicker() {
        Intent i;

        i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        String commaSepMimeTypes = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            commaSepMimeTypes = (allowedMimeTypes.length == 1) ? allowedMimeTypes[0] : "*/*";
            i.setType(commaSepMimeTypes);
            if (allowedMimeTypes.length > 0) {
                i.putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes);
            }
        } else {

            for (String mimeType : allowedMimeTypes) {
                commaSepMimeTypes += mimeType + "|";
            }
            // Older versions get one type string joined by "|", for example "a|b|" trimmed to
            // "a|b".
            i.setType(commaSepMimeTypes.substring(0, commaSepMimeTypes.length() - 1));
        }
        startActivityForResult(Intent.createChooser(i, "ChooseFile"), 123);

    }

    // Event Handling
    @OnClick
    public void OnClick(View view) {

        // Every click from the binder comes here; registration_page_nrc_clear shares the
        // sample-download branch.
        switch (view.getId()) {

            case R.id.download_file_ctv:
            case R.id.registration_page_nrc_clear:
                AppUtils2.hideKeyboard(getActivity());

                // An existing sample only brings up a dialog with its location instead of
                // downloading it again.
                String pathOfStorage = "SalaryTaxSample/TaxSample.xls";
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + pathOfStorage);

                if (file.exists()) {
                    pathOfStorage = getString(R.string.check_internal_storage) + pathOfStorage;
                    showMessageDialog(getActivity(), pathOfStorage, getString(R.string.ok), R.drawable.salary_tax);

                } else {
                    SampleDownloadTask downloadTask = new SampleDownloadTask();
                    downloadTask.execute(sampleFileUrl);
                }

                break;

            case R.id.pay_btn:

                // walletbalance is expected to be stored as a number, because parseDouble runs on
                // it first.
                String balance = AppPreferences.getInstance().getString("walletbalance", "");
                String currentUsertype = AppPreferences.getInstance().getString("usertype", "");
                // Checks run in this order: balance, then the merchant user type, then upload
                // status; only a click that passes all three opens office selection.
                if (totalPayable > Double.parseDouble(balance)) {
                    paymentActivity.showNoBalanceDialog();
                } else if (currentUsertype.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode)) {
                    if (uploadTimer != null) {
                        uploadTimer.cancel();
                    }
                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.trans_not_allowed), false);
                } else if (uploadStatus.equals("")) {
                    if (uploadTimer != null) {
                        uploadTimer.cancel();
                    }
                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.excel_not_uploaded_properly), false);
                } else {
                    // Stops the 90-second timer so it cannot dismiss a dialog after the screen
                    // moves on.
                    uploadTimer.cancel();
                    openSelectIrd();
                }
                break;

            case R.id.tax_history_btn:
                openTaxHistory();
                break;

            case R.id.upload_file_ctv:
                AppUtils2.hideKeyboard(getActivity());
                // The picker opens only when fullName has at least six characters and the NRC has
                // exactly six, for example "P. abcd" with "123456"; storage read permission is
                // requested first if it is missing.
                if (fullName.length() >= 6 && nrcNumber.length() == 6) {
                    if (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestStoragePermission();
                    } else {
                        mUploadFile.setClickable(false);
                        AppUtils2.showCustomToastString(getActivity(), getString(R.string.allow_excel), false);
                        openFilePicker();
                    }
                }

                // These checks run after the picker branch and only report which input is missing
                // or too short.
                if (personalName.equals("")) {
                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.error_enter_name), false);
                    return;
                } else if (personalName.length() < 3) {
                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.name_should_be), false);
                    return;
                }
                // The NRC messages distinguish an empty number from one shorter than six
                // characters.
                if ((TextUtils.isEmpty(nrcNumber))) {
                    AppUtils2.showCustomToastString(getActivity(),
                            getString(R.string.please_enter_nrc_details), false);
                } else if ((nrcNumber.length() < 6)) {
                    AppUtils2.showCustomToastString(getActivity(),
                            getString(R.string.error_nrc_number), false);
                }
                break;
            default:
                break;
        }

    }

    private void requestStoragePermission() {


        // When a rationale is due, the request waits until the user taps OK on an indefinite
        // snackbar; otherwise it is made at once with request code 0.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Snackbar.make(getView(), getString(R.string.storage_perission_needed_excel), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]
                                    {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]
                    {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Handles only picker results (code 123) that carry a URI; the upload view is re-enabled for
     * every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUploadFile.setClickable(true);
        if ((requestCode == 123) && data != null && data.getData() != null) {

            Uri uri = data.getData();
            if (uri != null) {

                String uriString = uri.toString();
                File myFile = new File(uri.getPath());
                String displayName = null;

                // Content URIs take their display name from the resolver's DISPLAY_NAME column;
                // file URIs use the path's last segment; any other scheme leaves it null.
                if (uriString.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (uriString.startsWith("file://")) {
                    displayName = myFile.getName();
                }

                // An unresolvable URI stops here with a toast, so no import or timer is started.
                filePath = getFilePathFromUri(getActivity(), uri);
                if (AppUtils2.toSafeString(filePath).isEmpty()) {
                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.invalid_file_path), false);
                    return;
                }

                File file = new File(filePath);
                String fileSize = formatFileSize(file.length());

                String[] tempRes = fileSize.split(" ");

                // an empty or unreadable file is formatted as "0" without a unit
                if (tempRes.length > 1 && tempRes[1].equalsIgnoreCase("mb")) {
                    // Only sizes shown in MB are checked: "7.2 MB" is rejected and "6.9 MB" goes
                    // on with a wait toast.
                    if (Double.parseDouble(tempRes[0]) >= 7) {
                        AppUtils2.showCustomToastString(getActivity(), getString(R.string.allow_excel), false);
                        return;

                    } else {
                        Toast.makeText(paymentActivity, getString(R.string.please_wait_while_uploading), Toast.LENGTH_SHORT).show();

                    }

                }

                try {
                    // The importer renders the file in this WebView and delivers rows through
                    // onResult; the progress dialog stays up until a later step dismisses it.
                    WebView excelWebView = new WebView(getActivity());
                    AppUtils2.showProgressDialog(getActivity(),
                            getString(R.string.please_wait), false);

                    // The timer ticks each second only to log, and its finish dismisses the
                    // dialog, so the dialog does not stay up if no result arrives within 90
                    // seconds.
                    uploadTimer = new CountDownTimer(90000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            Log.e("seconds remaining ", "" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            AppUtils2.dismissProgressDialog();
                        }

                    }.start();
                    // If creating the importer throws, the catch only dismisses the dialog; the
                    // timer has already been started.
                    new ExcelImporter(filePath, excelWebView, this);

                } catch (Exception ex) {
                    AppUtils2.dismissProgressDialog();
                    Log.e("Import excel error", ex.getMessage());
                }


                // The name is stored after the importer has been started.
                uploadedFileName = displayName;
            }
        }
    }

    /**
     * Sends the file as a multipart part named "file" with code 321, using the stored mobile
     * number and msid.
     */
    private void uploadExcel(final String file) {


        try {
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.please_wait), false);
            String mobileNo = AppPreferences.getInstance().getString("MOBILENO", "");
            String msid = AppPreferences.getInstance().getString("MSID", "");
            // An empty stored msid falls back to the customer id from DbHelper.
            if (msid.equals("")) {
                msid = DbHelper.getInstance().getCustomerId();
            }


            final File finalFile = new File(file);

            // The part is declared as multipart/form-data and reads the whole file from disk.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), finalFile);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", finalFile.getName(),
                            requestFile);

            UploadFileBody fileBody = new UploadFileBody(finalFile, this);
            NetworkRequestSender mNetworkRequestSender = new NetworkRequestSender(getActivity(), this);

            mNetworkRequestSender.uploadFile(321, mobileNo, msid, body,
                    this);

        } catch (Exception ex) {
            // Any exception while preparing the upload cancels the timer, closes the dialog and
            // shows the upload-failure toast.
            ex.getMessage();
            if (uploadTimer != null) {
                uploadTimer.cancel();
            }
            AppUtils2.dismissProgressDialog();
            AppUtils2.showCustomToastString(getActivity(), getString(R.string.excel_not_uploaded_properly), false);
        }


    }

    /**
     * Runs for every import, both the first one and the one after an upload reply; it first
     * restores the language and the existing summary, then checks the rows on the UI thread.
     */
    @Override
    public void onResult(JSONArray jsonArray) {
        // Reapplies the stored language, "my" by default.
        taxActivity.changeLang(AppPreferences.getInstance().getString("lang", "my"));
        // Shows the summary from the previous total before the new rows are checked.
        if (totalPayable != 0 && totalPayable != 0 && totalPayable != 0) {
            employeeCount = String.valueOf(employeeCount);
            mEmployeeTotal.setText(AppUtils2.formatAmountPlain(employeeCount, getActivity()));
            displayedAmount = totalPayable;
            String amount = "" + AppUtils2.formatAmountPlain("" + totalPayable, getContext());
            mAmountTotal.setText(AppUtils2.formatMmkAmount(mAmountTotal.getTextSize(), amount, 0));
            mUploadFile.setText(uploadedFileName);
            mAfterUploadLayout.setVisibility(View.VISIBLE);
        } else {
            mAfterUploadLayout.setVisibility(View.GONE);
            mUploadFile.setHint(getString(R.string.upload_file));
        }

        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "SalaryTaxSample/" + "TaxSample.xls");
        if (file.exists()) {
            mDownloadFile.setText(getString(R.string.sam_file_downloaded));
        }

        // Checking and view updates are posted to the UI thread because they change views and show
        // toasts.
        getActivity().runOnUiThread(new Runnable() {

            public void run() {

                try {
                    // A null array means the importer could not read the file; that case is
                    // reported as an invalid format.
                    if (jsonArray != null) {
                        sheetRows = jsonArray;
                        salarySheetParser = new SalarySheetParser(jsonArray);
                        final List<Double> amountList = salarySheetParser.parseAmounts();
                        String companyName = salarySheetParser.getFirstColumnName();
                        double amount = 0;
                        boolean invalidAmt = false;

                        // An amount of -1 marks an unreadable row and stops the sum: [100.0,
                        // 250.5] gives 350.5, while [100.0, -1] sets invalidAmt.
                        for (int i = 0; i < amountList.size(); ++i) {
                            if (amountList.get(i) == -1) {
                                invalidAmt = true;
                                break;
                            } else {
                                amount += amountList.get(i);
                            }

                        }
                        // Set before validation; each rejection branch below resets it to zero.
                        totalPayable = amount;

                        // Removes all whitespace, so a period written as "A , B" becomes "A,B".
                        paymentPeriod = salarySheetParser.getPeriod().replaceAll("\\s", "");
                        String invalidRow = salarySheetParser.findFirstInvalidRow();


                        // The sheet is rejected if any amount is invalid, the period or company
                        // name is empty, or a row fails its field check; exactly one toast
                        // explains the first cause found.
                        if (invalidAmt || paymentPeriod.equals("") || companyName.isEmpty() || !invalidRow.isEmpty()) {
                            AppUtils2.dismissProgressDialog();
                            totalPayable = 0;
                            mUploadFile.setText(getString(R.string.upload_file));
                            if (paymentPeriod.equals("")) {
                                AppUtils2.showCustomToastString(getActivity(), getString(R.string.payment_date_update), false);
                            } else {
                                if (companyName.isEmpty()) {
                                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.company_name_err), false);
                                } else {
                                    String messgaeString = "";
                                    // invalidRow has the form "Field@rest"; the field prefix picks
                                    // the message and the rest fills its format slot. Field names
                                    // are tried in this order, and "Other" uses a general message.
                                    if (invalidRow.contains("RecordNumber")) {
                                        messgaeString = String.format(getString(R.string.please_upload_nrc), invalidRow.replace("RecordNumber@", ""));
                                    } else if (invalidRow.contains("EmpName")) {
                                        messgaeString = String.format(getString(R.string.please_upload_emp), invalidRow.replace("EmpName@", ""));
                                    } else if (invalidRow.contains("NRC")) {
                                        messgaeString = String.format(getString(R.string.please_upload_nrc), invalidRow.replace("NRC@", ""));
                                    } else if (invalidRow.contains("Position")) {
                                        messgaeString = String.format(getString(R.string.please_upload_rec_position), invalidRow.replace("Position@", ""));
                                    } else if (invalidRow.contains("SalaryMonth")) {
                                        messgaeString = String.format(getString(R.string.please_upload_rec_salary), invalidRow.replace("SalaryMonth@", ""));
                                    } else if (invalidRow.contains("amount")) {
                                        messgaeString = String.format(getString(R.string.please_upload_rec_amt), invalidRow.replace("amount@", ""));
                                    } else if (invalidRow.contains("Other")) {
                                        messgaeString = getString(R.string.please_upload_proper_xls);
                                    }

                                    if (!messgaeString.isEmpty())
                                        AppUtils2.showCustomToastString(getActivity(), messgaeString, false);

                                }
                            }

                            // A rejected sheet hides the summary and disables pay with amount
                            // zero.
                            mAfterUploadLayout.setVisibility(View.GONE);
                            updatePayButton(false, 0);
                            return;
                        }
                        if (!paymentPeriod.equals("")) {
                            String[] paymentPeriodList;
                            // The employee count is the number of amount entries, one per parsed
                            // row.
                            employeeCount = String.valueOf(amountList.size());
                            if (totalPayable != 0 && totalPayable != 0) {
                                mUploadFile.setText(uploadedFileName);
                                // Starts the upload; its success reply (code 321) imports the file
                                // again, which calls onResult once more.
                                callApi(321);
                                mAfterUploadLayout.setVisibility(View.VISIBLE);
                                //   Employee count
                                employeeCount = String.valueOf(employeeCount);
                                mEmployeeTotal.setText(AppUtils2.formatAmountPlain(employeeCount, getActivity()));
                                displayedAmount = totalPayable;
                                String payAmount = "" + AppUtils2.formatAmountPlain("" + totalPayable, getContext());
                                mAmountTotal.setText(AppUtils2.formatMmkAmount(mAmountTotal.getTextSize(), payAmount, 0));
                                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH);
                                paymentPeriodList = paymentPeriod.split(",");
                            } else {
                                AppUtils2.dismissProgressDialog();
                                mAfterUploadLayout.setVisibility(View.GONE);
                                mUploadFile.setText(getResources().getString(R.string.upload_file));
                                totalPayable = 0;
                                AppUtils2.showCustomToastString(getActivity(), getResources().getString(R.string.invalid_amount), false);
                                updatePayButton(false, totalPayable);
                            }

                            // Pay is re-evaluated with the new total; the other pay conditions
                            // still apply.
                            if (isFormValid()) {
                                updatePayButton(true, totalPayable);
                            } else {
                                updatePayButton(false, totalPayable);
                            }
                            AppUtils2.hideKeyboard(getActivity());
                        } else {
                            AppUtils2.dismissProgressDialog();
                            totalPayable = 0;
                            AppUtils2.showCustomToastString(getActivity(), getString(R.string.date_is_missing), false);

                            mAfterUploadLayout.setVisibility(View.GONE);
                            updatePayButton(false, 0);
                        }

                    } else {
                        // Null rows clear the total and file label, the same way a rejection does.
                        AppUtils2.dismissProgressDialog();
                        totalPayable = 0;
                        mUploadFile.setText(getString(R.string.upload_file));
                        AppUtils2.showCustomToastString(getActivity(), getString(R.string.invalid_file_format), false);
                        mAfterUploadLayout.setVisibility(View.GONE);
                        updatePayButton(false, 0);
                    }


                } catch (NumberFormatException e) {
                    AppUtils2.dismissProgressDialog();
                    totalPayable = 0;
                    mUploadFile.setText(getString(R.string.upload_file));
                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.invalid_file_format), false);

                    mAfterUploadLayout.setVisibility(View.GONE);
                    updatePayButton(false, 0);
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    @Override
    public void afterTextChanged(Editable editable) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    /**
     * This fragment-level watcher acts only when the changed text has the same hash code as one of
     * two fixed strings; for any other text it does nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Text shorter than two characters disables pay; otherwise pay follows isFormValid.
        if (s.hashCode() == "cccccccc".hashCode()) {

            if (s.length() < 2) {
                updatePayButton(false, displayedAmount);
            } else {
                if (isFormValid()) {
                    updatePayButton(true, displayedAmount);
                } else {
                    updatePayButton(false, displayedAmount);
                }

            }

        } else if (s.hashCode() == "edt_nrc_last_no.getText()".hashCode()) {

            // Five characters or fewer disable pay; text starting with "000000" shows the
            // invalid-NRC toast and disables pay, and any other six-character text hides the
            // keyboard.
            if (s.length() <= 5) {
                updatePayButton(false, displayedAmount);

            } else {

                if (isFormValid()) {
                    updatePayButton(true, displayedAmount);
                }
                if (s.toString().startsWith("000000")) {
                    AppUtils2.showCustomToastString(getActivity(), getString(R.string.invalid_nrc_no), false);
                    updatePayButton(false, displayedAmount);
                } else {
                    if (!s.toString().startsWith("000000") && s.length() == 6) {
                        AppUtils2.hideKeyboard(getActivity());
                    }
                }
            }

        }


    }


    /**
     * True only for a six-character NRC, a fullName longer than two characters and a picked file
     * name, for example "123456", "P. abcd" and any name.
     */
    private boolean isFormValid() {

        if (nrcNumber.length() == 6 && fullName.length() > 2 && !uploadedFileName.equals("")) {
            return true;
        }
        return false;
    }


    /**
     * isClick only asks for the button to be enabled. It is enabled only when the summary is
     * visible, personalName is over two characters, the NRC has six characters, the email is valid
     * and longer than three characters, and amount is above zero; otherwise it is greyed out.
     */
    private void updatePayButton(boolean isClick, double amount) {

        if (isClick && mAfterUploadLayout.getVisibility() == View.VISIBLE && personalName.length() > 2 && nrcNumber.length() == 6
                && edt_email.getText().toString().length() > 3 && isValidEmail(edt_email.getText().toString()) && (amount > 0 || amount > 0)) {
            mPayBtn.setEnabled(isClick);
            mPayBtn.setTextColor(getResources().getColor(R.color.blue_electric));
            mPayBtn.setBackgroundColor(getResources().getColor(R.color.AppColor));

        } else {
            mPayBtn.setEnabled(false);
            mPayBtn.setTextColor(getResources().getColor(R.color.gray_1));
            mPayBtn.setBackgroundColor(getResources().getColor(R.color.gray_2));

        }
    }


    //Response
    @Override
    public <T> void requestSuccess(int requestCode, T response) {


        // Replies without a body are ignored; otherwise the request code picks the handling.
        if (response != null) {
            Gson gson = new Gson();
            switch (requestCode) {
                case 142889:
                    AppUtils2.dismissProgressDialog();
                    CanMakePaymentModel canMakePaymentModel = (CanMakePaymentModel) response;
                    // Any status other than 302 is shown to the user as a message dialog.
                    if (canMakePaymentModel.getStatusCode() != 302) {
                        AppUtils2.showMessageDialog(getActivity(),
                                canMakePaymentModel.getMessage(), getString(R.string.ok), R.drawable.salary_tax);
                    }

                    break;

                // The token type and access token are read from the reply text, with empty values
                // when the keys are absent.
                case 14128:
                    orgTokenType = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType);
                    orgAccessToken = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);

                    // The payment check runs only after a new token has been stored.
                    callApi(142889);

                    break;


                // The upload reply's data becomes uploadStatus, which the pay click requires.
                case 321:
                    AppUtils2.dismissProgressDialog();
                    CommomResponse apiResponse = (CommomResponse) response;
                    // The guard skips the timer, status and re-import when the fragment is no
                    // longer attached.
                    if (isAdded()) {
                        uploadTimer.cancel();
                        uploadStatus = apiResponse.getData();
                        try {
                            // Importing again sends fresh rows to onResult to refresh the summary.
                            WebView excelWebView = new WebView(getActivity());
                            new ExcelImporter(filePath, excelWebView, CorporateTaxFragment.this);
                        } catch (Exception ex) {
                            Log.e("Import excel error", ex.getMessage());

                        }

                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (response != null) {
            Gson gson = new Gson();
            switch (requestCode) {

                case 142889:
                    AppUtils2.dismissProgressDialog();

                    // Failure replies are read from the Retrofit error body and parsed with Gson
                    // into the same model as a success.
                    InputStream jsonFile = ((Response) response).errorBody().byteStream();
                    String result = VotingUtils.readStream(jsonFile);
                    CanMakePaymentModel canMakePaymentModel = gson.fromJson(result, CanMakePaymentModel.class);
                    if (isAdded()) {
                        // A 400 status disables pay and shows the English message from the result.
                        if ((canMakePaymentModel.getStatusCode() == (400))) {
                            updatePayButton(false, 0);
                            String message = canMakePaymentModel.getResult().getMessageEnglish();
                            AppUtils2.showMessageDialog(getActivity(), message, getString(R.string.ok), R.drawable.salary_tax);

                        } else if (canMakePaymentModel.getStatusCode() == 302) {
                            canMakePaymentModel.getStatus();
                        }
                    }
                    break;

                // A failed upload only stops the timer and dialog; uploadStatus keeps its previous
                // value.
                case 321:
                    uploadTimer.cancel();
                    AppUtils2.dismissProgressDialog();
                    break;
            }
        }


    }


    /**
     * Connection problems only close the progress dialog; the screen state is left as it is.
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.dismissProgressDialog();

    }

    /**
     * Called when the upload reports a status; the dialog and timer stop for any code.
     */
    @Override
    public void onStatus(int sattusCode, String message) {
        AppUtils2.dismissProgressDialog();
        uploadTimer.cancel();

        // Only 201 stores the message as uploadStatus.
        if (sattusCode == 201) {
            uploadStatus = message;
        }

    }

    /**
     * Called with upload progress; each call configures and shows the shared horizontal dialog
     * before setting the value.
     */
    @Override
    public void onProgress(int value) {

        Log.e("upload percentage", "" + value);

        if (isAdded()) {
            // The dialog's progress is first set to 100 and then set to the reported value.
            progressDialog.setProgress(100);
            progressDialog.setMessage(getString(R.string.please_wait_while_uploading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            progressDialog.setProgress(value);

        }

    }

    /**
     * Sends each known request code to its request method only when a network is available;
     * unknown codes do nothing.
     */
    public void callApi(int requestCode) {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            switch (requestCode) {
                case 14128:
                    generateAccessToken();
                    break;

                case 321:
                    uploadExcel(filePath);
                    break;
                case 142889:
                    checkCanMakePayment();
                    break;


                default:
                    break;
            }

        } else {
            // Offline, pay is greyed out directly, skipping updatePayButton's checks, and a
            // no-internet toast is shown.
            AppUtils2.dismissProgressDialog();
            if (getActivity() != null) {
                mPayBtn.setEnabled(false);
                mPayBtn.setTextColor(getResources().getColor(R.color.gray_1));
                mPayBtn.setBackgroundColor(getResources().getColor(R.color.gray_2));
            }

            AppUtils2.showCustomToastString(getActivity(), getString(R.string.no_internet), false);

        }

    }

    /**
     * Stores the township and name only when both are non-empty, then shows the summary again if a
     * file has been picked.
     */
    public void setNrcDetails(String jjName, String name) {


        if (getActivity() != null) {
            // Empty inputs leave the earlier township and name as they were.
            if ((!jjName.equals("")) && (!name.equals(""))) {
                nrcTownship = jjName;
                nrcName = name;

                int len = (getString(R.string.nrc_n_char)).length();
                int subStrLen = name.length();


            }
        }

        // A picked file name brings back the file label, count and amount from the current fields.
        if (!uploadedFileName.equals("")) {
            mUploadFile.setText(uploadedFileName);
            mUploadFile.setTextColor(getResources().getColor(R.color.black));
            mAfterUploadLayout.setVisibility(View.VISIBLE);
            mEmployeeTotal.setText(AppUtils2.formatAmountPlain(employeeCount, getActivity()));

            String amount = "" + AppUtils2.formatAmountPlain("" + totalPayable, getContext());
            mAmountTotal.setText(AppUtils2.formatMmkAmount(mAmountTotal.getTextSize(), amount, 0));
        }
    }

    /**
     * Writes the pair to the error log under the tag "test".
     */
    public void logNameAndNrc(String name, String nrc) {
        Log.e("test", name + " " + nrc);
    }

    /**
     * Shows a titleless rounded dialog with an image, a message and one button; only that button
     * closes it.
     */
    public void showMessageDialog(Context context, String msg, String btnText, int imgId) {
        messageDialog = new Dialog(context);
        messageDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setContentView(R.layout.show_message_registration);

        ImageView imageView = (ImageView) messageDialog.findViewById(R.id.alert);
        imageView.setImageResource(imgId);

        CustomTextView messageTextView = (CustomTextView) messageDialog.findViewById(R.id.dialog_editext);
        messageTextView.setText(msg);
        CustomTextView dismissButton = (CustomTextView) messageDialog.findViewById(R.id.tv_ok);
        dismissButton.setText(btnText);
        // Neither touching outside nor back closes it.
        messageDialog.setCancelable(false);
        messageDialog.show();

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });

    }

    /**
     * Forwards NRC picker results to the NRC layout, which reports changes through onNrcChanged.
     */
    public void onNrcResult(int requestCode, Intent data) {

        ncrLayout.onActivityResult(requestCode, data);
    }

    /**
     * Stores the NRC parts used by isFormValid, updatePayButton and openSelectIrd.
     */
    @Override
    public void onNrcChanged(String prefix, String newNrcText) {
        nrcPrefix = prefix;
        nrcNumber = newNrcText;

        // Five characters or fewer disable pay; longer values enable it only when isFormValid
        // holds, and otherwise leave the button as it was.
        if (nrcNumber.length() <= 5) {
            updatePayButton(false, displayedAmount);

        } else {
            if (isFormValid()) {
                updatePayButton(true, displayedAmount);
            }
        }
    }

    /**
     * Tapping the NRC field without a name of at least three characters only shows the matching
     * toast.
     */
    @Override
    public void onFieldClick() {
        if (personalName.equals("")) {
            AppUtils2.showCustomToastString(getActivity(), getString(R.string.error_enter_name), false);
            return;
        } else if (personalName.length() < 3) {
            AppUtils2.showCustomToastString(getActivity(), getString(R.string.name_should_be), false);
            return;
        }
    }


    /**
     * Downloads the sample to SalaryTaxSample/TaxSample.xls on external storage, the location that
     * onResume and OnClick check.
     */
    class SampleDownloadTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        private String saveDir;
        private String fileName;
        private boolean downloadFailed = false;

        /**
         * Shows a horizontal, non-cancelable progress dialog before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns a success message, or sets downloadFailed and falls through to the generic
         * message.
         */
        @Override
        protected String doInBackground(String... strings) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(strings[0]);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                // The server's length is the denominator for progress: 512 of 2048 bytes publishes
                // 25.
                int lengthOfFile = urlConnection.getContentLength();

                // Reads through an 8 KB buffered stream opened on the same URL.
                inputStream = new BufferedInputStream(url.openStream(), 8192);
                DateFormat df = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.ENGLISH);
                String _newDate = df.format(new Date());

                int lArr = strings[0].lastIndexOf('/');
                fileName = strings[0].substring(lArr + 1, strings[0].length());
                fileName = _newDate + "_" + fileName;
                // The last assignment wins, so the file is always saved as TaxSample.xls, the name
                // the presence checks expect.
                fileName = "TaxSample.xls";

                saveDir = Environment.getExternalStorageDirectory() + File.separator + "SalaryTaxSample/";

                File directory = new File(saveDir);
                // Creates the folder, and any missing parents, before opening the output.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                outputStream = new FileOutputStream(saveDir + fileName);

                byte data[] = new byte[1024];
                long total = 0;

                int count;
                // Copies 1 KB at a time and publishes the percentage after each read.
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    Log.d(TAG, "Progress: " + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    outputStream.write(data, 0, count);
                }

                // flushing output
                outputStream.flush();

                outputStream.close();
                inputStream.close();

                return "Downloaded at: " + saveDir + fileName;

            } catch (Exception e) {
                // On any failure both streams are closed, a partly written file is deleted if the
                // output was opened, and the flag makes onPostExecute show a toast.
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                if (outputStream != null) {
                    new File(saveDir + fileName).delete();
                }
                downloadFailed = true;
                Log.e("Error: ", e.getMessage());
            }

            // onPostExecute shows this string when the download fails.
            return "Something went wrong";
        }

        /**
         * A null stream is skipped, and errors while closing are ignored.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }

        /**
         * Receives the percentage string published by doInBackground.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        /**
         * Dismisses the dialog, then either shows the failure text as a toast or shows the saved
         * location and marks the download label.
         */
        @Override
        protected void onPostExecute(String message) {
            progressDialog.dismiss();
            if (downloadFailed) {
                AppUtils2.showCustomToastString(getActivity(), message, false);
                return;
            }
            // The success dialog shows the fixed save path instead of the returned message.
            message = getString(R.string.check_internal_storage) + " SalaryTaxSample/" + "TaxSample.xls";

            showMessageDialog(getActivity(), message, getString(R.string.ok), R.drawable.salary_tax);
            mDownloadFile.setTextColor(getResources().getColor(R.color.black));
            mDownloadFile.setText(getString(R.string.file_downloaded));
        }
    }
}
