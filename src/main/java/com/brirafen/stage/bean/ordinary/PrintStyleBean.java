/*
 * Holds a default style number and a list of ExpressStyleBean entries; in the sample block the
 * single entry has an Id, a RootStyle and a TemplateSize. Both values are stored as given, and the
 * list stays null until set.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class PrintStyleBean {
    /**
     * DefaultStyle : 1
     * ExpressStyleAppList : [{"Id":2,"RootStyle":"TEModel","TemplateSize":"9.5*15"}]
     */

    private int DefaultStyle;
    private List<ExpressStyleBean> ExpressStyleAppList;

    public int getDefaultStyle() {
        return DefaultStyle;
    }

    public void setDefaultStyle(int defaultStyle) {
        DefaultStyle = defaultStyle;
    }

    public List<ExpressStyleBean> getExpressStyleAppList() {
        return ExpressStyleAppList;
    }

    public void setExpressStyleAppList(List<ExpressStyleBean> expressStyleAppList) {
        ExpressStyleAppList = expressStyleAppList;
    }

}
