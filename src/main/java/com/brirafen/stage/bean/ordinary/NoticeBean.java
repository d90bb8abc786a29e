/*
 * Holds two description texts, a notify type, a URL and a selection flag. There is no constructor,
 * so a new instance has null texts, type 0 and isSelect false.
 */
package com.brirafen.stage.bean.ordinary;

public class NoticeBean {
    private String FirstDescription;
    private String SecondDescription;
    private int SendOrderNotifyType;
    private String Url;
    private boolean isSelect;

    public String getFirstDescription() {
        return FirstDescription;
    }

    public void setFirstDescription(String firstDescription) {
        FirstDescription = firstDescription;
    }

    public String getSecondDescription() {
        return SecondDescription;
    }

    public void setSecondDescription(String secondDescription) {
        SecondDescription = secondDescription;
    }

    public int getSendOrderNotifyType() {
        return SendOrderNotifyType;
    }

    public void setSendOrderNotifyType(int sendOrderNotifyType) {
        SendOrderNotifyType = sendOrderNotifyType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * The accessors are named isSelect and setSelect, so bean-style introspection sees a boolean
     * property called select, while the field itself is named isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
