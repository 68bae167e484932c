/*
 * State of the stand-in server (see StubServer): wallet accounts and the transactions between them.
 * Seeded from seed.json; every route reads and changes it, so balances move and records are kept.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

    static Store seeded() {
        Store store = new Store();
        List<Account> seed = new Gson().fromJson(
                new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Account>>() { }.getType());
        for (Account account : seed) {
            store.accounts.put(account.mobile, account);
        }
        return store;
    }

    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    public synchronized Account addAccount(String mobile, String password, String name, String accountType) {
        Account account = new Account();
        account.mobile = mobile;
        account.password = password;
        account.name = name;
        account.accountType = accountType;
        accounts.put(mobile, account);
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
}
