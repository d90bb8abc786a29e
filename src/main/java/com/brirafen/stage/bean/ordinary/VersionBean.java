/*
 * Holds update metadata for one version as plain serializable properties with no logic: URLs,
 * detail text, mode, time, a version string and an int version code. No serialVersionUID is
 * declared, so changing the fields changes the JVM-derived id.
 */
package com.brirafen.stage.bean.ordinary;

import java.io.Serializable;

public class VersionBean implements Serializable{

    private String DownloadUrl;
    private boolean IsActive;
    private String UpdateDetail;
    private int UpdateMode;
    private String UpdateTime;
    private String UpdateUrl;
    private String Version;
    /**
     * Held as an int, so it compares numerically: 12 is greater than 9, while as text "12" sorts
     * before "9".
     */
    private int VersionCode;

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    /**
     * The accessors are getIsActive and setIsActive, so JavaBeans introspection reports a property
     * named isActive, not active.
     */
    public boolean getIsActive() {
        return IsActive;
    }

    public String getUpdateDetail() {
        return UpdateDetail;
    }

    public int getUpdateMode() {
        return UpdateMode;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public String getVersion() {
        return Version;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public void setIsActive(boolean IsActive) {
        this.IsActive = IsActive;
    }

    public void setUpdateDetail(String updateDetail) {
        UpdateDetail = updateDetail;
    }

    public void setUpdateMode(int updateMode) {
        UpdateMode = updateMode;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public void setUpdateUrl(String updateUrl) {
        UpdateUrl = updateUrl;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }
}
