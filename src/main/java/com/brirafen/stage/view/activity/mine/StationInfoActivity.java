/*
 * Shows the station record kept in the local database and lets the user open the screens that edit
 * each field. The record is re-read in onResume through refreshStationInfo, so changes saved by
 * the editing screens started from onClick appear when the user returns. initView loads the cached
 * customer JSON once, and showServiceDialog uses it to show a support phone number and working
 * hours and can open the phone dialer.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.bean.ordinary.CustomerBean;
import com.brirafen.stage.db.controller.StationController;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.GsonUtils;
import app.util.PrefsCache;
import app.util.StringUtils2;

/**
 * 描    述:驿站信息
 */
public class StationInfoActivity extends BaseManyActivity {

    TextView contactNameText;

    TextView contactPhoneText;

    TextView stationNameText;

    TextView stationAddressText;

    /**
     * Latest record from StationController.findStation; it is reassigned on every resume and may
     * be null when no station is stored.
     */
    private StationBean station;

    /**
     * Parsed from the "CustomerBean" preference in initView; stays null when that preference is
     * empty, which turns the support tap into a no-op.
     */
    private CustomerBean customer;

    /**
     * Fills the four text views from the stored station; when no station is found nothing is
     * written, so the views keep whatever they showed before.
     */
    private void refreshStationInfo() {
        station = StationController.findStation();
        if (station != null) {
            contactNameText.setText(station.getContactName());
            contactPhoneText.setText(station.getContactPhone());
            stationNameText.setText(station.getStationName());
            // Builds the address by joining province, city, area, township and street address in
            // that order with no separator, skipping empty parts; for example province "A", an
            // empty city and area "C" give "AC".
            StringBuffer addressText = new StringBuffer();
            if (StringUtils2.isNotEmpty(station.getProvinceName())) {
                addressText.append(station.getProvinceName());
            }
            if (StringUtils2.isNotEmpty(station.getCityName())) {
                addressText.append(station.getCityName());
            }
            if (StringUtils2.isNotEmpty(station.getAreaName())) {
                addressText.append(station.getAreaName());
            }
            if (StringUtils2.isNotEmpty(station.getTownshipName())) {
                addressText.append(station.getTownshipName());
            }
            if (StringUtils2.isNotEmpty(station.getAddress())) {
                addressText.append(station.getAddress());
            }
            stationAddressText.setText(addressText);
        }
    }

    private void showServiceDialog() {
        // Without cached customer data there is no phone number to show, so the tap on the support
        // view is ignored.
        if (customer == null) {
            return;
        }
        MessageDialog2 dialog = new MessageDialog2(mContext);
        // The dialog is shown first and its texts are then set on the already visible dialog.
        dialog.show();
        dialog.setTitle(customer.getServicePhone());
        // The content is the support label followed directly by the customer's working time.
        dialog.setContent(getString(R.string.fg_mine_technical_support_text) + customer.getWorkTime());
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setEnterText(getString(R.string.calling));
        dialog.setCloseVisible(false);
        dialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + customer.getServicePhone());
                intent.setData(data);
                startActivity(intent);
                dialog.dismiss();

            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.station_info_title);
    }

    @Override
    protected void initView() {
        // Customer data comes from the JSON string cached under "CustomerBean"; with the empty
        // default nothing is parsed.
        String customerJson = PrefsCache.getString(mContext, "CustomerBean", "");
        if (StringUtils2.isNotEmpty(customerJson)) {
            customer = GsonUtils.fromJson(customerJson, CustomerBean.class);
        }
        contactNameText = findViewById(R.id.tv_name);
        contactPhoneText = findViewById(R.id.tv_phone);
        stationNameText = findViewById(R.id.tv_station_name);
        stationAddressText = findViewById(R.id.tv_station_address);
        // Each row and the support view route taps to onClick in this activity.
        findViewById(R.id.rl_station_name).setOnClickListener(this);
        findViewById(R.id.rl_contact_name).setOnClickListener(this);
        findViewById(R.id.rl_contact_phone).setOnClickListener(this);
        findViewById(R.id.rl_station_address).setOnClickListener(this);
        findViewById(R.id.tv_custom).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The contact-name and station-name rows open the same editor and differ only in the
        // "page_type" extra: 2 for the contact row, 1 for the station row.
        switch (view.getId()) {
            case R.id.rl_contact_name:
                startActivity(new Intent(mContext, EditStationNameAndPhoneActivity.class)
                        .putExtra("page_type", 2));
                break;
            case R.id.rl_contact_phone:
                startActivity(new Intent(mContext, EditPhoneActivity.class)
                        .putExtra("page_type", 2));
                break;
            case R.id.rl_station_address:
                startActivity(new Intent(mContext, AddressInputActivity.class));
                break;
            case R.id.rl_station_name:
                startActivity(new Intent(mContext, EditStationNameAndPhoneActivity.class)
                        .putExtra("page_type", 1));
                break;
            case R.id.tv_custom:
                showServiceDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only at creation, picks up edits made in the screens this activity
        // opens.
        refreshStationInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_info;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }
}
