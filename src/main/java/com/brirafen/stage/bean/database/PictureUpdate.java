/*
 * Tracks one photo tied to an express item through upload, keeping the phone-side file path, the
 * URL returned by the server and two separate status codes. The bean holds no logic: callers move
 * upStatus and upServiceStatus through their codes with the setters, and nothing here enforces the
 * order of those codes or keeps the two in step.
 */
package com.brirafen.stage.bean.database;

/**
 * 图片更新实体类
 */
public class PictureUpdate {
    /**
     * A boxed Long, so it can be null, and the no-argument constructor leaves it null; unboxing
     * getId() into a long then throws a NullPointerException.
     */
    private Long id;
    private String expressNo;
    private String expressCode;
    private String receiverMobile;
    private String picUrl;              //服务端返回的图片地址
    private String picPath;            //手机照片地址
    private long createTime;
    private int upStatus;                  //0待更新，1更新失败，2更新成功，3正在更新
    /**
     * The explicit 0 matches the int default, so both constructors' starting point is the waiting
     * state, and the full constructor then overwrites it with its argument.
     */
    private int upServiceStatus = 0;       //与服务器上传状态，0待更新，1失败，2成功，3正在更新

    public PictureUpdate(Long id, String expressNo, String expressCode,
                         String receiverMobile, String picUrl, String picPath,
                         long createTime, int upStatus, int upServiceStatus) {
        this.id = id;
        this.expressNo = expressNo;
        this.expressCode = expressCode;
        this.receiverMobile = receiverMobile;
        this.picUrl = picUrl;
        this.picPath = picPath;
        this.createTime = createTime;
        this.upStatus = upStatus;
        this.upServiceStatus = upServiceStatus;
    }

    public PictureUpdate() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public Long getId() {
        return id;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public int getUpServiceStatus() {
        return upServiceStatus;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setUpServiceStatus(int upServiceStatus) {
        this.upServiceStatus = upServiceStatus;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }
}
