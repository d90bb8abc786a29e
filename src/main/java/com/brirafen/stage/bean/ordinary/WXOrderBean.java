/*
 * Carries seven text fields of one order, with plain getters and setters and no checks or derived
 * values. Every field, including TimeStamp, is a String, so values pass through as text with no
 * numeric conversion.
 */
package com.brirafen.stage.bean.ordinary;

public class WXOrderBean {

    private String AppId;
    private String NonceStr;
    /**
     * The setter takes aPackage because package is a Java keyword and cannot be a parameter name.
     */
    private String Package;
    private String PartnerId;
    private String PrepayId;
    private String Sign;
    /**
     * Kept as text, so no unit or zone conversion happens here and the value is returned exactly
     * as set.
     */
    private String TimeStamp;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String nonceStr) {
        NonceStr = nonceStr;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(String partnerId) {
        PartnerId = partnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public void setPrepayId(String prepayId) {
        PrepayId = prepayId;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }
}
