/*
 * Holds a list of notice entries. Each entry carries a business type, title, content and two
 * button captions as strings. Neither class has logic, and the list is null until set and returned
 * as the same reference.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class UrgentNoticesInfo {

    private List<NoticeAlertBean> NoticeAlert;

    public List<NoticeAlertBean> getNoticeAlert() {
        return NoticeAlert;
    }

    public void setNoticeAlert(List<NoticeAlertBean> noticeAlert) {
        NoticeAlert = noticeAlert;
    }

    /**
     * Static nested, unlike the inner classes in sibling beans, so it can be created with new
     * NoticeAlertBean() without an enclosing UrgentNoticesInfo instance.
     */
    public static class NoticeAlertBean {

        private String BusinessType;
        private String CancelButtonTitle;
        private String Content;
        private String OkButtonTitle;
        private String Title;

        public String getBusinessType() {
            return BusinessType;
        }

        public String getCancelButtonTitle() {
            return CancelButtonTitle;
        }

        public String getContent() {
            return Content;
        }

        public String getOkButtonTitle() {
            return OkButtonTitle;
        }

        public String getTitle() {
            return Title;
        }

        public void setBusinessType(String businessType) {
            BusinessType = businessType;
        }

        public void setCancelButtonTitle(String cancelButtonTitle) {
            CancelButtonTitle = cancelButtonTitle;
        }

        public void setContent(String content) {
            Content = content;
        }

        public void setOkButtonTitle(String okButtonTitle) {
            OkButtonTitle = okButtonTitle;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
