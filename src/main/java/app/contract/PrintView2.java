/*
 * Print screen view: shows the print list and outcomes, wraps work in show and hide loading calls,
 * and hands back a string parameter map for a given int type.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

public interface PrintView2 extends BaseView {
    void showPrintList(List<PrintBean> listData);

    void showLoading();

    void hideLoading();

    /**
     * Shows the outcome of adding or updating a printer.
     */
    void showPrintResult(ResponseBooleanBean responseBooleanBean);

    Map<String, String> getPrintParams(int type);
}
