/*
 * Collects a station's name, province/city/area/township, street address and contact details, then
 * submits them through the presenter. The address parts come either from the picker built on the
 * loaded province list or from a device location result that the presenter maps to named and
 * numbered areas. Both routes write the same name/id fields that getBaseInfoParams later sends.
 * The presenter calls back into showProvinces, showAddressMapping and showBaseInfoSaved, and pulls
 * its request maps through getProvinceParams and getBaseInfoParams. pageCome, taken from the
 * launching intent, decides whether requests carry BeforeLogin and which page_come value the next
 * screen receives.
 */
package com.brirafen.stage.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.AddBaseInfoBean;
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean;
import com.brirafen.stage.bean.ordinary.address.ProvinceBean;
import com.brirafen.stage.control.presenter.AddressPresenter;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.AddressPicker;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.tool.KeyboardUtil;
import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.callback.BooleanObserver;
import app.contract.AccountPresenter;
import app.contract.AddressView;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountBaseInfoActivity extends BaseManyActivity<AddressView, AccountPresenter<AddressView>> implements AddressView {

    /**
     * Bound in initView; onClick, validateInput and getBaseInfoParams read these views, so none of
     * them may run before initView.
     */
    EditText stationNameEdit;
    TextView stationPcaText;
    EditText addressEdit;
    EditText contactNameEdit;
    EditText contactPhoneEdit;
    Button nextButton;

    /**
     * Each name is written together with its id, by the picker listener or by showAddressMapping;
     * a level that arrives as null leaves the earlier name and id in place.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Starts as an empty string so getBaseInfoParams and refreshAddressText have a value before
     * any township is picked.
     */
    private String townshipName = "";
    private int provinceId;
    private int cityId;
    private int areaId;
    /**
     * Stays 0 until a township is set; onClick relies on 0 to choose address mapping over
     * submitting.
     */
    private int townshipId = 0;

    /**
     * Created lazily by showAddressPicker; setting it to null makes the next showAddressPicker
     * call build a new picker with a new listener.
     */
    private AddressPicker addressPickerDialog;
    /**
     * Filled by showProvinces; while it is empty a tap on the address text loads provinces instead
     * of opening the picker.
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();

    private LoadingDialog loadingDialog;

    /**
     * Created on the first startLocation call with locationCallback registered once; later calls
     * only restart it.
     */
    public LocationClient locationClient = null;
    private LocationCallback locationCallback = new LocationCallback();

    /**
     * 页面来源
     */
    private int pageCome = 0;

    //再点一次退出程序时间设置
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_base_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.perfect_station_info_title);
    }

    @Override
    protected void initView() {
        // Read before anything else, because getProvinceParams/getBaseInfoParams and showBaseInfoSaved all branch
        // on it.
        pageCome = getIntent().getIntExtra("PAGE_COME", 0);
        stationNameEdit = findViewById(R.id.et_station_name);
        stationPcaText = findViewById(R.id.tv_station_pca);
        addressEdit = findViewById(R.id.et_address);
        contactNameEdit = findViewById(R.id.et_name);
        contactPhoneEdit = findViewById(R.id.et_phone);
        nextButton = findViewById(R.id.btn_next);
        stationPcaText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            if (StringUtils2.isNotEmpty(userInfo.getStationName())) {
                stationNameEdit.setText(userInfo.getStationName());
            }
        }

        requestLocationPermission();
    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        // Checks run in screen order and stop at the first failure; for an empty text field its
        // hint is shown as the message. Of the address parts only provinceName is checked here.
        if (StringUtils2.isEmpty(stationNameEdit.getText().toString())) {
            ToastUtil.showMessage(stationNameEdit.getHint().toString());
            return false;
        }
        if (StringUtils2.isEmpty(provinceName)) {
            ToastUtil.showMessage(getString(R.string.select_address_warning));
            return false;
        }
        if (StringUtils2.isEmpty(addressEdit.getText().toString())) {
            ToastUtil.showMessage(addressEdit.getHint().toString());
            return false;
        }

        if (StringUtils2.isEmpty(contactNameEdit.getText().toString())) {
            ToastUtil.showMessage(contactNameEdit.getHint().toString());
            return false;
        }

        String contactMobile = contactPhoneEdit.getText().toString();
        if (StringUtils2.isEmpty(contactMobile)) {
            ToastUtil.showMessage(contactPhoneEdit.getHint().toString());
            return false;
        }
        // The format check comes after the empty check, so an empty phone shows the hint rather
        // than the format error.
        if (!StringUtils2.isPhoneNumber(contactMobile)) {
            ToastUtil.showMessage(getString(R.string.input_phone_error_msg));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_station_pca:
                KeyboardUtil.hideKeyboard(mContext);
                // On the first tap the provinces are requested, and showProvinces opens the picker
                // when they arrive; later taps open the picker straight away.
                if (provinceList == null || provinceList.size() == 0) {
                    getPresenter().loadProvinces();
                } else {
                    showAddressPicker();
                }
                break;
            case R.id.iv_location:
                requestLocationPermission();
                break;
            case R.id.btn_next:
                if (validateInput()) {
                    // townshipId == 0 means no township was set, and only then is the address
                    // mapping loaded. Any non-zero id saves the base info instead.
                    if (townshipId == 0) {
                        // The mapping reply goes to showAddressMapping, which only updates fields
                        // or reopens the picker and never submits, so another tap on next is
                        // needed once a township id is set.
                        getPresenter().loadAddressMapping(provinceName, cityName, areaName);
                    } else {
                        getPresenter().submitBaseInfo();
                    }
                }
                break;
        }
    }

    /**
     * Replaces the list contents in place and then opens the picker, finishing the tap that
     * triggered the load.
     */
    @Override
    public void showProvinces(List<ProvinceBean> provinceBeans) {
        provinceList.clear();
        provinceList.addAll(provinceBeans);
        showAddressPicker();
    }

    /**
     * On success opens the express company screen, passing page_come 2 for pageCome 1 and 3 for
     * pageCome 2; any other pageCome passes no extra. On failure the server's message is shown.
     */
    @Override
    public void showBaseInfoSaved(AddBaseInfoBean baseInfoBean) {
        if (baseInfoBean.isResult()) {
            Intent intent = new Intent(mContext, SendExpressCompanyActivity.class);
            if (pageCome == 1) {
                intent.putExtra("page_come", 2);
            } else if (pageCome == 2) {
                intent.putExtra("page_come", 3);
            }
            startActivity(intent);
        } else {
            ToastUtil.showMessage(baseInfoBean.getExcuteMsg());
        }
    }

    /**
     * Starts from the account headers; only pageCome 1 adds BeforeLogin=1.
     */
    @Override
    public Map<String, String> getProvinceParams() {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        if (pageCome == 1) {
            params.put("BeforeLogin", "1");
        }
        return params;
    }

    /**
     * Ids are sent as decimal strings, so an unset level goes out as "0"; with no township picked
     * this sends TownshipId "0" and TownshipName "".
     */
    @Override
    public Map<String, String> getBaseInfoParams() {
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("StationName", stationNameEdit.getText().toString());
        params.put("ContactName", contactNameEdit.getText().toString());
        params.put("ContactMobile", contactPhoneEdit.getText().toString());
        params.put("Address", addressEdit.getText().toString());

        params.put("ProvinceId", String.valueOf(provinceId));
        params.put("ProvinceName", provinceName);
        params.put("CityId", String.valueOf(cityId));
        params.put("CityName", cityName);
        params.put("AreaId", String.valueOf(areaId));
        params.put("AreaName", areaName);
        params.put("TownshipId", String.valueOf(townshipId));
        params.put("TownshipName", townshipName);
        if (pageCome == 1) {
            params.put("BeforeLogin", "1");
        }
        return params;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public AccountPresenter<AddressView> createPresenter() {
        return new AddressPresenter(mContext);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last one only shows the exit hint and records
        // the time; a second press within 2000 ms exits the app. Example: presses at 10 000 ms and
        // 11 500 ms give a hint, then an exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //双击退出程序
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showMessage(getString(R.string.out_application_hint) + getResources().getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            AppManagerUtils.getInstance().AppExit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The province fields are always overwritten; city, area and street only when present. The
     * text is refreshed only when province, city and area are set and either the reply has no
     * street list or a township name is known. Every other outcome opens a new picker preset to
     * the mapped parts and asks the user to choose by hand.
     */
    @Override
    public void showAddressMapping(BaiDuAddressMappingBean baiDuAddressMappingBean) {
        provinceName = baiDuAddressMappingBean.getProvince();
        provinceId = baiDuAddressMappingBean.getProvinceId();
        if (baiDuAddressMappingBean.getCity() != null) {
            cityName = baiDuAddressMappingBean.getCity();
            cityId = baiDuAddressMappingBean.getCityId();
        }
        if (baiDuAddressMappingBean.getArea() != null) {
            areaName = baiDuAddressMappingBean.getArea();
            areaId = baiDuAddressMappingBean.getAreaId();
        }
        if (baiDuAddressMappingBean.getStreet() != null) {
            townshipName = baiDuAddressMappingBean.getStreet();
            townshipId = baiDuAddressMappingBean.getStreetId();
        }
        if (StringUtils2.isNotEmpty(provinceName) && StringUtils2.isNotEmpty(cityName)) {
            if (StringUtils2.isNotEmpty(areaName)) {
                if ((StringUtils2.isNotEmpty(areaName) && baiDuAddressMappingBean.getStreets() == null)
                        || StringUtils2.isNotEmpty(townshipName)) {
                    refreshAddressText();
                } else {
                    // Nulling first forces a fresh picker; updatePickerData is guarded because
                    // showAddressPicker creates nothing while provinceList is empty.
                    addressPickerDialog = null;
                    showAddressPicker();
                    if (addressPickerDialog != null) {
                        addressPickerDialog.updatePickerData(provinceName, cityName, areaName, townshipName);
                    }
                    ToastUtil.showCenterToast("系统未找到对应详细地址，请手动选择");
                }
            } else {
                addressPickerDialog = null;
                showAddressPicker();
                if (addressPickerDialog != null) {
                    addressPickerDialog.updatePickerData(provinceName, cityName, areaName, townshipName);
                }
                ToastUtil.showCenterToast("系统未找到对应详细地址，请手动选择");
            }
        } else {
            addressPickerDialog = null;
            showAddressPicker();
            if (addressPickerDialog != null) {
                addressPickerDialog.updatePickerData(provinceName, cityName, areaName, townshipName);
            }
            ToastUtil.showCenterToast("系统未找到对应详细地址，请手动选择");
        }
    }

    /**
     * Joins the four names with four spaces each; with no township the text ends in the separator
     * followed by the empty township name.
     */
    private void refreshAddressText() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(provinceName).append("    ").append(cityName).append("    ").append(areaName).append("    ").append(townshipName);
        stationPcaText.setText(stringBuffer.toString());
    }

    /**
     * Only province, city and district are sent for mapping; the street and all ids come back in
     * the presenter's reply.
     */
    private void requestAddressByLocation(BDLocation area) {
        getPresenter().loadAddressMapping(area.getProvince(), area.getCity(), area.getDistrict());
    }

    /**
     * Runs from initView and from the location icon; when permission is granted, location starts
     * the first time and restarts after that.
     */
    private void requestLocationPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new BooleanObserver() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            startLocation();
                        } else {
                            ToastUtil.showMessage(getString(R.string.location_permission_reject_warning));
                        }
                    }
                });
    }

    /**
     * The select listener is attached only when the picker is created, so a picker reused later
     * keeps writing to the same fields.
     */
    private void showAddressPicker() {
        if (provinceList != null && !provinceList.isEmpty()) {
            if (addressPickerDialog == null) {
                addressPickerDialog = new AddressPicker();
                // A null city, area or township keeps the earlier value, and the address text is
                // rebuilt on every selection.
                addressPickerDialog.setOnAddressSelectListener((province, city, area, township) -> {
                    provinceName = province.getName();
                    provinceId = province.getId();
                    if (city != null) {
                        cityName = city.getName();
                        cityId = city.getId();
                    }
                    if (area != null) {
                        areaName = area.getName();
                        areaId = area.getId();
                    }
                    if (township != null) {
                        townshipName = township.getAreaName();
                        townshipId = township.getAreaId();
                    }
                    refreshAddressText();
                });

            }
            addressPickerDialog.showAddressPicker(this, provinceList);
        } else {
            ToastUtil.showMessage("正在获取地址信息，请稍后点击");
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        if (null == locationClient) {

            locationClient = new LocationClient(MyApplication.getInstance());
            //声明LocationClient类实例并配置定位参数

            LocationClientOption option = new LocationClientOption();

            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);


            option.setCoorType("bd09ll");

            option.setScanSpan(0);
            // Address details must be requested, because LocationCallback forwards a result only
            // when hasAddr() is true.
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedAddress(true);


            option.setOpenGps(true);

            locationClient.setLocOption(option);

            //注册监听函数

            locationClient.registerLocationListener(locationCallback);

            locationClient.start();
        } else {
            // Restarting reuses the client and its already registered listener, so the callback is
            // not added twice.
            locationClient.restart();
        }
    }


    /**
     * Listener for location results. A result is forwarded only when it is non-null and passes the
     * hasAddr() check; anything else is ignored.
     */
    private class LocationCallback extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                if (bdLocation.hasAddr()) {
                    // A result takes the same mapping route as tapping next with no township set,
                    // ending in showAddressMapping.
                    requestAddressByLocation(bdLocation);
                }
            }
        }
    }
}
