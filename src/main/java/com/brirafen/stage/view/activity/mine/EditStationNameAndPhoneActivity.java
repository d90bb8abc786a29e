/*
 * Edits one value of the locally stored station: the station name when page_type is 1 (the
 * default), or the contact person's name otherwise. initView pre-fills the field from the stored
 * station. Confirm validates the text and calls the presenter's save method for the current mode;
 * the presenter gets the request body from getActionParams and reports back through onActionStart,
 * onActionEnd and showActionResult. On success the new value is saved into the local station
 * record and the screen closes.
 */
package com.brirafen.stage.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.SettingPresenter;
import com.brirafen.stage.db.controller.StationController;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;

import app.contract.ActionView;
import app.contract.StockPresenter;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.Map;

public class EditStationNameAndPhoneActivity extends BaseManyActivity<ActionView, StockPresenter<ActionView>> implements ActionView {
    EditText nameInput;
    ImageView clearButton;

    private StationBean station;

    private LoadingDialog loadingDialog;
    /**
     * Assigned from the page_type extra only in getTitleText; every other method reads whatever
     * value was stored there, or the initial 1.
     */
    private int pageType = 1;

    /**
     * An empty field and a one-character field each get their own message, worded for the current
     * mode. For example, "A" passes the empty check and fails the two-character check.
     */
    private boolean checkInput() {
        if (StringUtils2.isEmpty(nameInput.getText().toString())) {
            if (pageType == 1) {
                ToastUtil.showToast(getString(R.string.input_station_name_hint));
            } else {
                ToastUtil.showToast(getString(R.string.input_contact_person_text));
            }
            return false;
        } else if (nameInput.getText().length() < 2) {
            if (pageType == 1) {
                ToastUtil.showToast(getString(R.string.input_station_name_warning));
            } else {
                ToastUtil.showToast(getString(R.string.input_contact_person_warning));
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected String getTitleText() {
        pageType = getIntent().getIntExtra("page_type", 1);
        if (pageType == 1) {
            return getString(R.string.update_station_name_text);
        } else {
            return getString(R.string.update_user_name_text);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_station_name_and_phone;
    }

    @Override
    protected void initView() {
        clearButton = findViewById(R.id.iv_clear);
        nameInput = findViewById(R.id.et_name);
        // The clear icon and the confirm button both route to onClick, which tells them apart by
        // view id.
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // The stored station supplies the current value to pre-fill, so the user edits the
        // existing name rather than typing from scratch.
        station = StationController.findStation();

        if (pageType == 1) {
            nameInput.setHint(getString(R.string.input_station_name_hint));
            nameInput.setText(station.getStationName());
        } else {
            nameInput.setHint(getString(R.string.input_contact_person_text));
            nameInput.setText(station.getContactName());
        }
        // Places the cursor after the pre-filled text.
        nameInput.setSelection(nameInput.getText().length());

    }

    @Override
    public StockPresenter<ActionView> createPresenter() {
        return new SettingPresenter(mContext);
    }

    @Override
    public void onActionStart() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void onActionEnd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:

                if (checkInput()) {

                    // Mode 1 saves through saveStationName, the other mode through saveContactName.
                    if (pageType == 1) {
                        getPresenter().saveStationName();
                    } else {
                        getPresenter().saveContactName();
                    }
                }
                break;

            case R.id.iv_clear:
                // Empties the field only; validation runs when confirm is pressed.
                nameInput.getText().clear();
                break;
        }
    }

    @Override
    public void showActionResult(ResponseBooleanBean result) {
        ToastUtil.showToast(result.getExcuteMsg());

        if (result.isExcuteResult()) {
            // The station is read again from storage instead of reusing the copy from initView, so
            // the saved record holds the current stored data plus the one edited field.
            station = StationController.findStation();
            if (pageType == 1) {
                station.setStationName(nameInput.getText().toString());
            } else {
                station.setContactName(nameInput.getText().toString());
            }
            StationController.insertStation(station);
            finish();
        }
    }

    @Override
    public Map<String, String> getActionParams() {
        // The server key is StationName in mode 1 and Name otherwise, matching the field the user
        // edited.
        Map<String, String> paramsMap = RequestHeaders.getAccountHeaders(this.mContext);
        if (pageType == 1) {
            paramsMap.put("StationName", nameInput.getText().toString());
        } else {
            paramsMap.put("Name", nameInput.getText().toString());
        }
        return paramsMap;
    }
}
