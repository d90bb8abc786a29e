/*
 * Carries an int ExpressStyleApp plus a link string and a name string through plain accessors;
 * unset strings read as null.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * @desc 扫描快递APP样式返回
 */
public class ExpressStyleBean {

    /**
     * An int, so an unset value and an explicit 0 both read as 0.
     */
    private int ExpressStyleApp;
    private String ExpressStyleAppLink;
    private String ExpressStyleAppName;

    public int getExpressStyleApp() {
        return ExpressStyleApp;
    }

    public String getExpressStyleAppLink() {
        return ExpressStyleAppLink;
    }

    public String getExpressStyleAppName() {
        return ExpressStyleAppName;
    }

    public void setExpressStyleApp(int ExpressStyleApp) {
        this.ExpressStyleApp = ExpressStyleApp;
    }

    public void setExpressStyleAppLink(String ExpressStyleAppLink) {
        this.ExpressStyleAppLink = ExpressStyleAppLink;
    }

    public void setExpressStyleAppName(String ExpressStyleAppName) {
        this.ExpressStyleAppName = ExpressStyleAppName;
    }
}
