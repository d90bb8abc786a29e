/*
 * Builds the user-info rows from the user held by MyApplication and uploads a new avatar in two
 * steps through the QiniuUploadRequest model. loadInfoRows makes no request and passes four
 * IconItem rows to showIconList. The avatar flow runs in order: requestAvatarUploadToken starts
 * the upload progress and hands the token to the view. saveHeadImage then takes that token bean,
 * sends the upload parameters and ends the progress on either outcome.
 */
package com.brirafen.stage.control.presenter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.bean.ordinary.QiniuBean;
import com.brirafen.stage.bean.ordinary.UpdateHeadImgResult;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenterImpl;

import app.contract.AvatarView;
import app.contract.QiniuUploadPresenter;
import app.contract.UploadModel;
import app.net.api.impl.QiniuUploadRequest;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPresenter extends BasePresenterImpl<AvatarView, UploadModel> implements QiniuUploadPresenter<AvatarView> {

    public UserInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadInfoRows() {
        // The rows read the current user straight from the application instance, so they reflect
        // whichever user it holds when this method is called.
        UserInfo entity = MyApplication.getInstance().getUserInfo();
        List<IconItem> list = new ArrayList<>();
        IconItem item = new IconItem();
        // Only this first row, showing the real name, has no arrow; the mobile, password and
        // verification rows all show one.
        item.setArrow(false);
        item.setKey("姓名");
        item.setValue(entity.getRealName());
        list.add(item);

        item = new IconItem();
        item.setArrow(true);
        item.setKey("手机号");
        item.setValue(entity.getMobile());
        list.add(item);

        item = new IconItem();
        item.setArrow(true);
        // The password row carries a key only, with no value.
        item.setKey("修改密码");
        list.add(item);

        item = new IconItem();
        item.setKey("身份认证");
        item.setArrow(true);
        // A label is set only for status codes "1" to "5"; an empty status or any other code
        // leaves the row's value unset. For example, "3" gets a label while "6" gets none.
        if (StringUtils2.isNotEmpty(entity.getAccountStatus())) {
            switch (entity.getAccountStatus()) {
                case "1":
                    item.setValue("审核通过");
                    break;
                case "2":
                    item.setValue("不通过");
                    break;
                case "3":
                    item.setValue("待审核");
                    break;
                case "4":
                    item.setValue("审核失败");
                    break;
                case "5":
                    item.setValue("未认证");
                    break;
            }
        }
        // Only this last row gets the theme colour for its right-hand text.
        item.setRightColor(ContextCompat.getColor(mContext, R.color.tab_bar_theme));
        list.add(item);
        getView().showIconList(list);
    }

    @Override
    public void requestAvatarUploadToken() {
        getView().onUploadStart();
        getModel().fetchUploadToken(getView().getAvatarParams(), RequestHeaders.getToken(), new OnResultCallBack<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean bean) {
                // On success the progress stays open, because the upload continues through
                // saveHeadImage, which finishes it.
                if (isViewAttached()) {
                    getView().onUploadTokenLoaded(bean);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onUploadFinish();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void saveHeadImage(QiniuBean bean) {
        // Parameters are built by the view from the token bean, and this call opens no progress of
        // its own.
        getModel().uploadHeadImage(getView().buildUploadParams(bean), RequestHeaders.getToken(), new OnResultCallBack<UpdateHeadImgResult>() {
            @Override
            public void onSuccess(UpdateHeadImgResult result) {
                if (isViewAttached()) {
                    getView().onUploadFinish();
                    getView().showHeadImgUpdated(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onUploadFinish();
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    @Override
    public UploadModel attachModel() {
        return new QiniuUploadRequest(mContext);
    }
}
