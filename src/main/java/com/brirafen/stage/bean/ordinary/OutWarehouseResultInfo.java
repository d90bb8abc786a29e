/*
 * Carries the outcome of an operation as a message and two flags. Both booleans default to false
 * until set, so an unset instance reports ExcuteResult as false.
 */
package com.brirafen.stage.bean.ordinary;

public class OutWarehouseResultInfo {
    private String ExcuteMsg;
    private boolean ExcuteResult;
    private boolean IsTransferInterface;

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

    public boolean isTransferInterface() {
        return IsTransferInterface;
    }

    /**
     * Writes IsTransferInterface. The accessor pair names the bean property transferInterface.
     */
    public void setTransferInterface(boolean TransferInterface) {
        IsTransferInterface = TransferInterface;
    }
}
