/*
 * Builds a request payload that pairs a batch of orders with request metadata, carrying only
 * express number, company id and shelf number per order. The map constructor copies six metadata
 * entries by key and takes the account and station ids directly; Signature is set separately.
 * setDataToString converts orders through getOrderData into OrderMoveBean records, and
 * getDataToString writes them as a compact JSON array. Call setDataToString or setData first;
 * while Data is null the result is the text null.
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

public class OrderMoveDataUpBean {
    private List<OrderMoveBean> Data;
    private String Signature;
    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;


    public OrderMoveDataUpBean() {

    }

    /**
     * Missing map keys leave their fields null. The two id parameters shadow the fields, hence the
     * explicit this.
     */
    public OrderMoveDataUpBean(Map<String, String> map, String AccountID, String StationId) {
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
     * This is a non-static inner class, created through the outer instance in getOrderData.
     * Defaults are filled so the keys survive serialization, because Gson's default writer omits a
     * key whose value is null.
     */
    class OrderMoveBean {
        String ExpressNo;
        String ExpressCompanyId;
        String ShelfNo;

        public OrderMoveBean(Order order) {
            this.ExpressNo = order.getExpressNo();
            // Example: a company id that StringUtils2.isEmpty reports as empty is sent as "-1";
            // any other value is kept.
            this.ExpressCompanyId = StringUtils2.isEmpty(order.getExpressCompanyId()) ? "-1" : order.getExpressCompanyId();
            // Only a null HuoHao becomes "", and an empty one passes through. A null ExpressNo
            // gets no default, so its key drops out of the JSON.
            this.ShelfNo = order.getHuoHao() == null ? "" : order.getHuoHao();
        }
    }

    /**
     * Produces one record per order, in list order. A null list gives an empty list and therefore
     * []. A null element throws NullPointerException in the OrderMoveBean constructor.
     */
    private List<OrderMoveBean> getOrderData(List<Order> orderList) {
        List<OrderMoveBean> list = new ArrayList<>();
        if (null == orderList) {
            return list;
        }
        for (Order order : orderList) {
            list.add(new OrderMoveBean(order));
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

    public List<OrderMoveBean> getData() {
        return Data;
    }

    public void setData(List<OrderMoveBean> data) {
        Data = data;
    }

    /**
     * A new Gson is built on each call, and list elements are dispatched to this adapter by
     * runtime type. Example: express no B7, an empty company id and HuoHao "3-2" give
     * [{"ExpressCompanyId":"-1","ExpressNo":"B7","ShelfNo":"3-2"}].
     */
    public String getDataToString() {
        return new GsonBuilder()
                .registerTypeAdapter(OrderMoveBean.class, new TypeAdapter<OrderMoveBean>() {
                    @Override
                    public void write(JsonWriter out, OrderMoveBean bean) throws IOException {
                        // The three keys are always written in this order, whatever the field
                        // order is.
                        out.beginObject();
                        out.name("ExpressCompanyId").value(bean.ExpressCompanyId);
                        out.name("ExpressNo").value(bean.ExpressNo);
                        out.name("ShelfNo").value(bean.ShelfNo);
                        out.endObject();
                    }

                    @Override
                    public OrderMoveBean read(JsonReader reader) throws IOException {
                        return null;
                    }
                })
                .create().toJson(getData());
    }

    /**
     * Overwrites Data with freshly built records; nothing from a previous call is kept.
     */
    public void setDataToString(List<Order> list) {
        Data = getOrderData(list);
    }
}
