package app.contract;

import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.bean.ordinary.SendListBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * View contract for the send list and post orders, which shows either kind of result and toggles
 * loading.
 */
public interface SendListView extends BaseView {
    /**
     * Supplies the page number to request.
     */
    int getPageNumber();

    void showSendList(List<SendListBean> sendList);

    void hideLoading();

    void showLoading();

    void showPostOrders(List<PostOrderBean> models);
}
