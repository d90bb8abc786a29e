package app.contract;

import com.brirafen.stage.bean.ordinary.YellowAndWhiteUpBean;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Presenter for adding, loading and removing yellow/white list names.
 */
public interface YellowAndWhiteListPresenter<V extends BaseView> extends BasePresenter<V> {
    /**
     * Names are removed in a batch of upload beans, loaded by category, and added one phone at a
     * time with its category.
     */
    void removeNames(List<YellowAndWhiteUpBean> names);

    void loadNames(int category);

    void addPhone(String phone, int category);
}
