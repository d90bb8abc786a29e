/*
 * Builds a request payload that pairs a batch of orders with request metadata, carrying per order
 * a type, company id, remark, photo status, photo URL and reason. The map constructor copies six
 * metadata entries by key and takes the account and station ids directly; Signature must be set on
 * its own. setDataToString maps orders through getOrderData into OrderOutBean records, and
 * getDataToString serializes them as a compact JSON array. Data must be set first; otherwise the
 * result is the text null.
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

public class OrderOutDataUpBean {
    private List<OrderOutBean> Data;
    private String Signature;
    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;


    public OrderOutDataUpBean() {

    }

    /**
     * Any key missing from the map leaves its field null. The id parameters shadow the fields, so
     * this. is required.
     */
    public OrderOutDataUpBean(Map<String, String> map, String AccountID, String StationId) {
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
     * This is a non-static inner class, built through the outer instance in getOrderData. Values
     * left null here lose their key in the JSON, because Gson's default writer skips null values.
     */
    class OrderOutBean {
        String ExpressNo;
        String Type;
        String ExpressCompanyId;
        String Remark;
        String PhotoStatus;
        String PhotoUrl;
        String ReasonType;

        public OrderOutBean(Order order) {
            this.ExpressNo = order.getExpressNo();
            // Concatenation turns whatever getType returns into text, so the Type key is always
            // present; a null object would appear as the text null. PhotoStatus below works the
            // same way.
            this.Type = order.getType() + "";
            // Example: a company id that StringUtils2.isEmpty reports as empty becomes "-1".
            this.ExpressCompanyId = StringUtils2.isEmpty(order.getExpressCompanyId()) ? "-1" : order.getExpressCompanyId();
            // Remark, PhotoUrl and ReasonType are copied as-is from getExpressOutRemark,
            // getSignPicUrl and getReasonType, so each one that is null is omitted from the
            // output.
            this.Remark = order.getExpressOutRemark();
            this.PhotoStatus = order.getPhotoStatus() + "";
            this.PhotoUrl = order.getSignPicUrl();
            this.ReasonType = order.getReasonType();
        }
    }

    /**
     * Produces one record per order, in list order. A null list yields [] after serialization. A
     * null element throws NullPointerException in the OrderOutBean constructor.
     */
    private List<OrderOutBean> getOrderData(List<Order> orderList) {
        List<OrderOutBean> list = new ArrayList<>();
        if (null == orderList) {
            return list;
        }
        for (Order order : orderList) {
            list.add(new OrderOutBean(order));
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

    public List<OrderOutBean> getData() {
        return Data;
    }

    public void setData(List<OrderOutBean> data) {
        Data = data;
    }

    public String getDataToString() {
        return new GsonBuilder()
                .registerTypeAdapter(OrderOutBean.class, new TypeAdapter<OrderOutBean>() {
                    @Override
                    public void write(JsonWriter out, OrderOutBean bean) throws IOException {
                        // The key order is fixed here: ExpressCompanyId, ExpressNo, Remark, Type,
                        // PhotoStatus, PhotoUrl, ReasonType. Changing it changes the output
                        // string.
                        out.beginObject();
                        out.name("ExpressCompanyId").value(bean.ExpressCompanyId);
                        out.name("ExpressNo").value(bean.ExpressNo);
                        out.name("Remark").value(bean.Remark);
                        out.name("Type").value(bean.Type);
                        out.name("PhotoStatus").value(bean.PhotoStatus);
                        out.name("PhotoUrl").value(bean.PhotoUrl);
                        out.name("ReasonType").value(bean.ReasonType);
                        out.endObject();
                    }

                    @Override
                    public OrderOutBean read(JsonReader reader) throws IOException {
                        return null;
                    }
                })
                .create().toJson(getData());
    }

    /**
     * Replaces Data with newly built records, dropping any from an earlier call.
     */
    public void setDataToString(List<Order> list) {
        Data = getOrderData(list);
    }
}
