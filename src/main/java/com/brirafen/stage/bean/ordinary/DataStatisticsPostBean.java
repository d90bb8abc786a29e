/*
 * Carries a set of statistics as strings: a total count, an amount, electronic and paper counts,
 * and station and FlyMan post counts.
 */
package com.brirafen.stage.bean.ordinary;

public class DataStatisticsPostBean {

    /**
     * Counts and the amount are text, so any arithmetic needs parsing first; "12" must be
     * converted to 12. A null field, the default before any setter runs, fails that parsing.
     */
    private String Count;
    private String Amount;
    private String ElectronicCount;
    private String PaperyCount;
    private String StationPostCount;
    private String FlyManPostCount;

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getElectronicCount() {
        return ElectronicCount;
    }

    public void setElectronicCount(String ElectronicCount) {
        this.ElectronicCount = ElectronicCount;
    }

    public String getPaperyCount() {
        return PaperyCount;
    }

    public void setPaperyCount(String PaperyCount) {
        this.PaperyCount = PaperyCount;
    }

    public String getStationPostCount() {
        return StationPostCount;
    }

    public void setStationPostCount(String StationPostCount) {
        this.StationPostCount = StationPostCount;
    }

    public String getFlyManPostCount() {
        return FlyManPostCount;
    }

    public void setFlyManPostCount(String FlyManPostCount) {
        this.FlyManPostCount = FlyManPostCount;
    }
}
