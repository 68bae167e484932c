/*
 * Hosts a six-tab notification screen and carries out the request-money actions started from it.
 * setupPager builds the tabs. Clicks arrive through clickCalled or clickRecharge, which show a
 * confirmation dialog, and onSecondClickListener turns the confirmed choice into a network call or
 * a login screen. Server replies land in requestSuccess and login results in onActivityResult,
 * which replays the pending action kept in selectedRequest or selectedNotification. A payment
 * passes the static requestIntent through an agent-info query, a fee-limit query and a merchant
 * lookup before the fee calculation screen opens.
 */
package com.melvivia.digitalkyats.ui.NewGui.Notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.New_Topup_Confirmation;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.model.Notification_Message;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.TicketsORToll_Activity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.request_money.ReceiverRequest.RequestMoneyReceiverView;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyStatusView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.math.BigDecimal;
import java.text.ParseException;

import garteto.PaymentScreenListener;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.zxing.Result;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.EditTextUtils;
import garteto.NetworkRequestSender;
import garteto.NotificationListener;
import garteto.PhoneNumberHelper;
import garteto.ProfileLoadTask;
import garteto.RequestCallback;
import garteto.RequestMoneyListener;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.TabsPagerAdapter2;
import garteto.TransactionDetails;
import garteto.TransactionDetails2;
import garteto.TransactionDetails2.ContactSource;
import garteto.TransactionDetails2.FeatureType;
import garteto.TransactionDetails2.RequestSource;
import garteto.TransactionDetails2.RequestStatus;
import garteto.TransactionDetails2.StatusFilter;
import garteto.TransactionDetails2.TransactionStatus;
import garteto.ValueHolder;
import garteto.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves at once as page-change, search, dialog-button, network and payment listener, so each
 * callback below works on the same shared fields: pagerAdapter, selectedRequest,
 * selectedNotification and requestIntent.
 */
public class NotificationFragment extends Fragment implements ViewPager.OnPageChangeListener, MaterialSearchView.QueryTextListener, DualClickListener, RequestCallback, PaymentScreenListener, RequestMoneyListener {
    /**
     * Refreshes the notification and request tabs when a request-money broadcast arrives.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        /**
         * Built on the main thread in registerRequestReceiver. onReceive posts to it, so the
         * refresh runs after the current main-thread message instead of inside the broadcast
         * dispatch.
         */
        private final Handler handler;

        public NotificationReceiver(Handler handler2) {
            this.handler = handler2;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.handler.post(new Runnable() {
                public void run() {
                    refreshTabs();
                }
            });
        }

        /**
         * Reloads tabs 0, 2, 3 and 4 by index, so it relies on the tab order set in setupPager.
         * The instanceof checks turn a mismatched index into a skip, and tabs 1 and 5 are left
         * alone. Nothing runs once the fragment has no activity.
         */
        private void refreshTabs() {
            if (getActivity() != null) {
                Fragment allNotificationItem = pagerAdapter.getItem(0);
                if (allNotificationItem instanceof AllNotificationFragment) {
                    ((AllNotificationFragment) allNotificationItem).refreshList();
                }
                Fragment requestMoneyReceiverPayment = pagerAdapter.getItem(2);
                if (requestMoneyReceiverPayment instanceof RequestMoneyReceiverView) {
                    ((RequestMoneyReceiverView) requestMoneyReceiverPayment).loadRequests();
                }
                Fragment requestMoneyReceiverSplit = pagerAdapter.getItem(4);
                if (requestMoneyReceiverSplit instanceof RequestMoneyReceiverView) {
                    ((RequestMoneyReceiverView) requestMoneyReceiverSplit).loadRequests();
                }
                Fragment requestMoneyStatus = pagerAdapter.getItem(3);
                if (requestMoneyStatus instanceof RequestMoneyStatusView) {
                    ((RequestMoneyStatusView) requestMoneyStatus).setupList();
                }
            }
        }
    }

    /**
     * Static, so the pending payment intent outlives this instance and is shared by all of them.
     * It stays null until launchActionWithIntent stores one. onActivityResult, requestSuccess,
     * fetchMerchantInfo and openFeeCalculation later read it and add extras to it.
     */
    private static Intent requestIntent = null;
    @Bind(R.id.container)
    ViewPager mViewpager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    /**
     * Set in onAttach only when the context is an Activity. cancelNotifications,
     * registerRequestReceiver and onDestroyView use it without a null check.
     */
    Activity activity;
    Context context;
    /**
     * Set by openSortView and openFilterView for the request-money target. onSearchClicked
     * consumes it on the next click on a request-money tab by clearing it instead of calling
     * listener.onShown.
     */
    boolean filterActive = false;
    /**
     * Fee-limit reply kept from requestSuccess, so openFeeCalculation can pass it two steps later
     * as the sclass extra.
     */
    private FeeLimitKickbackDto feeLimitKickback;
    private NotificationListener listener;
    private NotificationReceiver notificationReceiver;
    /**
     * Replaced by each setupPager call. Every lookup of a tab by index or by current item goes
     * through it.
     */
    private TabsPagerAdapter2 pagerAdapter;
    /**
     * Records testId when the upgrade dialog stops an action in onSecondClickListener.
     */
    private int pendingRequestCode = 0;
    /**
     * Created lazily by whichever method first needs it, with this fragment passed as the
     * RequestCallback that receives requestSuccess and requestFailure.
     */
    private NetworkRequestSender requestHelper;
    /**
     * Item for the recharge flow. It is set in handleIncomingIntent or in the RECHARGE branch of
     * onSecondClickListener, and startTopUpConfirmation reads it after login.
     */
    TransactionDetails2 selectedNotification;
    /**
     * Item whose action may be replayed after login. onActivityResult dereferences it, so it must
     * be set before a login screen is started for a request action.
     */
    private TransactionDetails2 selectedRequest;

    /**
     * The listener callbacks from here down to validateSearch do nothing on this screen.
     */
    @Override
    public void callContacts() {
    }

    @Override
    public void checkOkAccount(String urldata, int index) {
    }

    @Override
    public void closeSearchView(int index) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetpixels) {
    }

    @Override
    public void onSearchViewBackPressedListener() {
    }

    @Override
    public void openGalleyScanQR() {
    }

    @Override
    public <T> void openPrintQR(T data) {
    }

    @Override
    public void openSearchView(int index) {
    }

    @Override
    public void requestMoneyMyQRCode(boolean index) {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int index) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int index) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int index) {
    }

    @Override
    public void requestMoneyScanNumberCode(String code) {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int type, String code) {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int type, Result result) {
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void validateRequest(TransactionDetails2 trxn, int index) {
    }

    @Override
    public void validateSearch() {
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException when the host activity does not implement
        // NotificationListener. A non-Activity context leaves activity and listener null, and
        // later calls on them fail.
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            this.listener = (NotificationListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    private void cancelNotifications() {
        // "notification" is the value of Context.NOTIFICATION_SERVICE. Opening this screen clears
        // every notification the app has posted.
        NotificationManager manager = (NotificationManager) this.activity.getSystemService("notification");
        if (manager != null) {
            manager.cancelAll();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    private void setupView(View view) {
        // Order matters here. ButterKnife.bind fills mViewpager and tabLayout, which every later
        // call uses. The receiver is registered before setupPager, but its refresh is posted
        // through a handler, so it runs after this method has built pagerAdapter.
        ButterKnife.bind(this, view);
        this.mViewpager.addOnPageChangeListener(this);
        cancelNotifications();
        registerRequestReceiver();
        setupPager();
    }

    private void showNoBalanceDialog() {
        DialogFragment commonDialogs = new CommonDialogs();
        // The dialog gets the no-balance message with add-money and agent buttons.
        DialogRequest dialogConfig = new DialogRequest(getResources().getString(R.string.no_balance_msg), getResources().getString(R.string.no_balance), true, R.drawable.flat_icon_add_money, true, true, true, true, false, getResources().getString(R.string.add_money), getResources().getString(R.string.oks_agent));
        Bundle bundle = new Bundle();
        // Code 12 travels with the dialog, and onFirstClickListener handles code 12 by opening
        // CashInHomeActivity.
        bundle.putInt(AppConstants2.Position, 12);
        bundle.putSerializable(AppConstants2.Requested, dialogConfig);
        commonDialogs.setArguments(bundle);
        commonDialogs.setCancelable(true);
        commonDialogs.show(getChildFragmentManager(), "ContinueDialog");
    }

    private void applyTabTypeface() {
        // Walks the TabLayout's first child and each tab view's direct children, and sets the app
        // typeface on every TextView. Tabs exist only after setupWithViewPager, which is why
        // setupPager calls this last.
        ViewGroup vg = (ViewGroup) this.tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(this.context));
                }
            }
        }
    }

    public void setupPager() {
        // Read before the adapter is replaced, so a rebuild such as the one in deleteNotification
        // keeps the user on the same tab. On the first call this is 0.
        int tabPageIndex = this.mViewpager.getCurrentItem();
        // Tabs are added in this order: 0 all, 1 payment transactions, 2 received payment
        // requests, 3 sent payment requests, 4 split bills, 5 promotions. The fixed indices 2, 3
        // and 4 used elsewhere assume it.
        this.pagerAdapter = new TabsPagerAdapter2(getChildFragmentManager());
        this.pagerAdapter.addFragment(new AllNotificationFragment(), getString(R.string.all_notification));
        this.pagerAdapter.addFragment(new PaymentTransactionNotificationFragment(), getString(R.string.payment_transaction));
        RequestMoneyReceiverView receiverViewPayment = new RequestMoneyReceiverView();
        Bundle bundlesPayment = new Bundle();
        // The request-money tabs are configured through Bundle ints taken from enum ordinals, so
        // reordering those enums changes what each tab receives.
        bundlesPayment.putInt("position", StatusFilter.ALL.ordinal());
        bundlesPayment.putInt(AppConstants2.RequestModuleType, FeatureType.PAYMENT_REQUEST_MONEY.ordinal());
        bundlesPayment.putInt(AppConstants2.Agent, 2);
        receiverViewPayment.setArguments(bundlesPayment);
        this.pagerAdapter.addFragment(receiverViewPayment, getString(R.string.received_payment_request));
        RequestMoneyStatusView statusMoneyPayment = new RequestMoneyStatusView();
        Bundle statusBundlePayment = new Bundle();
        // The sent-requests tab starts on the PENDING status and is marked as opened from the
        // notification screen.
        statusBundlePayment.putInt(AppConstants2.Position, TransactionStatus.PENDING.ordinal());
        statusBundlePayment.putInt(AppConstants2.RequestModuleType, FeatureType.PAYMENT_REQUEST_MONEY.ordinal());
        statusBundlePayment.putInt(AppConstants2.Agent, RequestSource.FROM_NOTIFICATION.ordinal());
        statusMoneyPayment.setArguments(statusBundlePayment);
        this.pagerAdapter.addFragment(statusMoneyPayment, getString(R.string.sent_payment_request));
        RequestMoneyReceiverView receiverViewBill = new RequestMoneyReceiverView();
        Bundle bundlesBill = new Bundle();
        // The split-bill tab uses the PENDING filter, while the received payment tab above uses
        // ALL.
        bundlesBill.putInt("position", StatusFilter.PENDING.ordinal());
        bundlesBill.putInt(AppConstants2.RequestModuleType, FeatureType.BILL_SPLITTER.ordinal());
        bundlesBill.putInt(AppConstants2.Agent, 3);
        receiverViewBill.setArguments(bundlesBill);
        this.pagerAdapter.addFragment(receiverViewBill, getString(R.string.split_bill_new));
        this.pagerAdapter.addFragment(new PromotionNotificationFragment(), getString(R.string.label_promotion));
        this.mViewpager.setAdapter(this.pagerAdapter);
        this.mViewpager.setCurrentItem(tabPageIndex);
        // Keeps up to four pages on each side of the current one alive, instead of the default of
        // one.
        this.mViewpager.setOffscreenPageLimit(4);
        this.tabLayout.setupWithViewPager(this.mViewpager);
        applyTabTypeface();
    }

    public void deleteNotification(Notification_Message message) {
        // Deletes the row by the message's serial number, then rebuilds every tab so the lists are
        // recreated.
        DbHelper.getInstance().deleteNotification(message.getSno());
        setupPager();
    }

    public void handleIncomingIntent(Intent intent) {
        // Parses the Data extra and compares the stored balance with the first item's footer as
        // BigDecimal. For example, balance 5000 and footer 3000 give compareTo 1 and the item
        // proceeds, an equal balance proceeds too, and footer 7000 shows the no-balance dialog
        // instead.
        if (new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).compareTo(new BigDecimal(ApiJsonHelper.parseSingleRequest(intent.getStringExtra(AppConstants2.Data)).get(0).getFooter())) >= 0) {
            // A sender equal to RechargeType goes to the recharge confirmation; any other item
            // opens the pay-approval confirmation.
            if (ApiJsonHelper.parseSingleRequest(intent.getStringExtra(AppConstants2.Data)).get(0).getSender().equals(AppConstants2.RechargeType)) {
                // Stored before the dialog because startTopUpConfirmation reads it after the later
                // login.
                this.selectedNotification = ApiJsonHelper.parseSingleRequest(intent.getStringExtra(AppConstants2.Data)).get(0);
                clickRecharge("", ApiJsonHelper.parseSingleRequest(intent.getStringExtra(AppConstants2.Data)).get(0), RequestStatus.RECHARGE.ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
                return;
            }
            clickCalled("", ApiJsonHelper.parseSingleRequest(intent.getStringExtra(AppConstants2.Data)).get(0), RequestStatus.APPROVED.ordinal(), TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            return;
        }
        showNoBalanceDialog();
    }

    public void showWaitDialog() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait), false);
    }

    public void hideWaitDialog() {
        AppUtils2.dismissProgressDialog();
    }

    public void onSearchClicked(View v) {
        // Looks up the fragment of the tab now on screen.
        Fragment fragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
        // On a request-money tab, a pending filter flag absorbs one click: the flag is cleared
        // instead of calling onShown. Every click still ends with onMarkAllRead.
        if ((fragment instanceof RequestMoneyReceiverView) || (fragment instanceof RequestMoneyStatusView)) {
            if (this.filterActive) {
                this.filterActive = false;
            } else {
                this.listener.onShown();
            }
        } else {
            this.listener.onShown();
        }
        this.listener.onMarkAllRead();
    }

    @Override
    public void applyFilter(String kwd, boolean clickedButton, int applySelection, int target) {
        // Acts only when target equals the REQUEST_MONEY ordinal. It then calls onShown and
        // onClear on the listener and forwards the keyword, selection and button flag to the
        // current tab if that tab is a request-money tab.
        if (target == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            this.listener.onShown();
            this.listener.onClear();
            Fragment fragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
            if (fragment instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) fragment).applySearch(kwd, applySelection, clickedButton);
            }
            if (fragment instanceof RequestMoneyStatusView) {
                ((RequestMoneyStatusView) fragment).searchWithKeyword(kwd, applySelection, clickedButton);
            }
        }
    }

    @Override
    public void openSortView(int progress, int recHeight) {
        // Here recHeight carries the screen target. Only the request-money target sets
        // filterActive; the other argument is not read.
        if (recHeight == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            this.filterActive = true;
        }
    }

    @Override
    public void applySortData(int sort, int userType) {
        // userType carries the screen target. For request money, the sort value goes to the
        // current tab's own sort method, and any other tab is ignored.
        if (userType == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            this.listener.onShown();
            this.listener.onClear();
            Fragment fragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
            if (fragment instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) fragment).setSortMode(sort);
            }
            if (fragment instanceof RequestMoneyStatusView) {
                ((RequestMoneyStatusView) fragment).setSortOrder(sort);
            }
        }
    }

    @Override
    public <T> void openFilterView(T dataObject, boolean clickedButton, int currentStatus, String sno, int availableCash, int userType) {
        // availableCash is the argument compared with the screen target. The other arguments are
        // not read.
        if (availableCash == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            this.filterActive = true;
        }
    }

    @Override
    public <T> void clickCalled(String reasontxt, T button, int buttonType, int act) {
        // Created here on first use with getActivity(), so the reminder post below always has a
        // sender.
        if (this.requestHelper == null) {
            this.requestHelper = new NetworkRequestSender(getActivity(), this);
        }
        // Only the REQUEST_MONEY target is handled, and button must then be a TransactionDetails2.
        // The checks run in this order: attached images, reminder count, recent reminder, then a
        // confirmation dialog chosen by buttonType.
        if (act == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            TransactionDetails2 requestMoneyItem = (TransactionDetails2) button;
            // Stays 0 when the source time is null or fails to parse, which makes the five-minute
            // reminder test below pass.
            long diffInMinutes = 0;
            try {
                if (requestMoneyItem.getSource() != null) {
                    diffInMinutes = CommonUtils.minutesSince(requestMoneyItem.getSource());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Opens the attachment screen only when the first tag is non-empty. The images case
            // always returns and never reaches the other checks.
            if (reasontxt.equals(AppConstants2.AttachedImages)) {
                if (!requestMoneyItem.getTags().get(0).equalsIgnoreCase("")) {
                    startActivity(new Intent(getActivity(), CommonActivity.class).putExtra(AppConstants2.Position, buttonType).putExtra(AppConstants2.Redirect, "RequestMoney").putExtra(AppConstants2.Requested, requestMoneyItem));
                    return;
                }
                return;
            } else if (requestMoneyItem.getAmount() >= 3 && buttonType == RequestStatus.REMIND.ordinal()) {
                new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.request_money_reminder_three), R.drawable.flat_icon_request_money, false);
                return;
            } else if (diffInMinutes <= 5 && buttonType == RequestStatus.REMIND.ordinal()) {
                showWaitDialog();
                this.requestHelper.postTransactionSubscriber(requestMoneyItem);
                return;
            } else {
                // Later ifs overwrite earlier ones. A buttonType that matches none of them leaves
                // an empty message and drawable 0.
                String msg = "";
                int drawable = 0;
                boolean dialogCancellable = true;
                if (buttonType == RequestStatus.REMIND.ordinal()) {
                    msg = getString(R.string.are_you_sure_remind);
                    drawable = R.drawable.flat_icon_request_money;
                }
                if (buttonType == RequestStatus.UNDO_PAYMENT_REQUEST.ordinal()) {
                    msg = getString(R.string.are_you_sure_undo_payment_request);
                    drawable = R.drawable.flat_icon_request_money;
                }
                if (buttonType == RequestStatus.CANCELLED.ordinal()) {
                    msg = getString(R.string.are_you_sure_cancel);
                    drawable = R.drawable.flat_icon_request_money;
                }
                if (buttonType == RequestStatus.APPROVED.ordinal()) {
                    msg = getString(R.string.are_you_sure_pay);
                    drawable = R.drawable.flat_icon_request_money;
                }
                // For code 98, isPending chooses between the block and the unblock wording. The
                // dialog cannot be cancelled with back or an outside touch.
                if (buttonType == 98) {
                    dialogCancellable = false;
                    if (!requestMoneyItem.isPending()) {
                        drawable = R.drawable.reques_money_block;
                        msg = getString(R.string.are_you_sure_block);
                    }
                    if (requestMoneyItem.isPending()) {
                        drawable = R.drawable.reques_money_unblock;
                        msg = getString(R.string.are_you_sure_unblock);
                    }
                }
                // Code 97 always uses the unblock wording and is also not cancellable.
                if (buttonType == 97) {
                    drawable = R.drawable.reques_money_unblock;
                    msg = getString(R.string.are_you_sure_unblock);
                    dialogCancellable = false;
                }
                // Code 17 uses the are_you_sure_request text.
                if (buttonType == 17) {
                    drawable = R.drawable.flat_icon_request_money;
                    msg = getString(R.string.are_you_sure_request);
                }
                if (buttonType == RequestStatus.REJECTED.ordinal()) {
                    drawable = R.drawable.flat_icon_request_money;
                    msg = getString(R.string.are_you_sure_cancel_pay);
                }
                DialogFragment commonDialogs = new CommonDialogs();
                // The item travels inside the DialogRequest's ValueHolder and buttonType under
                // Position. onSecondClickListener casts its argument back to DialogRequest and
                // reads the item from this holder.
                DialogRequest dialogConfig = new DialogRequest(new ValueHolder(requestMoneyItem), getString(R.string.seesionalert), msg, true, drawable, false, true, true, true, true, getString(R.string.cancel), getString(R.string.ok));
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants2.Position, buttonType);
                bundle.putSerializable(AppConstants2.Requested, dialogConfig);
                commonDialogs.setArguments(bundle);
                commonDialogs.setCancelable(dialogCancellable);
                commonDialogs.show(getChildFragmentManager(), "ContinueDialog");
            }
        }
    }

    @Override
    public <T> void clickRecharge(String dialogTag, T data, int requestType, int act) {
        String msg = "";
        // Only RECHARGE gets a message; any other request type shows the same dialog with empty
        // text. dialogTag and act are not read.
        if (requestType == RequestStatus.RECHARGE.ordinal()) {
            msg = getString(R.string.are_you_sure_request_recharge);
        }
        DialogFragment commonDialogs = new CommonDialogs();
        DialogRequest dialogConfig = new DialogRequest(new ValueHolder(data), getString(R.string.seesionalert), msg, true, R.drawable.flat_icon_request_money, false, true, true, true, true, getString(R.string.cancel), getString(R.string.ok));
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, requestType);
        bundle.putSerializable(AppConstants2.Requested, dialogConfig);
        commonDialogs.setArguments(bundle);
        commonDialogs.setCancelable(true);
        commonDialogs.show(getChildFragmentManager(), "ContinueDialog");
    }

    @Override
    public <T> void onFirstClickListener(T name, int intMode) {
        // Codes 97 and 98 only refresh the current tab's adapter. Code 12, the one
        // showNoBalanceDialog sends, opens the add-money screen for a result with
        // requestCodeAddMoney.
        if (intMode == 97 || intMode == 98) {
            Fragment fragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
            if (fragment instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) fragment).refreshAdapter();
            }
            if (fragment instanceof RequestMoneyStatusView) {
                ((RequestMoneyStatusView) fragment).refreshAdapter();
            }
        }
        if (intMode == 12) {
            startActivityForResult(new Intent(this.context, CashInHomeActivity.class).putExtra(AppConstants2.Position, ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeAddMoney);
        }
    }

    private void startTopUpConfirmation() {
        // Needs selectedNotification to be set. The phone number is filled only when the subtitle
        // starts with 0095; any other subtitle leaves it empty, and the operator is then looked up
        // from the empty string.
        hideWaitDialog();
        String numberWithoutMyanmar = "";
        if (!this.selectedNotification.getSubtitle().equals("") && this.selectedNotification.getSubtitle().startsWith("0095")) {
            String numberWithMyanmar = new ScreenHelper(this.context).formatMobileNumber(this.selectedNotification.getSubtitle());
            numberWithoutMyanmar = numberWithMyanmar.substring(0, 2) + numberWithMyanmar.substring(2, numberWithMyanmar.length());
        }
        String operator = AppUtils2.getMobileOperatorName(numberWithoutMyanmar);
        // Several operator name variants are collapsed into one short name before being sent on.
        if (operator.equals("MPT") || operator.equals("MPT CDMA 800") || operator.equals("MPT CDMA 450")) {
            operator = "Mpt";
        }
        if (operator.equals("MecTel CDMA")) {
            operator = "MecTel";
        }
        Intent in = new Intent(this.context, New_Topup_Confirmation.class);
        in.putExtra("phone_no", numberWithoutMyanmar);
        in.putExtra("operator", operator);
        // The footer supplies the amount and the reference supplies the name, as in the payment
        // intent built in handleNotificationAction.
        in.putExtra("amount", this.selectedNotification.getFooter());
        in.putExtra("name", this.selectedNotification.getReference());
        String plantype = "";
        // The plan type comes from matching getOwner against OfferType names. No match sends an
        // empty plan type.
        if (this.selectedNotification.getOwner().equals(TransactionDetails2.OfferType.TOPUP.name())) {
            plantype = "Top-Up Plan";
        } else if (this.selectedNotification.getOwner().equals(TransactionDetails2.OfferType.SPECIALOFFERS.name())) {
            plantype = "Special Offer";
        } else if (this.selectedNotification.getOwner().equals(TransactionDetails2.OfferType.DATAPLAN.name())) {
            plantype = "Data Plan";
        }
        in.putExtra("plantype", plantype);
        in.putExtra("PromotionId", "None");
        in.putExtra("PromotionCODEID", "None");
        in.putExtra("PromotionCODEID", "None");
        in.putExtra("PromotionCODEID", "None");
        // Marks the top-up as paying a request, identified by the item's title.
        in.putExtra("IsPaymentRequest", true);
        in.putExtra("RequestId", this.selectedNotification.getTitle());
        startActivity(in);
    }

    @Override
    public <T> void onSecondClickListener(T dataObject, int testId) {
        // testId 1 clears the list on tab 0 or tab 1 and does not touch dataObject. Any other
        // value is a confirmed dialog, and the wait dialog starts before the payload is cast.
        if (testId == 1) {
            Fragment tagFragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
            if (tagFragment instanceof AllNotificationFragment) {
                ((AllNotificationFragment) tagFragment).clearAll();
            } else if (tagFragment instanceof PaymentTransactionNotificationFragment) {
                ((PaymentTransactionNotificationFragment) tagFragment).clearAll();
            }
        } else {
            showWaitDialog();
            // dataObject must be a DialogRequest whose ValueHolder wraps a TransactionDetails2, or
            // the casts throw.
            DialogRequest dialogConfig = (DialogRequest) dataObject;
            ValueHolder holder = dialogConfig.getValueHolder();
            // Stored first so that a login started later can replay the action through
            // onActivityResult.
            this.selectedRequest = (TransactionDetails2) holder.getValue();
            // A recharge goes through login first. onActivityResult calls startTopUpConfirmation
            // with the item stored here when the result code is resultCodeRecharge.
            if (testId == RequestStatus.RECHARGE.ordinal()) {
                this.selectedNotification = (TransactionDetails2) holder.getValue();
                new ScreenHelper(this.context, this.activity).startLoginActivity(ScreenHelper.loginTypeRecharge, testId);
            } else if (testId == 2) {
                // For a subscriber, the preference under employeeFilePath must hold a value other
                // than -1, 0, 2 or -2 (-2 is the default when unset) for code 2 to go ahead.
                // Otherwise the code is kept, the wait dialog closes and the upgrade dialog is
                // shown.
                if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) && (AppUtils2.getPreferences().getInteger(AppUtils2.getPreferences().employeeFilePath, -2).intValue() == -1 || AppUtils2.getPreferences().getInteger(AppUtils2.getPreferences().employeeFilePath, -2).intValue() == 0 || AppUtils2.getPreferences().getInteger(AppUtils2.getPreferences().employeeFilePath, -2).intValue() == 2 || AppUtils2.getPreferences().getInteger(AppUtils2.getPreferences().employeeFilePath, -2).intValue() == -2)) {
                    this.pendingRequestCode = testId;
                    hideWaitDialog();
                    showUpgradeDialog(getString(R.string.error_mistach_nrc));
                    return;
                }
                handleNotificationAction((TransactionDetails2) holder.getValue(), testId);
            } else {
                // All other confirmed codes go straight to handleNotificationAction.
                handleNotificationAction((TransactionDetails2) holder.getValue(), testId);
            }
        }
    }

    private void showUpgradeDialog(String msg) {
        // Shown only for subscribers. A preference of 0 selects option 1 with the
        // kyc_is_inprogress text; any other value selects option 0 with the upgrade text.
        if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
            int dialogOpts = 0;
            String msg2 = getString(R.string.upgrade_level_two);
            if (AppUtils2.getPreferences().getInteger(AppUtils2.getPreferences().employeeFilePath, -2).intValue() == 0) {
                dialogOpts = 1;
                msg2 = getString(R.string.kyc_is_inprogress);
            }
            AppUtils2.showUpdateDialog(getContext(), getActivity(), ScreenHelper.requestCodeUpgrade, ScreenHelper.requestCodeUpgrade, dialogOpts, msg2);
        }
    }

    private void handleNotificationAction(TransactionDetails2 selectedRequest2, int clickedButton) {
        // Stores the item first, because a path without login starts the login screen with
        // clickedButton as its request code, and onActivityResult then replays the same call on
        // selectedRequest. The first arguments 5, 3, 8 and 98 are the codes requestSuccess
        // branches on.
        showWaitDialog();
        this.selectedRequest = selectedRequest2;
        if (this.requestHelper == null) {
            this.requestHelper = new NetworkRequestSender(getActivity(), this);
        }
        if (clickedButton == RequestStatus.REJECTED.ordinal()) {
            // Each action below follows the same pattern: post directly when logged in, otherwise
            // defer it to login.
            if (AppUtils2.isLoggedIn()) {
                this.requestHelper.postSubscriberPair(5, selectedRequest2.getTitle(), AppConstants2.Rejected);
            } else {
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.loginTypeRequestAction, clickedButton);
            }
        }
        if (clickedButton == RequestStatus.CANCELLED.ordinal()) {
            if (AppUtils2.isLoggedIn()) {
                this.requestHelper.postSubscriberPair(3, selectedRequest2.getTitle(), AppConstants2.Cancelled);
            } else {
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.loginTypeRequestAction, clickedButton);
            }
        }
        if (clickedButton == RequestStatus.REMIND.ordinal()) {
            if (AppUtils2.isLoggedIn()) {
                this.requestHelper.postTransactionSubscriber(selectedRequest2);
            } else {
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.loginTypeRequestAction, clickedButton);
            }
        }
        if (clickedButton == RequestStatus.UNDO_PAYMENT_REQUEST.ordinal()) {
            if (AppUtils2.isLoggedIn()) {
                this.requestHelper.postSubscriberPair(8, selectedRequest2.getTitle(), AppConstants2.Requested);
            } else {
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.loginTypeRequestAction, clickedButton);
            }
        }
        if (clickedButton == 98) {
            if (AppUtils2.isLoggedIn()) {
                // Sends the opposite of isPending as the flag, together with the stored own number
                // and the item's subtitle.
                this.requestHelper.postFlaggedRequest(98, !selectedRequest2.isPending(), AppPreferences.getInstance().getString("MOBILENO", ""), selectedRequest2.getSubtitle());
            } else {
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.loginTypeRequestAction, clickedButton);
            }
        }
        // Approval does not post anything. It builds the payment intent for the fee chain instead.
        if (clickedButton == RequestStatus.APPROVED.ordinal()) {
            // Derives two number forms from the subtitle. For example, 00959123456 gives
            // destination 09123456 and DESTINATION_NEW +959123456. A subtitle shorter than four
            // characters throws StringIndexOutOfBoundsException.
            String intentDest = "0" + selectedRequest2.getSubtitle().substring(4);
            String destOld = "+" + selectedRequest2.getSubtitle().substring(2);
            Intent intent = new Intent();
            intent.putExtra("DESTINATION_NEW", destOld);
            intent.putExtra("destination_old", selectedRequest2.getSubtitle());
            intent.putExtra("position", 0);
            intent.putExtra("transtype", 0);
            intent.putExtra("amount", selectedRequest2.getFooter());
            intent.putExtra("destination", intentDest);
            intent.putExtra("bPosition", 0);
            intent.putExtra("Name", selectedRequest2.getReference());
            intent.putExtra("number", intentDest);
            intent.putExtra("country_code", "(+95)");
            intent.putExtra("flag", R.drawable.myanmar_flag);
            intent.putExtra("Btranstype", "12");
            intent.putExtra("after_promotion", "");
            intent.putExtra("before_promotion", "");
            // Tab 4 is the split-bill tab, so its payments carry a different comment; every other
            // tab uses Request Money.
            if (this.mViewpager.getCurrentItem() == 2) {
                intent.putExtra("comments", "Request Money");
            } else if (this.mViewpager.getCurrentItem() == 4) {
                intent.putExtra("comments", "Bill Splitter Request");
            } else {
                intent.putExtra("comments", "Request Money");
            }
            intent.putExtra("HideNumberVal", false);
            intent.putExtra("IsPaymentRequest", true);
            intent.putExtra("RequestId", selectedRequest2.getTitle());
            // Stores the intent in requestIntent and starts login. The payment chain resumes in
            // onActivityResult.
            launchActionWithIntent(0, intent);
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Nothing happens once the fragment is detached. Codes 8, 98, 2, 3, 4 and 5 close the wait
        // dialog and show the outcome. Codes 21 and 24 continue the payment chain: 21 expects an
        // AgentInfoDto and 24 a FeeLimitKickbackDto. Error text starting with We are not allowing
        // is replaced by a localized message.
        if (getActivity() != null) {
            if (requestCode == 8) {
                if (getActivity() != null) {
                    hideWaitDialog();
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (getActivity() == null) {
                            return;
                        }
                        new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.request_payment_request_undo), R.drawable.success, false);
                        // Only a received-requests tab reloads after an undo; any other tab is
                        // left as it is.
                        Fragment fPR = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
                        if (fPR instanceof RequestMoneyReceiverView) {
                            ((RequestMoneyReceiverView) fPR).loadRequests();
                            return;
                        }
                        return;
                    }
                    String responseMsg = ApiJsonHelper.getResponseMessage(response.toString());
                    if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                        responseMsg = getString(R.string.request_money_reminder_wait);
                    }
                    new CommonUtils(getActivity(), getActivity()).showDialog(responseMsg, R.drawable.flat_icon_request_money);
                    return;
                }
            } else if (requestCode == 98) {
                if (getActivity() != null) {
                    hideWaitDialog();
                    // For code 98, success reloads whichever request-money tab is current.
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (getActivity() == null) {
                            return;
                        }
                        Fragment fRM = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
                        if (fRM instanceof RequestMoneyReceiverView) {
                            ((RequestMoneyReceiverView) fRM).loadRequests();
                        }
                        if (fRM instanceof RequestMoneyStatusView) {
                            ((RequestMoneyStatusView) fRM).setupList();
                            return;
                        }
                        return;
                    }
                    // A non-success reply still shows the server message and refreshes the current
                    // adapter instead of reloading the list.
                    new CommonUtils(getActivity(), getActivity()).showDismissableDialog(ApiJsonHelper.getResponseMessage(response.toString()), R.drawable.success, false);
                    Fragment fRM2 = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
                    if (fRM2 instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) fRM2).refreshAdapter();
                    }
                    if (fRM2 instanceof RequestMoneyStatusView) {
                        ((RequestMoneyStatusView) fRM2).refreshAdapter();
                        return;
                    }
                    return;
                }
            } else if (requestCode == 21) {
                // Result code 0 counts as success and keeps the wait dialog up while the fee-limit
                // query is sent. The query is built from requestIntent's destination_old and
                // amount, and from transtype, which is 0 when absent.
                if (((AgentInfoDto) response).response.getResultcode().equals("0")) {
                    requestFeeLimit(AppUtils2.buildSignedParams(ApiUrls.baseUrl + ";requesttype=FEELIMITKICKBACKINFO", buildFeeLimitBundle(requestIntent.getStringExtra("destination_old"), requestIntent.getStringExtra("amount"), requestIntent.getIntExtra("transtype", 0))));
                } else {
                    hideWaitDialog();
                    new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_add_money, false);
                }
            } else if (requestCode != 24) {
                switch (requestCode) {
                    case 2:
                        if (getActivity() != null) {
                            if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                                hideWaitDialog();
                                // The reminder's success dialog and list reload wait 2000 ms.
                                // getActivity is checked again inside because the fragment may
                                // detach during the delay.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (getActivity() != null) {
                                            new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.request_reminder), R.drawable.success, false);
                                            Fragment fRM = pagerAdapter.getItem(mViewpager.getCurrentItem());
                                            if (fRM instanceof RequestMoneyStatusView) {
                                                ((RequestMoneyStatusView) fRM).setupList();
                                            }
                                        }
                                    }
                                }, 2000);
                                return;
                            }
                            hideWaitDialog();
                            String responseMsg2 = ApiJsonHelper.getResponseMessage(response.toString());
                            if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                                responseMsg2 = getString(R.string.request_money_reminder_wait);
                            }
                            new CommonUtils(getActivity(), getActivity()).showDialog(responseMsg2, R.drawable.flat_icon_request_money);
                            return;
                        }
                        return;
                    case 3:
                        if (getActivity() != null) {
                            hideWaitDialog();
                            if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                                if (getActivity() == null) {
                                    return;
                                }
                                new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.request_cancelled), R.drawable.success, false);
                                Fragment fRM2 = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
                                if (fRM2 instanceof RequestMoneyStatusView) {
                                    ((RequestMoneyStatusView) fRM2).setupList();
                                    return;
                                }
                                return;
                            }
                            String responseMsg3 = ApiJsonHelper.getResponseMessage(response.toString());
                            if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                                // The cancel case uses its own we_not_allowing text instead of the
                                // reminder-wait text used by the other codes.
                                responseMsg3 = getString(R.string.we_not_allowing);
                            }
                            new CommonUtils(getActivity(), getActivity()).showDialog(responseMsg3, R.drawable.flat_icon_request_money);
                            return;
                        }
                        return;
                    case 4:
                        if (getActivity() != null) {
                            hideWaitDialog();
                            // Code 4 shows the server's own message on success and reloads either
                            // kind of request tab.
                            if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                                if (getActivity() == null) {
                                    return;
                                }
                                new CommonUtils(getActivity(), getActivity()).showDismissableDialog(ApiJsonHelper.getResponseMessage(response.toString()), R.drawable.success, false);
                                Fragment fRM3 = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
                                if (fRM3 instanceof RequestMoneyReceiverView) {
                                    ((RequestMoneyReceiverView) fRM3).loadRequests();
                                }
                                if (fRM3 instanceof RequestMoneyStatusView) {
                                    ((RequestMoneyStatusView) fRM3).setupList();
                                    return;
                                }
                                return;
                            }
                            String responseMsg4 = ApiJsonHelper.getResponseMessage(response.toString());
                            if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                                responseMsg4 = getString(R.string.request_money_reminder_wait);
                            }
                            new CommonUtils(getActivity(), getActivity()).showDialog(responseMsg4, R.drawable.flat_icon_request_money);
                            return;
                        }
                        return;
                    case 5:
                        // Code 5, sent for a rejection, reuses the cancelled message and reloads
                        // either kind of request tab.
                        if (getActivity() != null) {
                            hideWaitDialog();
                            if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                                if (getActivity() == null) {
                                    return;
                                }
                                new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.request_cancelled), R.drawable.success, false);
                                Fragment fRM4 = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
                                if (fRM4 instanceof RequestMoneyReceiverView) {
                                    ((RequestMoneyReceiverView) fRM4).loadRequests();
                                }
                                if (fRM4 instanceof RequestMoneyStatusView) {
                                    ((RequestMoneyStatusView) fRM4).setupList();
                                    return;
                                }
                                return;
                            }
                            String responseMsg5 = ApiJsonHelper.getResponseMessage(response.toString());
                            if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                                responseMsg5 = getString(R.string.request_money_reminder_wait);
                            }
                            new CommonUtils(getActivity(), getActivity()).showDialog(responseMsg5, R.drawable.flat_icon_request_money);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } else if (getActivity() != null) {
                this.feeLimitKickback = new FeeLimitKickbackDto();
                this.feeLimitKickback = (FeeLimitKickbackDto) response;
                // Result code 0 moves on to the merchant lookup for requestIntent's destination.
                // Otherwise the server's description is shown as a centered toast.
                if (this.feeLimitKickback.response.getResultcode().equals("0")) {
                    fetchMerchantInfo(requestIntent.getStringExtra("destination"));
                    return;
                }
                AppUtils2.showCenterToast((Context) getActivity(), this.feeLimitKickback.response.getResultdescription());
                Fragment feeCal = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
                if (feeCal instanceof TicketsORToll_Activity) {
                    ((TicketsORToll_Activity) feeCal).showTollLayout();
                }
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        // Any failed request closes the wait dialog and shows the connection message, whatever its
        // requestCode.
        if (getActivity() != null) {
            hideWaitDialog();
            new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
        }
    }

    @Override
    public void requestInternetIssue(int path) {
        // A connection problem shows the generic error message; path is not read.
        if (getActivity() != null) {
            new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_add_money, false);
            hideWaitDialog();
        }
    }

    public void launchActionWithIntent(int act, Intent intent) {
        // Always stores the intent. Acts 0 and 1 both start the same login type with act as the
        // request code; any other act only stores it.
        requestIntent = intent;
        switch (act) {
            case 0:
                new ScreenHelper(this.context, this.activity).startLoginActivity(ScreenHelper.loginTypeSeven, act);
                return;
            case 1:
                new ScreenHelper(this.context, this.activity).startLoginActivity(ScreenHelper.loginTypeSeven, act);
                return;
            default:
                return;
        }
    }

    /**
     * Parameters for the agent-info query: the destination as agent code plus the stored token.
     */
    private Bundle buildAgentInfoBundle(String agentCode) {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", agentCode);
        bundle.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        return bundle;
    }

    /**
     * Parameters for the fee-limit query. The pin, token and own number come from preferences, and
     * PhoneNumberHelper converts the numeric position into the transtype value.
     */
    private Bundle buildFeeLimitBundle(String accnumber, String amount, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("pin", AppPreferences.getInstance().getPin(this.context));
        bundle.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        bundle.putString("transtype", new PhoneNumberHelper(getActivity()).getTransactionType(position));
        bundle.putString("destination", accnumber);
        bundle.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        return bundle;
    }

    private void requestAgentInfo(String urldata) {
        // Unlike the click handlers, this creates the helper with the stored context rather than
        // getActivity().
        if (this.requestHelper == null) {
            this.requestHelper = new NetworkRequestSender(this.context, this);
        }
        this.requestHelper.requestCode21(urldata);
    }

    private void requestFeeLimit(String urldata) {
        if (this.requestHelper == null) {
            this.requestHelper = new NetworkRequestSender(this.context, this);
        }
        this.requestHelper.requestCode24(urldata);
    }

    private void fetchMerchantInfo(String mobileNo) {
        // Turns a local number into the 0095 form by removing its first 0 character. For example,
        // 09123456 becomes 00959123456. Without a network connection nothing is sent.
        mobileNo = "0095" + mobileNo.replaceFirst("0", "");
        if (AppUtils2.isNetworkConnected(getActivity())) {
            RetrofitClients.createBfRetrofit().create(ApiService.class).getCategoryAndMerchantByMobile(13, mobileNo).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Only HTTP 200 with a success body fills the merchant extras and continues.
                    // An error body shows its message, and any other status, exception or failure
                    // only closes the wait dialog.
                    if (response.code() == 200) {
                        try {
                            if (ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                                // The merchant extras are added to the shared requestIntent, so
                                // openFeeCalculation finds them through hasExtra.
                                requestIntent.putExtra("merchantName", AppUtils2.translateDigitsPair(ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants2.MerchantName)));
                                requestIntent.putExtra("merchantCat", AppUtils2.translateComma(ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants2.MerchantCatName)));
                                requestIntent.putExtra("accountType", ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants2.AccountType));
                                // An account type of SUBSBR sends an empty business name instead
                                // of the one looked up.
                                if (AppUtils2.toSafeString((Object) ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants2.AccountType)).equals("SUBSBR")) {
                                    requestIntent.putExtra("businessName", "");
                                } else {
                                    requestIntent.putExtra("businessName", AppUtils2.translateComma(ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants2.BusinessName)));
                                }
                                openFeeCalculation();
                                return;
                            }
                            hideWaitDialog();
                            if (getActivity() != null) {
                                new CommonUtils(getActivity(), getActivity()).showDialog(ApiJsonHelper.getResponseMessage(response.body().toString()), R.drawable.flat_icon_request_money);
                            }
                            return;
                        } catch (Exception e) {
                            hideWaitDialog();
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        hideWaitDialog();
                        return;
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideWaitDialog();
                }
            });
        }
    }

    private void openFeeCalculation() {
        // Copies the payment extras from requestIntent onto a TransactionDetails passed as FEECAL,
        // with the fee-limit reply as sclass. Optional extras are copied only when present;
        // otherwise their setters are not called.
        Intent intent = new Intent(getActivity(), FeeCalculation_Activity.class);
        intent.putExtra("sclass", this.feeLimitKickback);
        TransactionDetails trxnDetails = new TransactionDetails();
        trxnDetails.setStatus(requestIntent.getIntExtra("position", -1));
        trxnDetails.setSequence(requestIntent.getIntExtra("transtype", -1));
        trxnDetails.setCode(requestIntent.getStringExtra("destination"));
        trxnDetails.setDescription(requestIntent.getStringExtra("comments"));
        if (requestIntent.hasExtra("merchantName")) {
            trxnDetails.setHeader(requestIntent.getStringExtra("merchantName"));
        }
        if (requestIntent.hasExtra("merchantCat")) {
            trxnDetails.setSubtitle(requestIntent.getStringExtra("merchantCat"));
        }
        if (requestIntent.hasExtra("businessName")) {
            trxnDetails.setNote(requestIntent.getStringExtra("businessName"));
        }
        trxnDetails.setQuantity(requestIntent.getIntExtra("bPosition", -1));
        trxnDetails.setProvider(requestIntent.getStringExtra("Name"));
        trxnDetails.setReference(requestIntent.getStringExtra("number"));
        trxnDetails.setLabel(requestIntent.getStringExtra("country_code"));
        // A flag of -1 is replaced by the default flag drawable. An absent flag already reads as
        // that default.
        if (requestIntent.getIntExtra("flag", R.drawable.myanmar_flag) == -1) {
            trxnDetails.setOfferId(R.drawable.myanmar_flag);
        } else {
            trxnDetails.setOfferId(requestIntent.getIntExtra("flag", R.drawable.myanmar_flag));
        }
        // The message field is fixed to "12", the same value as the Btranstype extra set in
        // handleNotificationAction.
        trxnDetails.setMessage("12");
        trxnDetails.setVendor(requestIntent.getStringExtra("after_promotion"));
        trxnDetails.setNetwork(requestIntent.getStringExtra("before_promotion"));
        trxnDetails.setSelected(false);
        trxnDetails.setPhone(requestIntent.getStringExtra("RequestId"));
        trxnDetails.setRemarks(requestIntent.getStringExtra("mPromotionCode"));
        trxnDetails.setFooter(requestIntent.getStringExtra("PromotionCODEID"));
        // IsPaymentRequest is set to true by handleNotificationAction and defaults to false here.
        trxnDetails.setActive(requestIntent.getBooleanExtra("IsPaymentRequest", false));
        if (requestIntent.hasExtra("localType")) {
            trxnDetails.setLimit(requestIntent.getIntExtra("localType", -1));
        }
        if (requestIntent.hasExtra("carnumber")) {
            trxnDetails.setToken(requestIntent.getStringExtra("carnumber"));
        }
        if (requestIntent.hasExtra("PROMO")) {
            trxnDetails.setOffer((OfferModel) requestIntent.getSerializableExtra("PROMO"));
        }
        Log.e("localType", "LocalType=" + trxnDetails.getLimit());
        if (requestIntent.hasExtra("Usertype")) {
            trxnDetails.setPage(requestIntent.getIntExtra("Usertype", 0));
        }
        trxnDetails.setFooter(requestIntent.getStringExtra("PromotionCODEID"));
        trxnDetails.setAddress(requestIntent.getStringExtra("accountType"));
        trxnDetails.setVerified(requestIntent.getBooleanExtra("isRestaurantHideNumber", false));
        intent.putExtra("FEECAL", trxnDetails);
        CommonUtils.logIntentExtras(intent);
        // The wait dialog opened at the start of the payment chain closes only here, right before
        // the fee screen opens.
        hideWaitDialog();
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are separate ifs, so one result can trigger more than one of them. Request
        // code 0 with RESULT_CANCELED (0) closes the wait dialog.
        if (requestCode == 0 && resultCode == 0) {
            hideWaitDialog();
        }
        // A payment login result starts the chain of agent info, fee limit, merchant lookup and
        // fee calculation, using requestIntent's destination_old. requestIntent must already be
        // set.
        if (resultCode == ScreenHelper.resultCodePayment) {
            showWaitDialog();
            requestAgentInfo(AppUtils2.buildSignedParams(ApiUrls.baseUrl + ";requesttype=AGENTINFO", buildAgentInfoBundle(requestIntent.getStringExtra("destination_old"))));
        }
        if (resultCode == ScreenHelper.resultCodeRecharge) {
            startTopUpConfirmation();
        }
        // Codes 51 and 2035 act only when the user is logged in. 51 runs ProfileLoadTask, and 2035
        // makes a current received-requests tab run its download.
        if (requestCode == 51 && AppUtils2.isLoggedIn()) {
            new ProfileLoadTask(getActivity()).execute(new Void[0]);
        }
        if (requestCode == 2035 && AppUtils2.isLoggedIn()) {
            Fragment fragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
            if (fragment instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) fragment).runDownloadTask();
            }
        }
        // Replays the action that handleNotificationAction deferred to login. requestCode carries
        // the button type and selectedRequest the item, which must still be set.
        if (resultCode == ScreenHelper.resultCodeRequestAction) {
            showWaitDialog();
            if (this.requestHelper == null) {
                this.requestHelper = new NetworkRequestSender(getActivity(), this);
            }
            if (requestCode == RequestStatus.REJECTED.ordinal()) {
                this.requestHelper.postSubscriberPair(5, this.selectedRequest.getTitle(), AppConstants2.Rejected);
            }
            if (requestCode == RequestStatus.CANCELLED.ordinal()) {
                this.requestHelper.postSubscriberPair(3, this.selectedRequest.getTitle(), AppConstants2.Cancelled);
            }
            if (requestCode == RequestStatus.REMIND.ordinal()) {
                this.requestHelper.postTransactionSubscriber(this.selectedRequest);
            }
            if (requestCode == RequestStatus.UNDO_PAYMENT_REQUEST.ordinal()) {
                this.requestHelper.postSubscriberPair(8, this.selectedRequest.getTitle(), AppConstants2.Requested);
            }
            if (requestCode == 98) {
                this.requestHelper.postFlaggedRequest(98, !this.selectedRequest.isPending(), AppPreferences.getInstance().getString("MOBILENO", ""), this.selectedRequest.getSubtitle());
            }
        }
    }

    private void registerRequestReceiver() {
        // new Handler() binds to the calling thread's looper, which here is the main thread
        // running onViewCreated.
        this.notificationReceiver = new NotificationReceiver(new Handler());
        this.activity.registerReceiver(this.notificationReceiver, new IntentFilter("com.melvivia.digitalkyats.requestmoney"));
    }

    @Override
    public void onDestroyView() {
        // Paired with registerRequestReceiver in setupView: each view registers its own receiver,
        // so it is removed together with the view.
        super.onDestroyView();
        if (this.notificationReceiver != null) {
            this.activity.unregisterReceiver(this.notificationReceiver);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting and typing both forward the text to the current request-money tab's
        // onQueryTextChange, and both return false.
        Fragment fragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
        if (fragment instanceof RequestMoneyReceiverView) {
            ((RequestMoneyReceiverView) fragment).onQueryTextChange(query);
        }
        if (fragment instanceof RequestMoneyStatusView) {
            ((RequestMoneyStatusView) fragment).onQueryTextChange(query);
        }
        return false;
    }

    public void setLoadingState(boolean loading) {
        // Applies the flag to the options menus of tabs 2, 3 and 4, the request-money tabs in
        // setupPager order, whatever tab is current.
        Fragment fragment = this.pagerAdapter.getItem(2);
        if (fragment instanceof RequestMoneyReceiverView) {
            ((RequestMoneyReceiverView) fragment).setOptionsMenuVisible(loading);
        }
        Fragment fragmentStatus = this.pagerAdapter.getItem(3);
        if (fragmentStatus instanceof RequestMoneyStatusView) {
            ((RequestMoneyStatusView) fragmentStatus).refreshOptionsMenu(loading);
        }
        Fragment fragmentSPR = this.pagerAdapter.getItem(4);
        if (fragmentSPR instanceof RequestMoneyReceiverView) {
            ((RequestMoneyReceiverView) fragmentSPR).setOptionsMenuVisible(loading);
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Fragment fragment = this.pagerAdapter.getItem(this.mViewpager.getCurrentItem());
        if (fragment instanceof RequestMoneyReceiverView) {
            ((RequestMoneyReceiverView) fragment).onQueryTextChange(newText);
        }
        if (fragment instanceof RequestMoneyStatusView) {
            ((RequestMoneyStatusView) fragment).onQueryTextChange(newText);
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // Reports each newly selected tab index to the host activity through the listener set in
        // onAttach.
        this.listener.onCountChanged(position);
    }
}
