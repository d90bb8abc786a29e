/*
 * Lets the user pick whether the app is set for a phone or a PAD device, through two check boxes
 * that the listeners keep mutually exclusive. The choice is loaded from AdaptBean when the screen
 * opens and written back to it, and saved, each time the screen pauses.
 */
package com.brirafen.stage.view.activity.mine;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.AdaptBean;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.view.base.BasePresenter;

/**
 * 适配机型界面
 */
public class AdaptActivity extends BaseManyActivity {

    CheckBox phoneCheckBox;
    CheckBox padCheckBox;
    private AdaptBean adaptBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_adapt;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.station_applicable_models_title);
    }

    @Override
    protected void initView() {
        phoneCheckBox=findViewById(R.id.tb_phone);
        padCheckBox=findViewById(R.id.tb_pda);
        // The boxes are set from the stored values before any listener is attached, so loading
        // does not trigger the toggling below.
        adaptBean=AdaptBean.getInstance(mContext);
        if(adaptBean.isPhone()){
            phoneCheckBox.setChecked(true);
        }else {
            phoneCheckBox.setChecked(false);
        }
        if(adaptBean.isPAD()){
            padCheckBox.setChecked(true);
        }else {
            padCheckBox.setChecked(false);
        }
        // Each box sets the other to its opposite. Checking phone unchecks PAD; PAD's listener
        // then sets phone to true, which it already is, so the chain stops with exactly one box
        // checked.
        phoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    padCheckBox.setChecked(false);
                }else {
                    padCheckBox.setChecked(true);
                }
            }
        });
        padCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    phoneCheckBox.setChecked(false);
                }else {
                    phoneCheckBox.setChecked(true);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving happens in onPause, so the choice is kept whenever the user leaves the screen,
        // however they leave.
        if(adaptBean!=null){
            adaptBean.setPhone(phoneCheckBox.isChecked());
            adaptBean.setPAD(padCheckBox.isChecked());
            adaptBean.saveData(mContext);
        }
    }
}
