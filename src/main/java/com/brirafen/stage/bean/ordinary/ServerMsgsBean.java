/*
 * Bundles two lists from one response: AnnouncementBean entries and SystemMessageBean entries.
 * Both stay null until set, and each setter keeps the list reference it is given.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

/**
 * 描述:封装 消息和公告
 */
public class ServerMsgsBean {

    private List<AnnouncementBean> AnnouncementOuts;

    /**
     * Content : 二楼仅支持顺丰快递代收，其他快递只能客户去站点取件
     * IsRead : false
     * MsgTime : 10-22 17:06
     * ServerMsgId : 3
     */

    private List<SystemMessageBean> ServerMsgs;

    public List<AnnouncementBean> getAnnouncementOuts() {
        return AnnouncementOuts;
    }

    public void setAnnouncementOuts(List<AnnouncementBean> announcementOuts) {
        AnnouncementOuts = announcementOuts;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this bean.
     */
    public List<SystemMessageBean> getServerMsgs() {
        return ServerMsgs;
    }

    public void setServerMsgs(List<SystemMessageBean> serverMsgs) {
        ServerMsgs = serverMsgs;
    }

}
