/*
 * Reports a balance check: whether funds are enough, whether to remind, and a warning text.
 */
package com.brirafen.stage.bean.ordinary;

public class BalanceBean {

    private boolean IsEnough;
    private boolean IsRemind;
    private String WarnMessage;

    /**
     * The accessors drop the Is prefix, so bean-property tools see "enough" and "remind", while
     * field-based mapping sees IsEnough and IsRemind.
     */
    public boolean isEnough() {
        return IsEnough;
    }

    public void setEnough(boolean enough) {
        IsEnough = enough;
    }

    public boolean isRemind() {
        return IsRemind;
    }

    public void setRemind(boolean remind) {
        IsRemind = remind;
    }

    public String getWarnMessage() {
        return WarnMessage;
    }

    public void setWarnMessage(String warnMessage) {
        WarnMessage = warnMessage;
    }
}
