// Stand-in server data: a station's base info, serialised with the field names of the app's StationBean.
package stubs.server;

public class Station {
    public String StationId;
    public String StationName;
    public String ContactName;
    public String ContactPhone;
    public int ProvinceId;
    public String ProvinceName;
    public int CityId;
    public String CityName;
    public int AreaId;
    public String AreaName;
    public int TownshipId;
    public String TownshipName = "";
    public String Address;
}
