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
                parcel.companyId = order.get("ExpressCompanyId").getAsString();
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
    }

    /** The list an upload sends as Data (a JSON array, or its text). */
    static Iterable<JsonElement> data(StationServer.Request request) {
        JsonElement data = request.body.get("Data");
        return data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
    }

    /** What the server knows of a waybill: in this station or not, signed or not, intercepted or not. */
    private Map<String, Object> information(Account account, String waybill) {
        Store.Parcel parcel = store.parcel(account.AccountId, waybill);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ExpressNo", waybill);
        info.put("IsExpressIn", parcel != null);
        info.put("IsExpressOut", parcel != null && parcel.status != 201 && parcel.status != 306);
        info.put("InterceptionStatus", store.intercepted.contains(waybill) || parcel != null && parcel.intercepted);
        info.put("InterceptionInfo", store.intercepted.contains(waybill) ? "快递公司已拦截此件，请勿派送" : "");
        if (parcel != null) {
            info.put("ReceiverMobile", parcel.phone);
            info.put("ShelfNo", parcel.shelfNo);
            info.put("ArrivePayAmount", parcel.arrivePay == null ? 0 : Double.parseDouble(parcel.arrivePay));
            info.put("ExpressCompanyId", parcel.companyId == null ? 0 : Integer.parseInt(parcel.companyId));
            info.put("SendOrderId", store.parcels.indexOf(parcel) + 1);
        }
        return info;
    }
}
