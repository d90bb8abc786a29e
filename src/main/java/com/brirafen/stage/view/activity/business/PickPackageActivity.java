/*
 * Supplies only a layout to the base scan screen: initView and onResult are empty, the title is
 * null and no presenter is created, so scan results have no effect here.
 */
package com.brirafen.stage.view.activity.business;

import com.brirafen.stage.R;
import com.brirafen.stage.view.base.BaseScanActivity;
import com.lwb.framelibrary.view.base.BasePresenter;

public class PickPackageActivity extends BaseScanActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_package2;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResult(String result) {

    }
}
