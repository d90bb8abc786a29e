/*
 * Shows the wallet balance screen and routes to related screens. initView binds two text views and
 * registers this activity as the click listener for three entries, each of which starts a
 * different activity. Each time the activity resumes, loadBalance requests wallet info and writes
 * the account money and today's outgoing amount into those views, so the figures refresh after
 * returning from another screen.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.RequestHeaders;

import java.util.Map;

/**
 * <p>Description  : .钱包账户记录.</p>
 */
public class WalletTradeInfoActivity extends BaseManyActivity {
    /**
     * Set in initView and filled from the response's account money in onSuccess.
     */
    TextView balanceText;
    TextView todayOutText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_trade_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.balance_title);
    }

    @Override
    protected void initView() {
        balanceText = findViewById(R.id.tv_remain_sum);
        todayOutText = findViewById(R.id.tv_today_out);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        findViewById(R.id.rl_detailed).setOnClickListener(this);
        findViewById(R.id.rl_coupon).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handler runs first, then the view id picks which activity to start; ids
        // not listed here start nothing.
        super.onClick(view);
        if (view.getId() == R.id.btn_recharge) {
            startActivity(new Intent(mContext, RechargeActivity.class));
        } else if (view.getId() == R.id.rl_detailed) {
            startActivity(new Intent(mContext, TransactionActivity.class));
        } else if (view.getId() == R.id.rl_coupon) {
            startActivity(new Intent(mContext, CouponActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in initView makes the balance reload after coming back
        // from the recharge screen.
        loadBalance();
    }

    private void loadBalance() {
        // The account headers and the current token are combined by RequestBodyBuilder into the
        // request body.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getWalletTradeInfo
                (RequestBodyBuilder.build(headers, RequestHeaders.getToken())))
                .subscribe(new ApiObserver<WalletTradeInfoBean>() {
                    @Override
                    public void onSuccess(WalletTradeInfoBean bean) {
                        // Skips view updates when the response arrives after the activity has
                        // begun closing.
                        if (!WalletTradeInfoActivity.this.isFinishing()) {
                            balanceText.setText(bean.getAccountMoney());
                            // Four spaces separate the hint label from the amount.
                            todayOutText.setText(getString(R.string.balance_today_stand_by_hint) + "    "
                                    + bean.getOutMoney());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!WalletTradeInfoActivity.this.isFinishing()) {
                            ToastUtil.showToast(msg);
                        }
                    }
                });
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns no presenter, since the request is made directly from this activity.
        return null;
    }
}
