/*
 * Holds one announcement record: ids, title, content, link, read and message-type codes, audit
 * accounts and times, deletion and shard markers, and a picture address. It implements
 * Serializable so whole instances can pass through Java object serialization; every field is a
 * String or an int, and both serialize directly.
 */
package com.brirafen.stage.bean.ordinary;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the version id is computed from the class shape. Adding,
 * removing or retyping a field changes that id, and bytes written under the earlier shape no
 * longer read back.
 */
public class AnnouncementBean implements Serializable {

    private String AnnouncementId;
    private String TenantId;
    private String Title;
    private String Content;
    private String Link;
    /**
     * The read state is an int code, not a boolean, and is 0 until a setter runs; MsgType below
     * works the same way.
     */
    private int IsRead;
    private int MsgType;
    /**
     * IsAll and IsDeleted are kept as text rather than booleans, so checks on them compare
     * strings.
     */
    private String IsAll;
    private String CreateAccount;
    private String CreateTime;
    private String UpdateAccount;
    private String UpdateTime;
    private String IsDeleted;
    private String ShardId;
    /**
     * Unlike its neighbours, this field starts in lower case, so field-based mapping keys it as
     * picUrl, not PicUrl.
     */
    private String picUrl;

    public String getAnnouncementId() {
        return AnnouncementId;
    }

    public void setAnnouncementId(String AnnouncementId) {
        this.AnnouncementId = AnnouncementId;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String TenantId) {
        this.TenantId = TenantId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int IsRead) {
        this.IsRead = IsRead;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getIsAll() {
        return IsAll;
    }

    public void setIsAll(String IsAll) {
        this.IsAll = IsAll;
    }

    public String getCreateAccount() {
        return CreateAccount;
    }

    public void setCreateAccount(String CreateAccount) {
        this.CreateAccount = CreateAccount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateAccount() {
        return UpdateAccount;
    }

    public void setUpdateAccount(String UpdateAccount) {
        this.UpdateAccount = UpdateAccount;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getShardId() {
        return ShardId;
    }

    public void setShardId(String ShardId) {
        this.ShardId = ShardId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
