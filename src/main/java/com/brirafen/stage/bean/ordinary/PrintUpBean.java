/*
 * Carries a single printer cloud id. The only constructor requires it, so every instance starts
 * with one, though the setter can replace it later.
 */
package com.brirafen.stage.bean.ordinary;

public class PrintUpBean {
    public PrintUpBean(int printCloudId) {
        PrintCloudId = printCloudId;
    }

    /**
     * PrintCloudId : 1
     */

    private int PrintCloudId;

    public int getPrintCloudId() {
        return PrintCloudId;
    }

    public void setPrintCloudId(int printCloudId) {
        PrintCloudId = printCloudId;
    }
}
