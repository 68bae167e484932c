/*
 * Routes loyalty-point requests and their results between screens and LoyaltyPresenter. Each
 * public load or action method builds a fresh LoyaltyPresenter around this object and starts one
 * request, passing the caller's Activity and, for most methods, a ProgressBar. The BonusPointsView
 * methods implemented here each forward their data to a single callback field. Every constructor
 * fills just one callback field and leaves the others null, so a screen only receives the results
 * that go to the callback it passed in.
 */
package garteto;

import android.app.Activity;
import android.widget.ProgressBar;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointBalanceRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointTransResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsDistributionRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsItemListResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusResaleMerchantPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BuyBonusLivePojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusPointRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyaltyTopUpRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ResponseBonusPointsConfig;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ShopNameRootPojo;
import com.melvivia.digitalkyats.model.ApproveDummyModel;

import java.util.ArrayList;
import java.util.List;

public class BonusPointsPresenter implements BonusPointsView {
    /**
     * Construction sets at most one of these callback fields. A show method tied to an unset field
     * dereferences null, so a screen should only start requests whose results return through the
     * callback it supplied.
     */
    private OnMessageCallback errorCallback;
    private OnErrorCallback warningCallback;
    private OnTextCallback infoCallback;
    private OnResultCallback noticeCallback;
    private OnStringCallback itemCallback;
    private BonusPointsItemListCallback listCallback;
    private ApprovalCallback approvalCallback;
    private BonusPointTransactionCallback transCallback;
    private BonusPointsConfigCallback configCallback;
    private ShopNameCallback shopNameCallback;
    private LoyaltyTopUpCallback topUpCallback;
    private BonusPointBalanceCallback balanceCallback;
    private ProgressBar progressBar;
    private BonusPointsDistributionCallback distributionHandler;
    /**
     * Java picks the overload by the argument's static type. An object implementing two of these
     * interfaces needs a cast to choose one, and only the chosen interface receives results.
     */
    public BonusPointsPresenter(OnStringCallback callback) {
        this.itemCallback = callback;
    }

    public BonusPointsPresenter(BonusPointsItemListCallback callback) {
        this.listCallback = callback;
    }

    public BonusPointsPresenter(ApprovalCallback callback) {
        this.approvalCallback = callback;
    }

    public BonusPointsPresenter(BonusPointTransactionCallback callback) {
        this.transCallback = callback;
    }

    public BonusPointsPresenter(BonusPointsConfigCallback callback) {
        this.configCallback = callback;
    }

    public BonusPointsPresenter(ShopNameCallback callback) {
        this.shopNameCallback = callback;
    }

    public BonusPointsPresenter(LoyaltyTopUpCallback callback) {
        this.topUpCallback = callback;
    }

    public BonusPointsPresenter(BonusPointBalanceCallback callback) {
        this.balanceCallback = callback;
    }

    public BonusPointsPresenter(OnErrorCallback callback) {
        this.warningCallback = callback;
    }

    public BonusPointsPresenter(OnTextCallback callback) {
        this.infoCallback = callback;
    }

    public BonusPointsPresenter(OnMessageCallback callback) {
        this.errorCallback = callback;
    }

    public BonusPointsPresenter(OnResultCallback callback) {
        this.noticeCallback = callback;
    }



    /**
     * Both transaction results go to the same callback: this transaction response and, in
     * showBonusPoints, the bonus-point fetch result.
     */
    @Override
    public void showTransResponse(BonusPointTransResponse response) {
        transCallback.onTransactionResponse(response);
    }

    @Override
    public void showBonusPoints(GetBonusPointRootPojo response) {
        transCallback.onBonusPointResponse(response);
    }

    @Override
    public void showDistribution(BonusPointsDistributionRootPojo response) {
        distributionHandler.onDistributionLoaded(response);
    }

    /**
     * The approval callback handles four kinds of event: this list, the pullout and transfer
     * results, and the clear request.
     */
    @Override
    public void showApprovals(ArrayList<ApproveDummyModel> list) {
        approvalCallback.showApprovals(list);
    }



    @Override
    public void showItemList(ArrayList<BonusPointsItemListResponse> list) {
        listCallback.onItemsLoaded(list);
    }


    @Override
    public void showConfig(ResponseBonusPointsConfig config) {
        configCallback.onConfigLoaded(config);
    }

    @Override
    public void showShopName(ShopNameRootPojo pojo) {
        shopNameCallback.onShopNameLoaded(pojo);
    }

    @Override
    public void showTopUp(LoyaltyTopUpRootPojo pojo) {
        topUpCallback.onTopUpLoaded(pojo);
    }

    @Override
    public void showPullout(LoyalityPulloutRoot pulloutRoot) {
        approvalCallback.showPullout(pulloutRoot);
    }

    @Override
    public void showTransfer(LoyalityTransferRoot transferRoot) {
        approvalCallback.showTransfer(transferRoot);
    }

    @Override
    public void showBalance(BonusPointBalanceRootPojo pojo) {
        balanceCallback.onBalanceLoaded(pojo);
    }

    /**
     * The plain-string results use differently named interfaces. showMessage goes to
     * OnStringCallback.onValue, showError to OnMessageCallback.onMessage, showWarning to
     * OnErrorCallback.onError and showInfo to OnTextCallback.onText.
     */
    @Override
    public void showMessage(String message) {
        itemCallback.onValue(message);
    }

    @Override
    public void showError(String error) {
        errorCallback.onMessage(error);
    }

    @Override
    public void showWarning(String warning) {
        warningCallback.onError(warning);
    }

    @Override
    public void showInfo(String info) {
        infoCallback.onText(info);
    }

    /**
     * Notice and alert share one OnResultCallback: a notice arrives as onSuccess and an alert as
     * onFailure.
     */
    @Override
    public void showNotice(String notice) {
        noticeCallback.onSuccess(notice);
    }

    @Override
    public void showAlert(String alert) {
        noticeCallback.onFailure(alert);
    }

    @Override
    public void clearApprovals() {

       approvalCallback.clear();
    }


    /**
     * No LoyaltyPresenter is kept between calls. Each request builds its own LoyaltyPresenter,
     * which is given this object as its view.
     */
    public void loadBonusPoints(Activity activity, ProgressBar progressBar) {

        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.fetchLoyaltyView(activity, progressBar);
    }

    public void loadTransactions(Activity activity, ProgressBar progressBar) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.fetchLoyaltyData(activity, progressBar);

    }

    public void transferPoints(String accNo, String destName, Activity activity, ProgressBar progressBar) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.transferLoyalty(accNo, destName, activity, progressBar);
    }

    public void pulloutPoints(String accNo, String expiry, Activity activity, ProgressBar progressBar) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.pulloutLoyalty(accNo, expiry, activity, progressBar);
    }

    public void submitLoyalty(String accNo, String username, String owner, String shop,
                              String shopNo, String address, String type, Activity activity,
                              ProgressBar progressBar, String keyId, String keyname, String userId) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.addBonusPoints(accNo, username, owner, shop, shopNo, address, type, activity, keyname, userId, progressBar, keyId, keyname, userId);
    }

    /**
     * This is the only method that stores its progress bar in the field. The request itself goes
     * to LoyaltyPresenter.fetchLoyaltyList.
     */
    public void loadBalance(Activity activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.fetchLoyaltyList(activity, progressBar);

    }

    /**
     * Sends the account number, month and year to LoyaltyPresenter.fetchShopName.
     */
    public void topUpPoints(String accNo, String month, String year,
                            Activity activity, ProgressBar progressBar) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.fetchShopName(accNo, month, year, activity, progressBar);
    }

    /**
     * Sends the token number to LoyaltyPresenter.topUpLoyalty.
     */
    public void loadShopName(String tokenNo, Activity activity, ProgressBar progressBar) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.topUpLoyalty(tokenNo, activity, progressBar);
    }

    /**
     * Starts LoyaltyPresenter.fetchBalance with the caller's progress bar.
     */
    public void loadConfig(Activity activity, ProgressBar progressBar) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.fetchBalance(activity, progressBar);
    }

    /**
     * The approval, notice, redemption and history loads take no progress bar. They call
     * refreshPoints, refreshWithRetry, refreshWithReload and fetchWalletStatus, respectively.
     */
    public void loadApprovals(Activity activity) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.refreshPoints(activity);
    }

    /**
     * Hands the balance string and token number to LoyaltyPresenter.updateDummyWallet.
     */
    public void loadDistribution(String balance, String tokenNo, Activity activity, ProgressBar progressBar) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.updateDummyWallet(balance, tokenNo, activity, progressBar);
    }

    /**
     * Unlike the show methods above, this is not a BonusPointsView result. It starts a request,
     * sending the merchant list and account number to LoyaltyPresenter.sendResaleRequest.
     */
    public void showResaleMerchants(Activity activity, List<BonusResaleMerchantPojo> merchants, int accountNo) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);
        loyaltyPresenter.sendResaleRequest(activity, merchants, accountNo);
    }

    public void loadNotice(Activity activity) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.refreshWithRetry(activity);
    }

    public void loadRedemption(Activity activity) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.refreshWithReload(activity);
    }

    public void loadHistory(Activity activity) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.fetchWalletStatus(activity);
    }

    /**
     * Passes the purchase details to LoyaltyPresenter.buyBonus without a progress bar.
     */
    public void buyBonusLive(Activity activity, BuyBonusLivePojo buyBonusLivePojo) {
        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter(this);

        loyaltyPresenter.buyBonus(activity, buyBonusLivePojo);
    }
}
