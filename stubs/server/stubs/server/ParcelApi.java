// Stand-in server: parcels checked in and handed out at a station, their lookup and the company rules.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ParcelApi {

    /** Waybill patterns of the companies (ids as in OnboardingApi's list). */
    private static final String[][] WAYBILL_RULES = {{"1", "SF\\d{12,13}"}, {"2", "7[358]\\d{10}"}, {"3", "YT\\d{13}"},
            {"4", "4[36]\\d{11}"}, {"5", "77\\d{11}"}, {"6", "JD[0-9A-Z]{13}"}, {"7", "(E[A-Z]\\d{9}CN|1\\d{12})"},
            {"8", "55\\d{11}"}, {"9", "DPK\\d{12}"}, {"10", "JT\\d{13}"}};

    private final Store store;

    ParcelApi(StationServer server) {
        store = server.store;
        server.loggedIn("getDefaultExpressCompanies", request -> {
            List<Company> open = new ArrayList<>();
            for (Company company : request.account.companies) {
                if (company.SendIsOpen) {
                    open.add(company);
                }
            }
            return open;
        });
        server.loggedIn("getInformation", request -> information(request.account, request.require("ExpressNo")));
        server.loggedIn("getExpressResult", request -> {
            String waybill = request.require("ExpressNo");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("ExpressNo", waybill);
            List<Integer> ids = new ArrayList<>();
            for (String[] rule : WAYBILL_RULES) {
                if (waybill.matches(rule[1])) {
                    ids.add(Integer.parseInt(rule[0]));
                }
            }
            result.put("ExpressCompanyIds", ids);
            result.put("ReceiverMobile", store.manifest.getOrDefault(waybill, ""));
            return result;
        });
        // Data: [{ExpressNo, ReceiverMobile, ExpressCompanyId, ArrivePayAmount, ShelfNo}]
        server.loggedIn("uploadInOrders", request -> {
            for (JsonElement element : data(request)) {
                JsonObject order = element.getAsJsonObject();
                Store.Parcel parcel = new Store.Parcel();
                parcel.accountId = request.account.AccountId;
                parcel.waybill = order.get("ExpressNo").getAsString();
                parcel.phone = order.get("ReceiverMobile").getAsString();
                parcel.companyId = order.get("ExpressCompanyId").getAsInt();
                parcel.arrivePay = order.get("ArrivePayAmount").getAsString();
                parcel.shelfNo = order.get("ShelfNo").getAsString();
                parcel.intercepted = store.intercepted.contains(parcel.waybill);
                synchronized (store) {
                    store.parcels.remove(store.parcel(parcel.accountId, parcel.waybill));
                    store.parcels.add(parcel);
                }
            }
            return StationServer.done("上传成功");
        });
        server.loggedIn("uploadOutOrders", this::handOut);
        // 拍照检测: owed after a transfer sign-off until a photo is sent (ImageType 1 review, 2 appeal)
        server.loggedIn("getPayFlag", request -> {
            boolean owed = "".equals(store.photoChecks.get(request.account.AccountId));
            Map<String, Object> result = StationServer.done(owed ? "请拍照检测" : "无需拍照");
            result.put("ExcuteResult", owed);
            return result;
        });
        server.loggedIn("updatePayState", request -> {
            if (!store.photoChecks.containsKey(request.account.AccountId)) {
                throw new StationServer.ApiError(1102, "没有待检测的签收");
            }
            store.photoChecks.put(request.account.AccountId, request.require("ImageUrl"));
            return StationServer.done("1".equals(request.require("ImageType")) ? "已提交审核" : "已提交申诉");
        });
        // the signer's photo of a handed-out parcel, once it is in cloud storage
        StationServer.Handler photo = request -> {
            Store.Parcel parcel = store.parcel(request.account.AccountId, request.require("ExpressNo"));
            if (parcel == null) {
                throw new StationServer.ApiError(1101, "运单未入库");
            }
            parcel.photoUrl = request.require("PhotoUrl");
            return StationServer.done("照片已上传");
        };
        server.loggedIn("uploadExpressPhoto", photo);
        server.loggedIn("reportPhotoUrl", photo);
        server.dataOrder("uploadOutOrders", "ExpressCompanyId", "ExpressNo", "Remark", "Type", "PhotoStatus", "PhotoUrl", "ReasonType");
        server.loggedIn("getJdPay", request -> pay(request.account, request.require("ExpressNo")));
        server.loggedIn("checkPayStatus", request -> {
            boolean paid = (int) pay(request.account, request.require("ExpressNo")).get("NeedPay") == 2;
            Map<String, Object> result = StationServer.done(paid ? "已付款" : "未付款");
            result.put("ExcuteResult", paid);
            return result;
        });
        // PayMethod: how the receiver paid the cash on delivery
        server.loggedIn("submitPay", request -> {
            Store.Parcel parcel = store.parcel(request.account.AccountId, request.require("ExpressNo"));
            if (parcel == null) {
                throw new StationServer.ApiError(1101, "运单未入库");
            }
            parcel.paid = true;
            return StationServer.done("已记录付款");
        });
        // a JD waybill's parcels: the station's packages that share its short number
        server.loggedIn("getJdPackage", request -> {
            List<Map<String, Object>> bags = new ArrayList<>();
            for (Store.Parcel parcel : bags(request.account, request.require("ExpressNo"))) {
                bags.add(OnboardingApi.map("ExpressNo", parcel.waybill, "OrderId", Store.shortNo(parcel.waybill)));
            }
            return OnboardingApi.map("BagQuatity", bags.size(), "Packages", bags);
        });
        // re-pickup of a rejected parcel: allowed (1) unless it was intercepted (0)
        server.loggedIn("judgeRecast", request -> {
            String waybill = request.require("ExpressNo");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("ExpressNo", waybill);
            result.put("ReCastFlag", store.intercepted.contains(waybill) ? 0 : 1);
            return result;
        });
    }

    /** Hand-out (Data: [{ExpressNo, Type 301/303, ExpressCompanyId, Remark, PhotoStatus, PhotoUrl, ReasonType}]). */
    private Map<String, Object> handOut(StationServer.Request request) {
        int done = 0;
        boolean transfer = false;
        for (JsonElement element : data(request)) {
            JsonObject order = element.getAsJsonObject();
            String code = order.get("ExpressNo").getAsString();
            Store.Parcel parcel = store.parcel(request.account.AccountId, code);
            if (parcel == null || parcel.status != 201 && parcel.status != 306) {
                throw new StationServer.ApiError(1101, "运单未入库或已出库");
            }
            // a JD package code hands out the whole waybill: every package of it still in the station
            List<Store.Parcel> out = Store.shortNo(code).equals(code) ? List.of(parcel) : bags(request.account, code);
            for (Store.Parcel bag : out) {
                if (bag.status == 201 || bag.status == 306) {
                    bag.status = Integer.parseInt(order.get("Type").getAsString());
                    bag.outTime = System.currentTimeMillis();
                    transfer |= bag.transfer;
                    done++;
                }
            }
        }
        if (transfer) {
            store.photoChecks.put(request.account.AccountId, "");
        }
        Map<String, Object> result = StationServer.done("出库" + done + "件");
        result.put("IsTransferInterface", transfer);
        return result;
    }

    /** The cash-on-delivery state of a parcel: 2 nothing to pay (or paid), 1 to pay by the QR code. */
    private Map<String, Object> pay(Account account, String waybill) {
        Store.Parcel parcel = store.parcel(account.AccountId, waybill);
        double amount = parcel == null || parcel.arrivePay == null ? 0 : Double.parseDouble(parcel.arrivePay);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("Amount", Math.round(amount * 100));
        pay.put("NeedPay", amount > 0 && !parcel.paid ? 1 : 2);
        pay.put("QrCode", "pay:" + waybill);
        pay.put("MessageTip", amount > 0 && !parcel.paid ? "请收取到付" + amount + "元" : "");
        return pay;
    }

    /** The list an upload sends as Data (a JSON array, or its text). */
    static Iterable<JsonElement> data(StationServer.Request request) {
        JsonElement data = request.body.get("Data");
        return data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
    }

    /** The station's parcels that share this code's short number (the packages of one JD waybill). */
    private List<Store.Parcel> bags(Account account, String code) {
        List<Store.Parcel> bags = new ArrayList<>();
        for (Store.Parcel parcel : HomeApi.parcelsOf(store, account)) {
            if (Store.shortNo(code).equals(Store.shortNo(parcel.waybill))) {
                bags.add(parcel);
            }
        }
        return bags;
    }

    /** What the server knows of a waybill: in this station or not, signed or not, intercepted or not, and its JD packages. */
    private Map<String, Object> information(Account account, String waybill) {
        Store.Parcel parcel = store.parcel(account.AccountId, waybill);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ExpressNo", waybill);
        info.put("IsExpressIn", parcel != null);
        info.put("IsExpressOut", parcel != null && parcel.status != 201 && parcel.status != 306);
        info.put("InterceptionStatus", store.intercepted.contains(waybill) || parcel != null && parcel.intercepted);
        info.put("InterceptionInfo", store.intercepted.contains(waybill) ? "快递公司已拦截此件，请勿派送" : "");
        info.put("BagQuatity", bags(account, waybill).size());
        if (parcel != null) {
            info.put("ReceiverMobile", parcel.phone);
            info.put("ShelfNo", parcel.shelfNo);
            info.put("ArrivePayAmount", parcel.arrivePay == null ? 0 : Double.parseDouble(parcel.arrivePay));
            info.put("ExpressCompanyId", parcel.companyId);
            for (Company company : account.companies) {
                if (company.ExpressId == parcel.companyId) {
                    info.put("ExpressCompanyName", company.ExpressName);
                }
            }
            info.put("SendOrderId", store.parcels.indexOf(parcel) + 1);
        }
        return info;
    }
}
