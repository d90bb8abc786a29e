/*
 * Reuses the application's shared WeChat API and hands it each incoming intent, first in onCreate
 * and then in onNewIntent. onResp acts only on pay responses. It turns the result code into a
 * "wx_pay_result" extra of "OK", "final" or "cancel" and always adds an empty "payPage" extra. It
 * then sends that intent as an in-process broadcast and closes the screen. Responses of any other
 * type leave the activity open.
 */
package com.brirafen.stage.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.lwb.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives the WeChat pay result and rebroadcasts it locally under the "com.brirafen.admin.payresult"
 * action.
 */
public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

    private IWXAPI api;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Uses the same shared API instance held by the application
        api = MyApplication.getInstance().wxApi;
        // Relies on the application having set wxApi before this screen opens.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The manager is looked up again on every response rather than once in onCreate.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 5: pay response
        if (resp.getType() == 5) {
            Intent intent = new Intent();
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtil.showToast("微信支付成功");
                    intent.putExtra("wx_pay_result", "OK");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtil.showToast("微信支付失败");
                    intent.putExtra("wx_pay_result", "final");
                    // finish is called again after the broadcast below, so fail and cancel close
                    // the screen at both points.
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showToast("您取消了支付");
                    intent.putExtra("wx_pay_result", "cancel");
                    finish();
                    break;
                default:
                    // Other result codes add no "wx_pay_result" extra, so receivers still get the
                    // broadcast but only with the empty "payPage" value.
                    break;
            }
            intent.putExtra("payPage", "");
            intent.setAction("com.brirafen.admin.payresult");
            localBroadcastManager.sendBroadcast(intent);
            finish();
        }
    }
}
