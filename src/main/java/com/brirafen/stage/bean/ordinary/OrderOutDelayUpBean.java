/*
 * Builds a request payload that pairs a batch of orders with request metadata, carrying per order
 * a company id, remark, photo status, photo URL and reason, with no type field. The map
 * constructor copies six metadata entries by key and takes the account and station ids directly;
 * Signature is set separately. setDataToString converts orders through getOrderData into this
 * class's own OrderOutBean records, and getDataToString serializes them as a compact JSON array.
 * Set Data before serializing, or the result is the text null.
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

public class OrderOutDelayUpBean {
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


    public OrderOutDelayUpBean() {

    }

    /**
     * Map keys that are absent leave their fields null. The id parameters shadow the fields, so
     * this. is needed.
     */
    public OrderOutDelayUpBean(Map<String, String> map, String AccountID, String StationId) {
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
     * This is a separate inner type from the OrderOutBean in OrderOutDataUpBean despite the shared
     * name, and it has no Type field. As a non-static inner class, it is created through the outer
     * instance.
     */
    class OrderOutBean {
        String ExpressNo;
        String ExpressCompanyId;
        String Remark;
        String PhotoStatus;
        String PhotoUrl;
        String ReasonType;

        public OrderOutBean(Order order) {
            this.ExpressNo = order.getExpressNo();
            // Example: a company id that StringUtils2.isEmpty reports as empty becomes "-1";
            // others are kept.
            this.ExpressCompanyId = StringUtils2.isEmpty(order.getExpressCompanyId()) ? "-1" : order.getExpressCompanyId();
            this.Remark = order.getExpressOutRemark();
            // Concatenation always yields text, so the PhotoStatus key is always written; a null
            // object would appear as the text null.
            this.PhotoStatus = order.getPhotoStatus() + "";
            // PhotoUrl comes from getSignPicUrl. PhotoUrl, Remark, ReasonType and ExpressNo are
            // copied without defaults, so a null value drops its key, because Gson's default
            // writer skips nulls.
            this.PhotoUrl = order.getSignPicUrl();
            this.ReasonType = order.getReasonType();
        }
    }

    /**
     * Produces one record per order, in list order. A null list gives []. A null element throws
     * NullPointerException in the OrderOutBean constructor.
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
                        // Six keys are written in this fixed order: ExpressCompanyId, ExpressNo,
                        // Remark, PhotoStatus, PhotoUrl, ReasonType.
                        out.beginObject();
                        out.name("ExpressCompanyId").value(bean.ExpressCompanyId);
                        out.name("ExpressNo").value(bean.ExpressNo);
                        out.name("Remark").value(bean.Remark);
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
     * Replaces Data entirely, so records from an earlier call are not kept.
     */
    public void setDataToString(List<Order> list) {
        Data = getOrderData(list);
    }
}
