// Stand-in server endpoints: the main screen's figures, "Mine" and the messages.
package stubs.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    /** Price of one notice SMS; a balance below it can send none. */
    static final double SMS_PRICE = 0.05;
    static final double VOICE_PRICE = 0.1;
    /** Below this balance the station is reminded to recharge. */
    static final double REMIND_BALANCE = 10;
    static final int PAGE_SIZE = 10;

    HomeApi(StationServer server) {
        Store store = server.store;
        server.loggedIn("getBalance", request -> {
            Account account = request.account;
            Map<String, Object> balance = new HashMap<>();
            balance.put("IsEnough", account.balance >= SMS_PRICE);
            balance.put("IsRemind", account.balance < REMIND_BALANCE);
            balance.put("WarnMessage", userInfo(account).WarnMessage);
            return balance;
        });
        server.loggedIn("getWalletTradeInfo", request -> wallet(store, request.account));
        server.loggedIn("loadCustomerWallet", request -> wallet(store, request.account));
        server.loggedIn("loadCustomerInfo", request -> userInfo(request.account));
        server.loggedIn("loadCustomer", request -> {
            Map<String, String> customer = new HashMap<>();
            customer.put("ServicePhone", store.servicePhone);
            customer.put("WorkTime", store.workTime);
            return customer;
        });
        server.loggedIn("getStatistics", request -> {
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            int todayIn = 0, todaySigned = 0, waiting = 0, problems = 0, smsFailed = 0;
            for (Store.Parcel parcel : parcelsOf(store, request.account)) {
                todayIn += parcel.inTime >= today ? 1 : 0;
                todaySigned += parcel.status == 301 && parcel.outTime >= today ? 1 : 0;
                waiting += parcel.status == 201 || parcel.status == 306 ? 1 : 0;
                problems += parcel.problem ? 1 : 0;
                smsFailed += parcel.smsFailed ? 1 : 0;
            }
            Map<String, Integer> figures = new HashMap<>();
            figures.put("TodayCount", todayIn);
            figures.put("TodaySignidCount", todaySigned);
            figures.put("WaitSignidCount", waiting);
            figures.put("ProblematicCount", problems);
            figures.put("MsgSendFailureCount", smsFailed);
            return figures;
        });
        server.loggedIn("getAllInterceptOrders", request -> {
            List<String> waybills = new ArrayList<>();
            for (Store.Parcel parcel : parcelsOf(store, request.account)) {
                if (parcel.intercepted && parcel.status == 201) {
                    waybills.add(parcel.waybill);
                }
            }
            Map<String, Object> intercepts = new HashMap<>();
            intercepts.put("InterceptResult", waybills);
            return intercepts;
        });
        server.loggedIn("getAdvertisements", request -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> ad : store.advertisements) {
                if (String.valueOf(ad.get("AdvertisingSite")).equals(request.get("AdverSite"))) {
                    ads.add(ad);
                }
            }
            return ads;
        });
        server.loggedIn("getUrgentNotices", request -> {
            Map<String, Object> notices = new HashMap<>();
            notices.put("NoticeAlert", store.urgentNotices);
            return notices;
        });
        server.loggedIn("getIcons", request -> {
            List<Map<String, String>> icons = new ArrayList<>();
            for (Map<String, String> icon : store.icons) {
                if (icon.get("Type").equals(request.get("Type"))) {
                    icons.add(icon);
                }
            }
            return icons;
        });
        // Type 0: the account's system messages, Type 1: announcements; pages of PAGE_SIZE from Page 1
        server.loggedIn("getServerMessages", request -> {
            boolean announcements = "1".equals(request.require("Type"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.Message message : messagesOf(store, request.account)) {
                if ((message.accountId == null) == announcements) {
                    all.add(announcements ? announcement(message, request.account) : systemMessage(message, request.account));
                }
            }
            int from = Math.min(all.size(), (Integer.parseInt(request.require("Page")) - 1) * PAGE_SIZE);
            Map<String, Object> messages = new HashMap<>();
            messages.put(announcements ? "AnnouncementOuts" : "ServerMsgs", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
            return messages;
        });
        server.loggedIn("queryUnReadCount", request -> {
            int unread = 0;
            for (Store.Message message : messagesOf(store, request.account)) {
                unread += message.readBy.contains(request.account.AccountId) ? 0 : 1;
            }
            Map<String, Integer> count = new HashMap<>();
            count.put("UnReadCount", unread);
            return count;
        });
        server.loggedIn("markAllRead", request -> {
            for (Store.Message message : messagesOf(store, request.account)) {
                message.readBy.add(request.account.AccountId);
            }
            return StationServer.done("全部已读");
        });
        // one system message (UniqueId) or announcement (AnnouncementId) of the account, read
        server.loggedIn("markMessageRead", request -> markRead(store, request, "UniqueId"));
        server.loggedIn("markAnnouncementRead", request -> markRead(store, request, "AnnouncementId"));
    }

    private static Map<String, Object> markRead(Store store, StationServer.Request request, String idField) {
        String id = request.require(idField);
        for (Store.Message message : messagesOf(store, request.account)) {
            if (String.valueOf(message.id).equals(id) && (message.accountId == null) == idField.equals("AnnouncementId")) {
                message.readBy.add(request.account.AccountId);
                return StationServer.done("已读");
            }
        }
        throw new StationServer.ApiError(400, "消息不存在");
    }

    /** The account as the app reads it, with what its wallet balance allows. */
    static Account userInfo(Account account) {
        account.IsEnough = account.balance >= SMS_PRICE ? 1 : 0;
        account.WarnMessage = String.format("账户余额%.2f元，余额不足将无法发送取件通知，请及时充值", account.balance);
        return account;
    }

    private static Map<String, Object> wallet(Store store, Account account) {
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("AccountMoney", String.format("%.2f", account.balance));
        wallet.put("RechargeMoney", String.format("%.2f", account.recharged));
        wallet.put("OutMoney", String.format("%.2f", WalletApi.spentToday(store, account)));
        wallet.put("ShortMessagePrice", String.valueOf(SMS_PRICE));
        wallet.put("VoicePrice", String.valueOf(VOICE_PRICE));
        return wallet;
    }

    static List<Store.Parcel> parcelsOf(Store store, Account account) {
        List<Store.Parcel> parcels = new ArrayList<>();
        synchronized (store) {
            for (Store.Parcel parcel : store.parcels) {
                if (parcel.accountId.equals(account.AccountId)) {
                    parcels.add(parcel);
                }
            }
        }
        return parcels;
    }

    private static List<Store.Message> messagesOf(Store store, Account account) {
        List<Store.Message> messages = new ArrayList<>();
        synchronized (store) {
            for (Store.Message message : store.messages) {
                if (message.accountId == null || message.accountId.equals(account.AccountId)) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    private static Map<String, Object> systemMessage(Store.Message message, Account account) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("UniqueId", message.id);
        bean.put("title", message.title);
        bean.put("RemindContent", message.content);
        bean.put("CreateTime", message.time);
        bean.put("MsgStatus", message.readBy.contains(account.AccountId));
        return bean;
    }

    private static Map<String, Object> announcement(Store.Message message, Account account) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("AnnouncementId", String.valueOf(message.id));
        bean.put("Title", message.title);
        bean.put("Content", message.content);
        bean.put("Link", message.link);
        bean.put("CreateTime", message.time);
        bean.put("IsRead", message.readBy.contains(account.AccountId) ? 1 : 0);
        return bean;
    }
}
