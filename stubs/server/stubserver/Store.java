/*
 * State of the stand-in server (see StubServer): wallet accounts and the transactions between them.
 * Seeded from seed.json; every route reads and changes it, so balances move and records are kept.
 */
package stubserver;

import com.google.gson.Gson;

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
    private final List<Sms> smsSent = new ArrayList<>();
    private final List<Sms> smsReceived = new ArrayList<>();
    /** Access tokens of the token services -> the signing key of the client they were issued to. */
    private final Map<String, String> accessTokens = new HashMap<>();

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
        return store;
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
        }
        return codeAndToken;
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
}
