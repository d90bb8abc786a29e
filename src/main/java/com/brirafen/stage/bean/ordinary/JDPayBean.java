/*
 * Holds a long Amount, a MessageTip string, an int NeedPay and a QrCode string, with plain
 * accessors and no checks or conversions.
 */
package com.brirafen.stage.bean.ordinary;

public class JDPayBean {

    private long Amount;
    private String MessageTip;
    /**
     * An int rather than a boolean, so the meaning of each value is left to callers. When unset it
     * reads 0.
     */
    private int NeedPay;
    private String QrCode;

    public long getAmount() {
        return Amount;
    }

    public String getMessageTip() {
        return MessageTip;
    }

    public int getNeedPay() {
        return NeedPay;
    }

    public String getQrCode() {
        return QrCode;
    }

    public void setAmount(long Amount) {
        this.Amount = Amount;
    }

    public void setMessageTip(String MessageTip) {
        this.MessageTip = MessageTip;
    }

    public void setNeedPay(int NeedPay) {
        this.NeedPay = NeedPay;
    }

    public void setQrCode(String QrCode) {
        this.QrCode = QrCode;
    }
}
