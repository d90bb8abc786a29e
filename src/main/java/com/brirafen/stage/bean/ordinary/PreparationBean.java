/*
 * Carries four Strings through plain getters and setters that check nothing: an employee code, an
 * organization code, a pin and a pin key. Each stays null until set. In the sample the employee
 * code ZZA001 begins with the organization code ZZA, but nothing here enforces that.
 */
package com.brirafen.stage.bean.ordinary;

public class PreparationBean {
    /**
     * ExpressEmpCode : ZZA001
     * ExpressOrgCode : ZZA
     */

    private String ExpressEmpCode;
    private String ExpressOrgCode;
    private String Pin;
    private String PinKey;

    public String getExpressEmpCode() {
        return ExpressEmpCode;
    }

    public void setExpressEmpCode(String expressEmpCode) {
        ExpressEmpCode = expressEmpCode;
    }

    public String getExpressOrgCode() {
        return ExpressOrgCode;
    }

    public void setExpressOrgCode(String expressOrgCode) {
        ExpressOrgCode = expressOrgCode;
    }

    public String getPin() {
        return Pin;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public String getPinKey() {
        return PinKey;
    }

    public void setPinKey(String pinKey) {
        PinKey = pinKey;
    }
}
