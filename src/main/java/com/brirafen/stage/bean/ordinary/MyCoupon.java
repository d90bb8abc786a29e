/*
 * Holds one coupon record as plain fields: an id and name, a validity window kept as two strings,
 * type and rule values, an amount, and three usage counters. Nothing is computed or checked here.
 * The constructor and each setter store exactly what they are given, and each getter returns it
 * unchanged.
 */
package com.brirafen.stage.bean.ordinary;

public class MyCoupon {

    private int UniqueId;

    private String CouponName;

    /**
     * Kept as text with no parsing. Neither its format nor its order against EndTime is enforced
     * anywhere in this class.
     */
    private String StartTime;

    private String EndTime;

    private int CouponType;

    private String CouponRule;

    private int RechargeAmount;

    private int AvailableTime;

    private int CouponTimeLimitType;

    /**
     * CouponUsedNum, RemnantNum and CouponLimitNum are independent fields, and no code here keeps
     * them consistent. A caller that changes one must adjust the others itself.
     */
    private int CouponUsedNum;

    private int RemnantNum;

    private int CouponLimitNum;

    /**
     * Arguments are assigned in declaration order, and several neighbours share a type, so
     * swapping two of them still compiles. For example, passing rechargeAmount where couponType
     * belongs silently stores each value in the other's field. No range or null checks run, and
     * there is no no-argument constructor.
     */
    public MyCoupon(int uniqueId, String couponName, String startTime, String endTime, int couponType, String couponRule, int rechargeAmount, int availableTime, int couponTimeLimitType, int couponUsedNum, int remnantNum, int couponLimitNum) {
        UniqueId = uniqueId;
        CouponName = couponName;
        StartTime = startTime;
        EndTime = endTime;
        CouponType = couponType;
        CouponRule = couponRule;
        RechargeAmount = rechargeAmount;
        AvailableTime = availableTime;
        CouponTimeLimitType = couponTimeLimitType;
        CouponUsedNum = couponUsedNum;
        RemnantNum = remnantNum;
        CouponLimitNum = couponLimitNum;
    }

    public int getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(int uniqueId) {
        UniqueId = uniqueId;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getCouponType() {
        return CouponType;
    }

    public void setCouponType(int couponType) {
        CouponType = couponType;
    }

    public String getCouponRule() {
        return CouponRule;
    }

    public void setCouponRule(String couponRule) {
        CouponRule = couponRule;
    }

    public int getRechargeAmount() {
        return RechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public int getAvailableTime() {
        return AvailableTime;
    }

    public void setAvailableTime(int availableTime) {
        AvailableTime = availableTime;
    }

    public int getCouponTimeLimitType() {
        return CouponTimeLimitType;
    }

    public void setCouponTimeLimitType(int couponTimeLimitType) {
        CouponTimeLimitType = couponTimeLimitType;
    }

    public int getCouponUsedNum() {
        return CouponUsedNum;
    }

    public void setCouponUsedNum(int couponUsedNum) {
        CouponUsedNum = couponUsedNum;
    }

    public int getRemnantNum() {
        return RemnantNum;
    }

    public void setRemnantNum(int remnantNum) {
        RemnantNum = remnantNum;
    }

    public int getCouponLimitNum() {
        return CouponLimitNum;
    }

    public void setCouponLimitNum(int couponLimitNum) {
        CouponLimitNum = couponLimitNum;
    }
}
