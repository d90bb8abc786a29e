// Stand-in server data: everything the server holds, in memory.
package stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    public final List<Account> accounts = new ArrayList<>();
    /** Parcels of all stations, as the upload calls left them. */
    public final List<Parcel> parcels = new ArrayList<>();
    /** System messages (to one account) and announcements (to all). */
    public final List<Message> messages = new ArrayList<>();
    /** Banner advertisements, each with its site (101 = home) and pictures. */
    public final List<Map<String, Object>> advertisements = new ArrayList<>();
    /** Urgent notices every station sees on its home page (fields of the app's NoticeAlertBean). */
    public final List<Map<String, String>> urgentNotices = new ArrayList<>();
    /** Message-type icons by Type (fields of the app's IconBean). */
    public final List<Map<String, String>> icons = new ArrayList<>();
    public String servicePhone = "400-000-0000";
    public String workTime = "09:00-18:00";

    /** A parcel in a station: status 201 in, 301 signed, 303 rejected, 304 returned, 306 second delivery. */
    public static class Parcel {
        public String accountId;
        public String waybill;
        public String phone;
        public int status = 201;
        public long inTime = System.currentTimeMillis();
        public long outTime;
        public boolean problem;
        public boolean intercepted;
        public boolean smsFailed;
    }

    public static class Message {
        public int id;
        /** The account a system message is for; null for an announcement. */
        public String accountId;
        public String title;
        public String content;
        public String link;
        public String time;
        public final Set<String> readBy = new HashSet<>();
    }

    /** Adds a system message for one account, or an announcement for all when accountId is null. */
    public synchronized Message addMessage(String accountId, String title, String content) {
        Message message = new Message();
        message.id = messages.size() + 1;
        message.accountId = accountId;
        message.title = title;
        message.content = content;
        message.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        messages.add(message);
        return message;
    }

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

    // issue 5

    // issue 5b
    /** What was done to parcels, oldest first (the operation log of a parcel). */
    public final List<ParcelEvent> parcelEvents = new ArrayList<>();

    /** One operation on a parcel: its waybill, who did it, when and what. */
    public static class ParcelEvent {
        public String accountId;
        public String waybill;
        public String mobile;
        public String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        public String remark;
    }

    // issue 6

    // issue 7

    // issue 8

    // issue 9

    // issue 10
}
