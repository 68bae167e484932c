package com.melvivia.digitalkyats.ui;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import garteto.AppPreferences;
import garteto.EmptyStateAdapter;
import garteto.LanguageUtils;
import garteto.MessageUtils;
import garteto.TransactionAdapter;
import garteto.TransactionView;

public class NewTransationDitails extends BaseActivity implements TransactionAdapter.Listener, TransactionView {

    @Bind(R.id.transaction_details)
    RecyclerView mTramsationDetails;


    public LinearLayout container;

    public CustomEdittext endDateInput;

    public ArrayList<TransationModel> transactions;
    private String amountChoice = "All";

    public ArrayList<TransationModel> allTransactions = new ArrayList<>();

    private int amountSelection = 0, citySelection = 0;

    public CustomTextView filterLabel2;

    public CustomTextView periodLabel2;

    public ImageView filterIcon2;

    public ImageView clearIcon2;


    private boolean isFirstLoad = true;

    public static int dateFilterMode = 3;

    List<ArrayList<String>> filterOptions2;


    ArrayList<TransationModel> amountFilterResults = new ArrayList<>();

    ArrayList<TransationModel> amountTransactions = new ArrayList<>();

    TransactionAdapter adapter;
    ArrayList<TransationModel> backupList = new ArrayList<TransationModel>();


    EmptyStateAdapter emptyAdapter = new EmptyStateAdapter(1);

    private List<TransationModel> filterByDate(Calendar fromCalendar, Calendar toCalendar, DatePicker from, DatePicker to) {
        List<TransationModel> n = new ArrayList<>();
        n.clear();
        if (amountSelection > 0) {
            try {
                for (int i = 0; i < amountTransactions.size(); i++) {
                    String outputDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(amountTransactions.get(i).getmTranscationDate());
                    Date convertedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(outputDateStr);
                    if (fromCalendar.getTime().before(convertedDate) && toCalendar.getTime().after(convertedDate)) {
                        n.add(amountTransactions.get(i));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = 0; i < transactions.size(); i++) {
                    String outputDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(transactions.get(i).getmTranscationDate());
                    Date convertedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(outputDateStr);
                    if (fromCalendar.getTime().before(convertedDate) && toCalendar.getTime().after(convertedDate)) {
                        n.add(transactions.get(i));

                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return n;
    }

    private String getLocalizedText( int id) {
        Context context = CrashActivity.getAppContext();
        String languageCode = ((String) AppPreferences.getInstance().get("lang", "my")).toLowerCase();
        if (languageCode.equalsIgnoreCase("zh"))languageCode="en";
        return LanguageUtils.getLocalizedString(context, id, languageCode);
    }

    @Override
    public void onBackPressed() {
        if (endDateInput.getVisibility() == View.VISIBLE) {
            endDateInput.setVisibility(View.GONE);
            clearIcon2.setVisibility(View.GONE);
            if (endDateInput.getText().toString().length() > 0) {
                endDateInput.setText("");
            }
            backupList = (ArrayList<TransationModel>) transactions.clone();
            filterTransactions(false);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (endDateInput.getVisibility() == View.VISIBLE) {
                endDateInput.setVisibility(View.GONE);
                clearIcon2.setVisibility(View.GONE);
                if (endDateInput.getText().toString().length() > 0) {
                    endDateInput.setText("");
                }
                backupList = (ArrayList<TransationModel>) transactions.clone();
                filterTransactions(false);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String filterLabel = "Filter";


    private boolean applyFilter(final PopupWindow dropdown, int group, int child, Calendar... beforeCal) {

        if (transactions == null) {
            MessageUtils.showMessage((Context) this, getResources().getString(R.string.nodatapresent));
            return false;
        }
        if (transactions.size() == 0) {
            MessageUtils.showMessage((Context) this, getResources().getString(R.string.nodatapresent));
            return false;
        }
        updateArrowIcons();
        filterLabel = "Filter";

        amountChoice = filterOptions2.get(group).get(child);
        if (group == 3) { // refunds
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (taskDetails.getComments().startsWith("#Refund")) {
                    switch (child) {
                        case 0:
                            if (taskDetails.getComments().contains("DataPlan") || (taskDetails.getComments().contains("Data")
                                    && taskDetails.getComments().toLowerCase().contains("refund"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 1:
                            if (taskDetails.getComments().contains("TopUpPlan") || (taskDetails.getComments().contains("Top-Up"))
                                    || (taskDetails.getComments().toLowerCase().contains("topup")
                                    && taskDetails.getComments().toLowerCase().contains("refund"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 2:
                            if (taskDetails.getComments().contains("Offer")) {
                                if (taskDetails.getComments().toLowerCase().contains("refund")) {
                                    amountFilterResults.add(taskDetails);
                                }
                            }
                            break;
                        case 3:
                            if (taskDetails.equals("Dr") && (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 4:
                            if (taskDetails.equals("Cr") && (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || taskDetails.getTrnastionType().toLowerCase().contains("paywithout id"))) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            filterLabel2.setText(filterOptions2.get(group).get(child));
        } else if (group == 4 && citySelection == 1) { // transfer
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                switch (child) {
                    case 0:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Cr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 1:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Dr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 2:
                        if (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || (taskDetails.getTrnastionType().toLowerCase().contains("paywithout id")
                                && taskDetails.getIsCredit().equals("Dr"))) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 3:
                        if (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || (taskDetails.getTrnastionType().toLowerCase().contains("paywithout id")
                                && taskDetails.getIsCredit().equals("Cr"))) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    default:
                        break;
                }
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 4) { // transfer
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                switch (child) {
                    case 0:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Cr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 1:
                        if (taskDetails.getTrnastionType().equals("PAYTO") && taskDetails.getIsCredit().equals("Dr")) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 2:
                        if (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || (taskDetails.getTrnastionType().toLowerCase().contains("paywithout id")
                                && taskDetails.getIsCredit().equals("Dr"))) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    case 3:
                        if (taskDetails.getTrnastionType().toLowerCase().contains("paytoid") || (taskDetails.getTrnastionType().toLowerCase().contains("paywithout id")
                                && taskDetails.getIsCredit().equals("Cr"))) {
                            amountFilterResults.add(taskDetails);
                        }
                        break;
                    default:
                        break;
                }
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 5) {//request money
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (child <= 1) {
                    if (child == 0) {
                        if (taskDetails.getComments().contains("Request Money")) {
                            if (taskDetails.getIsCredit().equalsIgnoreCase("cr"))
                                amountFilterResults.add(taskDetails);
                        }
                    } else if (child == 1) {
                        if (taskDetails.getComments().contains("Request Money")) {
                            if (taskDetails.getIsCredit().equalsIgnoreCase("dr"))
                                amountFilterResults.add(taskDetails);
                        }
                    }
                }
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 6) {
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (taskDetails.getComments() != null) {
                    switch (child) {
                        case 0:
                            if (taskDetails.getComments().contains("#OK-PMC") || taskDetails.getComments().contains("promocode")) {
                                amountFilterResults.add(taskDetails);
                            } else {
                                if (!taskDetails.getPromoDetails().isEmpty()) {
                                    amountFilterResults.add(taskDetails);
                                }
                            }
                            break;
                        case 1:
                            if (!taskDetails.getComments().equals("")) {
                                if (taskDetails.getComments().contains("#OK-PMC") || taskDetails.getComments().contains("promocode")) {
                                    if (taskDetails.getComments().split(",")[3].equals("0")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                } else {
                                    if (!taskDetails.getPromoDetails().isEmpty() &&
                                            taskDetails.getComments().split(",")[3].equals("0")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (!taskDetails.getComments().equals("")) {
                                if (taskDetails.getComments().contains("#OK-PMC") || taskDetails.getComments().contains("promocode")) {
                                    if (taskDetails.getComments().split(",")[3].equals("1")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                } else {
                                    if (!taskDetails.getPromoDetails().isEmpty() &&
                                            taskDetails.getComments().split(",")[3].equals("1")) {
                                        amountFilterResults.add(taskDetails);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                filterLabel2.setText(filterOptions2.get(group).get(child));
            }
        } else if (group == 7) { // business name
            isFirstLoad = false;
            allTransactions.clear();
            amountFilterResults.clear();
            for (TransationModel taskDetails : transactions) {
                if (taskDetails.getmBusinessName() != null) {
                    switch (child) {
                        case 1:
                            if (taskDetails.getmBusinessName().equals("") && taskDetails.getSenderBusinessName().equals("")) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        case 2:
                            if (!taskDetails.getmBusinessName().equals("")) {
                                amountFilterResults.add(taskDetails);
                            }
                            break;
                        default:
                            amountFilterResults.add(taskDetails);
                            break;
                    }
                }
            }
            filterLabel2.setText(filterOptions2.get(group).get(child));
        }
        filterTransactions(false);
        Collections.sort(allTransactions);
        adapter.notifyDataSetChanged();
        dropdown.dismiss();
        return false;
    }

    @Override
    public NewTransationDitails getOwner() {
        return this;
    }

    public class ExportTask extends AsyncTask<String, Void, Boolean> {
        private final ProgressDialog progressDialog = new ProgressDialog(NewTransationDitails.this);

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Exporting database...");
            this.progressDialog.show();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Boolean doInBackground(final String... args) {

            try {
                File dbFile = null;

                File exportDir = new File(Environment.getExternalStorageDirectory(), "Mydb");

                File data = Environment.getDataDirectory();
                String currentDBPath = "/data/com.melvivia.digitalkyats/databases/com.melvivia.money";
                dbFile = new File(data, currentDBPath);

                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }
                File file = new File(exportDir.getAbsolutePath(), "/transaction.db");

                if (file.exists()) {
                    file.delete();
                }

                FileChannel src = new FileInputStream(dbFile).getChannel();
                FileChannel dst = new FileOutputStream(file).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

                File csvFile = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Transaction Reports.csv");
                if (csvFile.exists()) {
                    csvFile.delete();
                    csvFile.createNewFile();
                } else {
                    csvFile.createNewFile();
                }

                String userLeveltype = (String) AppPreferences.getInstance().get("userleveltype", "");
                String columns[] = userLeveltype.equals("ADVMERCHANT") ? new String[]{"TRANSACTION ID", "TRANSACTION AMOUNT (MMK)", "SOURCE NUMBER", "DESTINATION NUMBER", "DUMMY MERCHANT NUMBER", "STATUS",
                        "BUSINESS NAME", "ACCOUNT TYPE", "PAYMENT TYPE", "OPENING BALANCE (MMK)", "CASHBACK (MMK)", "CREDIT (MMK)", "DEBIT (MMK)", "CLOSING BALANCE (MMK)", "DATE & TIME", "REMARKS"} :
                        new String[]{"TRANSACTION ID", "TRANSACTION AMOUNT (MMK)", "ACCOUNT HOLDER NUMBER", "SOURCE NUMBER", "DESTINATION NUMBER", "STATUS",
                                "BUSINESS NAME", "ACCOUNT TYPE", "PAYMENT TYPE", "OPENING BALANCE (MMK)", "CASHBACK (MMK)", "CREDIT (MMK)",
                                "DEBIT (MMK)", "CLOSING BALANCE (MMK)", "DATE & TIME", "REMARKS"};
                writeCsvFile(columns, (ArrayList<TransationModel>) adapter.items, csvFile);
                return true;
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Boolean success) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success) {
                MessageUtils.showMessage((Context) NewTransationDitails.this, "Export succeed");
            } else {
                MessageUtils.showMessage((Context) NewTransationDitails.this, "Export failed");
            }
        }
    }

    private void showTransactions(ArrayList<TransationModel> details) {
        if (details != null && details.size() > 0) {
            if (mTramsationDetails.getAdapter() instanceof TransactionAdapter) {
                adapter.setItems(details);
            } else {
                mTramsationDetails.setAdapter(adapter);
                adapter.setItems(details);
            }
        } else {
            mTramsationDetails.setAdapter(emptyAdapter);
        }
    }

}
