/*
 * Groups five String values for a file upload: a bucket name, a sub-folder, two tokens and a file
 * path. Each is read and written through plain accessors that check nothing.
 */
package com.brirafen.stage.bean.ordinary;

public class QiniuBean {
    private String BucketName;
    private String SubFolder;
    private String QNToken;
    private String UploadToken;
    private String FilePath;

    public String getBucketName() {
        return BucketName;
    }

    /**
     * The setter parameters share the field names, so this. is what makes each assignment reach
     * the field; without it the parameter would only be assigned to itself.
     */
    public void setBucketName(String BucketName) {
        this.BucketName = BucketName;
    }

    public String getSubFolder() {
        return SubFolder;
    }

    public void setSubFolder(String SubFolder) {
        this.SubFolder = SubFolder;
    }

    public String getQNToken() {
        return QNToken;
    }

    public void setQNToken(String QNToken) {
        this.QNToken = QNToken;
    }

    public String getUploadToken() {
        return UploadToken;
    }

    public void setUploadToken(String UploadToken) {
        this.UploadToken = UploadToken;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }
}
