/*
 * Builds a signed request body holding common header values, a BeforeLogin value and a list of
 * integer company ids. The constructor copies the header values from the map, stores the id list
 * and then signs. getSign serializes the list with Gson, puts the result into the map under the
 * key Data, and hands the map and secret key to DiyiSignUtils.createRequestSignToMD5.
 */
package com.brirafen.stage.bean.ordinary;

import com.google.gson.Gson;
import com.lwb.framelibrary.net.params.DiyiSignUtils;

import java.util.List;
import java.util.Map;

public class UpdateServiceToAddSendExpress<T> {

    private String ReqTime;
    private String AppID;
    private String TenantID;
    private String TerminalType;
    private String TerminalVersion;
    private String Nonce;
    private String AccountID;
    private String StationId;
    private String BeforeLogin;
    private List<Integer> ExpressCompanyIds;
    private String Signature;


    public UpdateServiceToAddSendExpress(Map<String, String> params, List<Integer> data, String secretKey) {
        ReqTime = params.get("ReqTime");
        AppID = params.get("AppID");
        TenantID = params.get("TenantID");
        TerminalType = params.get("TerminalType");
        TerminalVersion = params.get("TerminalVersion");
        Nonce = params.get("Nonce");
        AccountID = params.get("AccountID");
        StationId = params.get("StationId");
        BeforeLogin = params.get("BeforeLogin");
        ExpressCompanyIds = data;
        // Signing must come last because getSign reads ExpressCompanyIds, which is assigned just
        // above. Signing earlier would sign the text null instead of the list.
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

    public List<Integer> getExpressCompanyIds() {
        return ExpressCompanyIds;
    }

    /**
     * Replacing the ids after construction does not recompute Signature, so the stored signature
     * still covers the original list.
     */
    public void setExpressCompanyIds(List<Integer> expressCompanyIds) {
        ExpressCompanyIds = expressCompanyIds;
    }

    private String getSign(Map<String, String> params, String secretKey) {
        // A list [3, 7] becomes the text [3,7]. That exact text is what the signature covers, so
        // the body must carry the same ids in the same order.
        String data = new Gson().toJson(ExpressCompanyIds);
        // This writes into the caller's map. After construction the map holds a Data entry, and if
        // the map is reused for another request the entry stays until overwritten.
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

    public String getBeforeLogin() {
        return BeforeLogin;
    }

    public void setBeforeLogin(String beforeLogin) {
        BeforeLogin = beforeLogin;
    }
}
