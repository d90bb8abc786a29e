package app.contract;

import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.bean.ordinary.JDPayBean;
import com.brirafen.stage.bean.ordinary.JudgeReCastFlagBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.Map;

/**
 * Model for the hand-out screen: pay status, photo check, payment, image upload and recast checks.
 */
public interface JdPayModel extends BaseModel {
    void checkPayStatus(Map<String, String> params, OnResultCallBack<ResponseBooleanBean> callBack);

    /**
     * Unlike the other calls, the photo check flag takes no parameters.
     */
    void fetchPhotoCheckFlag(OnResultCallBack<ResponseBooleanBean> callBack);

    /**
     * Submits the uploaded photo's URL for the photo check; imageType 1 is a review, 2 an appeal.
     */
    void submitPhotoCheck(String imageUrl, int imageType, OnResultCallBack<ResponseBooleanBean> callBack);

    void submitPay(Map<String, String> params, OnResultCallBack<ResponseBooleanBean> callBack);

    void fetchPay(Map<String, String> params, OnResultCallBack<JDPayBean> callBack);

    void fetchInformation(Map<String, String> params, OnResultCallBack<Information> callBack);

    void fetchJdPackage(Map<String, String> params, OnResultCallBack<JDPackageBean> callBack);

    /**
     * Uploads the local file under fileKey; the result is the uploaded image's URL.
     */
    void uploadImage(String localPath, String fileKey, OnResultCallBack<String> callBack);

    void judgeRecast(Map<String, String> params, OnResultCallBack<JudgeReCastFlagBean> callback);
}
