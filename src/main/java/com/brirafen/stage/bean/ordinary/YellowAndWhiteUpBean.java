/*
 * Carries one phone number and an integer type; both are set through the constructor, and only the
 * phone has a getter and setter afterwards.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 添加黄白名单
 */
public class YellowAndWhiteUpBean {

    private String Phone;

    private int Type;

    public YellowAndWhiteUpBean(String phone, int type) {
        Type = type;
        Phone = phone;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

}
