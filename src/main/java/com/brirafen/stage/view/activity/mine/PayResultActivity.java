/*
 * Shows the outcome of a payment from the intent's result extra and offers a way back to the home
 * screen. A result of 2 switches the icon and text to the failure state. Any other value, or a
 * missing extra (which defaults to 1), keeps the layout's default look.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.view.base.BasePresenter;

public class PayResultActivity extends BaseManyActivity {

    ImageView iconView;
    TextView resultText;
    Button gotoHomeButton;

    private int resultStatus = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.pay_result_title);
    }

    @Override
    public void initView() {
        iconView = findViewById(R.id.iv_icon);
        resultText = findViewById(R.id.tv_result);
        gotoHomeButton = findViewById(R.id.auth_result_goto_home);
        gotoHomeButton.setOnClickListener(this);

        resultStatus = getIntent().getIntExtra("result", 1);
        if (2 == resultStatus) {
            iconView.setImageResource(R.drawable.cb_fail);
            resultText.setText(getString(R.string.pay_result_status_fail_text));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.auth_result_goto_home) {
            // CLEAR_TOP combined with SINGLE_TOP brings back an existing MainHomeActivity in the
            // task and finishes the activities above it, this one included, instead of stacking a
            // new home screen on top.
            Intent intent = new Intent(mContext, MainHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
