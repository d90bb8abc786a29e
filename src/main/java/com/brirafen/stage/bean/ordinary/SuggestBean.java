/*
 * Holds a single photo URL string, null until setPhotoUrl is called.
 */
package com.brirafen.stage.bean.ordinary;

public class SuggestBean {

    private String PhotoUrl;

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }
}
