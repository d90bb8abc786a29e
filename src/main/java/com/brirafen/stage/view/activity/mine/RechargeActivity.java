/*
 * Runs a recharge screen where the user picks an amount, validates it, and pays through either the
 * Alipay SDK or a "wx" path driven by presenter callbacks. The amount lives in selectedAmount,
 * which is written by the preset tiles, the custom input watcher and getRechargeParams, and read
 * by checkAmount and the commit button label. Commit calls the presenter's loadHomeNotices only
 * after checkAmount passes. showPayUrl then stores orderInfo and calls refreshHome or
 * loadHomeBanner depending on alipayBox. Alipay results come back through payHandler, while "wx"
 * results arrive as a local broadcast handled by PayResultReceiver; both open PayResultActivity
 * with result 1 or 2.
 */
package com.brirafen.stage.view.activity.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.ordinary.AliResult;
import com.brirafen.stage.bean.ordinary.RechargeMoneyBean;
import com.brirafen.stage.bean.ordinary.WXOrderBean;
import com.brirafen.stage.control.presenter.RechargePresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;

import app.adapter.RechargeMoneyAdapter;
import app.contract.HomePresenter;
import app.contract.PaymentView;
import app.util.StringUtils2;
import app.core.common.util.pay.AuthResult;
import app.core.common.util.pay.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值界面
 */

public class RechargeActivity extends BaseManyActivity<PaymentView, HomePresenter<PaymentView>> implements
        PaymentView, View.OnClickListener {

    /**
     * Two payment choices kept mutually exclusive by selectPayType; showPayUrl reads only
     * alipayBox, so an unchecked alipayBox means the wx branch.
     */
    CheckBox alipayBox,wxBox;
    Button commitButton;
    TextView userMobileText;
    RecyclerView moneyRecycler;
    /**
     * Five preset tiles plus moneyInput form six options; selectMoneyOption restyles all six on
     * every tap so at most one looks selected.
     */
    TextView moneyOneText;
    TextView moneyTwoText;
    TextView moneyThreeText;
    TextView moneyFourText;
    TextView moneyFiveText;
    EditText moneyInput;

    private RechargeMoneyAdapter moneyAdapter;
    /**
     * Filled once in initView with six rows, so it holds six entries after the activity is set up.
     */
    private List<RechargeMoneyBean> moneyList=new ArrayList<>();
    /**
     * Written by showPayUrl and handed out unchanged by getOrderNo.
     */
    private String  orderInfo;//阿里支付参数
    private LoadingDialog loadingDialog;

    /**
     * Kept as fields so onDestroy can unregister the exact receiver instance registered in
     * initView.
     */
    private LocalBroadcastManager broadcastManager2;
    private IntentFilter resultFilter;
    private PayResultReceiver payResultReceiver;

    /**
     * Written by showWxPayOrder even when null and returned as is by getWxOrder.
     */
    private WXOrderBean wxOrder;

    /**
     * Single amount value used for validation, the request parameter and the button label; it may
     * hold non-integer text such as "12.5" typed into moneyInput. The default "10" matches the
     * first tile and the initial button text.
     */
    private String selectedAmount ="10";//选择充值的金额

    @Override
    protected String getTitleText() {
        return getString(R.string.recharge);
    }

    @Override
    public HomePresenter<PaymentView> createPresenter() {
        return new RechargePresenter(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void showLoading() {
        // One dialog is created lazily and reused for every later showLoading call.
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The guard makes hideLoading a no-op before the first showLoading or after the dialog was
        // already dismissed.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initView() {

        alipayBox = findViewById(R.id.charge_zfb);
        wxBox = findViewById(R.id.charge_wx);
        commitButton = findViewById(R.id.charge_enter);
        userMobileText = findViewById(R.id.charge_user);
        moneyRecycler = findViewById(R.id.charge_recycler);
        moneyOneText = findViewById(R.id.charge_money_one);
        moneyTwoText = findViewById(R.id.charge_money_two);
        moneyThreeText = findViewById(R.id.charge_money_three);
        moneyFourText = findViewById(R.id.charge_money_four);
        moneyFiveText = findViewById(R.id.charge_money_five);
        moneyInput = findViewById(R.id.charge_money_six);

        // Registration happens here and removal happens in onDestroy; the action string must match
        // whatever sends the "wx" result broadcast.
        broadcastManager2 = LocalBroadcastManager.getInstance(mContext);
        resultFilter = new IntentFilter();
        resultFilter.addAction("com.brirafen.admin.payresult");
        payResultReceiver = new PayResultReceiver();
        broadcastManager2.registerReceiver(payResultReceiver, resultFilter);

        alipayBox.setOnClickListener(this);
        // Alipay starts checked, so showPayUrl takes the refreshHome branch unless the user taps
        // the wx box.
        alipayBox.setChecked(true);
        wxBox.setChecked(false);
        wxBox.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        moneyOneText.setOnClickListener(this);
        moneyTwoText.setOnClickListener(this);
        moneyThreeText.setOnClickListener(this);
        moneyFourText.setOnClickListener(this);
        moneyFiveText.setOnClickListener(this);
        // Tapping the custom input goes through onClick to selectMoneyOption(6), which selects it
        // like a tile.
        moneyInput.setOnClickListener(this);
        moneyOneText.setFocusable(true);

        // If getUserInfo() returns null, this line throws a NullPointerException, so a user must
        // be set before this screen opens.
        userMobileText.setText(MyApplication.getInstance().getUserInfo().getMobile());
        commitButton.setText(getString(R.string.recharge_btn_commit_text,"10"));


        moneyRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
        // Only the first row passes true as its third argument, which lines up with the default
        // amount of "10".
        moneyList.add(new RechargeMoneyBean("10元",false,true));
        moneyList.add(new RechargeMoneyBean("20元",false,false));
        moneyList.add(new RechargeMoneyBean("30元",false,false));
        moneyList.add(new RechargeMoneyBean("50元",false,false));
        moneyList.add(new RechargeMoneyBean("100元",false,false));
        moneyList.add(new RechargeMoneyBean(getString(R.string.recharge_other_money_text),false,false));
        moneyAdapter = new RechargeMoneyAdapter(mContext,moneyList);
        moneyRecycler.setAdapter(moneyAdapter);
        // This callback only relabels the button and leaves selectedAmount unchanged, so
        // checkAmount and getRechargeParams still see the last tile or input value.
        moneyAdapter.setListener(new RechargeMoneyAdapter.RechargeInputListener() {
            @Override
            public void onAmountChanged(String amount) {

                commitButton.setText(getString(R.string.recharge_btn_commit_text,amount));

            }
        });

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit overwrites selectedAmount. For example, typing "5" sets it to "5" and
                // relabels the button, and commit is then refused by checkAmount. Exactly "0" or
                // empty text resets it to "10". Text like "00" is not caught here and is rejected
                // later because it parses to 0.
                selectedAmount=s.toString();
                if (StringUtils2.equalsSafe(selectedAmount,"0")||StringUtils2.isEmpty(selectedAmount)){//非法输入
                    moneyInput.getText().clear();
                    selectedAmount ="10";
                }

                commitButton.setText(getString(R.string.recharge_btn_commit_text, selectedAmount));

            }
        });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.charge_zfb:
                selectPayType(1);
                break;
            case R.id.charge_wx:
                selectPayType(2);
                break;
            case R.id.charge_enter: {
                //提交支付获取订单信息
                if(checkAmount()){
                    getPresenter().loadHomeNotices();
                }
            }
            break;
            case R.id.charge_money_one: //10元
                selectMoneyOption(1);
                break;
            case R.id.charge_money_two: //20元
                selectMoneyOption(2);
                break;
            case R.id.charge_money_three: //30元
                selectMoneyOption(3);
                break;
            case R.id.charge_money_four: //50元
                selectMoneyOption(4);
                break;
            case R.id.charge_money_five: /*100元*/
                selectMoneyOption(5);
                break;
            case R.id.charge_money_six: //其他元
                selectMoneyOption(6);
                break;

            default:
                break;
        }
    }

    /**
     * 校验充值金额，不能少于10元
     */
    private boolean checkAmount(){

        // The value is parsed as a float. For example, "9.99" fails the minimum, "10.5" passes,
        // and "abc" or "" throws NumberFormatException and shows the format-error toast. Any
        // failure returns false, so no presenter call is made.
        String amount=selectedAmount;
        try {
            float amountfloat= Float.parseFloat(amount);
            if(amountfloat<10){
                ToastUtil.showToast(getString(R.string.recharge_input_money_too_little_warning));
                return false;
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(getString(R.string.recharge_input_money_error_warning));
            return false;
        }


        return true;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so startActivity and the toasts below run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // payWithAlipay posts what 1. Nothing in this class posts what 2, so the auth branch
            // only runs if another sender uses this handler.
            switch (msg.what) {
                case 1: {
                    // msg.obj is the Map returned by PayTask.payV2, so the unchecked cast matches
                    // what payWithAlipay sends.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TGA",payResult.toString()+"------------->");

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(mContext, PayResultActivity.class).putExtra("result", 1));
                    } else {
                        // Any status other than "9000" leads to the same result screen with result
                        // 2.
                        startActivity(new Intent(mContext, PayResultActivity.class).putExtra("result", 2));
                    }
                }
                break;
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj,  true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showToast("授权失败"
                                + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * payV2 blocks until the payment UI finishes, so it runs on a new thread, and its Map result
     * is posted back to payHandler with what 1. Each call starts its own thread.
     */
    private void payWithAlipay(final String payUrl){
        Runnable payRun = new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new com.alipay.sdk.app.PayTask(RechargeActivity.this).payV2(payUrl,true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRun);
        payThread.start();
    }

    @Override
    public void showAliPayResult(AliResult aliResult) {

        // A null result or an empty execute result skips payment with no message to the user.
        if (aliResult != null&& StringUtils2.isNotEmpty(aliResult.getExcuteResult())) {
            payWithAlipay(aliResult.getExcuteResult());
        }
    }

    @Override
    public void showWxPayOrder(WXOrderBean wxOrderBean) {
        // The order is stored before the null check, so a null callback clears any earlier order
        // seen by getWxOrder.
        this.wxOrder=wxOrderBean;
        if(wxOrderBean!=null){
            getPresenter().openHomeMenu();
        }
    }

    @Override
    public WXOrderBean getWxOrder() {
        return wxOrder;
    }

    @Override
    public void showPayUrl(String strPayUrl) {
        // Empty or null order text stops the flow here. Otherwise the checked payment box decides
        // which presenter call comes next.
        this.orderInfo=strPayUrl;
        if (StringUtils2.isNotEmpty(orderInfo)) {
            if(alipayBox.isChecked()){//支付宝支付
                getPresenter().refreshHome();
            }else{//微信支付
                getPresenter().loadHomeBanner();
            }
        }
    }

    @Override
    public Map<String, String> getRechargeParams() {
                Map<String, String> params = new HashMap<>();
        // This also writes back to selectedAmount. For example, "010" becomes 10 and then "10",
        // while "12.5" or "99999999999" (beyond int range) throws, is swallowed, and is sent
        // unchanged.
        try {//整数金额去掉前导零（010-》10），非整数保持原样
            int payAmount= Integer.parseInt(selectedAmount);
            selectedAmount=payAmount+"";
        } catch (Exception e) {

        }
        // The server-side parameter name is "Amount", and its value is always the string form of
        // selectedAmount.
        params.put("Amount", selectedAmount);
        return params;
    }

    @Override
    public String getOrderNo() {
        return orderInfo;
    }

    @Override
    protected void onResume() {
        // Only delegates; no payment state is refreshed on resume.
        super.onResume();
    }

    /**
     * 选择支付方式
     * @param flag
     */
    public void selectPayType(int flag){
        // Flags 1 and 2 each check one box and uncheck the other, 3 unchecks both, and any other
        // value leaves them unchanged. onClick only passes 1 or 2.
        switch (flag){
            case 1:
                alipayBox.setChecked(true);
                wxBox.setChecked(false);
                break;
            case 2:
                alipayBox.setChecked(false);
                wxBox.setChecked(true);
                break;
            case 3:
                alipayBox.setChecked(false);
                wxBox.setChecked(false);
                break;
            default:
                break;
        }
    }

    /**
     * 选择充值金额
     * @param flag
     */
    private void selectMoneyOption(int flag){
        // All six options return to the white background and primary text color first, so the
        // switch below only has to highlight the chosen one.
        moneyOneText.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        moneyTwoText.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        moneyThreeText.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        moneyFourText.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        moneyFiveText.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        moneyInput.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        moneyOneText.setTextColor(getResources().getColor(R.color.primarytext));
        moneyTwoText.setTextColor(getResources().getColor(R.color.primarytext));
        moneyThreeText.setTextColor(getResources().getColor(R.color.primarytext));
        moneyFourText.setTextColor(getResources().getColor(R.color.primarytext));
        moneyFiveText.setTextColor(getResources().getColor(R.color.primarytext));
        moneyInput.setTextColor(getResources().getColor(R.color.primarytext));
        switch (flag){
            case 1://10元
                selectedAmount ="10";
                moneyOneText.requestFocus();
                moneyOneText.setFocusable(true);
                moneyOneText.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
                moneyOneText.setTextColor(getResources().getColor(R.color.white));
                commitButton.setText(getString(R.string.recharge_btn_commit_text, selectedAmount));
                break;
            case 2://20元
                selectedAmount ="20";
                moneyTwoText.requestFocus();
                moneyTwoText.setFocusable(true);
                moneyTwoText.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
                moneyTwoText.setTextColor(getResources().getColor(R.color.white));
                commitButton.setText(getString(R.string.recharge_btn_commit_text, selectedAmount));
                break;
            case 3://30元
                selectedAmount ="30";
                moneyThreeText.requestFocus();
                moneyThreeText.setFocusable(true);
                moneyThreeText.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
                moneyThreeText.setTextColor(getResources().getColor(R.color.white));
                commitButton.setText(getString(R.string.recharge_btn_commit_text, selectedAmount));
                break;
            case 4://50元
                selectedAmount ="50";
                moneyFourText.requestFocus();
                moneyFourText.setFocusable(true);
                moneyFourText.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
                moneyFourText.setTextColor(getResources().getColor(R.color.white));
                commitButton.setText(getString(R.string.recharge_btn_commit_text, selectedAmount));
                break;
            case 5://100元
                selectedAmount ="100";
                moneyFiveText.requestFocus();
                moneyFiveText.setFocusable(true);
                moneyFiveText.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
                moneyFiveText.setTextColor(getResources().getColor(R.color.white));
                commitButton.setText(getString(R.string.recharge_btn_commit_text, selectedAmount));
                break;
            case 6://其他
                // The custom option reads whatever is already typed, falls back to "10" when it is
                // empty, and always shows the minimum-amount toast when tapped.
                selectedAmount=moneyInput.getText().toString();
                ToastUtil.showToast(getString(R.string.recharge_input_money_too_little_warning));
                if (StringUtils2.isEmpty(selectedAmount)){
                    selectedAmount ="10";
                }
                // Makes the input focusable in touch mode and requests focus so that typing goes
                // into it.
                moneyInput.setEnabled(true);
                moneyInput.setFocusable(true);
                moneyInput.setFocusableInTouchMode(true);
                moneyInput.requestFocus();
                moneyInput.findFocus();
                moneyInput.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
                moneyInput.setTextColor(getResources().getColor(R.color.white));
                commitButton.setText(getString(R.string.recharge_btn_commit_text, selectedAmount));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and then nulling both fields means a repeated call skips the unregister.
        if(broadcastManager2!=null&&payResultReceiver!=null){
            broadcastManager2.unregisterReceiver(payResultReceiver);
            broadcastManager2 = null;
            payResultReceiver = null;
        }
    }

    /**
     * Handles the local broadcast registered in initView. Without the "wx_pay_result" extra it
     * does nothing. Otherwise "OK" opens result 1, "final" opens result 2, and "cancel" or any
     * other value is ignored.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.hasExtra("wx_pay_result")){
                String resultCode = intent.getStringExtra("wx_pay_result");
                switch (resultCode) {
                    case "OK":
                        startActivity(new Intent(mContext, PayResultActivity.class).putExtra("result", 1));
                        break;
                    case "cancel":
                        break;
                    case "final":
                        startActivity(new Intent(mContext, PayResultActivity.class).putExtra("result", 2));
                        break;
                }
            }
        }
    }
}
