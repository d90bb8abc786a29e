package app.contract;

import com.brirafen.stage.bean.ordinary.YellowAndWhiteUpBean;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Presenter for uploading, deleting and changing status of yellow/white list entries.
 */
public interface YellowAndWhiteListPresenter<V extends BaseView> extends BasePresenter<V> {
    void uploadList(List<YellowAndWhiteUpBean> data);

    void deleteItem(int type);

    void changeStatus(String id, int tag);
}
