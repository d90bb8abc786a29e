// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location): one location result.
package com.baidu.location;

/**
 * A fix read from the device. Location types follow the SDK: 61 satellite fix, 161 network fix,
 * 62 no fix. Address fields come from the platform geocoder and are null when it knows none.
 */
public class BDLocation {

    /**
     * These codes are package-private here, whereas the SDK exposes them as public fields.
     */
    static final int TypeGpsLocation = 61;
    static final int TypeCriteriaException = 62;
    static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final android.location.Address place;

    BDLocation(int locType, double latitude, double longitude, android.location.Address place) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasAddr() {
        return place != null;
    }

    public Address getAddress() {
        return place == null ? null : new Address(place.getThoroughfare());
    }

    public String getProvince() {
        return place == null ? null : place.getAdminArea();
    }

    public String getCity() {
        return place == null ? null : place.getLocality();
    }

    public String getDistrict() {
        return place == null ? null : place.getSubLocality();
    }

    public String getStreetNumber() {
        return place == null ? null : place.getSubThoroughfare();
    }
}
