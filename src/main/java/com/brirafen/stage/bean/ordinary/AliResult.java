/*
 * Carries an execution message and an execution result, both as text, with plain getters and
 * setters.
 */
package com.brirafen.stage.bean.ordinary;

public class AliResult {
    private String ExcuteMsg;
    /**
     * The result is a String, not a boolean, so callers test it by comparing text.
     */
    private String ExcuteResult ;

    public String getExcuteMsg() {
        return ExcuteMsg;
    }

    public String getExcuteResult() {
        return ExcuteResult;
    }

    public void setExcuteMsg(String excuteMsg) {
        ExcuteMsg = excuteMsg;
    }

    public void setExcuteResult(String excuteResult) {
        ExcuteResult = excuteResult;
    }
}
