package app.contract;

import com.brirafen.stage.bean.ordinary.YellowWhiteName;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * View for the yellow/white list and its selection.
 */
public interface YellowWhiteView extends BaseView {
    void showNameList(List<YellowWhiteName> data);

    /**
     * Supplies how many entries are selected.
     */
    int getSelectedCount();

    void showLoading();

    void hideLoading();

    void updateName(YellowWhiteName name);
}
