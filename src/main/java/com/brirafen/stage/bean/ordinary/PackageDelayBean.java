/*
 * Holds four text values for one package entry, set together by the constructor or one at a time
 * by the setters.
 */
package com.brirafen.stage.bean.ordinary;

public class PackageDelayBean {
    private String ExpressNo;
    private String ExpressCompanyId;
    private String Remark;
    private String ReasonType;

    /**
     * All four parameters are Strings, so argument order is the only guard: swapping remark and
     * reasonType still compiles and stores each in the other's field. Unlike OrderOutDelayUpBean's
     * record, no default replaces an empty company id.
     */
    public PackageDelayBean(String expressNo, String expressCompanyId, String remark, String reasonType) {
        ExpressNo = expressNo;
        ExpressCompanyId = expressCompanyId;
        Remark = remark;
        ReasonType = reasonType;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public String getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        ExpressCompanyId = expressCompanyId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getReasonType() {
        return ReasonType;
    }

    public void setReasonType(String reasonType) {
        ReasonType = reasonType;
    }
}
