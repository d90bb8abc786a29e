/*
 * Holds an execution message, a result flag and a station id, each with a plain getter and setter.
 */
package com.brirafen.stage.bean.ordinary;

public class AddBaseInfoBean {
    private String ExcuteMsg;
    private boolean IsResult;
    private String StationId;

    public String getExcuteMsg() {
        return ExcuteMsg;
    }

    public String getStationId() {
        return StationId;
    }

    /**
     * The field is IsResult but the accessors are isResult and setResult, so bean-property tools
     * see "result" while field-based mapping sees IsResult.
     */
    public boolean isResult() {
        return IsResult;
    }

    public void setExcuteMsg(String excuteMsg) {
        ExcuteMsg = excuteMsg;
    }

    public void setResult(boolean result) {
        IsResult = result;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }
}
