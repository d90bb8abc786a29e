// Stand-in for the Sobot customer-service SDK: who opens the chat.
package com.sobot.chat.api.model;

public class Information {
    private String app_key;
    private String partnerid;
    private String user_name;
    private String user_tels;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_tels(String user_tels) {
        this.user_tels = user_tels;
    }
}
