package app.contract;

import com.brirafen.stage.bean.ordinary.NoticeBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Notice method screen view; showLoading and hideLoading bracket the loads.
 */
public interface NoticeView extends BaseView {
    void showNoticeList(List<NoticeBean> listData);

    void showNoticeDetail(NoticeBean noticeBean);

    String getNoticeMethodJson();

    /**
     * Reports the save result together with the server message.
     */
    void showNoticeResult(boolean success, String message);

    void hideLoading();

    void showLoading();
}
