/*
 * Builds a request payload that pairs a batch of orders with request metadata. The map constructor
 * copies six metadata entries by key and takes the account and station ids as arguments; Signature
 * is left for setSignature. setDataToString turns a List<Order> into OrderInBean records through
 * getOrderData, and getDataToString renders them as a compact JSON array with a fixed key order.
 * getDataToString reads Data at call time, so call it after setDataToString or setData; while Data
 * is null it returns the text null.
 */
package com.brirafen.stage.bean.ordinary;

import com.brirafen.stage.bean.database.Order;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.util.StringUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderInDataUpBean {
    private List<OrderInBean> Data;
    private String Signature;
    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;


    public OrderInDataUpBean() {

    }

    /**
     * A key absent from the map leaves its field null. The AccountID and StationId parameters
     * shadow the fields of the same name, which is why those assignments need this.
     */
    public OrderInDataUpBean(Map<String, String> map, String AccountID, String StationId) {
        this.ReqTime = map.get("ReqTime");
        this.AppID = map.get("AppID");
        this.TenantID = map.get("TenantID");
        this.TerminalType = map.get("TerminalType");
        this.TerminalVersion = map.get("TerminalVersion");
        this.Nonce = map.get("Nonce");
        this.AccountID = AccountID;
        this.StationId = StationId;
    }

    /**
     * This is a non-static inner class, so each record is created through an outer instance, as
     * getOrderData does. The defaults below keep their keys in the output: Gson's default writer
     * drops any key whose value is null.
     */
    class OrderInBean {
        String ExpressNo;
        String ReceiverMobile;
        String ExpressCompanyId;
        String ArrivePayAmount;
        String ShelfNo;

        public OrderInBean(Order order) {
            this.ExpressNo = order.getExpressNo();
            this.ReceiverMobile = order.getReceiverMobile();
            // Example: a company id that StringUtils2.isEmpty reports as empty becomes "-1", and
            // an amount reported as empty becomes "0". Other values pass through unchanged.
            this.ExpressCompanyId = StringUtils2.isEmpty(order.getExpressCompanyId()) ? "-1" : order.getExpressCompanyId();
            this.ArrivePayAmount = StringUtils2.isEmpty(order.getArrivePayAmount()) ? "0" : order.getArrivePayAmount();
            // Only null is replaced here, so an empty HuoHao is sent as "". ExpressNo and
            // ReceiverMobile get no default, so when either is null its key is left out of the
            // JSON.
            this.ShelfNo = order.getHuoHao() == null ? "" : order.getHuoHao();
        }
    }

    /**
     * Produces one record per order, in list order. A null list yields an empty list, which
     * serializes as []. A null element throws NullPointerException inside the OrderInBean
     * constructor.
     */
    private List<OrderInBean> getOrderData(List<Order> orderList) {
        List<OrderInBean> list = new ArrayList<>();
        if (null == orderList) {
            return list;
        }
        for (Order order : orderList) {
            list.add(new OrderInBean(order));
        }
        return list;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getReqTime() {
        return ReqTime;
    }

    public void setReqTime(String reqTime) {
        ReqTime = reqTime;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getTenantID() {
        return TenantID;
    }

    public void setTenantID(String tenantID) {
        TenantID = tenantID;
    }

    public String getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(String terminalType) {
        TerminalType = terminalType;
    }

    public String getTerminalVersion() {
        return TerminalVersion;
    }

    public void setTerminalVersion(String terminalVersion) {
        TerminalVersion = terminalVersion;
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public List<OrderInBean> getData() {
        return Data;
    }

    public void setData(List<OrderInBean> data) {
        Data = data;
    }

    /**
     * Creates a fresh Gson on each call and serializes getData(); each list element reaches the
     * adapter by its runtime type. Example: express no A1, mobile 555, an empty company id and
     * amount, and a null HuoHao give
     * [{"ArrivePayAmount":"0","ExpressCompanyId":"-1","ExpressNo":"A1","ReceiverMobile":"555","ShelfNo":""}].
     */
    public String getDataToString() {
        return new GsonBuilder()
                .registerTypeAdapter(OrderInBean.class, new TypeAdapter<OrderInBean>() {
                    @Override
                    public void write(JsonWriter out, OrderInBean bean) throws IOException {
                        // Keys are written in this fixed sequence regardless of field order.
                        // Reordering these lines changes the produced string.
                        out.beginObject();
                        out.name("ArrivePayAmount").value(bean.ArrivePayAmount);
                        out.name("ExpressCompanyId").value(bean.ExpressCompanyId);
                        out.name("ExpressNo").value(bean.ExpressNo);
                        out.name("ReceiverMobile").value(bean.ReceiverMobile);
                        out.name("ShelfNo").value(bean.ShelfNo);
                        out.endObject();
                    }

                    @Override
                    public OrderInBean read(JsonReader reader) throws IOException {
                        return null;
                    }
                })
                .create().toJson(getData());
    }

    /**
     * Replaces Data outright, so records from an earlier call are discarded rather than appended.
     */
    public void setDataToString(List<Order> list) {
        Data = getOrderData(list);
    }
}
