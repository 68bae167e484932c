/*
 * Shows stored transactions newest first, with bank-to-wallet entries filtered out, and on a tap
 * opens a screen that matches the kind of transaction tapped. onCreate loads the list from
 * DbHelper, sorts it, filters it in place and gives that same list to RecentTransactionAdapter, so
 * adapter positions index the transactions field directly. onItemClick sorts the tapped entry into
 * a case by substring matches on its getComments and getComments1 text. It then launches the
 * topup, overseas topup, UAB, bank transfer, tax, cash-in, solar or payment screen, and some of
 * these first check for a network connection. A delayed toast through the Handler reports a wallet
 * entry that cannot be parsed, and onDestroy cancels it.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorbill.SolorElectricityActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.overseasTopup.activity.OverseasTopupActivity;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.uab.activities.UABActivity;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.activities.SendMoneyToBank;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import garteto.AnalyticsLogger;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactsRepository;
import garteto.DbHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import garteto.PhoneNumberFormatter;
import garteto.RecentTransactionAdapter;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;

public class RecentActivty extends BaseActivity implements RecyclerClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    CustomTextView noRecordsText;
    String pendingText = "";
    /**
     * After onCreate this is the sorted and filtered list, the same object the adapter displays,
     * so the position in onItemClick indexes it without any mapping.
     */
    private ArrayList<TransationModel> transactions = new ArrayList<>();
    /**
     * Posts cannotNotifyTask with a delay; onDestroy removes the task so it is never left pending.
     */
    private Handler handler = new Handler();


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_activty);
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.recent_transaction_recyclerview);
        noRecordsText = (CustomTextView) findViewById(R.id.recent_no_foundId);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The query result replaces the initial empty list and is then sorted, filtered and
        // displayed.
        transactions = DbHelper.getInstance().queryTransactions("", 10);
        // Sorts by getmTranscationDate in descending order: comparing v2's date to v1's gives a
        // positive result for (D1, D2) when D1 is before D2, so D2 is placed first.
        Collections.sort(transactions, new Comparator() {
            @Override
            public int compare(Object v1, Object v2) {
                return compareByDate((TransationModel) v1, (TransationModel) v2);
            }

            // Newest transactions first
            public int compareByDate(TransationModel transationModel, TransationModel transationModel2) {

                if (transationModel.getmTranscationDate() != null && transationModel2.getmTranscationDate() != null) {
                    return transationModel2.getmTranscationDate().compareTo(transationModel.getmTranscationDate());
                }

                // A pair where either date is null counts as equal; Collections.sort is stable, so
                // such pairs keep their loaded order.
                return 0;
            }

        });

        // removeBankToWalletEntries edits the list it is given and returns it, so newTransactions
        // and transactions are one object and the click positions stay aligned.
        ArrayList<TransationModel> newTransactions = removeBankToWalletEntries(transactions);
        recyclerView.setAdapter(new RecentTransactionAdapter(this, newTransactions));

        // The check runs after filtering, so a list that held only bank-to-wallet entries still
        // shows the empty-state text.
        if (transactions.size() == 0) {
            noRecordsText.setVisibility(View.VISIBLE);
        } else {
            noRecordsText.setVisibility(View.GONE);
        }
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));


    }

    /**
     * Deletes every entry whose getComments contains "bank to wallet" in any letter case, through
     * the iterator so the list is not modified while a loop is iterating it, and returns the same
     * list. Each entry's getComments must be non-null.
     */
    private ArrayList<TransationModel> removeBankToWalletEntries(ArrayList<TransationModel> transactions) {
        Iterator<TransationModel> iterator = transactions.iterator();
        while (iterator.hasNext()) {
            TransationModel trans = iterator.next();
            if (trans.getComments().toLowerCase().contains("bank to wallet")) {
                iterator.remove();
            }
        }
        return transactions;
    }


    /**
     * Uses the toolbar as the action bar with an up arrow, clears the default title and writes the
     * label into the custom toolbar_title view. The status bar is only recolored on API 21 and up,
     * where setStatusBarColor exists.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");
        ((CustomTextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.label_recent));
        ((CustomTextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.title_header_color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.navigationBarHome));
        }
        setupNavigation();

    }

    private void setupNavigation() {
        // Replaces the default up icon; a tap on it behaves like the system back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Empty body: this screen does nothing with these responses.
     */
    @Override
    public <T> void response(int type, T response) {
    }

    @Override
    public void onItemClick(View view, final int position) {

        // Must be non-null, because it is lower-cased right away in the filter below.
        final String comments1 = transactions.get(position).getComments1();

        // If comments1 contains any listed keyword as a case-insensitive substring, or the type is
        // PAYTOKICKBACK, every branch is skipped and the tap does nothing; for example
        // "Electricity Bill" matches "electricity".
        if (!(comments1.toLowerCase().contains("cashout") || comments1.toLowerCase().contains("bonus")
                || comments1.toLowerCase().contains("giftcard") || comments1.toLowerCase().contains("redeempoints")
                || comments1.toLowerCase().contains("insurance") || comments1.toLowerCase().contains("sun king") || comments1.toLowerCase().contains("dth")
                || comments1.toLowerCase().contains("electricity") || comments1.toLowerCase().contains("withdraw") || comments1.toLowerCase().contains("deposit")
                || comments1.toLowerCase().contains(("upi").toLowerCase()) || transactions.get(position).getTrnastionType().equals("PAYTOKICKBACK"))) {

            // Topup case: the comments must start with "#OK" or "OOK" (case-sensitive) and contain
            // one of the three plan tags.
            if (((transactions.get(position).getComments().startsWith("#OK") || transactions.get(position).getComments().startsWith("OOK"))
                    && (transactions.get(position).getComments().contains("TopUpPlan") || transactions.get(position).getComments().contains("DataPlan")
                    || transactions.get(position).getComments().contains("SpecialOffer")))) {
                String comment = transactions.get(position).getComments();
                // Fields are separated by dashes. Index 3 holds the number, and for overseas
                // entries index 7 holds the country code: "p0-p1-p2-N-p4-p5-p6-C" gives number N
                // and code "+C".
                String[] commentArray = comment.split("-");
                String TopupNumbers = "";
                String TopupName = "";
                String countryCode = "";
                if (transactions.get(position).getComments().toLowerCase().contains("overseas")) {
                    // A comment with eight or fewer parts leaves both the number and the code
                    // empty, and the overseas screen is still launched with them.
                    if (commentArray.length > 7) {
                        countryCode = "+" + commentArray[7].trim();
                        TopupNumbers = commentArray[3];
                    }

                } else {
                    if (commentArray.length > 3) {
                        TopupNumbers = commentArray[3];
                    }
                    // A domestic number that starts with 0 is converted to international form, so
                    // it can match the stored MOBILENO and the contact lookup.
                    if (TopupNumbers.startsWith("0")) {
                        TopupNumbers = PhoneNumberFormatter.getInstance().toInternationalNumber(TopupNumbers);
                    }

                    String from = AppPreferences.getInstance().getPreference("MOBILENO", "");

                    // The user's own number shows the stored user name; any other number shows the
                    // contact's name, or "Unknown".
                    if (from.equals(TopupNumbers)) {
                        TopupName = AppPreferences.getInstance().getPreference("names", "");
                    } else {
                        // getContactDisplayName dereferences the result, so this lookup must
                        // return a non-null contact.
                        ConstactModel number = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(PhoneNumberFormatter.getInstance().toPlusFormat(TopupNumbers));
                        TopupName = getContactDisplayName(number);
                    }
                }

                // With no connection only a toast is shown and nothing is launched.
                if (AppUtils2.isNetworkConnected(RecentActivty.this)) {
                    if (transactions.get(position).getComments().toLowerCase().contains("overseas")) {
                        AnalyticsLogger.logEvent(AppConstants2.TopUpMyNumberOverseasClickAlt, AppPreferences.getInstance().getPreference("names", ""), AppPreferences.getInstance().getPreference("MOBILENO", ""));
                        float myWalletBalance = Float.parseFloat(AppPreferences.getInstance().getPreference("walletbalance", "0"));
                        Intent topupIntent = new Intent(RecentActivty.this, OverseasTopupActivity.class);
                        AppPreferences.getInstance().setPreference("OVERSEAS_TOPUP", 33);
                        topupIntent.putExtra("merchant", "");
                        topupIntent.putExtra("isfromFav", "overseas_recent");
                        topupIntent.putExtra("mobilenumber", TopupNumbers);
                        topupIntent.putExtra("CountryCode", countryCode.trim());
                        // Joins the number with the trimmed country code for the overseas screen.
                        topupIntent.putExtra("mergedNumber", PhoneNumberFormatter.getInstance().buildInternationalNumberWithCode(TopupNumbers, countryCode.trim()));
                        startActivityForResult(topupIntent, 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent intent = new Intent(RecentActivty.this, MutlipleTopupOtherNumber.class);
                        // CLEAR_TOP: if MutlipleTopupOtherNumber is already in the task, the
                        // activities above it are closed instead of stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AppPreferences.getInstance().setPreference("TOPUP_TYPE", 24);
                        intent.putExtra("isfromFav", "Topuprepeat");
                        intent.putExtra("merchant", 0);
                        intent.putExtra("operatorClick", "None");
                        // Passes the raw dash segment, not the converted TopupNumbers, and an
                        // empty string when there are fewer than four segments.
                        intent.putExtra("fromtopuprepeatnumber", commentArray.length > 3 ? commentArray[3] : "");
                        intent.putExtra("fromtopuprepeatname", AppUtils2.translateComma(TopupName));
                        startActivity(intent);

                    }

                } else {
                    showToast(R.string.no_internet);
                }

            } else if (transactions.get(position).getComments().contains("OK Dollar Wallet") || transactions.get(position).getComments().toLowerCase().contains("wallet")) {
                // Wallet case: parses comments1, which has the form "...Number
                // :<digits>ProjectId<id>.". A missing marker, a bad substring range or a
                // non-numeric number all end up in the catch block.
                try {
                    String accountNumber = transactions.get(position).getComments1();
                    // When "UserType" is present: it is removed, the text is trimmed, one trailing
                    // period is dropped, and then one more final character is dropped in every
                    // case.
                    if (accountNumber.contains("UserType")) {
                        accountNumber = accountNumber.replace("UserType", "");
                        accountNumber = accountNumber.trim();
                        if (accountNumber.endsWith(".")) {
                            accountNumber = accountNumber.substring(0, accountNumber.length() - 1);
                        }

                        accountNumber = accountNumber.substring(0, accountNumber.length() - 1);
                    }
                    // The +8 skips "Number :" and the +9 skips "ProjectId". Example: "Number
                    // :12345ProjectId7." gives accNumber "12345" and projectId "7." which becomes
                    // "7" after the periods are removed.
                    String accNumber = accountNumber.substring(accountNumber.lastIndexOf("Number :") + 8, accountNumber.indexOf("ProjectId"));
                    String projectId = accountNumber.substring(accountNumber.lastIndexOf("ProjectId") + 9);
                    projectId = projectId.replaceAll("\\.", "");

                    Intent intent = new Intent(RecentActivty.this, UABActivity.class);

                    // Throws if the extracted account number is not numeric
                    BigDecimal number = new BigDecimal(accNumber);
                    // This line is reached only if accNumber parsed as a decimal, so any space
                    // around the digits would already have sent control to the catch block.
                    intent.putExtra("mobileNumber", accNumber);
                    intent.putExtra("type", projectId);
                    intent.putExtra("checkBox_service", false);
                    intent.putExtra("uab_from", "recentactivity");
                    startActivity(intent);
                } catch (Exception e) {
                    // Any pending toast is cancelled first, so several fast failing taps give one
                    // toast, one second after the last tap.
                    handler.removeCallbacks(cannotNotifyTask);
                    handler.postDelayed(cannotNotifyTask, 1000);
                }
            } else if (transactions.get(position).getComments().toLowerCase().contains("bank")) {
                // Any other comment that mentions "bank" opens the bank transfer screen with no
                // extras.
                startActivity(new Intent(RecentActivty.this, SendMoneyToBank.class));
            } else if (comments1.toLowerCase().contains("tax code") || comments1.toLowerCase().contains("corporate-tax") || comments1.toLowerCase().contains("commercial-tax")) {
                // TAX_STATUS defaults to false; while it is off, only a toast is shown.
                boolean isEnabled = AppPreferences.getInstance().getPreference("TAX_STATUS", false);
                if (isEnabled) {
                    String tax;
                    Intent paynow = new Intent(this, TaxPaymentActivity.class);
                    // The whole lower-cased comments1 is passed as whichTax.
                    tax = comments1.toLowerCase();
                    paynow.putExtra("whichTax", tax);
                    startActivityForResult(paynow, 43);
                } else {
                    showToast(R.string.tax_is_disbled);
                }
            } else if (transactions.get(position).getComments1() != null) {

                if ((transactions.get(position).getComments1().toLowerCase().contains(("cashin")))) {

                    if (AppUtils2.isNetworkConnected(this)) {
                        // Opens cash-in with the FROM_ADD_WITHDRAW ordinal under the
                        // AppConstants2.Position key.
                        startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class)
                                .putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
                    } else {
                        showToast(R.string.no_internet);
                    }


                } else if ((transactions.get(position).getComments().toLowerCase().contains("solarhome"))) {
                    if (AppUtils2.isNetworkConnected(this)) {
                        // The solar case matches on getComments, not on comments1 like the cash-in
                        // case above.
                        startResultActivity(SolorElectricityActivity.class, null, null, 43);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    } else {
                        showToast(R.string.no_internet);
                    }

                } else if ((transactions.get(position).getComments().toLowerCase().contains("post-paid") || transactions.get(position).getComments().toLowerCase().contains("post paid")
                        || (transactions.get(position).getComments().toLowerCase().contains("landline")

                ))) {
                    // Post-paid and landline entries have no repeat action

                } else {
                    // Default case: looks up the destination as a contact, which must be non-null.
                    // A contact with an empty name is shown as "Unknown".
                    ConstactModel number = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(PhoneNumberFormatter.getInstance().toPlusFormat(transactions.get(position).getDestination()));

                    String nameToDisplay = !number.getName().equals("") ? number.getName() : "Unknown";
                    Intent intent = new Intent(this, PaymentTabs.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("Type", "9955");
                    // Safety Cashier entries send getOperator as the merchant number; all other
                    // entries send getDestination. The comparison ignores letter case.
                    if (transactions.get(position).getAccountType().toLowerCase().equalsIgnoreCase("Safety Cashier")) {
                        intent.putExtra("merchantMobile", transactions.get(position).getOperator());
                    } else {
                        intent.putExtra("merchantMobile", transactions.get(position).getDestination());
                    }
                    intent.putExtra("merchantName", AppUtils2.translateComma(nameToDisplay));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Shows the cann_not toast; it is posted with a delay when a wallet entry fails to parse.
     */
    private Runnable cannotNotifyTask = new Runnable() {
        @Override
        public void run() {
            AppUtils2.showCustomToastString(RecentActivty.this, RecentActivty.this.getString(R.string.cann_not), false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a toast that is still pending, so it cannot fire after the activity is destroyed.
        handler.removeCallbacks(cannotNotifyTask);
    }

    /**
     * Returns the contact's name, or "Unknown" when the name is empty; the contact and its name
     * must be non-null.
     */
    public String getContactDisplayName(ConstactModel number) {
        String anme;
        if (!number.getName().equals("")) {
            anme = number.getName();
        } else {
            anme = "Unknown";
        }
        return anme;
    }

}
