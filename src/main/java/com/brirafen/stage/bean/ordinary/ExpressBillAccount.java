/*
 * Holds the settings of one express billing account: a logistic code, a month code, a sending
 * site, a customer name and a customer password, all strings with plain getters and setters.
 */
package com.brirafen.stage.bean.ordinary;

public class ExpressBillAccount {
    private String LogisticCode;
    private String MonthCode;
    private String SendSite;
    private String CustomerName;
    /**
     * The password is held as given and returned unchanged by its getter; nothing here validates
     * any of the five values.
     */
    private String CustomerPwd;

    public String getLogisticCode() {
        return LogisticCode;
    }

    public String getMonthCode() {
        return MonthCode;
    }

    public String getSendSite() {
        return SendSite;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustomerPwd() {
        return CustomerPwd;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public void setMonthCode(String monthCode) {
        MonthCode = monthCode;
    }

    public void setSendSite(String sendSite) {
        SendSite = sendSite;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setCustomerPwd(String customerPwd) {
        CustomerPwd = customerPwd;
    }
}
