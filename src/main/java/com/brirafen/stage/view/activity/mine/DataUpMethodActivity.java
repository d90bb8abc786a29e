/*
 * Lets the user choose how station data is uploaded, batch or single, using two toggles backed by
 * DataUpBean. The toggles start from the stored flags, and each change to one sets the other to
 * the opposite state. onPause copies both states back and persists them with saveData.
 */
package com.brirafen.stage.view.activity.mine;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.DataUpBean;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.view.ToggleButton;
import com.lwb.framelibrary.view.base.BasePresenter;

public class DataUpMethodActivity extends BaseManyActivity {

    ToggleButton batchToggle;
    ToggleButton singleToggle;

    private DataUpBean dataUpBean;

    @Override
    protected String getTitleText() {
        return getString(R.string.station_data_up_mode_title);
    }

    @Override
    protected void initView() {
        batchToggle = findViewById(R.id.tb_batch);
        singleToggle = findViewById(R.id.tb_single);

        // Each toggle is set separately from its own stored flag, so the initial state may have
        // both on or both off.
        dataUpBean = DataUpBean.getInstance(mContext);
        if (dataUpBean.isBatch()) {
            batchToggle.setToggleOn();
        } else {
            batchToggle.setToggleOff();
        }
        if (dataUpBean.isSingle()) {
            singleToggle.setToggleOn();
        } else {
            singleToggle.setToggleOff();
        }
        batchToggle.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                // Turning batch on turns single off, and turning it off turns single on.
                if (isOn) {
                    singleToggle.setToggleOff();
                } else {
                    singleToggle.setToggleOn();
                }

            }
        });
        singleToggle.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean isOn) {
                if (isOn) {
                    batchToggle.setToggleOff();
                } else {
                    batchToggle.setToggleOn();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so the choice persists whenever the page goes to the background as
        // well as when it closes.
        if (dataUpBean != null) {
            dataUpBean.setBatch(batchToggle.isToggleOn());
            dataUpBean.setSingle(singleToggle.isToggleOn());
            dataUpBean.saveData(mContext);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_up_method;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
