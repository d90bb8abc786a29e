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
        /** The express company that brought it (its ExpressId), 0 if not known. */
        public int companyId;
        public String shelfNo;
        public String arrivePay;
        public boolean paid;
        /** Handed on by its company's transfer interface: signing it off asks for a photo check. */
        public boolean transfer;
        /** The signer's photo, in cloud storage. */
        public String photoUrl;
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

    /** Waybills that a company has asked to stop (intercept). */
    public final Set<String> intercepted = ConcurrentHashMap.newKeySet();
    /** The receiver's phone of waybills on their way, as the companies report them. */
    public final Map<String, String> manifest = new ConcurrentHashMap<>();
    /** Photo checks a station owes after a transfer sign-off: the photo sent for review ("" while none), by account. */
    public final Map<String, String> photoChecks = new ConcurrentHashMap<>();

    /** The station's parcel with this waybill (or a JD package of it, by its short number), the latest first. */
    public synchronized Parcel parcel(String accountId, String waybill) {
        for (int i = parcels.size() - 1; i >= 0; i--) {
            Parcel parcel = parcels.get(i);
            if (parcel.accountId.equals(accountId) && (waybill.equals(parcel.waybill) || waybill.equals(shortNo(parcel.waybill)))) {
                return parcel;
            }
        }
        return null;
    }

    /** The waybill of a JD package code (waybill, package number, count), as the app cuts it; any other code as it is. */
    static String shortNo(String code) {
        return code != null && code.matches("((JD|ZY)[0-9A-GI-MO-RT-Z]{12}\\d|ZYN000[0-9]{9})[-,N][1-9][0-9]{0,5}[-,S][0-9A-GI-MO-RT-Z]{1,6}([-,H]\\w{0,8})?")
                ? code.substring(0, 15) : code;
    }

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

    /** Each station's printers, print jobs, e-waybill style, mail companies and e-waybill accounts, by AccountId. */
    public final Map<String, Mail> mail = new ConcurrentHashMap<>();
    /** Customers' mail orders to all stations. */
    public final List<Mail.Order> mailOrders = new ArrayList<>();

    /** Child (courier) accounts: each station's own list, by the owner's AccountId. */
    public final Map<String, List<Child>> children = new ConcurrentHashMap<>();
    /** How each station notifies its receivers (a SendOrderNotifyType), by StationId. */
    public final Map<String, Integer> noticeMethods = new ConcurrentHashMap<>();
    /** Each station's yellow and white phone lists (fields of the app's YellowWhiteName), by StationId. */
    public final Map<String, List<Map<String, Object>>> phoneLists = new ConcurrentHashMap<>();

    /** Whether the account is a child account that its station has disabled. */
    public synchronized boolean disabled(Account account) {
        return children.values().stream().flatMap(List::stream).anyMatch(child -> child.account == account && child.active == 0);
    }

    /** A child account: its login account (RelationType 2) and what its station keeps of it. */
    public static class Child {
        public Account account;
        public String accountName;
        public int active = 1;
        public String createTime;
    }

    /** Wallet records of all accounts: recharge orders (paid once the payment service says so) and spending. */
    public final List<Trade> trades = new ArrayList<>();
    /** Coupons of all accounts, and the rule text the coupon screen links to. */
    public final List<Coupon> coupons = new ArrayList<>();
    public String couponRule = "充值满额赠送，过期作废";

    /** A wallet record of an account: type 1 is a recharge (money in), 2 an SMS and 3 a voice notice (money out). */
    public static class Trade {
        public Account account;
        public String orderNo;
        public int type;
        public double amount;
        public boolean paid;
        public long time = System.currentTimeMillis();
    }

    /** A coupon, serialised with the field names of the app's MyCoupon; EndTime (yyyy-MM-dd) is its last day. */
    public static class Coupon {
        public transient Account account;
        public int UniqueId;
        public String CouponName;
        public String StartTime;
        public String EndTime;
        /** 1 no threshold, 2 recharge, 3 time limited. */
        public int CouponType;
        public String CouponRule;
        /** 0 unlimited, else CouponLimitNum uses of which RemnantNum are left. */
        public int CouponTimeLimitType;
        public int CouponLimitNum;
        public int RemnantNum;
    }

    /** Adds a wallet record; a paid one moves the wallet at once, an unpaid recharge order when it is paid. */
    public synchronized Trade addTrade(Account account, int type, double amount, boolean paid) {
        Trade trade = new Trade();
        trade.account = account;
        trade.orderNo = "R" + (100000 + trades.size());
        trade.type = type;
        trade.amount = amount;
        trades.add(trade);
        if (paid) {
            book(trade);
        }
        return trade;
    }

    /** The payment service's notification that a recharge order was paid: the wallet takes the money in, once. */
    public synchronized boolean paid(String orderNo) {
        for (Trade trade : trades) {
            if (trade.orderNo.equals(orderNo) && !trade.paid) {
                book(trade);
                return true;
            }
        }
        return false;
    }

    private void book(Trade trade) {
        trade.paid = true;
        trade.time = System.currentTimeMillis();
        if (trade.type == 1) {
            trade.account.balance += trade.amount;
            trade.account.recharged += trade.amount;
        } else {
            trade.account.balance -= trade.amount;
            trade.account.spent += trade.amount;
        }
    }

    /** Feedback the stations sent: the account, its text and the urls of its pictures. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Releases of the app, oldest first: the last one is offered as the update. */
    public final List<Release> releases = new ArrayList<>();
    /** The web pages the app links to (getWebLinks): each page's name and its key in files. */
    public final Map<String, String> webPages = new ConcurrentHashMap<>();

    /** A release of the app (fields of the app's VersionBean); its package is in files under key. */
    public static class Release {
        public String Version;
        public int VersionCode;
        public String UpdateDetail;
        /** 1 the user may skip it, 2 a forced update. */
        public int UpdateMode = 1;
        public String UpdateTime;
        public boolean IsActive = true;
        transient String key;
    }

    /** Publishes a release of the app with its package. */
    public synchronized Release addRelease(String version, int versionCode, String detail, byte[] apk) {
        Release release = new Release();
        release.Version = version;
        release.VersionCode = versionCode;
        release.UpdateDetail = detail;
        release.UpdateTime = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        release.key = "app/stage-" + version + ".apk";
        files.put(release.key, apk);
        releases.add(release);
        return release;
    }

    /** The request-timing events the app has reported (Transport/reportEvents), as sent. */
    public final List<com.google.gson.JsonObject> monitorEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
}
