/*
 * Pairs a success flag with a message; in the sample, a false result carries an error text.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 封装data可以判断
 */

public class ResponseBooleanBean {
    /**
     * ExcuteResult : false
     * ExcuteMsg : 账号或密码不正确
     */

    private boolean ExcuteResult;
    private String ExcuteMsg;


    /**
     * The no-argument constructor leaves ExcuteResult false and ExcuteMsg null, so an object that
     * is never filled reads as a failure with no message.
     */
    public ResponseBooleanBean() {
    }

    public ResponseBooleanBean(boolean excuteResult, String excuteMsg) {
        ExcuteResult = excuteResult;
        ExcuteMsg = excuteMsg;
    }

    public boolean isExcuteResult() {
        return ExcuteResult;
    }

    public void setExcuteResult(boolean ExcuteResult) {
        this.ExcuteResult = ExcuteResult;
    }

    public String getExcuteMsg() {
        return ExcuteMsg;
    }

    public void setExcuteMsg(String ExcuteMsg) {
        this.ExcuteMsg = ExcuteMsg;
    }
}
