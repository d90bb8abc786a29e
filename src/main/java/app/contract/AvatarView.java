/*
 * View side of an avatar change. It supplies parameter maps, one of them built from a QiniuBean,
 * shows the icon list and the updated head image, and has start and finish hooks for the upload.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.UpdateHeadImgResult;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

public interface AvatarView extends BaseView {

    void showHeadImgUpdated(UpdateHeadImgResult result);

    Map<String, String> buildUploadParams(QiniuBean bean);

    void showIconList(List<IconItem> iconList);

    void onUploadStart();

    void onUploadFinish();

    void onUploadTokenLoaded(QiniuBean bean);

    Map<String, String> getAvatarParams();
}
