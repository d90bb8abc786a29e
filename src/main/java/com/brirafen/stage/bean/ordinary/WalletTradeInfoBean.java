/*
 * Gathers wallet money figures and unit prices as plain fields with getters and setters. Most
 * values are strings, kept exactly as received, so any parsing into numbers is left to callers.
 */
package com.brirafen.stage.bean.ordinary;

public class WalletTradeInfoBean {

    private String AccountMoney;
    private String OutMoney;
    private String ProfitMoney;
    private String RechargeMoney;
    private String ShortMessagePrice;
    /**
     * SystemSingleFareMoney is the only numeric field, a double defaulting to 0.0, while every
     * other figure here is a String defaulting to null; callers must handle both null text and
     * zero.
     */
    private double SystemSingleFareMoney;
    /**
     * VoicePrice and ShortMessagePrice are stored as text like the money totals, so comparing them
     * to each other or to a number needs parsing first.
     */
    private String VoicePrice;

    public String getAccountMoney() {
        return AccountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        AccountMoney = accountMoney;
    }

    public String getOutMoney() {
        return OutMoney;
    }

    public void setOutMoney(String outMoney) {
        OutMoney = outMoney;
    }

    public String getProfitMoney() {
        return ProfitMoney;
    }

    public void setProfitMoney(String profitMoney) {
        ProfitMoney = profitMoney;
    }

    public String getRechargeMoney() {
        return RechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        RechargeMoney = rechargeMoney;
    }

    public String getShortMessagePrice() {
        return ShortMessagePrice;
    }

    public void setShortMessagePrice(String shortMessagePrice) {
        ShortMessagePrice = shortMessagePrice;
    }

    public double getSystemSingleFareMoney() {
        return SystemSingleFareMoney;
    }

    public void setSystemSingleFareMoney(double systemSingleFareMoney) {
        SystemSingleFareMoney = systemSingleFareMoney;
    }

    public String getVoicePrice() {
        return VoicePrice;
    }

    public void setVoicePrice(String voicePrice) {
        VoicePrice = voicePrice;
    }
}
