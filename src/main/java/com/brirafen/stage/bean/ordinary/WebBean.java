/*
 * Pairs a name with a URL string; both start null and are stored without any check of the URL
 * format.
 */
package com.brirafen.stage.bean.ordinary;

public class WebBean {

    private String Name;
    private String Url;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
