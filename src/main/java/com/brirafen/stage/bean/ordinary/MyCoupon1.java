/*
 * Groups a list of MyCoupon records with a rule text and two counters. No constructor is declared,
 * so the fields start as null or 0.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class MyCoupon1 {
    private String CouponRule;
    private List<MyCoupon> MyCouponList;
    private int OverdueCount;
    private int UseCount;

    public String getCouponRule() {
        return CouponRule;
    }

    public void setCouponRule(String couponRule) {
        CouponRule = couponRule;
    }

    public List<MyCoupon> getMyCouponList() {
        return MyCouponList;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getMyCouponList. OverdueCount and UseCount are never derived from it.
     */
    public void setMyCouponList(List<MyCoupon> myCouponList) {
        MyCouponList = myCouponList;
    }

    public int getOverdueCount() {
        return OverdueCount;
    }

    public void setOverdueCount(int overdueCount) {
        OverdueCount = overdueCount;
    }

    public int getUseCount() {
        return UseCount;
    }

    public void setUseCount(int useCount) {
        UseCount = useCount;
    }
}
