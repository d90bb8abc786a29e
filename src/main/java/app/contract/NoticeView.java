package app.contract;

import com.brirafen.stage.bean.ordinary.NoticeBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Notice screen view; showNoticeEmpty and onNoticeRefresh cover the empty and refresh states.
 */
public interface NoticeView extends BaseView {
    void showNoticeList(List<NoticeBean> listData);

    void showNoticeDetail(NoticeBean noticeBean);

    String getNoticeTitle();

    /**
     * Reports a boolean outcome together with a device string.
     */
    void showNoticeResult(boolean b, String device);

    void showNoticeEmpty();

    void onNoticeRefresh();
}
