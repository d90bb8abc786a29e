/*
 * Statistics and express company requests; results reach the caller only through the callbacks,
 * either as typed statistics beans or as company lists.
 */
package app.contract;

import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsSenderBean;
import com.brirafen.stage.bean.ordinary.WalletStatisticsBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Statistics requests, each taking a parameter map and a token.
 */
public interface StatisticsModel extends BaseModel {
    void requestSenderStatistics(Map<String,String> maps, String token, OnResultCallBack<DataStatisticsSenderBean> callBack);

    void requestWalletStatistics(Map<String,String> maps, String token, OnResultCallBack<WalletStatisticsBean> callBack);

    /**
     * Companies for sending and for querying come from separate requests but share one list type,
     * so the caller picks the set by the method called, not by the result type.
     */
    void requestCompaniesForSend(Map<String,String> maps, String token, OnResultCallBack<List<ExpressCompany>> callBack);

    void requestCompaniesForQuery(Map<String,String> maps, String token, OnResultCallBack<List<ExpressCompany>> callBack);

    /**
     * Post statistics come back as the same DataStatisticsPostBean that the home data model's
     * loadDataStatistics delivers without a token.
     */
    void requestPostStatistics(Map<String,String> maps, String token, OnResultCallBack<DataStatisticsPostBean> callBack);
}
