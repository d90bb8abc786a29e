package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for paged loading.
 */
public interface PagingPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadNextPage();

    void loadPage(int errorMessage);

    void setLoadMore(boolean result);
}
