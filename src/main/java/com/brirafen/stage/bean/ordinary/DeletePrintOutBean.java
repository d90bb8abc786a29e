/*
 * Builds a request body that lists print records by id. A constructor copies header values from a
 * string map plus the account and station ids. setDataToString turns PrintUpBean objects into
 * PrintBean entries that keep only each PrintCloudId, and getDataToString turns that list into a
 * JSON array. Signature is filled separately through its setter.
 */
package com.brirafen.stage.bean.ordinary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeletePrintOutBean {

    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String StationId;
    private String AccountID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private List<PrintBean> Data;
    private String Signature;
    /**
     * PrintBean is a non-static inner class holding one id, so building one needs an enclosing
     * DeletePrintOutBean; getOrderData supplies it implicitly through this.
     */
    class PrintBean{
        int PrintCloudId;

        public PrintBean(PrintUpBean bean) {
            PrintCloudId = bean.getPrintCloudId();
        }
    }

    public String getReqTime() {
        return ReqTime;
    }

    public void setReqTime(String ReqTime) {
        this.ReqTime = ReqTime;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public String getTenantID() {
        return TenantID;
    }

    public void setTenantID(String TenantID) {
        this.TenantID = TenantID;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String StationId) {
        this.StationId = StationId;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public String getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(String TerminalType) {
        this.TerminalType = TerminalType;
    }

    public String getTerminalVersion() {
        return TerminalVersion;
    }

    public void setTerminalVersion(String TerminalVersion) {
        this.TerminalVersion = TerminalVersion;
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String Nonce) {
        this.Nonce = Nonce;
    }

    public List<PrintBean> getData() {
        return Data;
    }

    /**
     * Builds a new Gson on each call with an adapter for PrintBean, so each entry becomes an
     * object with the single key PrintCloudId. With ids 5 and 9 the result is
     * [{"PrintCloudId":5},{"PrintCloudId":9}]; a null Data list gives the text null.
     */
    public String getDataToString() {
        GsonBuilder b = new GsonBuilder();
        b.registerTypeAdapter(PrintBean.class, new TypeAdapter<PrintBean>(){
            @Override
            public void write(JsonWriter out, PrintBean value) throws IOException {
                out.beginObject();

                out.name("PrintCloudId").value(value.PrintCloudId);

                out.endObject();
            }

            @Override
            public PrintBean read(JsonReader in) throws IOException {
                // Parsing through this adapter yields null for every PrintBean.
                return null;
            }
        });
        Gson gson = b.create();
        String json = gson.toJson(getData());
        return json;
    }

    public void setData(List<PrintBean> Data) {
        this.Data = Data;
    }

    /**
     * Replaces Data with a new list built from the given beans in the same order. A null argument
     * throws NullPointerException in getOrderData's loop.
     */
    public void setDataToString(List<PrintUpBean> Data) {
        this.Data = getOrderData(Data);
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public DeletePrintOutBean() {
    }
    /**
     * Each header field is read by its exact key, and a key absent from a standard map leaves that
     * field null. Data and Signature are not set here and stay null until their setters run.
     */
    public DeletePrintOutBean(Map<String, String> map, String AccountID, String StationId) {
        ReqTime = map.get("ReqTime");

        AppID = map.get("AppID");

        TenantID = map.get("TenantID");

        TerminalType = map.get("TerminalType");

        TerminalVersion = map.get("TerminalVersion");

        Nonce = map.get("Nonce");

        this.AccountID = AccountID ;

        this.StationId = StationId ;
    }

    /**
     * Creates one PrintBean per input in input order; an empty input gives an empty list rather
     * than null.
     */
    private List<PrintBean> getOrderData(List<PrintUpBean> body) {
        List<PrintBean> orderBeans = new ArrayList<>();
        for (PrintUpBean bean : body) {
            orderBeans.add(new PrintBean(bean));
        }
        return orderBeans;
    }
}
