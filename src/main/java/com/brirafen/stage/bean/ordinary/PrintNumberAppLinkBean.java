/*
 * Wraps a list of print-number entries. Each entry holds an id, a default flag, a link text and a
 * template size such as 15X15.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class PrintNumberAppLinkBean {

    /**
     * The list is null until set. The setter stores the reference it is given and the getter
     * returns that same list, so changes a caller makes to it show up here.
     */
    private List<PrintNumberBean> PrintNumberAppLink;

    public List<PrintNumberBean> getPrintNumberAppLink() {
        return PrintNumberAppLink;
    }

    public void setPrintNumberAppLink(List<PrintNumberBean> printNumberAppLink) {
        PrintNumberAppLink = printNumberAppLink;
    }

    /**
     * PrintNumberBean is a non-static inner class, so creating one with new needs an enclosing
     * PrintNumberAppLinkBean instance, as in outer.new PrintNumberBean().
     */
    public class PrintNumberBean {

        /**
         * ID : 1
         * IsDefault : false
         * PrintNumberLink : 面单链接
         * TemplateSize : 15X15
         */

        private int ID;
        private boolean IsDefault;
        private String PrintNumberLink;
        private String TemplateSize;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        /**
         * isDefault() and setDefault() read and write the field IsDefault; the accessor names drop
         * the Is prefix.
         */
        public boolean isDefault() {
            return IsDefault;
        }

        public void setDefault(boolean aDefault) {
            IsDefault = aDefault;
        }

        public String getPrintNumberLink() {
            return PrintNumberLink;
        }

        public void setPrintNumberLink(String printNumberLink) {
            PrintNumberLink = printNumberLink;
        }

        public String getTemplateSize() {
            return TemplateSize;
        }

        public void setTemplateSize(String templateSize) {
            TemplateSize = templateSize;
        }
    }
}
