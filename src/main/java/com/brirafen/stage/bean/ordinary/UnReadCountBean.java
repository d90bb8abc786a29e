/*
 * Holds a single unread count as an int, 0 until set.
 */
package com.brirafen.stage.bean.ordinary;

public class UnReadCountBean {

    private int UnReadCount;

    public int getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        UnReadCount = unReadCount;
    }
}
