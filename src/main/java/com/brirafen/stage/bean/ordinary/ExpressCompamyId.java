/*
 * Wraps a single express company id, set through the constructor or the setter.
 */
package com.brirafen.stage.bean.ordinary;

public class ExpressCompamyId {
    private int ExpressCompanyId;

    /**
     * This is the only constructor and it requires the id, so a no-argument new ExpressCompamyId()
     * does not compile.
     */
    public ExpressCompamyId(int expressCompanyId) {
        ExpressCompanyId = expressCompanyId;
    }
    public int getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public void setExpressCompanyId(int expressCompanyId) {
        ExpressCompanyId = expressCompanyId;
    }
}
