package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsSenderBean;
import com.brirafen.stage.bean.ordinary.WalletStatisticsBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * View contract for the statistics screen: it supplies the query parameters, then shows wallet,
 * sender and post statistics and toggles loading.
 */
public interface StatisticsView extends BaseView {
    Map<String, String> getStatisticsParams();

    void showWalletStatistics(WalletStatisticsBean statisticsBean);

    void showSenderStatistics(DataStatisticsSenderBean statisticsBean);

    void hideLoading();

    void showLoading();

    /**
     * This method and showExpressCompanies both take a company list but are separate callbacks, so
     * each caller must pick the one it means.
     */
    void showExpressCompanyList(List<ExpressCompany> data);

    void showPostStatistics(DataStatisticsPostBean statisticsBean);

    void showExpressCompanies(List<ExpressCompany> className);
}
