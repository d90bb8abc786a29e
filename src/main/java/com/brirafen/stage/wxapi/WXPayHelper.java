/*
 * Starts a WeChat app payment for a single server-issued order. pay first checks that the WeChat
 * client is installed, and shows a toast if it is not. Otherwise it copies the order's signing
 * fields into a PayReq, registers the order's app id with the shared API, and sends the request.
 */
package com.brirafen.stage.wxapi;

import android.util.Log;

import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.ordinary.WXOrderBean;
import com.lwb.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXPayHelper {

    private IWXAPI api;

    private WXOrderBean order;

    public WXPayHelper(WXOrderBean order) {
        this.order = order;
        api = MyApplication.getInstance().wxApi;
    }

    private void sendPay() {
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        // The package value is a fixed constant here rather than taken from the order.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        req.sign = order.getSign();
        sendRequest(req);
    }

    private boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    private void sendRequest(final PayReq req) {
        Log.i(">>>>", "req=" + req);
        // Registers the order's own app id on the shared API before every send.
        api.registerApp(order.getAppId());
        api.sendReq(req);
    }

    public void pay() {
        if (isWeChatInstalled()) {
          sendPay();
        } else {
            ToastUtil.showToast("未安装微信客户端");
        }
    }
}
