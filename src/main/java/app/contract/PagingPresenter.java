/*
 * Trade loads: the totals, the icons for an int type, and the history, which takes a boolean flag.
 */
package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

public interface PagingPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadTradeTotals();

    void loadTradeIcons(int type);

    void loadTradeHistory(boolean showProgress);
}
