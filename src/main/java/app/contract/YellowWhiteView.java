package app.contract;

import com.brirafen.stage.bean.ordinary.YellowWhiteName;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * View for the yellow/white list.
 */
public interface YellowWhiteView extends BaseView {
    void showNameList(List<YellowWhiteName> data);

    /**
     * Supplies the page type, which selects the list to load.
     */
    int getPageType();

    void showLoading();

    void hideLoading();

    void updateName(YellowWhiteName name);
}
