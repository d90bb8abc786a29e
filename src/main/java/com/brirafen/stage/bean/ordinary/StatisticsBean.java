/*
 * Holds five int counters as read/write properties with no logic. Each getter returns the stored
 * value and each setter overwrites it, and a counter that is never set reads as 0.
 */
package com.brirafen.stage.bean.ordinary;

public class StatisticsBean {

    private int MsgSendFailureCount;
    private int ProblematicCount;
    private int TodayCount;
    /**
     * The counters are independent fields. Nothing here keeps TodaySignidCount or WaitSignidCount
     * consistent with TodayCount or with each other.
     */
    private int TodaySignidCount;
    private int WaitSignidCount;

    public int getMsgSendFailureCount() {
        return MsgSendFailureCount;
    }

    public int getProblematicCount() {
        return ProblematicCount;
    }

    public int getTodayCount() {
        return TodayCount;
    }

    public int getTodaySignidCount() {
        return TodaySignidCount;
    }

    public int getWaitSignidCount() {
        return WaitSignidCount;
    }

    public void setMsgSendFailureCount(int msgSendFailureCount) {
        MsgSendFailureCount = msgSendFailureCount;
    }

    public void setProblematicCount(int problematicCount) {
        ProblematicCount = problematicCount;
    }

    public void setTodayCount(int todayCount) {
        TodayCount = todayCount;
    }

    public void setTodaySignidCount(int todaySignidCount) {
        TodaySignidCount = todaySignidCount;
    }

    public void setWaitSignidCount(int waitSignidCount) {
        WaitSignidCount = waitSignidCount;
    }
}
