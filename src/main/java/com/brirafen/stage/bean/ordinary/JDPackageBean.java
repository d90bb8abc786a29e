/*
 * Pairs an int BagQuatity with a list of entries, each holding an ExpressNo and an OrderId as
 * strings.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class JDPackageBean {

    private int BagQuatity;
    /**
     * Null until set. The getter returns the stored list itself.
     */
    private List<PackagesBean> Packages;

    public int getBagQuatity() {
        return BagQuatity;
    }

    public List<PackagesBean> getPackages() {
        return Packages;
    }

    public void setBagQuatity(int BagQuatity) {
        this.BagQuatity = BagQuatity;
    }

    public void setPackages(List<PackagesBean> Packages) {
        this.Packages = Packages;
    }

    /**
     * A non-static inner class, so each instance holds a reference to a JDPackageBean and outside
     * code must create one with outer.new PackagesBean().
     */
    public class PackagesBean {

        private String ExpressNo;
        private String OrderId;

        public String getExpressNo() {
            return ExpressNo;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setExpressNo(String ExpressNo) {
            this.ExpressNo = ExpressNo;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }
    }
}
