package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Statistics actions, including range selection and export.
 */
public interface StatisticsPresenter<V extends BaseView> extends BasePresenter<V> {
    void loadStatisticsData();

    void selectStatisticsRange();

    void refreshStatistics();

    void exportStatistics();
}
