/*
 * Describes one advertisement: a name, a site code, a ByTime number, start and end times as text,
 * a sort key, a file-type code and a list of picture entries. Each picture entry has an image
 * address and a link. Values are stored as given, and nothing checks that start precedes end or
 * that the list is present.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class AdvertisementBean {

    private String AdvertisingName;
    private int AdvertisingSite;
    private int ByTime;
    private String StartTime;
    private String EndTime;
    private int Sort;
    private int AdvertisingFileType;
    /**
     * Stays null until setPicList runs. The getter hands back this same list object, so changes
     * made through it alter this bean.
     */
    private List<PicBean> PicList;

    public String getAdvertisingName() {
        return AdvertisingName;
    }

    public void setAdvertisingName(String AdvertisingName) {
        this.AdvertisingName = AdvertisingName;
    }

    public int getAdvertisingSite() {
        return AdvertisingSite;
    }

    public void setAdvertisingSite(int AdvertisingSite) {
        this.AdvertisingSite = AdvertisingSite;
    }

    public int getByTime() {
        return ByTime;
    }

    public void setByTime(int ByTime) {
        this.ByTime = ByTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getAdvertisingFileType() {
        return AdvertisingFileType;
    }

    public void setAdvertisingFileType(int AdvertisingFileType) {
        this.AdvertisingFileType = AdvertisingFileType;
    }

    public List<PicBean> getPicList() {
        return PicList;
    }

    public void setPicList(List<PicBean> PicList) {
        this.PicList = PicList;
    }

    /**
     * PicBean is a non-static inner class, so creating one in code needs an enclosing
     * AdvertisementBean, as in outer.new PicBean().
     */
    public class PicBean {

        private String PicUrl;
        private String Link;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }
    }
}
