// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location): the address of a fix.
package com.baidu.location;

public class Address {

    public final String street;

    /**
     * Only street is filled, whereas the SDK's Address has more parts.
     */
    Address(String street) {
        this.street = street;
    }
}
