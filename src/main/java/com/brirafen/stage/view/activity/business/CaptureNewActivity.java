/*
 * Screen that hosts a library CaptureFragment, inflated with a custom camera layout, to scan a
 * code and return the result to the caller. The fragment's analyze callback sets RESULT_OK with
 * "result_type" 1 and the decoded text, or 2 and an empty string when decoding fails, then
 * finishes. A back button closes the screen without a result. A light button switches the flash
 * through CodeUtils, keeping its on/off state in the button's selected flag.
 */
package com.brirafen.stage.view.activity.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.brirafen.stage.R;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CaptureNewActivity extends BaseManyActivity implements View.OnClickListener {

    private ImageView backButton;
    private FrameLayout secondContainer;
    private FrameLayout containerLayout;
    private ImageView lightButton;

    /**
     * Both outcomes use RESULT_OK, so the caller must read "result_type" to tell success (1) from
     * failure (2).
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            CaptureNewActivity.this.setResult(RESULT_OK, resultIntent);
            CaptureNewActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            CaptureNewActivity.this.setResult(RESULT_OK, resultIntent);
            CaptureNewActivity.this.finish();
        }
    };

    @Override
    protected void initView() {
        containerLayout = findViewById(R.id.fl_my_container);
        lightButton = findViewById(R.id.open_light);
        secondContainer = findViewById(R.id.activity_second);

        backButton = findViewById(R.id.iv_back2);
        backButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);//闪光灯开关
        setStatusBarColor("#ffffff");
        CaptureFragment captureFragment = new CaptureFragment();
        // R.layout.my_camera is passed to the fragment as its layout argument before it is
        // attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Puts the scanner into fl_my_container, replacing any fragment there. The commit is
        // carried out later, not at once.
        transaction.replace(R.id.fl_my_container, captureFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; then the ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back2:
                // No setResult here, so the caller gets the default canceled result.
                finish();
                break;
            case R.id.open_light:
                // The button starts unselected, so the first tap turns the light on and the next
                // one turns it off.
                if (lightButton.isSelected()) {
                    lightButton.setSelected(false);
                    CodeUtils.isLightEnable(false);
                } else {
                    lightButton.setSelected(true);
                    CodeUtils.isLightEnable(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }
}
