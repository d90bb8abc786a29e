/*
 * Lets the user set a station's region (province, city, area, township) and street address, submit
 * it, and store the updated station locally. At start the presenter loads the province tree and
 * the current station, and showStation copies the station's names and ids into the shared region
 * fields. The region can then be changed in two ways: through the picker dialog, or through a
 * single location fix whose province, city and district are mapped back to ids by
 * loadAddressMapping and showAddressMapping. getStationParams reads those same fields for the
 * submit request. On a successful result showResult writes them into the station, saves it through
 * StationController and closes the screen.
 */
package com.brirafen.stage.view.activity.mine;

import android.Manifest;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean;
import com.brirafen.stage.bean.ordinary.address.ProvinceBean;
import com.brirafen.stage.control.presenter.StationAddressPresenter;
import com.brirafen.stage.db.controller.StationController;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.AddressPicker;
import com.lwb.framelibrary.utils.ToastUtil;

import app.callback.BooleanObserver;
import app.contract.StationPresenter;
import app.contract.StationView;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the StationView for its presenter: the show* methods receive loaded data and results,
 * and getStationParams supplies the request fields from the current screen state.
 */
public class AddressInputActivity extends BaseManyActivity<StationView, StationPresenter> implements StationView {
    TextView pcaText;
    EditText addressEdit;
    Button enterButton;

    /**
     * 0 selects the entry title; any other value selects the update title and makes initView
     * restyle and relabel the confirm button. It is read from the intent in getTitleText.
     */
    private int pageType = 0;
    /**
     * When this equals "Home", showProvinces opens the picker as soon as the province list
     * arrives.
     */
    private String pageTypeKey = null;
    /**
     * Created on demand by showAddressPicker and then reused; showAddressMapping sets it to null
     * so that a fresh picker is built.
     */
    private AddressPicker addressPickerDialog;
    /**
     * Filled by showProvinces. While it is empty, showAddressPicker shows a toast instead of a
     * picker.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();

    /**
     * -2 is the "not chosen here" sentinel. getStationParams, submitAddress and showResult all compare
     * against it, so a different default would send or store the wrong codes.
     */
    private int provinceId = -2;
    private int cityId = -2;
    private int areaId = -2;
    private int townshipId = -2;

    /**
     * These names start empty. showAddressMapping treats an empty name as a level that is still
     * missing.
     */
    private String provinceName = "";
    private String cityName = "";
    private String areaName = "";
    private String townshipName = "";

    /**
     * Set by showStation. While it is null, submitAddress returns at once and showResult saves
     * nothing.
     */
    private StationBean station;
    public LocationClient locationClient = null;
    private LocationListener locationListener = new LocationListener();//定位监听

    //定位得到的详细地址
    private String fullAddress = "";


    /**
     * Handles one fix. It stops the client after the first fix that hasAddr() accepts, so the address
     * mapping query runs once per location request.
     */
    private class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix, or one without an address, is ignored and the client is left running.
            if (bdLocation != null && bdLocation.hasAddr()) {
                onLocationReceived(bdLocation);
                locationClient.stop();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_input;
    }

    @Override
    protected String getTitleText() {
        // A missing extra leaves the defaults, 0 and null.
        if (getIntent().hasExtra("page_type")) {
            pageType = getIntent().getIntExtra("page_type", 0);
        }
        if (getIntent().hasExtra("IN_PAGE_TYPE_KEY")) {
            pageTypeKey = getIntent().getStringExtra("IN_PAGE_TYPE_KEY");
        }
        return pageType == 0 ? getString(R.string.update_station_address_entry_text) : getString(R.string.update_station_address_update_text);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        pcaText = findViewById(R.id.address_input_pca);
        addressEdit = findViewById(R.id.address_input_address);
        enterButton = findViewById(R.id.address_input_enter);
        // The confirm button, the region text and the location button all route to onClick below.
        findViewById(R.id.address_input_enter).setOnClickListener(this);
        findViewById(R.id.address_input_pca).setOnClickListener(this);
        findViewById(R.id.address_input_location).setOnClickListener(this);
        if (pageType != 0) {
            enterButton.setBackgroundResource(R.drawable.bg_theme_radius_2dp);
            enterButton.setTextColor(getResources().getColor(R.color.white));
            enterButton.setText(getString(R.string.confirm_change));
        }

        // showProvinces and showStation are this view's receivers for the province list and the
        // station.
        getPresenter().loadProvinces();
        getPresenter().loadStation();//获取信息
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_input_enter:
                //check address input
                KeyboardUtil.hideKeyboard(mContext);
                checkAddressInput();
                break;
            case R.id.address_input_pca:
                showAddressPicker();
                break;
            case R.id.address_input_location:
                requestLocationPermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The client only exists after the first location request, so this checks for null.
        // Stopping it here ends a pending fix when the screen is paused.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Rejects an empty address, then any address shorter than four characters, each with its own
     * toast, before submitting. For example "abc" is rejected and "abcd" passes.
     */
    private void checkAddressInput() {
        String inputValue = addressEdit.getText().toString();
        if (StringUtils2.isEmpty(inputValue)) {
            ToastUtil.showMessage(getString(R.string.update_station_address_input_empty_warning));
            return;
        }
        //too small string
        if (inputValue.length() < 4) {
            ToastUtil.showMessage(getString(R.string.update_station_address_input_error_warning));
            return;
        }
        submitAddress();
    }

    /**
     * Joins the four current region names with four spaces between them, so an empty name just
     * leaves a gap. It then replaces the street field with addr.
     */
    private void showAddressText(String addr) {
        StringBuffer nBuffer = new StringBuffer();
        nBuffer.append(provinceName)
                .append("    ")
                .append(cityName)
                .append("    ")
                .append(areaName)
                .append("    ")
                .append(townshipName);
        pcaText.setText(nBuffer.toString());
        addressEdit.setText(addr);
    }

    /**
     * The street address is built only when getAddress() is non-null. Otherwise fullAddress keeps its
     * previous value, or stays "" if nothing came before. The region is then looked up from the
     * three values passed to the presenter.
     */
    private void onLocationReceived(BDLocation bdLocation) {
        if (bdLocation.getAddress() != null) {
            // Street and number are joined with no separator, so "X Road" and "5" become "X
            // Road5".
            fullAddress = bdLocation.getAddress().street + bdLocation.getStreetNumber();
        }
        getPresenter().loadAddressMapping(bdLocation.getProvince(), bdLocation.getCity(), bdLocation.getDistrict());
    }

    private void requestLocationPermission() {
        // RxPermissions emits a single true only when both location permissions are granted. Only
        // then does a location request start; a denial just shows a toast.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new BooleanObserver() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            startLocation();
                        } else {
                            ToastUtil.showMessage("\u60a8\u62d2\u7edd\u6388\u4e88\u5b9a\u4f4d\u6743\u9650\uff0c\u5b9a\u4f4d\u5931\u8d25");
                        }
                    }
                });

    }

    @Override
    public void showAddressMapping(BaiDuAddressMappingBean pointPosition) {
        // The province is always overwritten. City, area and township keep their previous values
        // when the mapping returns null for them.
        provinceName = pointPosition.getProvince();
        provinceId = pointPosition.getProvinceId();
        if (pointPosition.getCity() != null) {
            cityName = pointPosition.getCity();
            cityId = pointPosition.getCityId();
        }
        if (pointPosition.getArea() != null) {
            areaName = pointPosition.getArea();
            areaId = pointPosition.getAreaId();
        }
        if (pointPosition.getStreet() != null) {
            townshipName = pointPosition.getStreet();
            townshipId = pointPosition.getStreetId();
        }

        // 地址完整时直接显示，否则打开选择器手动选择
        if (StringUtils2.isNotEmpty(provinceName) && StringUtils2.isNotEmpty(cityName)
                && StringUtils2.isNotEmpty(areaName)
                && (StringUtils2.isNotEmpty(areaName) && pointPosition.getStreets() == null
                || StringUtils2.isNotEmpty(townshipName))) {
            showAddressText(fullAddress);
        } else {
            // Setting the picker to null forces showAddressPicker to build a new one, which
            // updatePickerData then presets with the mapped names. If the provinces are not loaded
            // yet, no picker is created and only toasts appear.
            addressPickerDialog = null;
            showAddressPicker();
            if (addressPickerDialog != null) {
                addressPickerDialog.updatePickerData(provinceName, cityName, areaName, townshipName);
            }
            ToastUtil.showCenterToast("\u7cfb\u7edf\u672a\u627e\u5230\u5bf9\u5e94\u8be6\u7ec6\u5730\u5740\uff0c\u8bf7\u624b\u52a8\u9009\u62e9");
        }

    }

    /**
     * For each level, a non-empty stored name copies both id and name into the fields and is
     * shown. An empty name shows that level's hint text and leaves the field's id and name
     * unchanged.
     */
    private void fillFromStation() {
        if (station != null) {
            StringBuffer nBuffer = new StringBuffer();
            if (StringUtils2.isNotEmpty(station.getProvinceName())) {
                provinceId = station.getProvinceId();
                provinceName = station.getProvinceName();
                nBuffer.append(station.getProvinceName());
            } else {
                nBuffer.append(getString(R.string.select_address_province_hint));
            }
            nBuffer.append("    ");

            if (StringUtils2.isNotEmpty(station.getCityName())) {
                cityId = station.getCityId();
                cityName = station.getCityName();
                nBuffer.append(station.getCityName());
            } else {
                nBuffer.append(getString(R.string.select_address_city_hint));
            }
            nBuffer.append("    ");

            if (StringUtils2.isNotEmpty(station.getAreaName())) {
                areaId = station.getAreaId();
                areaName = station.getAreaName();
                nBuffer.append(station.getAreaName());
            } else {
                nBuffer.append(getString(R.string.select_address_area_hint));
            }
            nBuffer.append("    ");

            if (StringUtils2.isNotEmpty(station.getTownshipName())) {
                townshipId = station.getTownshipId();
                townshipName = station.getTownshipName();
                nBuffer.append(station.getTownshipName());
            } else {
                nBuffer.append(getString(R.string.select_address_town_hint));
            }
            pcaText.setText(nBuffer.toString());

            addressEdit.setText(station.getAddress());
        }
    }

    private void showAddressPicker() {
        if (provinces != null && !provinces.isEmpty()) {
            if (addressPickerDialog == null) {
                addressPickerDialog = new AddressPicker();
                // The listener is attached only when the picker is created, and on every later
                // selection it keeps writing into these same fields. A null city, area or street
                // keeps the previous value; the township id and name come from the street's area
                // getters.
                addressPickerDialog.setOnAddressSelectListener((province, city, area, street) -> {
                    StringBuffer nBuffer = new StringBuffer();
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
                    if (street != null) {
                        townshipName = street.getAreaName();
                        townshipId = street.getAreaId();
                    }
                    // The null guards keep the literal "null" out of the text when a picker value
                    // carried no name.
                    nBuffer.append(provinceName == null ? "" : provinceName)
                            .append("    ")
                            .append(cityName == null ? "" : cityName)
                            .append("    ")
                            .append(areaName == null ? "" : areaName)
                            .append("    ")
                            .append(townshipName == null ? "" : townshipName);
                    pcaText.setText(nBuffer);
                });
            }
            addressPickerDialog.showAddressPicker(this, provinces);
        } else {
            ToastUtil.showMessage("\u6b63\u5728\u83b7\u53d6\u5730\u5740\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u70b9\u51fb");
        }

    }

    @Override
    public void showProvinces(List<? extends ProvinceBean> list) {
        // Removes, through the iterator, any province whose name contains one of three fixed
        // substrings. This changes the caller's list itself.
        Iterator<? extends ProvinceBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            ProvinceBean province = iterator.next();
            if (province.getName().contains("\u9999\u6e2f")
                    || province.getName().contains("\u6fb3\u95e8")
                    || province.getName().contains("\u53f0\u6e7e")) {
                iterator.remove();
            }
        }
        // The filtered entries are copied into this activity's own list, which the picker reads
        // from.
        provinces.clear();
        provinces.addAll(list);

        if ("Home".equals(pageTypeKey)) {
            showAddressPicker();
        }
    }

    @Override
    public void showResult(ResponseBooleanBean responseBooleanBean) {
        // The message is shown whether the call succeeded or failed. The station is updated, saved
        // and the screen closed only on success with a loaded station.
        ToastUtil.showMessage(responseBooleanBean.getExcuteMsg());
        if (responseBooleanBean.isExcuteResult()) {
            if (station != null) {
                // Ids are copied as they stand, -2 included. Each name falls back to the station's
                // stored name when its id is still -2.
                station.setAddress(addressEdit.getText().toString());
                station.setAreaId(areaId);
                station.setProvinceId(provinceId);
                station.setCityId(cityId);
                station.setTownshipId(townshipId);

                station.setAreaName(areaId == -2 ? station.getAreaName() : areaName);
                station.setCityName(cityId == -2 ? station.getCityName() : cityName);
                station.setProvinceName(provinceId == -2 ? station.getProvinceName() : provinceName);
                station.setTownshipName(townshipId == -2 ? station.getTownshipName() : townshipName);
                //入库
                StationController.insertStation(station);
                finish();
            }

        }
    }

    @Override
    public void showStation(StationBean station) {
        this.station = station;
        fillFromStation();
    }

    @Override
    public Map<String, String> getStationParams() {
        // Starts from the account header map and adds the region codes. A level still at -2 falls
        // back to the station's stored id: with provinceId -2 and a stored province id of 11, "11"
        // is sent. TownshipCode is left out entirely while townshipId is -2.
        Map<String, String> nMap = RequestHeaders.getAccountHeaders(mContext);
        nMap.put("ProvinceCode", String.valueOf(provinceId == -2 ? station.getProvinceId() : provinceId));
        nMap.put("CityCode", String.valueOf(cityId == -2 ? station.getCityId() : cityId));
        nMap.put("AreaCode", String.valueOf(areaId == -2 ? station.getAreaId() : areaId));
        if (townshipId != -2) {
            nMap.put("TownshipCode", String.valueOf(townshipId));
        }

        nMap.put("Address", addressEdit.getText().toString());
        return nMap;
    }

    /**
     * The client is created and configured once, then started. Later requests call restart() on the
     * existing client instead.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(MyApplication.getInstance());
            LocationClientOption option = new LocationClientOption();
            //高精度模式
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            option.setCoorType("bd09ll");
            //只定位一次
            option.setScanSpan(0);
            option.setIsNeedLocationDescribe(true);
            // An address is requested because the listener only accepts fixes with hasAddr(), and
            // onLocationReceived reads the province, city and district.
            option.setIsNeedAddress(true);
            option.setOpenGps(true);

            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        } else {
            // restart() reuses the listener registered when the client was created.
            locationClient.restart();
        }

    }

    private void submitAddress() {
        if (station == null) {
            return;
        }
        // No province chosen here, and no positive stored province id, means there is no province
        // at all to submit.
        if (provinceId == -2 && station.getProvinceId() <= 0) {
            ToastUtil.showMessage(getString(R.string.select_address_warning));
            return;
        }
        // A township name with no id is first resolved by a mapping query. This returns without
        // submitting, so the user must tap confirm again after showAddressMapping fills the id.
        if (townshipId == -2 && StringUtils2.isNotEmpty(townshipName)) {
            //query address
            getPresenter().loadAddressMapping(provinceName, cityName, areaName);
            return;
        }

        getPresenter().submitStation();
    }

    @Override
    public StationPresenter createPresenter() {
        // The presenter is created with this activity's context.
        return new StationAddressPresenter(mContext);
    }
}
