/*
 * Builds a request body from common header values plus a list of per-shipment message entries. The
 * constructor copies eight header values out of a string map. setDataToString then converts
 * LastedListBean items into MessageBean2 entries, and getDataToString serializes those entries to
 * a JSON array through a hand-written Gson adapter. Signature is never computed here and stays
 * null until setSignature is called.
 */
package com.brirafen.stage.bean.ordinary;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmsSendAgainUpBean {


    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;
    private String Signature;
    private List<MessageBean2> Data;

    /**
     * A key missing from the map leaves its field null, because Map.get returns null for an absent
     * key. Data and Signature are not taken from the map at all.
     */
    public SmsSendAgainUpBean(Map<String,String> params) {
        ReqTime = params.get("ReqTime");
        AppID = params.get("AppID");
        TenantID = params.get("TenantID");
        TerminalType = params.get("TerminalType");
        TerminalVersion = params.get("TerminalVersion");
        Nonce = params.get("Nonce");
        AccountID = params.get("AccountID");
        StationId = params.get("StationId");
    }

    /**
     * Produces one MessageBean2 per input element, in input order. The ids are turned into strings
     * by appending an empty string, so 12 becomes "12" and a null reference becomes the text
     * "null". A null list throws NullPointerException in the for-each loop.
     */
    private List<MessageBean2> getMessageData(List<LastedListBean> list) {
        List<MessageBean2> dateList = new ArrayList<>();
        for (LastedListBean bean : list) {
            dateList.add(new MessageBean2(bean.getExpressNo(), bean.getReceiverMobile(), bean.getExpressCompanyId() + "",
                    bean.getStationId() + ""));
        }
        return dateList;
    }


    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public List<MessageBean2> getData() {
        return Data;
    }


    public void setData(List<MessageBean2> data) {
        Data = data;
    }

    /**
     * Reads Data, so setDataToString or setData must run first. If Data is still null, Gson
     * returns the text null.
     */
    public String getDataToString() {
        // The adapter is registered only for MessageBean2. Each entry is written with fixed keys
        // in the order ExpressCompanyId, ExpressNo, ReceiverMobile, StationId, giving for example
        // [{"ExpressCompanyId":"3","ExpressNo":"A1","ReceiverMobile":"138","StationId":"7"}].
        return new GsonBuilder().registerTypeAdapter(MessageBean2.class, new TypeAdapter<MessageBean2>() {
            @Override
            public void write(JsonWriter out, MessageBean2 value) {
                try {
                    out.beginObject();
                    // A null field is left out of its object, because by default Gson's writer
                    // drops a name that is followed by a null value.
                    out.name("ExpressCompanyId").value(value.ExpressCompanyId);
                    out.name("ExpressNo").value(value.ExpressNo);
                    out.name("ReceiverMobile").value(value.ReceiverMobile);
                    out.name("StationId").value(value.StationId);
                    out.endObject();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public MessageBean2 read(JsonReader in) throws IOException {
                return null;
            }
        }).create().toJson(getData());
    }

    /**
     * Despite the name, this stores the converted list into Data and returns nothing. The JSON
     * text is produced only later, by getDataToString.
     */
    public void setDataToString(List<LastedListBean> list) {
        Data = getMessageData(list);
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

    public String getReqTime() {
        return ReqTime;
    }

    public void setReqTime(String reqTime) {
        ReqTime = reqTime;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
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


    /**
     * The fields are package-private, so the adapter in getDataToString reads them directly
     * instead of through getters.
     */
    class MessageBean2 {

        String ExpressNo;
        String ReceiverMobile;
        String ExpressCompanyId;
        String StationId;

        public MessageBean2(String ExpressNo, String ReceiverMobile, String ExpressCompanyId, String StationId) {
            this.ExpressNo = ExpressNo;
            this.ReceiverMobile = ReceiverMobile;
            this.ExpressCompanyId = ExpressCompanyId;
            this.StationId = StationId;
        }
    }

}
