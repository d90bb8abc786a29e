/*
 * Hosts the screen WeChat opens to deliver the result of a share request. onCreate builds an API
 * handle for a fixed app id and passes the launching intent to it, and onNewIntent does the same
 * for later intents; the SDK then calls back into onReq or onResp. onResp closes the screen and
 * shows a toast that depends on the response code.
 */
package com.brirafen.stage.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirafen.stage.R;
import com.lwb.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    //微信分享需要-----------------------------------------
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        //微信分享需要-----------------------------------
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        try {
            // If handling the launching intent throws, the exception is caught and ignored, and no
            // callback runs for that intent.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest one rather
        // than the original launch intent.
        setIntent(intent);
        //微信分享需要-----------------------------
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                finish();
                ToastUtil.showToast("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                ToastUtil.showToast("您取消了分享");
                break;
            default:
                finish();
                // Any code other than success or cancel shows the SDK's own error text instead of
                // a fixed message.
                ToastUtil.showToast(resp.errStr);
                break;
        }
    }
}
