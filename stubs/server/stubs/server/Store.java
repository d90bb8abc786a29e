// Stand-in server data: everything the server holds, in memory.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    public final List<Account> accounts = new ArrayList<>();
    /** The last code texted to each phone, as its owner reads it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Files in cloud storage (Qiniu stand-in), by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Adds a station account; step is the onboarding step it still has to do (0 = done). */
    public synchronized Account addAccount(String phone, String password, int step) {
        Account account = new Account();
        account.AccountId = String.valueOf(1000 + accounts.size());
        account.StationId = String.valueOf(5000 + accounts.size());
        account.Mobile = phone;
        account.password = password;
        account.Step = step;
        account.IsComplete = step == 1 ? 0 : 1;
        accounts.add(account);
        return account;
    }

    public synchronized Account byPhone(String phone) {
        for (Account account : accounts) {
            if (account.Mobile.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byToken(String token) {
        for (Account account : accounts) {
            if (!account.Token.isEmpty() && account.Token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    /** The account that a request made before login names (AccountID), while it is still onboarding. */
    public synchronized Account onboarding(String accountId) {
        for (Account account : accounts) {
            if (account.AccountId.equals(accountId) && account.Step != 0) {
                return account;
            }
        }
        return null;
    }
}
