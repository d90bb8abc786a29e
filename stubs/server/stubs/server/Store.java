// Stand-in server data: everything the server holds, in memory.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

public class Store {
    public final List<Account> accounts = new ArrayList<>();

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
}
