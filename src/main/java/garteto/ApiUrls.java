package garteto;

import android.Manifest;
import android.os.Environment;

import com.melvivia.digitalkyats.R;

import java.io.File;

/**
 * Every server address the app uses. All of them hang off one setting, {@link #HOST}: the system
 * property "app.server.url" when it is set before this class is first read, otherwise this machine
 * (http://127.0.0.1:8080/). No other host is ever named here. Paths under the host follow the
 * names the callers use; the service paths themselves are on the ApiService/OkDollarApi methods.
 * Values the app must sign with (hash keys, passwords) are not in the source and stand as
 * placeholders, like the other hidden keys of the app.
 */
public interface ApiUrls {

    /**
     * The one setting every URL below is built on, as it was when this class was loaded. Always
     * ends with "/". Requests sent through RetrofitClients (but the downloads of
     * createProgressRetrofit, at addresses from the server's data) go to {@link Host#base()}, read
     * anew for every request, so the setting may also be changed while the app runs.
     */
    String HOST = Host.base();

    final class Host {
        public static final String PROPERTY = "app.server.url";
        public static final String DEFAULT = "http://127.0.0.1:8080/";

        private Host() {
        }

        /** The current setting: the system property, read each time, or this machine. */
        public static String base() {
            String url = System.getProperty(PROPERTY, DEFAULT);
            return url.endsWith("/") ? url : url + "/";
        }
    }

    // ---- main application server (RestService.svc, AdService.svc, BankPayments.svc ...) ----
    String BASE_URL = HOST;
    String BaseUrl = BASE_URL;
    String baseUrl = BASE_URL;
    String RxBaseUrl = BASE_URL;
    String SERVICE_URL = BASE_URL;
    String SERVICE_BASE_URL = BASE_URL;
    String serviceUrl = BASE_URL;
    String MAP_BASE_URL = BASE_URL;
    String JSON_BASE_URL = BASE_URL;
    String MODEL_BASE_URL = BASE_URL;
    String DEFAULT_URL = BASE_URL;
    String API_URL = BASE_URL;
    String API_BASE_URL = BASE_URL;
    String apiBaseUrl = BASE_URL;
    String apiUrl = BASE_URL;
    String MAIN_API_URL = BASE_URL;
    String retrofitBaseUrl = BASE_URL;
    String remoteBaseUrl = BASE_URL;
    String SERVER_URL = BASE_URL;
    String DEPOSIT_BASE_URL = BASE_URL;
    String UPLOAD_BASE_URL = BASE_URL;
    String AUTH_TOKEN_URL = BASE_URL;
    String MERCHANT_BASE_URL = BASE_URL;
    String PAYMENT_BASE_URL = BASE_URL;
    String QR_PAYMENT_BASE_URL = BASE_URL;
    String merchantQrUrl = BASE_URL;
    String transactionTypeUrl = BASE_URL;
    String profileServiceUrl = BASE_URL;
    String profileUrl = BASE_URL;
    String urlPrefix = BASE_URL;
    String favBaseUrl = BASE_URL;
    String favouriteBaseUrl = BASE_URL;
    String favoriteBaseUrl = BASE_URL;
    String CONTACT_BASE_URL = BASE_URL;
    String CONTACTS_BASE_URL = BASE_URL;
    String ADD_SHOP_URL = BASE_URL;
    String SMS_API_URL = BASE_URL;
    String OFFERS_URL = BASE_URL;
    String offerServiceUrl = BASE_URL;
    String offerCategories = BASE_URL;
    String offerApiBase = BASE_URL;
    String en = BASE_URL;
    String bo = BASE_URL;
    String NEAR_ME_URL = BASE_URL;
    String CANCEL_TRANSACTION = BASE_URL;
    String VERIFY_USER_BASE_URL = BASE_URL;
    String FACE_API_URL = BASE_URL;
    String IMAGE_URL = BASE_URL;
    String UPLOAD_URL = BASE_URL;
    String WITHDRAW_BASE_URL = BASE_URL;
    String PAYMENT_URL = BASE_URL;
    String UPI_BASE_URL = BASE_URL;
    String UNION_PAY_URL = BASE_URL;
    String unionPayBaseUrl = BASE_URL;
    String uabBaseUrl = BASE_URL;
    String BASE_URL_UAB = BASE_URL;
    String OVERSEAS_BASE_URL = HOST + "overseas/";
    String TALK_TIME_BASE_URL = HOST + "talktime/";
    String GEOCODE_URL = HOST + "maps/";
    String geocodeUrl = GEOCODE_URL;
    String NEARBY_BASE_URL = BASE_URL;
    String END_POINT_PREFIX = BASE_URL;
    String TRANSACTION_BASE_URL = BASE_URL;
    String TRANSACTION_SERVICE = BASE_URL;
    String TRANSACTION_REQUEST = BASE_URL;
    String TRANSACTION_ACTION = BASE_URL;
    String PAYMENT_REQUEST = BASE_URL;
    String PAYTO_REQUEST = BASE_URL;
    String GENERIC_PAYMENT_REQUEST = BASE_URL;
    String LOYALTY_BASE = BASE_URL;
    String LOYALTY_SERVER_PATH = BASE_URL;

    // ---- service paths and full endpoints on the main server ----
    String TRANSACTION_URL = BASE_URL + "RestService.svc/GetTransactionDetails?RequestType=";
    String TRANSACTION_PREFIX = BASE_URL + "RestService.svc/";
    String TRANSACTION_SUFFIX = "AddSuccessTransaction";
    String TRANSACTION_ENDPOINT = "RestService.svc/AddSuccessTransaction";
    String SEND_PAYMENT = "RestService.svc/AddSuccessTransaction";
    String PAYTO_PATH = "RestService.svc/AddSuccessTransaction";
    String GENERIC_PAYMENT_URL = "RestService.svc/AddSuccessTransaction";
    String TRANSFER_PATH = BASE_URL + "RestService.svc/";
    String PAYTO_ENDPOINT = "AddSuccessTransaction";
    String PAY_TRANSACTION_CODE = "RestService.svc/AddSuccessTransaction";
    String API_END_POINT_CASHBACK = "RestService.svc/MultiCashBack";
    String API_END_POINT_ALL_TRANSACTION_LIST = "RestService.svc/AddSuccessTransactionList";
    String UPDATE_REC_TRANS_LOG = BASE_URL;
    String LOYALTY_SUFFIX = "RestService.svc/PointDestibution";
    String addFavoritePath = "RestService.svc/AddFavourite?";
    String ADD_FAVOURITE = "RestService.svc/AddFavourite";
    String favouritePath = "RestService.svc/GetFavourites?";
    String favoriteEndpoint = "RestService.svc/GetFavourites?";
    String SetSecurityQuestion = "RestService.svc/SetSecurityQuestion";
    String SERVICE_PATH_PREFIX = BASE_URL;
    String SERVICE_LIST_PATH = "RestService.svc/GetServiceList";
    // profile screen (MyProfileMainActivity): serviceBaseUrl + settingsPath is the same service list call as
    // MyProfileOtherServicesActivity's (both keep its Data under the AppPreferences.Password key)
    String serviceBaseUrl = SERVICE_PATH_PREFIX;
    String settingsPath = SERVICE_LIST_PATH;
    String profileStatusPath = "RestService.svc/GetProfileStatus";
    String serviceStatusPath = "RestService.svc/UpdateServiceStatus";
    String businessClosedPath = "RestService.svc/UpdateBusinessClosed";
    String VERIFY_USER_ENDPOINT = BASE_URL + "RestService.svc/VerifyUser";
    // number and SIM verification (VerifyAccountActivity): authServiceUrl + verifyUserMethod, smsVerifyBaseUrl +
    // "CreateOkSmsVerifyRequest" / "VerifyOKSmsRequest", deviceVerifyBaseUrl + "GetSmsVerDeviceAndTeloNum"
    String authBaseUrl = BASE_URL;
    String authServiceUrl = BASE_URL + "RestService.svc/";
    String verifyUserMethod = "VerifyUser";
    String smsVerifyBaseUrl = BASE_URL + "RestService.svc/";
    String deviceVerifyBaseUrl = BASE_URL + "RestService.svc/";
    String NEARBY_PATH = "FindNearByMerchants?";
    String NEARBY_VALIDATED_PATH = "FindNearByMerchantsWithPromotions?";
    String offerValidationPath = "RestService.svc/GetOfferValidation";
    String WITHDRAW_ENDPOINT = BASE_URL;
    String UPDATE_AGENT_STATUS = BASE_URL + "CashInOutService/UpdateAgentStatus/";
    String UPDATE_PROFILE = BASE_URL + "RestService.svc/UpdateProfile/";
    String merBenefNumberUrl = BASE_URL + "RestService.svc/AddMerchantBeneficiaryNumber/";
    String advNumberUrl = BASE_URL + "RestService.svc/GetAdvanceNumber/";
    String CASHBANKOUT_NUMBER_ADD = BASE_URL + "RestService.svc/AddCashBankOutNumber/";
    String SEND_MONEY_TO_BANK_ADV = BASE_URL + "RestService.svc/SendMoneyToBankAdvance/";
    String existingBankProfileUrl = BASE_URL + "RestService.svc";
    String walletSizeUrl = BASE_URL + "GetWalletsizeapiByMobilenumber";
    String USSD_LIST_URL = BASE_URL + "RestService.svc/GetUssdList/";
    String apkInfoUrl = BASE_URL + "RestService.svc/ValidateAppVersion";
    String languageTextUrl = BASE_URL;
    String VEHICLE_URL = BASE_URL;
    // NewAddCarActivity posts the whole vehicle list to baseUrl + addVehiclePath (beside
    // GetAuctionGateVehicalHistoryByMobileNumber, which reads it back)
    String addVehiclePath = "AddAuctionGateVehicle";

    // ---- ";requesttype=XXX" endpoints (signed parameters are appended by AppUtils2) ----
    String REQUEST_URL = HOST + "WebServiceIpay/services/request/";
    String PAYMENT_SERVICE_URL = REQUEST_URL;
    String REDEEM_ENDPOINT = REQUEST_URL;
    String CHANGE_PIN_URL = REQUEST_URL;
    String BALANCE_URL = REQUEST_URL;
    String balanceUrl = REQUEST_URL;
    String kickbackUrl = REQUEST_URL;
    String loyaltyUrl = REQUEST_URL;
    String agentServiceUrl = REQUEST_URL;
    String assetsBaseUrl = REQUEST_URL;
    String requestHeader = REQUEST_URL;
    String XML_SERVICE_URL = HOST + "WebServiceIpay/services/";

    // ---- token-protected partner services (POST token, then calls with the bearer) ----
    String accessTokenUrl = HOST + "topup/";
    String AIRTIME_URL = HOST + "airtime/";
    String TokenUrl = HOST + "solar/";
    String BANK_COUNTER_URL = HOST + "bankcounter/";
    String ADD_MONEY_CHARGES_URL = HOST + "addmoney/";
    String CashOutUrl = HOST + "cashout/";
    String CASH_BASE_URL = HOST + "cashpoint/";
    String TOLL_BASE_URL = HOST + "toll/";
    String TAX_BASE_URL = HOST + "tax/";
    String TAX_API_URL = TAX_BASE_URL;
    String TAX_PAYMENT_URL = TAX_BASE_URL;
    String corporateTaxUrl = TAX_BASE_URL;
    String IRD_OFFICE_DETAILS_URL = TAX_BASE_URL;
    String ACCOUNT_TITLE_URL = TAX_BASE_URL;
    String paymentUrl = HOST + "payment/";
    String PAY_BILL_URL = HOST + "billpayment/";
    String billPaymentUrl = PAY_BILL_URL;
    String telephoneBillUrl = HOST + "telephonebill/";
    String PAY_TELEPHONE_BILL = telephoneBillUrl;
    String mobileBillUrl = HOST + "mobilebill/";
    String merchantUrl = HOST + "merchant/";
    String bonusApiUrl = HOST + "bonus/";
    String helpSupportUrl = HOST + "helpsupport/";
    String issueCategoryUrl = helpSupportUrl;
    String votingBaseUrl = HOST + "voting/";
    String paymentBaseUrl = BASE_URL;
    String paymentPath = "RestService.svc/AddSuccessTransaction";
    String paymentRequestId = BASE_URL;
    String longTimeoutBaseUrl = BASE_URL;
    String AGENT_COMMISSION_URL = BASE_URL + "deposit/GetCommisionsTaxi/";
    String CUSTOMER_FEEDBACK = BASE_URL + "RestService.svc/AddCustomerFeedBack";
    String PAY_TO_URL = BASE_URL + "RestService.svc/AddSuccessTransaction";

    // ---- pages shown in the app's web views ----
    String webBaseUrl = HOST + "web/";
    String apiBase = HOST + "web/";
    String utilityPath = "utility/";
    String promotionPath = "promotion/";
    String utilityPostUrl = webBaseUrl + "utility/post";
    String utilityPostAltUrl = webBaseUrl + "utility/postalt";
    String loginPostUrl = webBaseUrl + "login/post";
    String bankVerifyUrl = webBaseUrl + "bank/verify";
    String bankVerificationUrl = webBaseUrl + "bank/verification";
    String solarPaymentUrl = webBaseUrl + "solar/payment";
    String shoppingUrl = webBaseUrl + "shopping";
    String merchantPaymentUrl = webBaseUrl + "merchant/payment";
    String homeServiceUrl = webBaseUrl + "home/service";
    String homeInsuranceUrl = webBaseUrl + "home/insurance";
    String giftCardsUrl = webBaseUrl + "giftcards";
    String fullScreenPaymentUrl = webBaseUrl + "fullscreen/payment";
    String fullScreenBillUrl = webBaseUrl + "fullscreen/bill";
    String electricityBillUrl = webBaseUrl + "electricity/bill";
    String dthUrl = webBaseUrl + "dth";
    String donationUrl = webBaseUrl + "donation";
    String addMoneyUrl = webBaseUrl + "addmoney";
    String addMoneyWalletUrl = webBaseUrl + "addmoney/wallet";
    String addMoneyAltUrl = webBaseUrl + "addmoney/other";
    String okDepositUrl = webBaseUrl + "deposit/ok";
    String depositUrl = webBaseUrl + "deposit";
    String counterDepositUrl = webBaseUrl + "deposit/counter";
    String agentDepositUrl = webBaseUrl + "deposit/agent";
    String ADD_MONEY_QR_URL = webBaseUrl + "addmoney/qr";
    String ADD_MONEY_WEB_URL = webBaseUrl + "addmoney/web";
    String ADD_MONEY_OTHER_URL = webBaseUrl + "addmoney/other";
    String ADD_MONEY_BANK_URL = webBaseUrl + "addmoney/bank";
    String URL_MY = webBaseUrl + "cashinout/my";
    String URL_EN = webBaseUrl + "cashinout/en";
    String COMMISSION_URL_MY = webBaseUrl + "commission/my";
    String COMMISSION_URL_MM = webBaseUrl + "commission/mm";
    String COMMISSION_URL_EN = webBaseUrl + "commission/en";
    String CASH_IN_OFFICE_URL = webBaseUrl + "cashin/office";
    String CASH_IN_ALL_URL = webBaseUrl + "cashin/all";
    String CASH_IN_AGENTS_URL = webBaseUrl + "cashin/agents";
    String CASH_IN_BANK_URL = webBaseUrl + "cashin/bank";
    String CASH_IN_BANK_COUNTER_URL = webBaseUrl + "cashin/bankcounter";
    String CASH_OUT_OFFICE_URL = webBaseUrl + "cashout/office";
    String CASH_OUT_ALL_URL = webBaseUrl + "cashout/all";
    String CASH_OUT_AGENTS_URL = webBaseUrl + "cashout/agents";
    String CASH_OUT_BANK_URL = webBaseUrl + "cashout/bank";
    String CASH_OUT_BANK_COUNTER_URL = webBaseUrl + "cashout/bankcounter";

    // ---- strings appended to QR payloads (not addresses) ----
    String qrUrlSuffix = "";
    String qrSuffix = "";
    String QR_SUFFIX = "";

    // ---- values the signing uses: not in the source, left as placeholders ----
    String HASH_KEY = "HASH_KEY_PLACEHOLDER";
    String PASSWORD = "PASSWORD_PLACEHOLDER";
    String hmacKey = "HMAC_KEY_PLACEHOLDER";
    String password = "PASSWORD_PLACEHOLDER";
    String CASH_TOKEN_KEY = "CASH_TOKEN_KEY_PLACEHOLDER";
    String CASH_TOKEN_DATA = "CASH_TOKEN_DATA_PLACEHOLDER";
    String TOLL_TOKEN_KEY = "TOLL_TOKEN_KEY_PLACEHOLDER";
    String TOLL_TOKEN_DATA = "TOLL_TOKEN_DATA_PLACEHOLDER";

    // ---- files on the device ----
    File keysDirectory = new File(Environment.getExternalStorageDirectory(), "AppKeys");
    File keysFolder = keysDirectory;
    File KEYS_FOLDER = keysDirectory;
    String PROMOTION_IMAGE_PATH = new File(keysDirectory, "promotion.png").getPath();

    // ---- permission sets ----
    String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS};
    String[] requiredPermissions = REQUIRED_PERMISSIONS;
    String[] PERMISSIONS_KEY = REQUIRED_PERMISSIONS;
    String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA};
    String[] SCANNER_PERMISSIONS = SCAN_PERMISSIONS;

    // ---- country flags, in the order of the country list asset ----
    int[] countryFlagDrawables = {R.drawable.myanmar, R.drawable.thailand_flag, R.drawable.chinese_flag};
    int[] countryImageIds = countryFlagDrawables;
    int[] flagIds = countryFlagDrawables;

    // ---- business category icons, in the order of the category list (art not yet in the tree) ----
    int[] businessCategoryIcons = {};
}
