/*
 * Describes one entry in the trade history with a name, picture URL, time text, amount and two
 * integer codes; it only stores and returns these values.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 交易历史流水
 */
public class WalletTradeHistoryBean {

    private int MoneyType;
    /**
     * Amount is a float, so decimal amounts such as 0.1 are held approximately; the class does no
     * rounding.
     */
    private float Amount;
    private String Name;
    private String PicUrl;
    private String Time;
    /**
     * Type and MoneyType are bare int codes with no constants or range checks here; any value set
     * is returned unchanged.
     */
    private int Type;

    public int getMoneyType() {
        return MoneyType;
    }

    public void setMoneyType(int moneyType) {
        MoneyType = moneyType;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
