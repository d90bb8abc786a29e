/*
 * Holds one short-message or chat template record. It covers the content, default and system
 * flags, template id and type, message type, an organization number, a business type, and an
 * appeal status and reason. Two client-side fields sit alongside: a page marker and a check mark.
 * Every accessor is plain, so int fields read 0 and Strings read null until set.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 描述:短信或微信
 */
public class ShortMessageBean {
    private int Org;

    /**
     * content : 短信或者微信内容
     * appealReason : 申诉理由，用户
     */


    private String Content;
    /**
     * IsDefault and IsSystem are read through isDefault() and isSystem() and written through
     * setDefault and setSystem; the accessor names drop the Is prefix.
     */
    private boolean IsDefault;
    private boolean IsSystem;
    private int MsgTemplateId;
    private int MsgTemplateType;
    private int MsgType;

    /**
     * AppealStatus and BizType are int codes with no constants defined here, so an unset value
     * reads as 0.
     */
    private int AppealStatus;

    private int BizType;

    /**
     * The sample keys content and appealReason are lowercase, while the fields are Content and
     * AppealReason, so any mapping that matches exact names has to allow for the case difference.
     */
    private String AppealReason;
    /**
     * 自定义参数
     * page 首页页面标识0，1
     * check是否选择
     */
    private int page;
    /**
     * isCheck starts false and is read and written only through isCheck() and setCheck().
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getOrg() {
        return Org;
    }

    public void setOrg(int org) {
        Org = org;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public boolean isSystem() {
        return IsSystem;
    }

    public void setSystem(boolean system) {
        IsSystem = system;
    }

    public int getMsgTemplateId() {
        return MsgTemplateId;
    }

    public void setMsgTemplateId(int msgTemplateId) {
        MsgTemplateId = msgTemplateId;
    }

    public int getMsgTemplateType() {
        return MsgTemplateType;
    }

    public void setMsgTemplateType(int msgTemplateType) {
        MsgTemplateType = msgTemplateType;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public int getAppealStatus() {
        return AppealStatus;
    }

    public void setAppealStatus(int appealStatus) {
        AppealStatus = appealStatus;
    }

    public int getBizType() {
        return BizType;
    }

    public void setBizType(int bizType) {
        BizType = bizType;
    }

    public String getAppealReason() {
        return AppealReason;
    }

    public void setAppealReason(String appealReason) {
        AppealReason = appealReason;
    }


}
