/*
 * State of the stand-in server (see StubServer): wallet accounts and the transactions between them.
 * Seeded from seed.json; every route reads and changes it, so balances move and records are kept.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Account {
        public String mobile;
        public String password;
        public String name;
        public double balance;
        public String accountType;
        /** The login's agentLevel when it is not the account type ("ADVMERCHANT": an advertiser merchant). */
        public String agentLevel;
        /** Cash-back (kickback) balance, sent beside the wallet balance. */
        public double kickback;
        /** Font the account reads (FontType of the number check). */
        public String fontType = "uni";
        /** The SIM and subscriber ids of the phone the account last logged in from ("" before any login). */
        public String simId = "";
        public String msId = "";
        /** The session token of the last login: the ";requesttype" requests carry it as "securetoken". */
        public String secureToken = "";
        public long lastLogin;
        /** Cash-back in percent this account (a merchant) gives on payments to it; 0 = no kick-back rule. */
        public double kickbackPercent;
        /** A cash agent's commission in percent of a cash in / cash out, and its largest cash in / out (0 = none). */
        public double agentCommissionPercent;
        public double cashInLimit;
        public double cashOutLimit;
        /** Where a cash agent's shop is (0, 0: not on the map), its township and opening hours. */
        public double latitude;
        public double longitude;
        public String township = "";
        public String officeHours = "";
        /**
         * The profile screen's service statuses (GetProfileStatus Items; UpdateServiceStatus, UpdateBusinessClosed set
         * them): "cash_in", "cash_out", "other_services", "ok_agent_services", "business_closed" ... -> status.
         */
        public Map<String, Integer> services = new LinkedHashMap<>();
        /** Agent licence dates and status (GetProfileStatus AgentSince, AgentValidTo, AgentStatus). */
        public String agentSince = "";
        public String agentValidTo = "";
        public int agentStatus;
        /** The KYC level the login sends (KycLevel): 1 verified, 0 (a new account) in progress, 2 still to upgrade. */
        public int kycLevel;
        /** A cash agent's kind (0 goes to its customers, 1 fixed location: they come to its shop) and its cash in / out switches. */
        public int agentType;
        public boolean cashIn = true;
        public boolean cashOut = true;
        /** The security question chosen at registration and its answer. */
        public String questionCode = "";
        public String questionAnswer = "";
    }

    /** The server's payment rules: the fee of a wallet transfer and the most one account may send a day. */
    public static class PaymentRules {
        public double fee;
        public double dailyLimit;
        /** What an account may send in a calendar month, and the most a wallet may hold (wallet size). */
        public double monthlyLimit;
        public double maxWalletSize;
    }

    /** A mobile operator the wallet tops up: the operator's merchant wallet takes the payment. */
    public static class Operator {
        public String name;
        public String merchantNumber;
        /**
         * Airtime resale: the USSD codes of its main-balance check and balance transfer (GetUssdList), the
         * number the sold airtime is transferred to and the share of the airtime amount the buyer pays for it.
         */
        public String balanceUssd;
        public String transferUssd;
        public String resaleNumber;
        public double resaleRate;
    }

    /**
     * An airtime resale order: the seller's airtime amount (of its own number or another), the price paid for it,
     * where it is transferred.
     */
    public static class AirtimeOrder {
        public String id;
        public String seller;
        /** The number whose airtime is sold (00959... form). */
        public String number;
        public String telco;
        public double airtimeAmount;
        public double sellingAmount;
        public String destination;
        public String status;
        public long time;
    }

    /** A top-up plan of an operator (type "datapack", "Specialoffer" ...). */
    public static class Plan {
        public String telco;
        public String type;
        public int amount;
        public String message;
        public String ussd;
        public boolean active = true;
    }

    /** An operator abroad (overseas top-up): its country calling code and the amounts it sells. */
    public static class OverseasOperator {
        public String country;
        public String name;
        public List<Long> products;
        /** The data packs it sells (overseas top-up); null: none. */
        public List<OverseasDataPack> dataPacks;
        /** The wallet the older overseas top-up pays for its top-ups (RetrieveTopUpSim). */
        public String merchantNumber;
    }

    /** A data pack an operator abroad sells: its id, name and price in the country's currency. */
    public static class OverseasDataPack {
        public int id;
        public String name;
        public double value;
    }

    /**
     * A country overseas top-up serves: its calling code (as OverseasOperator.country) and name; its currency, MMK per
     * unit of it (rate) and units of it per US dollar (usdRate).
     */
    public static class OverseasCountry {
        public String code;
        public String name;
        public String currency;
        public double rate;
        public double usdRate;
    }

    /** A bank the wallet sends money to, with its branches and the fee of a transfer to it. */
    public static class Bank {
        public int id;
        public String name;
        public String burmeseName;
        public double fee;
        /** The account-number pattern of the bank's routing data ("0" per digit, "-" where the app puts a dash). */
        public String accountFormat;
        public List<Branch> branches;
    }

    public static class Branch {
        public int id;
        public String name;
        public String burmeseName;
        public String address;
        public String state;
        public String township;
    }

    /** A bank account a wallet account saved for transfers. */
    public static class BankAccount {
        public String id;
        public String mobile;
        public int bankId;
        public int branchId;
        public String accountNumber;
        public String accountName;
        public String accountType;
        /** "MyAccount" (the default) or "OtherAccount" (another person's, with its holder's ID). */
        public String accountModel = "MyAccount";
        public String idType = "";
        public String idNo = "";
        public String bankPhone = "";
        public String beneficiaryMobNumber = "";
        public String remarks = "";
        public String emailId = "";
    }

    /** An operator's SMS number, to which phones send the verification key. */
    public static class Telco {
        public String name;
        public String smsNumber;
    }

    /** A phone model on which the key-SMS verification is used. */
    public static class Device {
        public String brand;
        public String model;
    }

    /** The app release the server announces at login. */
    public static class AppRelease {
        public String versionNumber;
        public String apkVersion;
        public String url;
        public String updateType;
    }

    /** One SMS between a phone and the server's SMS gateway. */
    public static class Sms {
        public final String from;
        public final String to;
        public final String body;

        Sms(String from, String to, String body) {
            this.from = from;
            this.to = to;
            this.body = body;
        }
    }

    /** The layout of seed.json. */
    static class Seed {
        List<Account> accounts;
        List<Telco> telcos;
        List<Device> smsDevices;
        AppRelease app;
        PaymentRules payment;
        List<Operator> operators;
        List<Plan> plans;
        List<OverseasOperator> overseasOperators;
        List<OverseasCountry> overseasCountries;
        List<Bank> banks;
        List<BankAccount> bankAccounts;
        /** Profiles, each in the keys of the RetrieveProfile reply's ProfileDetails entry ("Mobilenumber" ...). */
        List<JsonObject> profiles;
        List<MoneyRequest> moneyRequests;
        /** The services catalogue GetServiceList sends (ServiceList, Agent, CashInServices, CashOutServices, OtherServices). */
        JsonObject services;
        /** Help & support issue categories (ListAllIssueCategoriesForPhone's Content), each with its SubCategories. */
        JsonArray helpCategories;
        /** Security questions a new account chooses one of (SecurityQuestions' Data): QuestionCode, Question ... */
        JsonArray securityQuestions;
        JsonArray helpFaqs;
        JsonArray partnerApps;
        /**
         * The app controls the app settings carry (KycAppControlInfo): the KYC level-2 reminder (UpdateLevel2Popup*,
         * KycPopupshowModule) and the numbers UnionPay is open to (UnionPayEnable).
         */
        JsonObject kycAppControl;
        /** Which services the app opens at home and abroad (ServiceControlAppInfo: ServiceName, Myanmar, Overses). */
        JsonArray serviceControl;
        /** What the home screen's services fetch: "menu" (Name, Code), "icons" (CategoryName, IconList of Name, Code),
         * "advertisements" (Id, ImagePath, URL, Description, Resolution, Position). */
        JsonObject homeContent;
        JsonArray helpOffices;
        /** Numbers a number blocked from requesting money of it: {"by": payer, "number": requester}. */
        List<Block> blocks;
        /** MMK per unit of a UnionPay QR currency, by its ISO 4217 number ("156"). */
        Map<String, Double> upiRates;
        /** Numbers that are postpaid (VerifyPostPaidNumber refuses them for top-up). */
        List<String> postpaidNumbers;
        /** Bonus (loyalty) points: {"holder", "merchant", "points", "expiry"}. */
        List<Points> loyaltyPoints;
        /** Top-up sold for bonus points (RedeempointsSellingBySource), in BuyRedeemPointsModel's keys ("TelcoName" ...). */
        List<JsonObject> bonusTopupPlans;
        List<BonusRoutes.Offer> bonusOffers;
        /** Lucky-draw coupons: {"code", "amount"}. */
        List<Coupon> coupons;
        /** Lucky-draw promotion packages, in PromotionCampaign's keys ("Company", "Products" [{"Product": {"Barcode" ...}}]). */
        List<JsonObject> luckyPromotions;
        /** Promotions (offers), each in the keys the app's OfferModel reads ("promotionId", "mobilenumber" ...). */
        List<JsonObject> promotions;
        /** Bonus-point packages merchants sell: {"merchant", "buyingPrice", "redeemPoints", "description", "expiry"}. */
        List<PointSale> pointSales;
        /** Voting programmes, in the keys the app's VotingProgram reads ("Id", "Name", "StartDate" ...). */
        List<JsonObject> votingProgrammes;
        /** Utility bills the billers hold (BillRoutes). */
        List<Bill> bills;
        /** A merchant's safety cashiers (CashierRoutes): {"Merchant", "ID", "Name", "PhoneNumber", "Status", "Active" ...}. */
        List<JsonObject> cashiers;
        /** UAB wallet top-up banks and their bank wallets (UabRoutes). */
        List<JsonObject> uabBanks;
    }

    /** A bonus-point package a merchant sells: redeemPoints points for buyingPrice kyat, valid till expiry. */
    public static class PointSale {
        public String merchant;
        public double buyingPrice;
        public double redeemPoints;
        public String description = "";
        public String expiry;
        /** The kind of points sold (BuyRedeemPointsModel's "PointType"). */
        public String pointType = "";
    }

    /** A lucky-draw coupon (Coupon/Scan): its code, what it is worth, and the number that used it ("" = unused). */
    public static class Coupon {
        public String code;
        public double amount;
        public String usedBy = "";
    }

    /** Bonus points a holder has of one merchant (loyalty routes), valid till expiry ("yyyy-MM-dd"). */
    public static class Points {
        public String holder;
        public String merchant;
        public double points;
        public String expiry;
    }

    /**
     * A bonus-point movement (LoyaltyRoutes: kind LOYALTYPOINTTRF, LOYALTYDISTRIBUTION or LOYALTYREDEEM): points of
     * merchant from source to destination (the shop, for a redeem), valid till expiry; what each side holds of that
     * merchant's points after it.
     */
    public static class PointMove {
        public String kind, id, source, destination, merchant, shop, expiry;
        public long time;
        public double points, sourceLeft, destinationLeft;
    }

    /**
     * A kick-back slab of a merchant (MerchantRoutes, ;requesttype=KICKBACKSLABS): payments from min to max range earn
     * the payer the amount, as type ("Fixed", "Percentage", "R" = amount per peramt).
     */
    public static class KickbackSlab {
        public String id;
        public String merchant;
        public double minRange;
        public double maxRange;
        public String type;
        public double amount;
        public double perAmount;
        public String status = "Active";
    }

    /**
     * A utility bill a biller holds (BillRoutes): service "mobile" (post-paid) or "telephone" (landline), the billed
     * number without its leading 0, month/year ("7", "24"), amount and service fee in MMK, due date ("yyyy-MM-dd"),
     * city; status "Unpaid" until a wallet pays it ("PaidWithOk", payer + transaction id kept).
     */
    public static class Bill {
        public String id;
        public String service;
        public String number;
        public String month;
        public String year;
        public double amount;
        public double fee;
        public String dueDate;
        public String city;
        public String status = "Unpaid";
        public String paidBy;
        public String transactionId;
        public long paidAt;
        /** The payer removed the number from its paid numbers (updateUserBill). */
        public boolean unlisted;
        /** Electricity meters: the wallet the meter is saved under as its own (GetEbBillHistoryByMobileNumber). */
        public String holder;
        /** Electricity meters: what the meter is for ("Home", "Shop", "Office", "Business"). */
        public String payFor;
        /** Electricity meters: the township (GetTownshipsForEB id) the meter is in. */
        public String townshipId;
    }

    /** A number (by) that blocked another (number) from requesting money of it. */
    static class Block {
        String by;
        String number;
    }

    /**
     * A request for money (RestService.svc/RequestMoney): the requester asks the payer for an amount. The category
     * is "RequestMoney", "SplitBill" or a top-up offer label; status "Requested", "Accepted", "Rejected" or "Cancelled".
     */
    public static class MoneyRequest {
        public String id;
        public String requester;
        public String payer;
        public double amount;
        public String remark;
        public String category;
        /** What paying it is: "PayTo" or "RECHARGE". */
        public String kind;
        /** A request for a later date or repeated (the app's "locked"), with its frequency (the app's "priority"). */
        public boolean scheduled;
        public int frequency;
        public String requestDate;
        public String requestTime;
        public List<String> attachments = new ArrayList<>();
        public String countryCode;
        /** Whether the requester asked from the own number (the app's "verified"). */
        public boolean ownNumber;
        public String status = "Requested";
        public long created;
        /** How often the requester reminded the payer (RemindRequestMoney); the app reads it as the request's "amount". */
        public int reminders;
    }

    /** An error report the app sent (OkdollarLog, LogTransactionFailures); the server keeps it. */
    public static class ErrorReport {
        public String service;
        public String mobile;
        public String request;
        public String response;
        public String message;
        /** The module (OkdollarLog) or transaction type (LogTransactionFailures) it happened in. */
        public String module;
        public long time;
    }

    public static class Transaction {
        public String id;
        public String type;
        public String source;
        public String destination;
        public double amount;
        public double fee;
        public long time;
        public String comments;
        /** The source's and the destination's wallet balance after the transaction (destination: 0 without a wallet). */
        public double sourceBalance;
        public double destinationBalance;
        /** An outside shop's checkout reference kept for the payment (AddPaymentReferenceNumber); null before. */
        public String reference;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Transaction> transactions = new ArrayList<>();
    private long nextId = 1000001;
    private final List<Telco> telcos = new ArrayList<>();
    private final List<Device> smsDevices = new ArrayList<>();
    private AppRelease app = new AppRelease();
    private final SecureRandom random = new SecureRandom();
    /** Whether the server can send SMS to phones (the number check then sends the code itself). */
    private boolean smsGateway = true;
    /** Verification code and token last sent to each number. */
    private final Map<String, String[]> verifyCodes = new HashMap<>();
    /** Verification keys phones registered (CreateOkSmsVerifyRequest), by number. */
    private final Map<String, String> smsKeys = new HashMap<>();
    /** Numbers verified on a phone: the server's code went to the number by SMS, or the number's key SMS came back. */
    private final java.util.Set<String> verifiedNumbers = new java.util.HashSet<>();
    private final List<Sms> smsSent = new ArrayList<>();
    private final List<Sms> smsReceived = new ArrayList<>();
    /** Access tokens of the token services -> the signing key of the client they were issued to. */
    private final Map<String, String> accessTokens = new HashMap<>();
    /** Secure meter (BillRoutes): the account id each access token last looked up (GetUserDetails), paid by its top-up. */
    public final Map<String, String> secureMeterLookups = new HashMap<>();
    /** Commercial tax (TaxRoutes): the payments the tax service recorded (commercialPayments/pay), oldest first. */
    public final List<JsonObject> commercialTaxPayments = new ArrayList<>();
    /** Salary tax (TaxRoutes): the paths of the files phones uploaded (phones/IRD/devices/{id}/files), oldest first. */
    public final List<String> taxFiles = new ArrayList<>();
    /** Salary tax (TaxRoutes): the payments the tax service recorded (payments/pay), oldest first. */
    public final List<JsonObject> salaryTaxPayments = new ArrayList<>();
    /** OK-Tax (TaxRoutes): the payments ProcessTaxPayment made (payee fields, TransactionId, TransactionTime, MobileNumber), oldest first. */
    public final List<JsonObject> okTaxPayments = new ArrayList<>();
    private PaymentRules payment = new PaymentRules();
    private final List<Operator> operators = new ArrayList<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<OverseasOperator> overseasOperators = new ArrayList<>();
    private final List<OverseasCountry> overseasCountries = new ArrayList<>();
    private final List<Bank> banks = new ArrayList<>();
    private final List<BankAccount> bankAccounts = new ArrayList<>();
    /** ProfileDetails of each number that has one, and the beneficiary numbers it saved (MsisdnDetails). */
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, JsonArray> profileNumbers = new HashMap<>();
    private final List<MoneyRequest> moneyRequests = new ArrayList<>();
    private final List<ErrorReport> errorReports = new ArrayList<>();
    private JsonObject services = new JsonObject();
    private JsonArray helpCategories = new JsonArray();
    private JsonArray securityQuestions = new JsonArray();
    /** FAQ tags (TagName, TagNameInBurmese, TagNameInUniCode), each with its Questions. */
    private JsonArray helpFaqs = new JsonArray();
    /** Partner apps the app settings list (AppName, PackageName, File, FileSize in bytes). */
    private JsonArray partnerApps = new JsonArray();
    /** See Seed.kycAppControl; empty: the settings carry no KYC reminder. */
    private JsonObject kycAppControl = new JsonObject();
    /** See Seed.serviceControl. */
    private JsonArray serviceControl = new JsonArray();
    /** Home menu, dashboard icons and adverts (see Seed.homeContent). */
    private JsonObject homeContent = new JsonObject();
    /** Support offices for contact us (LocationName, HeadOfficeDetails, ContactDetails, Location). */
    private JsonArray helpOffices = new JsonArray();
    /** Help tickets booked (BookOkHelperTicketWithMultipartData): the TicketRequest + TicketNumber, Status. */
    private final List<JsonObject> helpTickets = new ArrayList<>();
    /** "payer requester" pairs: the payer blocked the requester (ReceiveMoneyBlockUserBySourceNum). */
    private final List<String> blocks = new ArrayList<>();
    private final Map<String, Double> upiRates = new HashMap<>();
    /** UnionPay merchant QR payments (UpiRoutes): transaction id -> merchant id, name, amount and currency of the QR, rate. */
    private final Map<String, JsonObject> upiPayments = new LinkedHashMap<>();
    /** UnionPay refunds: the payment's transaction id -> the refund's. */
    private final Map<String, String> upiRefunds = new HashMap<>();
    private final List<String> postpaidNumbers = new ArrayList<>();
    /** Bonus points held (LoyaltyRoutes). */
    public final List<Points> loyaltyPoints = new ArrayList<>();
    /** Bonus-point movements, oldest first (LoyaltyRoutes: the point reports). */
    public final List<PointMove> pointMoves = new ArrayList<>();
    /** Merchants' bonus-point earning rules (LoyaltyRoutes, LOYALTYLIST / LOYALTYADD), in the list reply's keys. */
    public final List<JsonObject> loyaltyRules = new ArrayList<>();
    /** Shops kept by AddShops (LoyaltyRoutes): MobileNumber, ShopName, latlng, City, State, Township. */
    public final List<JsonObject> shops = new ArrayList<>();
    /** Top-up plans sold for bonus points (TopupRoutes). */
    public final List<JsonObject> bonusTopupPlans = new ArrayList<>();
    /** Bonus points offered for sale, oldest first (BonusRoutes); seeded ones take their place as ProductId. */
    public final List<BonusRoutes.Offer> bonusOffers = new ArrayList<>();
    /** Airtime resale orders, oldest first (TopupRoutes.airtimeOrder). */
    public final List<AirtimeOrder> airtimeOrders = new ArrayList<>();
    /** Lucky-draw coupons (LuckyDrawRoutes). */
    public final List<Coupon> coupons = new ArrayList<>();
    /** Lucky-draw promotion packages (LuckyDrawRoutes); their product scans are kept in each package's "Scans". */
    public final List<JsonObject> luckyPromotions = new ArrayList<>();
    /** Each wallet's favourites, FavContact objects (FavouriteRoutes). */
    public final Map<String, JsonArray> favourites = new HashMap<>();
    /** Promotions (OfferRoutes). */
    public final List<JsonObject> promotions = new ArrayList<>();
    /** Bonus-point packages on sale (LoyaltyRoutes). */
    public final List<PointSale> pointSales = new ArrayList<>();
    /** Voting programmes (VotingRoutes). */
    public final List<JsonObject> votingProgrammes = new ArrayList<>();
    /** Votes cast, one VoteRecord each with the voter's "OkAccountNumber" (VotingRoutes: the voting report). */
    public final List<JsonObject> votes = new ArrayList<>();
    /** Kick-back (cash-back) slabs merchants set up (MerchantRoutes). */
    public final List<KickbackSlab> kickbackSlabs = new ArrayList<>();
    /** Utility bills (BillRoutes): paid ones carry the payer and the wallet transaction. */
    public final List<Bill> bills = new ArrayList<>();
    /** Merchants' safety cashiers (CashierRoutes). */
    public final List<JsonObject> cashiers = new ArrayList<>();
    /** Face pay (FacePayRoutes): files the face screens uploaded (name -> bytes), deposits kept for their withdrawer. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final List<JsonObject> facePayDeposits = new ArrayList<>();
    /** UAB wallet top-up banks (UabRoutes). */
    public final List<JsonObject> uabBanks = new ArrayList<>();

    static Store seeded() {
        Store store = new Store();
        Seed seed = new Gson().fromJson(
                new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8),
                Seed.class);
        for (Account account : seed.accounts) {
            account.mobile = Conventions.mobile(account.mobile);
            store.accounts.put(account.mobile, account);
        }
        if (seed.telcos != null) {
            store.telcos.addAll(seed.telcos);
        }
        if (seed.smsDevices != null) {
            store.smsDevices.addAll(seed.smsDevices);
        }
        if (seed.app != null) {
            store.app = seed.app;
        }
        if (seed.payment != null) {
            store.payment = seed.payment;
        }
        addAll(store.operators, seed.operators);
        addAll(store.plans, seed.plans);
        addAll(store.overseasOperators, seed.overseasOperators);
        addAll(store.overseasCountries, seed.overseasCountries);
        addAll(store.banks, seed.banks);
        addAll(store.bankAccounts, seed.bankAccounts);
        addAll(store.loyaltyPoints, seed.loyaltyPoints);
        addAll(store.bonusTopupPlans, seed.bonusTopupPlans);
        addAll(store.bonusOffers, seed.bonusOffers);
        for (int i = 0; i < store.bonusOffers.size(); i++) {
            BonusRoutes.Offer offer = store.bonusOffers.get(i);
            offer.id = String.valueOf(i + 1);
            offer.seller = Conventions.mobile(offer.seller);
            offer.merchant = Conventions.mobile(offer.merchant);
            offer.created = System.currentTimeMillis();
        }
        addAll(store.coupons, seed.coupons);
        addAll(store.luckyPromotions, seed.luckyPromotions);
        addAll(store.promotions, seed.promotions);
        addAll(store.pointSales, seed.pointSales);
        addAll(store.votingProgrammes, seed.votingProgrammes);
        addAll(store.bills, seed.bills);
        addAll(store.cashiers, seed.cashiers);
        addAll(store.uabBanks, seed.uabBanks);
        for (BankAccount bankAccount : store.bankAccounts) {
            bankAccount.mobile = Conventions.mobile(bankAccount.mobile);
        }
        if (seed.profiles != null) {
            for (JsonObject profile : seed.profiles) {
                String mobile = Conventions.mobile(profile.get("Mobilenumber").getAsString());
                profile.addProperty("Mobilenumber", mobile);
                store.profiles.put(mobile, profile);
            }
        }
        if (seed.services != null) {
            store.services = seed.services;
        }
        if (seed.helpCategories != null) {
            store.helpCategories = seed.helpCategories;
        }
        if (seed.securityQuestions != null) {
            store.securityQuestions = seed.securityQuestions;
        }
        if (seed.helpFaqs != null) {
            store.helpFaqs = seed.helpFaqs;
        }
        if (seed.partnerApps != null) {
            store.partnerApps = seed.partnerApps;
        }
        if (seed.kycAppControl != null) {
            store.kycAppControl = seed.kycAppControl;
        }
        if (seed.serviceControl != null) {
            store.serviceControl = seed.serviceControl;
        }
        if (seed.homeContent != null) {
            store.homeContent = seed.homeContent;
        }
        if (seed.helpOffices != null) {
            store.helpOffices = seed.helpOffices;
        }
        if (seed.upiRates != null) {
            store.upiRates.putAll(seed.upiRates);
        }
        if (seed.postpaidNumbers != null) {
            for (String number : seed.postpaidNumbers) {
                store.postpaidNumbers.add(Conventions.mobile(number));
            }
        }
        if (seed.blocks != null) {
            for (Block block : seed.blocks) {
                store.setBlocked(block.by, block.number, true);
            }
        }
        if (seed.moneyRequests != null) {
            for (MoneyRequest request : seed.moneyRequests) {
                request.requester = Conventions.mobile(request.requester);
                request.payer = Conventions.mobile(request.payer);
                request.id = String.valueOf(store.nextId++);
                request.created = System.currentTimeMillis();
                store.moneyRequests.add(request);
            }
        }
        return store;
    }

    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    /** The account of a number, in any of the forms the app sends it (0095..., +95..., 09...). */
    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(Conventions.mobile(mobile));
    }

    public synchronized Account addAccount(String mobile, String password, String name, String accountType) {
        Account account = new Account();
        account.mobile = Conventions.mobile(mobile);
        account.password = password;
        account.name = name;
        account.accountType = accountType;
        accounts.put(account.mobile, account);
        return account;
    }

    /** The account if the password is right, else null. */
    public synchronized Account authenticate(String mobile, String password) {
        Account account = account(mobile);
        return account != null && account.password.equals(password) ? account : null;
    }

    /**
     * Moves amount (plus fee, kept by the server) from source to destination. The destination may be an
     * outside party (a biller, a bank, an operator) that has no account here. Refused with an exception
     * naming the reason when the source is unknown or the balance is short.
     */
    public synchronized Transaction transfer(String type, String source, String destination, double amount,
                                             double fee, String comments) {
        Account from = account(source);
        if (from == null) {
            throw new IllegalArgumentException("Unknown account " + source);
        }
        if (amount <= 0) {
            throw new IllegalArgumentException("Invalid amount");
        }
        if (from.balance < amount + fee) {
            throw new IllegalStateException("Insufficient balance");
        }
        from.balance -= amount + fee;
        Account to = account(destination);
        if (to != null) {
            to.balance += amount;
        }
        Transaction t = new Transaction();
        t.sourceBalance = from.balance;
        t.destinationBalance = to == null ? 0 : to.balance;
        t.id = String.valueOf(nextId++);
        t.type = type;
        t.source = source;
        t.destination = destination;
        t.amount = amount;
        t.fee = fee;
        t.time = System.currentTimeMillis();
        t.comments = comments;
        transactions.add(t);
        return t;
    }

    /** Transactions in which the number took part, newest first. */
    /** Every account, in seed order. */
    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The transaction of this id, or null. */
    public synchronized Transaction transaction(String id) {
        for (Transaction t : transactions) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public synchronized List<Transaction> transactionsOf(String mobile) {
        List<Transaction> list = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            Transaction t = transactions.get(i);
            if (mobile.equals(t.source) || mobile.equals(t.destination)) {
                list.add(t);
            }
        }
        return list;
    }

    /** What the number has sent since midnight (amounts, fees left out). */
    public synchronized double sentToday(String mobile) {
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        double sum = 0;
        for (Transaction t : transactions) {
            if (t.source.equals(Conventions.mobile(mobile)) && t.time >= midnight.getTimeInMillis()) {
                sum += t.amount;
            }
        }
        return sum;
    }

    /** What the number sent since the start of this month. */
    public synchronized double sentThisMonth(String mobile) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        first.set(java.util.Calendar.HOUR_OF_DAY, 0);
        first.set(java.util.Calendar.MINUTE, 0);
        first.set(java.util.Calendar.SECOND, 0);
        first.set(java.util.Calendar.MILLISECOND, 0);
        double sum = 0;
        for (Transaction t : transactions) {
            if (t.source.equals(Conventions.mobile(mobile)) && t.time >= first.getTimeInMillis()) {
                sum += t.amount;
            }
        }
        return sum;
    }

    /** The cash-back a payment earned goes to the payer's kick-back balance. */
    public synchronized void creditKickback(Account account, double value) {
        account.kickback += value;
    }

    public synchronized PaymentRules paymentRules() {
        return payment;
    }

    // ---------------------------------------------------------------- top-up and banks

    /** The operator of that name (case ignored), or null. */
    public synchronized Operator operator(String name) {
        for (Operator operator : operators) {
            if (operator.name.equalsIgnoreCase(name == null ? "" : name.trim())) {
                return operator;
            }
        }
        return null;
    }

    /** The plans of an operator of one type (both case ignored). */
    /** MMK per unit of a QR currency (ISO 4217 number), null when the server has no rate for it. */
    public synchronized Double upiRate(String currency) {
        return upiRates.get(currency);
    }

    public synchronized void addUpiPayment(String transactionId, JsonObject details) {
        upiPayments.put(transactionId, details);
    }

    /** The UnionPay payments of a wallet, newest first: transaction id -> details. */
    public synchronized Map<String, JsonObject> upiPaymentsOf(String mobile) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Transaction t : transactionsOf(mobile)) {
            if (upiPayments.containsKey(t.id) && mobile.equals(t.source)) {
                found.put(t.id, upiPayments.get(t.id));
            }
        }
        return found;
    }

    /**
     * A UnionPay merchant refunds a wallet's payment (outside the app, through UnionPay): the MMK paid goes back to
     * the wallet as a "UPIREFUND" transaction. Null for no such payment or one already refunded.
     */
    public synchronized Transaction refundUpi(String transactionId) {
        Transaction paid = transaction(transactionId);
        if (paid == null || !upiPayments.containsKey(transactionId) || upiRefunds.containsKey(transactionId)) {
            return null;
        }
        Account payer = account(paid.source);
        payer.balance += paid.amount;
        Transaction t = new Transaction();
        t.id = String.valueOf(nextId++);
        t.type = "UPIREFUND";
        t.source = paid.destination;
        t.destination = paid.source;
        t.amount = paid.amount;
        t.time = System.currentTimeMillis();
        t.comments = paid.comments;
        t.destinationBalance = payer.balance;
        transactions.add(t);
        upiRefunds.put(transactionId, t.id);
        return t;
    }

    /** The refund of a UnionPay payment, null when it was not refunded. */
    public synchronized Transaction upiRefundOf(String transactionId) {
        return upiRefunds.containsKey(transactionId) ? transaction(upiRefunds.get(transactionId)) : null;
    }

    public synchronized boolean isPostpaid(String number) {
        return postpaidNumbers.contains(Conventions.mobile(number));
    }

    public synchronized List<Plan> plans(String telco, String type) {
        List<Plan> list = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.telco.equalsIgnoreCase(telco) && plan.type.equalsIgnoreCase(type)) {
                list.add(plan);
            }
        }
        return list;
    }

    public synchronized List<OverseasCountry> overseasCountries() {
        return new ArrayList<>(overseasCountries);
    }

    /** The operators of a country, by its calling code ("86"). */
    public synchronized List<OverseasOperator> overseasOperators(String country) {
        List<OverseasOperator> list = new ArrayList<>();
        for (OverseasOperator operator : overseasOperators) {
            if (operator.country.equals(country)) {
                list.add(operator);
            }
        }
        return list;
    }

    public synchronized List<Bank> banks() {
        return new ArrayList<>(banks);
    }

    public synchronized Bank bank(int id) {
        for (Bank bank : banks) {
            if (bank.id == id) {
                return bank;
            }
        }
        return null;
    }

    /** The bank accounts the number saved. */
    public synchronized List<BankAccount> bankAccounts(String mobile) {
        List<BankAccount> list = new ArrayList<>();
        for (BankAccount bankAccount : bankAccounts) {
            if (bankAccount.mobile.equals(Conventions.mobile(mobile))) {
                list.add(bankAccount);
            }
        }
        return list;
    }

    /** Keeps a bank account the number saved (a new id), or replaces its account of the same number and bank. */
    public synchronized BankAccount addBankAccount(BankAccount saved) {
        saved.mobile = Conventions.mobile(saved.mobile);
        for (BankAccount bankAccount : bankAccounts(saved.mobile)) {
            if (bankAccount.bankId == saved.bankId && bankAccount.accountNumber.equals(saved.accountNumber)) {
                bankAccounts.remove(bankAccount);
            }
        }
        saved.id = String.valueOf(nextId++);
        bankAccounts.add(saved);
        return saved;
    }

    /** Removes the number's saved bank account of that id; false when it has none such. */
    public synchronized boolean removeBankAccount(String mobile, String id) {
        for (BankAccount bankAccount : bankAccounts(mobile)) {
            if (bankAccount.id.equals(id)) {
                return bankAccounts.remove(bankAccount);
            }
        }
        return false;
    }

    /** The account whose current session token this is, or null. */
    public synchronized Account accountOfToken(String token) {
        for (Account account : accounts.values()) {
            if (!account.secureToken.isEmpty() && account.secureToken.equals(token)) {
                return account;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- profile

    /**
     * The number's profile (ProfileDetails keys, as RetrieveProfile sends it): the one kept, else one made from the
     * account; null for a number without wallet. A copy: changes go through updateProfile.
     */
    public synchronized JsonObject profile(String mobile) {
        Account account = account(mobile);
        if (account == null) {
            return null;
        }
        JsonObject kept = profiles.get(account.mobile);
        if (kept == null) {
            kept = new JsonObject();
            kept.addProperty("Mobilenumber", account.mobile);
            kept.addProperty("Name", account.name);
            kept.addProperty("AgentType", account.accountType);
            kept.addProperty("SimID", account.simId);
            kept.addProperty("MSID", account.msId);
            profiles.put(account.mobile, kept);
        }
        return kept.deepCopy();
    }

    /** The posted values replace the profile's (keys as in ProfileDetails). */
    public synchronized void updateProfile(String mobile, JsonObject values) {
        JsonObject kept = profiles.get(Conventions.mobile(mobile));
        if (kept == null) {
            profile(mobile);
            kept = profiles.get(Conventions.mobile(mobile));
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : values.entrySet()) {
            kept.add(e.getKey(), e.getValue());
        }
    }

    /** The beneficiary numbers the profile saved (MsisdnDetails: Msisdn, CountryCode). */
    public synchronized JsonArray profileNumbers(String mobile) {
        JsonArray numbers = profileNumbers.get(Conventions.mobile(mobile));
        return numbers == null ? new JsonArray() : numbers.deepCopy();
    }

    public synchronized void setProfileNumbers(String mobile, JsonArray numbers) {
        profileNumbers.put(Conventions.mobile(mobile), numbers);
    }

    // ---------------------------------------------------------------- request money

    /** Keeps a new request (status "Requested") under a new id. */
    public synchronized MoneyRequest addMoneyRequest(MoneyRequest request) {
        request.id = String.valueOf(nextId++);
        request.created = System.currentTimeMillis();
        moneyRequests.add(request);
        return request;
    }

    /** The requests the number made (requester) or was asked to pay (payer), newest first. */
    public synchronized List<MoneyRequest> moneyRequests(String mobile, boolean asRequester) {
        String number = Conventions.mobile(mobile);
        List<MoneyRequest> list = new ArrayList<>();
        for (int i = moneyRequests.size() - 1; i >= 0; i--) {
            MoneyRequest r = moneyRequests.get(i);
            if (number.equals(asRequester ? r.requester : r.payer)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The request of that id, or null. */
    public synchronized MoneyRequest moneyRequest(String id) {
        for (MoneyRequest r : moneyRequests) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** Whether the payer blocked the requester from requesting money of it. */
    public synchronized boolean isBlocked(String payer, String requester) {
        return blocks.contains(Conventions.mobile(payer) + " " + Conventions.mobile(requester));
    }

    /** Blocks (or unblocks) the requester for the payer; false when nothing changed. */
    public synchronized boolean setBlocked(String payer, String requester, boolean blocked) {
        String pair = Conventions.mobile(payer) + " " + Conventions.mobile(requester);
        if (blocked == blocks.contains(pair)) {
            return false;
        }
        return blocked ? blocks.add(pair) : blocks.remove(pair);
    }

    /** The numbers the payer blocked, latest first. */
    public synchronized List<String> blockedBy(String payer) {
        List<String> list = new ArrayList<>();
        String prefix = Conventions.mobile(payer) + " ";
        for (int i = blocks.size() - 1; i >= 0; i--) {
            if (blocks.get(i).startsWith(prefix)) {
                list.add(blocks.get(i).substring(prefix.length()));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- profile services

    /** The services catalogue (GetServiceList's Data). A copy. */
    public synchronized JsonObject services() {
        return services.deepCopy();
    }

    /** Sets one of the account's profile service statuses. */
    public synchronized void setServiceStatus(Account account, String name, int status) {
        account.services.put(name, status);
    }

    // ---------------------------------------------------------------- help & support

    /** The help issue categories. A copy. */
    public synchronized JsonArray helpCategories() {
        return helpCategories.deepCopy();
    }

    /** The security questions registration offers. */
    public synchronized JsonArray securityQuestions() {
        return securityQuestions.deepCopy();
    }

    /** Keeps a booked help ticket; gives it the next ticket number. */
    public synchronized JsonObject addHelpTicket(JsonObject ticket) {
        ticket.addProperty("TicketNumber", "TKT" + (100001 + helpTickets.size()));
        ticket.add("StatusHistory", new JsonArray());
        helpTickets.add(ticket);
        advanceHelpTicket(ticket, 1, null);
        return ticket;
    }

    /** The support offices. A copy. */
    public synchronized JsonArray helpOffices() {
        return helpOffices.deepCopy();
    }

    /** The partner apps. A copy. */
    public synchronized JsonArray partnerApps() {
        return partnerApps.deepCopy();
    }

    public synchronized JsonArray serviceControl() {
        return serviceControl.deepCopy();
    }

    public synchronized JsonObject kycAppControl() {
        return kycAppControl.deepCopy();
    }

    /** One list of the home content ("menu", "icons", "advertisements"); empty when not seeded. A copy. */
    public synchronized JsonArray homeContent(String name) {
        return homeContent.has(name) ? homeContent.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    /** The FAQ tags with their questions. A copy. */
    public synchronized JsonArray helpFaqs() {
        return helpFaqs.deepCopy();
    }

    /** The kept help ticket with this number (the object itself), or null. */
    public synchronized JsonObject helpTicket(String ticketNumber) {
        for (JsonObject ticket : helpTickets) {
            if (ticket.get("TicketNumber").getAsString().equals(ticketNumber)) {
                return ticket;
            }
        }
        return null;
    }

    /** Support staff's work on a ticket: assigned (2), resolved (3) and closed (4) by this officer, each kept in its StatusHistory. */
    public synchronized void closeHelpTicket(String ticketNumber, String officer) {
        JsonObject ticket = helpTicket(ticketNumber);
        for (int status = 2; status <= 4; status++) {
            advanceHelpTicket(ticket, status, officer);
        }
    }

    /** The ticket's Status becomes this one, kept in its StatusHistory with the officer and the time. */
    synchronized void advanceHelpTicket(JsonObject ticket, int status, String officer) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        JsonObject entry = new JsonObject();
        entry.addProperty("Status", status);
        entry.addProperty("AssignedToUserName", officer);
        entry.addProperty("AssignedDate", now);
        ticket.getAsJsonArray("StatusHistory").add(entry);
        ticket.addProperty("Status", status);
        ticket.addProperty("AssignedDate", now);
    }

    /** The help tickets booked for this number (CustomerPhone in any form), oldest first. */
    public synchronized List<JsonObject> helpTickets(String mobile) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ticket : helpTickets) {
            if (Conventions.mobile(ticket.get("CustomerPhone").getAsString()).equals(Conventions.mobile(mobile))) {
                found.add(ticket);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- error reports

    public synchronized void addErrorReport(ErrorReport report) {
        report.time = System.currentTimeMillis();
        errorReports.add(report);
    }

    /** Every error report received, oldest first. */
    public synchronized List<ErrorReport> errorReports() {
        return new ArrayList<>(errorReports);
    }

    // ---------------------------------------------------------------- login and session

    /** A successful login: the phone's SIM ids are kept (when sent) and a new session token replaces the old. */
    public synchronized String login(Account account, String simId, String msId) {
        if (simId != null && !simId.isEmpty()) {
            account.simId = simId;
        }
        if (msId != null && !msId.isEmpty()) {
            account.msId = msId;
        }
        account.secureToken = randomHex(16);
        account.lastLogin = System.currentTimeMillis();
        return account.secureToken;
    }

    /** Logout: the session token is no longer valid. */
    public synchronized void logout(Account account) {
        account.secureToken = "";
    }

    /** The new password (or pattern code) replaces the old one: the next login must use it. */
    public synchronized void changePassword(Account account, String newPassword) {
        account.password = newPassword;
    }

    public synchronized AppRelease app() {
        return app;
    }

    // ---------------------------------------------------------------- SMS verification

    public synchronized boolean smsGateway() {
        return smsGateway;
    }

    /** Whether the server can send SMS itself (default true); false makes the phone verify by sending one. */
    public synchronized void setSmsGateway(boolean available) {
        smsGateway = available;
    }

    /**
     * Makes a new verification code (six digits) and token for the number and keeps them; when the SMS gateway is
     * there, sends them to the number as "[#] OK $ OTP - CODE TOKEN". Returns {code, token}.
     */
    public synchronized String[] newVerifyCode(String mobile) {
        String number = Conventions.mobile(mobile);
        String[] codeAndToken = {String.format("%06d", random.nextInt(1000000)), randomHex(6)};
        verifyCodes.put(number, codeAndToken);
        if (smsGateway) {
            smsSent.add(new Sms("", number, "[#] OK $ OTP - " + codeAndToken[0] + " " + codeAndToken[1]));
            verifiedNumbers.add(number);
        }
        return codeAndToken;
    }

    /** Whether a phone verified the number. */
    public synchronized boolean verified(String mobile) {
        return verifiedNumbers.contains(Conventions.mobile(mobile));
    }

    /** The code and token last made for the number, or null. */
    public synchronized String[] verifyCode(String mobile) {
        return verifyCodes.get(Conventions.mobile(mobile));
    }

    /** The SMS the server sent to the number, oldest first. */
    public synchronized List<Sms> smsSentTo(String mobile) {
        List<Sms> list = new ArrayList<>();
        for (Sms sms : smsSent) {
            if (sms.to.equals(Conventions.mobile(mobile))) {
                list.add(sms);
            }
        }
        return list;
    }

    /** An SMS a phone sent to one of the operators' SMS numbers reaches the server. */
    public synchronized void receiveSms(String from, String to, String body) {
        smsReceived.add(new Sms(Conventions.mobile(from), to, body));
    }

    public synchronized void putSmsKey(String mobile, String key) {
        smsKeys.put(Conventions.mobile(mobile), key);
    }

    /**
     * Whether the key is the one the number registered and an SMS with that key from that number reached an
     * operator's SMS number. A confirmed key is used up.
     */
    public synchronized boolean confirmSmsKey(String mobile, String key) {
        String number = Conventions.mobile(mobile);
        if (key == null || key.isEmpty() || !key.equals(smsKeys.get(number))) {
            return false;
        }
        for (Sms sms : smsReceived) {
            if (sms.from.equals(number) && sms.body.trim().equals(key) && isTelcoNumber(sms.to)) {
                smsKeys.remove(number);
                verifiedNumbers.add(number);
                return true;
            }
        }
        return false;
    }

    private boolean isTelcoNumber(String number) {
        for (Telco telco : telcos) {
            if (Conventions.mobile(telco.smsNumber).equals(Conventions.mobile(number))) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<Telco> telcos() {
        return new ArrayList<>(telcos);
    }

    public synchronized List<Device> smsDevices() {
        return new ArrayList<>(smsDevices);
    }

    public synchronized void addSmsDevice(String brand, String model) {
        Device device = new Device();
        device.brand = brand;
        device.model = model;
        smsDevices.add(device);
    }

    // ---------------------------------------------------------------- token services

    /** A new bearer token for the client whose signing key this is. */
    public synchronized String issueAccessToken(String clientKey) {
        String token = randomHex(24);
        accessTokens.put(token, clientKey);
        return token;
    }

    /** The signing key of the client the token was issued to, or null for an unknown token. */
    public synchronized String accessTokenKey(String token) {
        return token == null ? null : accessTokens.get(token);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- vehicles (VehicleRoutes)

    private final Map<String, JsonArray> vehicles = new HashMap<>();

    /** The vehicles a number registered (AddCarDetailmodel JSON: CarNumber, CarName, IsDefaultCar ...), a copy. */
    public synchronized JsonArray vehicles(String mobile) {
        JsonArray kept = vehicles.get(Conventions.mobile(mobile));
        return kept == null ? new JsonArray() : kept.deepCopy();
    }

    /** The app posts the whole list on every change: it replaces the kept one. */
    public synchronized void setVehicles(String mobile, JsonArray list) {
        vehicles.put(Conventions.mobile(mobile), list.deepCopy());
    }

    // ---------------------------------------------------------------- ticket site sessions (TicketRoutes)

    private final Map<String, String> ticketSessions = new HashMap<>();

    /** A new ticket-site session id, not yet bound to a wallet. */
    public synchronized String newTicketSession() {
        String id = randomHex(12);
        ticketSessions.put(id, "");
        return id;
    }

    /** The wallet number a ticket-site session was opened for: "" not yet, null no such session. */
    public synchronized String ticketSession(String id) {
        return ticketSessions.get(id);
    }

    public synchronized void bindTicketSession(String id, String mobile) {
        ticketSessions.put(id, Conventions.mobile(mobile));
    }

    // ---------------------------------------------------------------- toll itineraries (TicketRoutes)

    private final Map<String, JsonObject> tollItineraries = new HashMap<>();

    /** Keeps a priced toll itinerary (TollFeeDetails JSON) under a new id (its ItineraryId), which it returns. */
    public synchronized String addTollItinerary(JsonObject itinerary) {
        String id = randomHex(8);
        itinerary.addProperty("ItineraryId", id);
        tollItineraries.put(id, itinerary);
        return id;
    }

    /** The kept itinerary (live: payments are written into it), or null. */
    public synchronized JsonObject tollItinerary(String id) {
        return tollItineraries.get(id);
    }

    // ---------------------------------------------------------------- bank-counter deposit codes (BankCounterRoutes)

    /** A code the app shows at a bank counter: the cash paid in there goes to beneficiary's wallet. */
    public static class CounterCode {
        public String id;
        public String code;
        public int bankId;
        /** The wallet whose user made the code (its code gallery lists it). */
        public String owner;
        public String beneficiary;
        public String beneficiaryName;
        public String depositor;
        public String depositorName;
        public boolean ownAccount;
        public double amount;
        public long created;
        /** The wallet transaction that moved the money once the bank took the cash, else null. */
        public Transaction paid;
    }

    public final List<CounterCode> counterCodes = new ArrayList<>();

    /**
     * The bank took the cash for code: the amount goes to the beneficiary's wallet (once). The transaction, or null
     * for an unknown or already paid code.
     */
    public synchronized Transaction payCounterCode(String code) {
        for (CounterCode c : counterCodes) {
            Account to = account(c.beneficiary);
            if (c.code.equals(code) && c.paid == null && to != null) {
                to.balance += c.amount;
                Transaction t = new Transaction();
                t.destinationBalance = to.balance;
                t.id = String.valueOf(nextId++);
                t.type = "BANKCOUNTER";
                t.source = bank(c.bankId) == null ? "" : bank(c.bankId).name;
                t.destination = to.mobile;
                t.amount = c.amount;
                t.time = System.currentTimeMillis();
                t.comments = c.code;
                transactions.add(t);
                c.paid = t;
                return t;
            }
        }
        return null;
    }
}
