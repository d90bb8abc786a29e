/*
 * Holds one result record: a Code with Msg, ExpressNo, ReceiverMobile, BagQuatity, a list of
 * company ids and two int Origin values. It is read and written only through plain accessors, with
 * no checks or conversions. Unset strings and the list read as null and the ints as 0. The field
 * names are capitalised, so a mapper that keys on field names, as Gson does by default, expects
 * keys spelt the same way.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

/**
 * @desc 快递单响应列表
 */
public class ExpressResultBean {

    /**
     * A String here, while Information and JDPackageBean declare BagQuatity as int, so copying
     * between them needs parsing.
     */
    private String BagQuatity;
    private int Code;
    /**
     * The setter stores, and the getter returns, the same list reference with no copy, so later
     * edits to that list show up in this bean.
     */
    private List<Integer> ExpressCompanyIds;
    private int ExpressCompanyOrigin;
    private String ExpressNo;
    private String Msg;
    private String ReceiverMobile;
    private int ReceiverMobileOrigin;

    public String getBagQuatity() {
        return BagQuatity;
    }

    public int getCode() {
        return Code;
    }

    public List<Integer> getExpressCompanyIds() {
        return ExpressCompanyIds;
    }

    public int getExpressCompanyOrigin() {
        return ExpressCompanyOrigin;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getMsg() {
        return Msg;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public int getReceiverMobileOrigin() {
        return ReceiverMobileOrigin;
    }

    public void setBagQuatity(String BagQuatity) {
        this.BagQuatity = BagQuatity;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setExpressCompanyIds(List<Integer> ExpressCompanyIds) {
        this.ExpressCompanyIds = ExpressCompanyIds;
    }

    public void setExpressCompanyOrigin(int ExpressCompanyOrigin) {
        this.ExpressCompanyOrigin = ExpressCompanyOrigin;
    }

    public void setExpressNo(String ExpressNo) {
        this.ExpressNo = ExpressNo;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setReceiverMobile(String ReceiverMobile) {
        this.ReceiverMobile = ReceiverMobile;
    }

    public void setReceiverMobileOrigin(int ReceiverMobileOrigin) {
        this.ReceiverMobileOrigin = ReceiverMobileOrigin;
    }
}
