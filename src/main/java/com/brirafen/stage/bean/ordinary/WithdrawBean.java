/*
 * Holds the values of one withdrawal: an account string, two float amounts and a status text. It
 * does no arithmetic, so any relation between IncomeFunds and ServiceCharge is worked out by
 * callers.
 */
package com.brirafen.stage.bean.ordinary;

public class WithdrawBean {
    private String AlipayNumber;
    private float IncomeFunds;
    /**
     * IsNormal is a String rather than a boolean, so it can be null or any text and is not
     * interpreted here.
     */
    private String IsNormal;
    private float ServiceCharge;

    public String getAlipayNumber() {
        return AlipayNumber;
    }

    public void setAlipayNumber(String alipayNumber) {
        AlipayNumber = alipayNumber;
    }

    public float getIncomeFunds() {
        return IncomeFunds;
    }

    public void setIncomeFunds(float incomeFunds) {
        IncomeFunds = incomeFunds;
    }

    public String getIsNormal() {
        return IsNormal;
    }

    public void setIsNormal(String isNormal) {
        IsNormal = isNormal;
    }

    public float getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(float serviceCharge) {
        ServiceCharge = serviceCharge;
    }
}
