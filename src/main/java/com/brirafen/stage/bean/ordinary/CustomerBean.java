/*
 * Holds a service phone number and a working-time text, both plain strings with no format checks
 * and null until set.
 */
package com.brirafen.stage.bean.ordinary;

public class CustomerBean {

    private String ServicePhone;
    private String WorkTime;

    public String getServicePhone() {
        return ServicePhone;
    }

    public void setServicePhone(String ServicePhone) {
        this.ServicePhone = ServicePhone;
    }

    public String getWorkTime() {
        return WorkTime;
    }

    public void setWorkTime(String WorkTime) {
        this.WorkTime = WorkTime;
    }
}
