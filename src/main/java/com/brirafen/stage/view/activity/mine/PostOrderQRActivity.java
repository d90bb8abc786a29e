/*
 * Shows the station's post-order QR code and lets the user save it to storage or share it to
 * WeChat. On each onResume the cached user info is checked: with account status 1 the page fetches
 * the web URL list, picks the entry named PostOrderUrl and encodes that URL into a 240-pixel QR
 * bitmap. Otherwise it shows an authentication prompt whose cancel button closes the page.
 * qrBitmap and qrLoaded are the shared state: saving waits for qrLoaded, sharing returns quietly
 * while qrBitmap is null, and onDestroy recycles the bitmap.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.WebBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.brirafen.stage.widget.dialog.ShareDialog;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.BitmapUtils;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class PostOrderQRActivity extends BaseManyActivity {

    ImageView qrImageView;                  //二维码imageView

    private UserInfo userInfo;              //用户信息
    private ShareDialog shareDialog;        //分享窗口
    private Bitmap qrBitmap;                //二维码图片
    /**
     * Filled from the customer_phone extra and shown in the authentication prompt's text. Without
     * that extra it stays empty.
     */
    private String customerPhone = "";      //手机号码
    /**
     * Set only once a QR bitmap has been built and displayed, and the download button does nothing
     * before that.
     */
    private boolean qrLoaded = false;       //信息是否加载

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_order_qr;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mail_qr_title);
    }

    @Override
    protected void initView() {
        qrImageView = findViewById(R.id.iv_qr_code);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        if (getIntent().hasExtra("customer_phone")) customerPhone = getIntent().getStringExtra("customer_phone");
    }

    private void saveQrToStorage() {
        // There is nothing to save before the QR exists. The bitmap is checked again inside the
        // callback because onDestroy may clear it before the permission request is answered.
        if (qrBitmap == null) return;
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean && qrBitmap != null) {
                    // The file goes to a dsd folder at the root of external storage, named with
                    // the page title, with a white border added around the code. The toast naming
                    // the folder appears only when the save succeeds.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dsd/";
                    String title = getString(R.string.mail_qr_title);
                    if (BitmapUtils.saveBitmapToFile(path, title, mContext, BitmapUtils.addWhiteBorder(qrBitmap)))
                        ToastUtil.showToast(getString(R.string.saved) + path);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_download:
                if (qrLoaded) saveQrToStorage();
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }

    private String appendTimestamp(String prefix) {
        // For example, the prefix img gives img followed by the current millisecond count, and a
        // null prefix gives the digits alone. The result tags the WeChat request.
        if (prefix == null) return String.valueOf(System.currentTimeMillis());
        else return prefix + System.currentTimeMillis();
    }

    /**
     * A channel of 1 sends to a chat session, and any other value posts to the timeline.
     */
    private void shareToWeChat(int channel) {
        if (qrBitmap == null) return;

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // If the WeChat client is not installed, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您未安装微信客户端");
            return;
        }

        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject wxImageObject = new WXImageObject(BitmapUtils.addWhiteBorder(qrBitmap));
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;

        //设置缩略图
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(qrBitmap, 48, 48, true);
        // The thumbnail is the QR without a border, scaled to 48 by 48 pixels and sent as bytes,
        // while the shared image itself carries the white border.
        wxMediaMessage.thumbData = BitmapUtils.bitmapToBytes(thumbBitmap);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = wxMediaMessage;
        req.scene = channel == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    private void showShareDialog() {
        // The dialog is created once and reused, and its listener is set again on every show.
        // Picking a channel dismisses the dialog before sharing starts.
        if (shareDialog == null) shareDialog = new ShareDialog(mContext);
        shareDialog.show();
        shareDialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onChannelSelected(int channel) {
                shareDialog.dismiss();
                shareToWeChat(channel);
            }
        });
    }

    private void requestWebUrls() {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        // The request body is the account headers, signed with the token through
        // RequestBodyBuilder.
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getWebList(RequestBodyBuilder.build(params, RequestHeaders.getToken())))
                .subscribe(new ApiObserver<List<WebBean>>() {
                    @Override
                    public void onSuccess(List<WebBean> list) {
                        // The isFinishing checks skip UI work when the response arrives after the
                        // page has started closing.
                        if (!isFinishing()) openPostOrderUrl(list);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!isFinishing()) ToastUtil.showToast(msg);
                    }
                });
    }

    private void openPostOrderUrl(List<WebBean> list) {
        // Only the first entry named PostOrderUrl is used. If no entry has that name, no QR is
        // built and qrLoaded stays false.
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils2.equalsSafe(list.get(i).getName(), "PostOrderUrl")) {
                loadQrBitmap(list.get(i).getUrl());
                return;
            }
        }
    }

    private void loadQrBitmap(String reqUrl) {
        if (StringUtils2.isNotEmpty(reqUrl)) {
            // An empty URL changes nothing. The image and qrLoaded are updated only when encoding
            // returns a bitmap.
            qrBitmap = BitmapUtils.createQrCode(reqUrl, 240);
            if (qrBitmap != null) {
                qrImageView.setImageBitmap(qrBitmap);
                qrLoaded = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收二维码
        if (qrBitmap != null) {
            // Recycling frees the bitmap's pixel memory, and nulling the field lets later
            // callbacks see that no bitmap exists.
            if (!qrBitmap.isRecycled()) qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = MyApplication.getInstance().getUserInfo();
        // This runs on every return to the page, so finishing authentication and coming back
        // starts the QR load. An account status other than 1, or no cached user, shows the prompt
        // instead.
        if (userInfo != null && StringUtils2.equalsSafe(userInfo.getAccountStatus(), "1")) {
            requestWebUrls();
        } else {
            showAuthDialog();
        }
    }

    private void showAuthDialog() {
        MessageDialog2 dialog2 = new MessageDialog2(mContext);
        dialog2.show();
        // The prompt cannot be dismissed with back or an outside touch. Confirm opens
        // AuthenticationActivity and cancel closes this page.
        dialog2.setCancelable(false);
        dialog2.setTitle(getString(R.string.tip));
        dialog2.setContent(getString(R.string.tip_post_order_qr, customerPhone));
        dialog2.setEnterText(getString(R.string.authenticate_now));
        dialog2.setCancelText(getString(R.string.authenticate_later));
        dialog2.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(mContext, AuthenticationActivity.class));
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
