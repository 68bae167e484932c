/*
 * Lists overseas top-up amounts from the shared TopUpSession product list, sorted in ascending
 * order, and takes the user to the top-up confirmation screen when one is tapped. onCreateView
 * copies session values and arguments into fields. onViewCreated reads the exchange settings and
 * builds a CurrencyRateAdapter, which calls back onCurrencyClick with the chosen amount. That
 * handler converts the amount with the session product code and checks it against the stored
 * balance and a two-minute repeat guard. It then starts confirmation, launches login, warns of a
 * repeat, or shows the insufficient-balance dialog. When onActivityResult sees code 10007, it
 * repeats the balance check using the saved fields.
 */
package com.melvivia.digitalkyats.OverSeasRecharge.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.OverSeasRecharge.Activity.Overseas_Topup_Confirmation;
import com.melvivia.digitalkyats.OverSeasRecharge.Activity.Overseas_ViewPager;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.nispok.snackbar.Snackbar;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CurrencyRateAdapter;
import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.ScreenHelper;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import garteto.TopUpSession;
import garteto.TransactionDetails2;

public class OverseasTopUpFragment extends Fragment implements DualClickListener, CurrencyRateAdapter.OnCurrencyClickListener, ApiUrls {

    public static String logTag = "OverseasTopUpFragment";
    ListView listView;
    CustomTextView noMessageText;
    public Boolean isProcessing = false;
    /**
     * Multiplier string forwarded to confirmation as mcurrencyrate. It stays 1.0 unless the
     * arguments supply currencyRate.
     */
    public String currencyRate = "1.0";
    /**
     * Read from the exchange argument, passed to the adapter's setRate and forwarded as mexchange.
     * It stays null when the argument is absent.
     */
    public String exchangeType;
    /**
     * Holds the session operator code, which is handed to the adapter alongside planCode.
     */
    private String sessionKey;
    String operatorName = "";
    /**
     * The last amount tapped in the list, kept so onActivityResult can resume the flow after login
     * without the adapter.
     */
    String amount = "";
    String countryName;
    String phoneNumber;
    String planCode;
    String exchangeRate;

    /**
     * Saved from the arguments so the post-login path can fill the countrycode extra.
     */
    String countryCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overseastopup, container, false);
        listView = (ListView) view.findViewById(R.id.newtopuptab1_Listview);
        noMessageText = (CustomTextView) view.findViewById(R.id.newtopuptab1_no_msgId);

        new Overseas_ViewPager();
        operatorName = Overseas_ViewPager.topupType;
        // These are copied from the TopUpSession singleton, so the session must be filled before
        // this view is created. countryName comes from the customer-name slot and planCode from
        // the transaction reference.
        phoneNumber = TopUpSession.getInstance().getMobileNumber();
        planCode = TopUpSession.getInstance().getTransactionRef();
        sessionKey = TopUpSession.getInstance().getOperatorCode();
        countryName = TopUpSession.getInstance().getCustomerName();

        // The fragment must be created with an arguments Bundle, because a null one throws here.
        // onViewCreated and onCurrencyClick read the same Bundle.
        Bundle bundle =  getArguments();
        countryCode = bundle.getString("countrycode");
        // Cleared so that no earlier selection carries into a freshly created view.
        amount = "";
        return view;
    }

    /**
     * Shows the CommonDialogs insufficient-balance dialog with add-money and agent buttons. It
     * puts position 12 in the arguments, the same value onFirstClickListener reacts to.
     */
    private void showBalanceDialog() {
        DialogFragment fragment = new CommonDialogs();
        DialogRequest data = new DialogRequest(getActivity().getResources().getString(R.string.no_balance_msg), getActivity().getResources().getString(R.string.no_balance), true, R.drawable.insufficient_balance, true, true, true, true, false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 12);
        bundle.putSerializable(AppConstants2.Requested, data);
        fragment.setArguments(bundle);
        fragment.setCancelable(true);
        fragment.show(getActivity().getSupportFragmentManager(), "ContinueDialog");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments();
        // Both keys are optional. Without currencyRate the field keeps 1.0, and the getString
        // default also yields 1.0 when the key maps to null.
        if(getArguments().containsKey("exchange"))
        {
            exchangeType = getArguments().getString("exchange");
        }
        if(getArguments().containsKey("currencyRate"))
        {
            currencyRate = getArguments().getString("currencyRate","1.0");
        }
        // An empty product list hides the list and shows the no-message text instead.
        if (TopUpSession.getInstance().getProductList().size() !=  0) {
            listView.setVisibility(View.VISIBLE);
            noMessageText.setVisibility(View.GONE);

            List listAccNo =  TopUpSession.getInstance().getProductList();
            // Sorts the returned list in ascending order, for example 500, 100, 1000 becomes 100,
            // 500, 1000. Every element must be a Long, or the cast throws ClassCastException.
            Collections.sort(listAccNo, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareLongs((Long) o1, (Long) o2);
                }

                public int compareLongs(Long l1, Long l2) {
                    return l1.compareTo(l2);
                }
            });

            // The adapter receives this fragment as its click listener, which is how a tapped
            // amount reaches onCurrencyClick.
            CurrencyRateAdapter adapter = new CurrencyRateAdapter(getActivity(), listAccNo, planCode, sessionKey, this);
            adapter.setRate(exchangeType);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            noMessageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null for null input. The ParsePosition overload of parse also returns null instead
     * of throwing when the text does not match the pattern.
     */
    private Date parseDate(String date, String pattern) {
        if (date == null) return null;
        ParsePosition pos = new ParsePosition(0);

        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);

        return format.parse(date, pos);
    }

    @Override
    public void onCurrencyClick(String position) {
        // position carries the amount string chosen in the adapter, not a list index.
        amount = position;
        // Balance and converted amount are compared as BigDecimal. A non-numeric string from
        // either source throws NumberFormatException here.
        BigDecimal bal_val = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity()));
        BigDecimal amt_entered = new BigDecimal(convertAmount(amount));

        Intent intent = new Intent(getActivity(), Overseas_Topup_Confirmation.class);
        Bundle bundle = getArguments();

        // The repeat check gets the converted amount in Double.toString form, e.g. "15000.0". That
        // string must equal the stored session_topup_amount exactly to count as the same.
        boolean checkRepeat = isTopupRepeated(amt_entered + "", bundle.getString("phone_no"));

        // A compareTo result of 1 or 0 means the balance covers the amount. A balance of 15000
        // against 15000.0 gives 0, so it proceeds.
        if((bal_val.compareTo(amt_entered)==1)||(bal_val.compareTo(amt_entered)==0)) {
            // isTopupRepeated returns true when the top-up may go ahead, so true here continues
            // the flow.
            if (checkRepeat) {
                // A logged-in user goes straight to confirmation with extras copied from the
                // arguments. Otherwise login is launched and onActivityResult continues from the
                // saved fields.
                if (AppUtils2.isLoggedIn()) {
                    intent.putExtra("countrycode", bundle.getString("countrycode"));
                    intent.putExtra("operator", bundle.getString("operator"));
                    intent.putExtra("amount", amount);
                    intent.putExtra("phone_no", bundle.getString("phone_no"));
                    intent.putExtra("plantype", "Top-Up Plan");
                    intent.putExtra("mcurrencyrate", currencyRate);
                    intent.putExtra("mexchange", exchangeType);
                    intent.putExtra("name", bundle.getString("contactName"));
                    startActivity(intent);
                } else {
                    launchLogin();
                }
            } else {
                AppUtils2.showAlertDialog(getContext(), getResources().getString(R.string.same_amt_and_no_alert_my), R.drawable.overseas);
            }

        }
        else {
            showBalanceDialog();
        }
    }

    /**
     * Returns false only when the stored phone and amount both match and fewer than two whole
     * minutes have passed since session_topup_date. Stored at 10:00 and now 10:01:59 gives
     * diffInMin 1, so false; at 10:02 it gives 2, so true.
     */
    private boolean isTopupRepeated(String amt_entered, String mobile_no) {
        try {
            // The pattern matches the text form of Date.toString(). A missing or unparsable date
            // yields null, and the getTime call below then throws into the catch, which allows the
            // top-up.
            Date previousDate = parseDate(AppPreferences.getInstance().getString("session_topup_date", ""), "EEE MMM dd HH:mm:ss zzz yyyy");
            Date currentDate = AppUtils2.getLocalDate();
            long diff = currentDate.getTime() - previousDate.getTime();
            long diffInMin = TimeUnit.MILLISECONDS.toMinutes(diff);
            Log.i("current time", "" + diffInMin);
            if (mobile_no.equals(AppPreferences.getInstance().getString("session_topup_phone", "")) && amt_entered.equals(AppPreferences.getInstance().getString("session_topup_amount", ""))) {
                if (diffInMin < 2)
                    return false;
                else return true;
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    String convertAmount(String amount){
        // Multiplies the amount by the session product code as doubles and returns
        // Double.toString. For example, 10 times 1500 gives "15000.0". A null or non-numeric
        // product code throws.
        return Double.toString(Double.parseDouble(amount) * Double.parseDouble(TopUpSession.getInstance().getProductCode()));
    }

    public void showSnackbar(String msg) {
        // A red, multi-line snackbar at the top of the screen in the app typeface, used here for
        // the no-internet notice.
        Snackbar snackbar = Snackbar.with((Context) getActivity())
                .text(msg).color(Color.RED)
                .type(SnackbarType.MULTI_LINE).textTypeface(AppUtils2.getAppTypeface(getActivity())).position(Snackbar.SnackbarPosition.TOP)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
        SnackbarManager.show(snackbar, getActivity());
    }

    //launch login view
    void launchLogin() {
        AppPreferences.getInstance().getString("false", "");
        // The login screen starts for a result with code 10007, the value onActivityResult tests.
        // It passes the stored country-code mobile number, the code, secure-login mode 6, and
        // fingerprint disabled.
        Intent intent = new Intent(getActivity(), OKLoginActivity.class);
        intent.putExtra(AppConstants2.EmptyText, AppConstants2.Topup);
        intent.putExtra(AppConstants2.DisableFingerPrint, true);
        intent.putExtra("mobileNo", AppPreferences.getInstance().getString("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getCode(getActivity()));
        intent.putExtra("SECURELOGIN", 6);
        startActivityForResult(intent, 10007);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This path uses the saved amount, countryCode and phoneNumber, plus Overseas_ViewPager's
        // static operator and contactName, rather than the arguments. It does not rerun the repeat
        // check.
        if (resultCode == 10007) {
            BigDecimal bal_val = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity()));
            BigDecimal amt_entered = new BigDecimal(convertAmount(amount));
            if ((bal_val.compareTo(amt_entered) == 1) || (bal_val.compareTo(amt_entered) == 0)) {
                Intent intent = new Intent(getActivity(), Overseas_Topup_Confirmation.class);
                intent.putExtra("countrycode", countryCode);
                intent.putExtra("operator", Overseas_ViewPager.operator);
                intent.putExtra("amount", amount);
                intent.putExtra("phone_no", phoneNumber);
                intent.putExtra("plantype", "Top-Up Plan");
                intent.putExtra("mcurrencyrate", currencyRate);
                intent.putExtra("mexchange", exchangeType);
                intent.putExtra("name", Overseas_ViewPager.contactName);
                startActivity(intent);
            }
            else {
                showBalanceDialog();
            }

        }
        else if (requestCode == ScreenHelper.addMoneyRequestCode && resultCode == ScreenHelper.addMoneyResultCode) {
            Intent intent = new Intent(getContext(), CashInHomeActivity.class);
            intent.putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal());
            startActivityForResult(intent, ScreenHelper.addMoneyRequestCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public <T> void onFirstClickListener(T item, int position) {
        // Reacts only to position 12, the value showBalanceDialog passes. With a network
        // connection it starts the add-money login, whose result onActivityResult routes to
        // CashInHomeActivity.
        if (position == 12) {
            if (AppUtils2.isNetworkConnected(getActivity())) {
                ScreenHelper screenHelper = new ScreenHelper(getContext(), getActivity());
                screenHelper.startLoginActivity(ScreenHelper.addMoneyMode, ScreenHelper.addMoneyRequestCode);
            } else
                showSnackbar(getString(R.string.no_internet));
        }
    }

    @Override
    public <T> void onSecondClickListener(T item, int position) {

    }
}
