// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location): location request options.
package com.baidu.location;

/**
 * Mode, coordinate type and location description are accepted but change nothing here: the
 * device's own coordinates are returned as they are.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
