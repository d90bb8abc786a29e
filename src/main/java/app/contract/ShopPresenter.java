package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Shop list actions, including filtering, paging, search and export.
 */
public interface ShopPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadShopList();

    void applyFilter();

    void refreshShops();

    void loadMoreShops();

    void clearShops();

    void submitShop();

    void resetFilter();

    void searchShop(String keyword);

    void exportShops();

    void selectShop();
}
