/*
 * Builds a signed request body from common header values plus a data list. The constructor copies
 * eight header values out of the map and stores the list. It then computes Signature over the map,
 * with the list's Gson JSON added under the key Data. Changing any field through a setter
 * afterwards leaves Signature as it was computed at construction.
 */
package com.brirafen.stage.bean.ordinary;

import com.google.gson.Gson;
import com.lwb.framelibrary.net.params.DiyiSignUtils;

import java.util.List;
import java.util.Map;

public class UpdateServiceToList<T> {

    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;
    private List<T> Data;
    private String Signature;


    public UpdateServiceToList(Map<String, String> params, List<T> data, String secretKey) {
        ReqTime = params.get("ReqTime");
        AppID = params.get("AppID");
        TenantID = params.get("TenantID");
        TerminalType = params.get("TerminalType");
        TerminalVersion = params.get("TerminalVersion");
        Nonce = params.get("Nonce");
        AccountID = params.get("AccountID");
        StationId = params.get("StationId");
        Data = data;
        // Must follow the Data assignment, since getSign serializes Data. With a null list, the
        // signed Data text is null.
        Signature = getSign(params, secretKey);

    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public List<T> getData() {
        return Data;
    }

    public void setData(List<T> Data) {
        this.Data = Data;
    }

    private String getSign(Map<String, String> params, String secretKey) {
        // Elements are serialized by their runtime fields. For example, two objects whose only
        // field is Id become [{"Id":1},{"Id":2}], and the signature covers that exact text.
        String data = new Gson().toJson(Data);
        // Mutates the caller's map, adding or replacing its Data entry, so the map passed in no
        // longer holds only header values.
        params.put("Data", data);
        return DiyiSignUtils.createRequestSignToMD5(params, secretKey);
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String Nonce) {
        this.Nonce = Nonce;
    }

    public String getReqTime() {
        return ReqTime;
    }

    public void setReqTime(String ReqTime) {
        this.ReqTime = ReqTime;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String StationId) {
        this.StationId = StationId;
    }

    public String getTenantID() {
        return TenantID;
    }

    public void setTenantID(String TenantID) {
        this.TenantID = TenantID;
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
}
