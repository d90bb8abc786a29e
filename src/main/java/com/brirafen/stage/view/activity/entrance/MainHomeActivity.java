package com.brirafen.stage.view.activity.entrance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirafen.stage.R;
import com.lwb.framelibrary.tool.AppManagerUtils;

/**
 * 主页面：登录、引导、支付和认证完成后回到这里
 */
public class MainHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        AppManagerUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtils.getInstance().removeActivity(this);
    }
}
