/*
 * Callbacks for a package's pay and release steps. Payment outcomes come through onPaid and
 * onPayFailed, each with the Information and an int pay method, and through showPayError with a
 * code. Out-of-warehouse results arrive as an int code plus details, and package results as a
 * ResponseBooleanBean with an int type. Other hooks cover loading, the photo-check prompt, a
 * recast flag paired with its JDPackageBean, and an invalid code.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.bean.ordinary.JDPayBean;
import com.brirafen.stage.bean.ordinary.JudgeReCastFlagBean;
import com.brirafen.stage.bean.ordinary.OutWarehouseResultInfo;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

public interface JdPackageView2 extends BaseView {

    void showPayResult(JDPayBean payBean, Information information);

    void showPayError(String code);

    void showOutWarehouseResult(int code, OutWarehouseResultInfo info);

    void onPackageLoadStart();

    void onPackageResult(ResponseBooleanBean result, int type);

    void onPaid(Information information, String msg, int payMethod);

    void showLoading();

    void onPayFailed(String msg, Information information, int payMethod);

    void onPhotoCheckRequired(boolean required);

    void hideLoading();

    void showInformation(Information information);

    void showRecastFlag(JudgeReCastFlagBean bean, JDPackageBean packageBean);

    void showPhotoCheckDialog();

    void onPayStatusResult(ResponseBooleanBean result);

    void onCommitPackage(String msg, JDPackageBean packageBean, Information information);

    void onCodeInvalid(String code);
}
