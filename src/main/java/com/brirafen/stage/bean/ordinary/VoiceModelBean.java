/*
 * Holds one voice template record as mutable fields with plain getters and setters; nothing is
 * computed, validated or shared between instances. Besides the template data it carries
 * currentTime and isStart, which no other field depends on.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 语音模板
 */
public class VoiceModelBean {
    private String TemplateId;
    private String TemplateName;
    private int VoiceTime;
    private String VoiceUrl;
    /**
     * IsDefault and IsSystem start false, so a new instance reads as neither default nor system
     * until a setter changes them.
     */
    private boolean IsDefault = false;
    private boolean IsSystem = false;
    private int MsgType;
    private int BizType;
    private int MsgTemplateType;
    private int AppealStatus;
    /**
     * currentTime is independent of VoiceTime, so nothing here keeps currentTime within the
     * VoiceTime length.
     */
    private int currentTime;
    private boolean isStart = false;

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

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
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

    /**
     * Under the boolean bean naming pattern this pair exposes the property as "start" rather than
     * "isStart".
     */
    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public int getVoiceTime() {
        return VoiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        VoiceTime = voiceTime;
    }

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        VoiceUrl = voiceUrl;
    }

    /**
     * The setter parameter is aDefault because default is a Java keyword and cannot be a parameter
     * name.
     */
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
}
