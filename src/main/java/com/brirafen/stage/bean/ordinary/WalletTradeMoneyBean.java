/*
 * Holds two float totals, GetMoney and OutMoney, each defaulting to 0.0 until set; nothing here
 * sums or compares them.
 */
package com.brirafen.stage.bean.ordinary;

public class WalletTradeMoneyBean {

    private float GetMoney;
    private float OutMoney;

    public float getGetMoney() {
        return GetMoney;
    }

    public void setGetMoney(float getMoney) {
        GetMoney = getMoney;
    }

    public float getOutMoney() {
        return OutMoney;
    }

    public void setOutMoney(float outMoney) {
        OutMoney = outMoney;
    }
}
