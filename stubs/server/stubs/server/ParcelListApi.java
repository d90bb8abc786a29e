// Stand-in server endpoints: the station's parcel lists, search, operation log, notice-SMS records and resend, shelf moves and second delivery.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ParcelListApi {

    ParcelListApi(StationServer server) {
        Store store = server.store;
        String files = server.url() + "files/";
        for (int id = 1; id <= OnboardingApi.COMPANIES.length; id++) {
            store.files.put("logo/" + id + ".png", MailApi.picture(id * 15));
        }
        // notice SMS records: Category -1 all, 4 sent, 3 failed
        server.loggedIn("getLastedList", request -> {
            String category = request.require("Category");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Store.Parcel parcel : HomeApi.parcelsOf(store, request.account)) {
                if (category.equals("-1") || category.equals(parcel.smsFailed ? "3" : "4")) {
                    records.add(record(store, request.account, parcel, files));
                }
            }
            return page(records, request);
        });
        // parcels by status: Category -1 all, 1 waiting, 2 problem, 5 signed
        server.loggedIn("getSignList", request -> {
            String category = request.require("Category");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Store.Parcel parcel : HomeApi.parcelsOf(store, request.account)) {
                boolean waiting = parcel.status == 201 || parcel.status == 306;
                if (category.equals("-1") || category.equals("1") && waiting || category.equals("2") && parcel.problem
                        || category.equals("5") && parcel.status == 301) {
                    records.add(record(store, request.account, parcel, files));
                }
            }
            return page(records, request);
        });
        // in-station parcels whose waybill, phone or pickup code holds the keyword
        server.loggedIn("getSendList", request -> {
            String keyword = request.get("Keyword") == null ? "" : request.get("Keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Store.Parcel parcel : HomeApi.parcelsOf(store, request.account)) {
                if ((parcel.waybill + " " + parcel.phone + " " + shelfNo(store, parcel)).contains(keyword)) {
                    Map<String, Object> bean = new HashMap<>();
                    bean.put("ExpressNo", parcel.waybill);
                    bean.put("ReceiverMobile", parcel.phone);
                    bean.put("ShelfNo", shelfNo(store, parcel));
                    bean.put("ExpressOutTypeCn", statusText(parcel));
                    bean.put("ExpressInTime", time(parcel.inTime));
                    found.add(bean);
                }
            }
            return page(found, request);
        });
        server.loggedIn("getOrderDetails", request -> {
            Store.Parcel parcel = bySendOrderId(store, request);
            Map<String, Object> info = new HashMap<>();
            info.put("SendOrderId", store.parcels.indexOf(parcel) + 1);
            info.put("ExpressNo", parcel.waybill);
            info.put("ReceiverMobile", parcel.phone);
            info.put("Password", shelfNo(store, parcel));
            info.put("SmsSendStatus", parcel.smsFailed ? "发送失败" : "发送成功");
            info.put("IsLinger", parcel.status == 306);
            info.put("LingerDays", (System.currentTimeMillis() - parcel.inTime) / 86400000);
            info.put("ExpressOutPhoto", parcel.photoUrl);
            company(info, parcel, files);
            List<Map<String, String>> log = new ArrayList<>();
            for (Store.ParcelEvent event : events(store, request.account, parcel.waybill)) {
                log.add(logEntry(event));
            }
            info.put("GetOrderLoopLog", log);
            return info;
        });
        // the operation log of a parcel (second delivery)
        server.loggedIn("getDelayDetails", request -> {
            List<Map<String, String>> log = new ArrayList<>();
            for (Store.ParcelEvent event : events(store, request.account, request.require("ExpressNo"))) {
                log.add(logEntry(event));
            }
            return log;
        });
        server.loggedIn("smsSendAgain", request -> {
            Account account = request.account;
            List<Store.Parcel> parcels = parcels(store, request, "ExpressNo");
            if (account.balance < HomeApi.SMS_PRICE * parcels.size()) {
                throw new StationServer.ApiError(402, "余额不足，请充值");
            }
            for (Store.Parcel parcel : parcels) {
                account.balance -= HomeApi.SMS_PRICE;
                account.spent += HomeApi.SMS_PRICE;
                parcel.smsFailed = false;
                event(store, account, parcel.waybill, "重发取件通知");
            }
            return StationServer.done("已重新发送" + parcels.size() + "条通知");
        });
        server.loggedIn("uploadMoveOrders", request -> {
            for (JsonElement item : data(request)) {
                Store.Parcel parcel = inStation(store, request.account, item.getAsJsonObject().get("ExpressNo").getAsString());
                parcel.shelfNo = item.getAsJsonObject().get("ShelfNo").getAsString();
                event(store, request.account, parcel.waybill, "移库至" + parcel.shelfNo);
            }
            return StationServer.done("移库成功");
        });
        server.loggedIn("uploadOutDelayOrders", request -> {
            for (JsonElement item : data(request)) {
                Store.Parcel parcel = inStation(store, request.account, item.getAsJsonObject().get("ExpressNo").getAsString());
                parcel.status = 306;
                JsonElement remark = item.getAsJsonObject().get("Remark");
                event(store, request.account, parcel.waybill, "二次配送：" + (remark == null || remark.isJsonNull() ? "" : remark.getAsString()));
            }
            return StationServer.done("上传成功");
        });
        server.dataOrder("uploadOutDelayOrders", "ExpressCompanyId", "ExpressNo", "Remark", "PhotoStatus", "PhotoUrl", "ReasonType");
        // edits an in-station parcel: its company, receiver's phone and cash-on-delivery amount
        server.loggedIn("submitCompany", request -> {
            Store.Parcel parcel = bySendOrderId(store, request);
            if (parcel.status != 201 && parcel.status != 306) {
                throw new StationServer.ApiError(400, "该包裹已出库，不能修改");
            }
            parcel.companyId = Integer.parseInt(request.require("ExpressCompanyId"));
            parcel.phone = request.require("ReceiverMobile");
            parcel.arrivePay = request.require("ArrivePayAmount");
            event(store, request.account, parcel.waybill, "修改包裹信息");
            return StationServer.done("修改成功");
        });
    }

    private static Map<String, Object> record(Store store, Account account, Store.Parcel parcel, String files) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("SendOrderId", String.valueOf(store.parcels.indexOf(parcel) + 1));
        bean.put("StationId", Integer.parseInt(account.StationId));
        bean.put("ExpressNo", parcel.waybill);
        bean.put("ReceiverMobile", parcel.phone);
        bean.put("Password", shelfNo(store, parcel));
        bean.put("CreateTime", time(parcel.inTime));
        bean.put("StatusCn", statusText(parcel));
        bean.put("MsgSendStatus", parcel.smsFailed ? "3" : "4");
        bean.put("MsgSendStatusCn", parcel.smsFailed ? "发送失败" : "发送成功");
        bean.put("IsExpressIn", parcel.status == 201 || parcel.status == 306);
        bean.put("IsExpressOut", parcel.status == 301 || parcel.status == 303 || parcel.status == 304);
        company(bean, parcel, files);
        return bean;
    }

    /** The parcel's express company: its id, and its name and logo when it is known. */
    private static void company(Map<String, Object> bean, Store.Parcel parcel, String files) {
        bean.put("ExpressCompanyId", parcel.companyId);
        if (parcel.companyId > 0) {
            bean.put("ExpressCompanyName", OnboardingApi.COMPANIES[parcel.companyId - 1]);
            bean.put("ExpressCompanyLogo", files + "logo/" + parcel.companyId + ".png");
        }
    }

    private static String statusText(Store.Parcel parcel) {
        switch (parcel.status) {
            case 301: return "已签收";
            case 303: return "已拒收";
            case 304: return "已退回";
            case 306: return "滞留件";
            default: return parcel.problem ? "问题件" : "待签收";
        }
    }

    /** The pickup code: the parcel's place among the station's parcels. */
    private static String shelfNo(Store store, Store.Parcel parcel) {
        return parcel.shelfNo != null ? parcel.shelfNo : String.valueOf(store.parcels.indexOf(parcel) + 1);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static <T> List<T> page(List<T> all, StationServer.Request request) {
        int from = Math.min(all.size(), (Integer.parseInt(request.require("Page")) - 1) * HomeApi.PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + HomeApi.PAGE_SIZE));
    }

    private static Iterable<JsonElement> data(StationServer.Request request) {
        JsonElement data = request.body.get("Data");
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(request.require("Data")).getAsJsonArray();
    }

    /** The parcels of the request's Data list, by the given field. */
    private static List<Store.Parcel> parcels(Store store, StationServer.Request request, String field) {
        List<Store.Parcel> parcels = new ArrayList<>();
        for (JsonElement item : data(request)) {
            parcels.add(inStation(store, request.account, item.getAsJsonObject().get(field).getAsString()));
        }
        return parcels;
    }

    private static Store.Parcel inStation(Store store, Account account, String waybill) {
        for (Store.Parcel parcel : HomeApi.parcelsOf(store, account)) {
            if (parcel.waybill.equals(waybill)) {
                return parcel;
            }
        }
        throw new StationServer.ApiError(404, "运单" + waybill + "不在本站");
    }

    private static Store.Parcel bySendOrderId(Store store, StationServer.Request request) {
        int index = Integer.parseInt(request.require("SendOrderId")) - 1;
        synchronized (store) {
            if (index >= 0 && index < store.parcels.size() && store.parcels.get(index).accountId.equals(request.account.AccountId)) {
                return store.parcels.get(index);
            }
        }
        throw new StationServer.ApiError(404, "没有这个包裹");
    }

    private static List<Store.ParcelEvent> events(Store store, Account account, String waybill) {
        List<Store.ParcelEvent> events = new ArrayList<>();
        synchronized (store) {
            for (Store.ParcelEvent event : store.parcelEvents) {
                if (event.accountId.equals(account.AccountId) && event.waybill.equals(waybill)) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    private static void event(Store store, Account account, String waybill, String remark) {
        Store.ParcelEvent event = new Store.ParcelEvent();
        event.accountId = account.AccountId;
        event.waybill = waybill;
        event.mobile = account.Mobile;
        event.remark = remark;
        synchronized (store) {
            store.parcelEvents.add(event);
        }
    }

    private static Map<String, String> logEntry(Store.ParcelEvent event) {
        Map<String, String> entry = new HashMap<>();
        entry.put("AccountMobile", event.mobile);
        entry.put("SubmitServerTime", event.time);
        entry.put("Remark", event.remark);
        return entry;
    }
}
