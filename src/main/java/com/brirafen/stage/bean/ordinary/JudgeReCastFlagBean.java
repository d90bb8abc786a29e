package com.brirafen.stage.bean.ordinary;

public class JudgeReCastFlagBean {

    /**
     * Pairs a waybill number with its ReCastFlag.
     */
    private String ExpressNo;
    /**
     * An int flag that reads 0 when the response omits it.
     */
    private int ReCastFlag;

    public String getExpressNo() {
        return ExpressNo;
    }

    public int getReCastFlag() {
        return ReCastFlag;
    }

    public void setExpressNo(String ExpressNo) {
        this.ExpressNo = ExpressNo;
    }

    public void setReCastFlag(int ReCastFlag) {
        this.ReCastFlag = ReCastFlag;
    }
}
