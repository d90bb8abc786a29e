/*
 * Builds the station-settings menu, whose entries depend on the user's relation type, and opens
 * the matching screen when an entry is tapped. On creation it also fetches the station record from
 * the server and replaces the locally stored copy, which StationInfoActivity later reads. The
 * "photo" preference sets the switch on the last menu item, and onDestroy writes the switch state
 * back to that preference, so the value survives between visits.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.StationBean;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.db.controller.StationController;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.activity.business.HuohaoSettingActivity;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.adapter.MeItemAdapter;
import app.util.PrefsCache;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 描    述:驿站管理
 */
public class StationManagerActivity extends BaseManyActivity {

    /**
     * Shared with the adapter; initMenuItems fills it once, and the click handler and onDestroy
     * read it by position.
     */
    private List<IconItem> items = new ArrayList<>();

    private MeItemAdapter adapter;

    /**
     * State of the outbound-photo switch; true by default, overwritten from the "photo" preference
     * in initView and saved again in onDestroy.
     */
    private boolean photoEnabled = true;

    /**
     * Loaded from the "IS_SINGLE_SCAN" preference in initView.
     */
    private boolean singleScanEnabled = false;

    /**
     * 用于网络获取
     **/
    private LoadingDialog loadingDialog;

    /**
     * Creates the dialog lazily so that repeated calls reuse the same instance.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called
     * from both the network callbacks and onDestroy.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void fetchStationInfo() {
        showLoading();

        // The request body is built from the common request headers and the current token.
        RequestBody body = RequestBodyBuilder.build(

                RequestHeaders.getCommonHeaders(mContext),
                RequestHeaders.getToken());

        HttpApiHelper.Companion helper = HttpApiHelper.Companion;
        // Both callbacks check isFinishing, so the dialog and the local database are not touched
        // once the activity has started closing.
        helper.handleResponse(helper.getInstance().getApiService().getStationInfo(body)).subscribe(new ApiObserver<StationBean>() {
            @Override
            public void onSuccess(StationBean content) {
                if (!isFinishing()) {
                    hideLoading();
                    // Clearing the table before inserting leaves only the newly received record
                    // for StationController.findStation to return to StationInfoActivity.
                    StationController.removeAll();
                    StationController.insertStation(content);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (!isFinishing()) {
                    hideLoading();
                    // On failure the message is shown and the stored station record is left as it
                    // was.
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    private void initMenuItems() {
        // Relation type 1 gets the full menu of 11 items; any other value gets 5: the yellow/white
        // list, print settings, huohao setting, applicable models and the camera switch.
        int relationType = MyApplication.getInstance().getUserInfo().getRelationType();
        if (relationType == 1) {
            IconItem item1 = new IconItem();
            item1.setIcon(R.drawable.icon_station_info);
            item1.setArrow(true);
            item1.setKey(getString(R.string.station_info_title));
            items.add(item1);

            IconItem item2 = new IconItem();
            item2.setArrow(true);
            item2.setIcon(R.drawable.icon_child);
            item2.setKey(getString(R.string.station_courier_child_title));
            items.add(item2);

            IconItem item3 = new IconItem();
            item3.setIcon(R.drawable.icon_company_setting);
            item3.setArrow(true);
            item3.setKey(getString(R.string.station_express_config_title));
            items.add(item3);

            IconItem item4 = new IconItem();
            item4.setArrow(true);
            item4.setIcon(R.drawable.icon_post_conpamy);
            item4.setKey(getString(R.string.station_dispatch_express_config_title));
            items.add(item4);
        }

        // Shown for every relation type, between the two relation-type-1 groups.
        IconItem item5 = new IconItem();
        item5.setArrow(true);
        item5.setIcon(R.drawable.icon_yellow_white);
        item5.setKey(getString(R.string.station_yellow_white_list_title));
        items.add(item5);

        if (relationType == 1) {
            IconItem item6 = new IconItem();
            item6.setArrow(true);
            item6.setIcon(R.drawable.icon_message_model);
            item6.setKey(getString(R.string.message_model_tab_item_sms));
            items.add(item6);

            IconItem item7 = new IconItem();
            item7.setArrow(true);
            item7.setIcon(R.drawable.icon_message_msg);
            item7.setKey(getString(R.string.station_message_notice_mode_title));
            items.add(item7);
        }

        IconItem item8 = new IconItem();
        item8.setArrow(true);
        item8.setIcon(R.drawable.icon_print);
        item8.setKey(getString(R.string.station_print_config_title));
        items.add(item8);

        IconItem item9 = new IconItem();
        item9.setArrow(true);
        item9.setIcon(R.drawable.icon_huohao_setting);
        item9.setKey(getString(R.string.station_applicable_huohao_title));
        items.add(item9);

        IconItem item10 = new IconItem();
        item10.setArrow(true);
        item10.setIcon(R.drawable.icon_technology_help);
        item10.setKey(getString(R.string.station_applicable_models_title));
        items.add(item10);

        // Added last in every case; onDestroy relies on this when it reads the final list entry as
        // the switch.
        IconItem item11 = new IconItem();
        item11.setArrow(false);
        item11.setIcon(R.drawable.icon_camera);
        item11.setKey(getString(R.string.station_out_warehouse_title));
        // A switch row with no arrow and no value text; its initial state comes from photoEnabled.
        item11.setShowSwtich(true);
        item11.setValue(null);
        item11.setSwtich(photoEnabled);
        items.add(item11);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.station_setting_title);
    }

    RecyclerView recyclerView;

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        // The preferences are read before initMenuItems because item11 takes its switch state from
        // photoEnabled.
        photoEnabled = PrefsCache.getBoolean(mContext, "photo", photoEnabled);
        singleScanEnabled = PrefsCache.getBoolean(mContext, "IS_SINGLE_SCAN", singleScanEnabled);
        initMenuItems();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MeItemAdapter(mContext, items, R.layout.item_me_funtion);
        recyclerView.setAdapter(adapter);
        // The station record is fetched again each time this screen is created.
        fetchStationInfo();
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are dispatched by comparing the item's key text with string resources, so
                // every item needs a distinct key; the camera switch item matches no branch and is
                // ignored here.
                if (items.get(position).getKey().equals(getResources().getString(R.string.station_info_title))) {
                    startActivity(new Intent(mContext, StationInfoActivity.class));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_courier_child_title))) {
                    startActivity(new Intent(mContext, AccountManagerActivity.class));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_express_config_title))) {
                    startActivity(new Intent(mContext, SendExpressCompanyActivity.class));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_dispatch_express_config_title))) {
                    startActivity(new Intent(mContext, PostExpressCompanyActivity.class));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_yellow_white_list_title))) {
                    startActivity(new Intent(mContext, YellowAndWhiteListActivity.class));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.message_model_tab_item_sms))) {
                    startActivity(new Intent(mContext, NoticeModelActivity.class).putExtra("pageType", 1));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_message_notice_mode_title))) {
                    startActivity(new Intent(mContext, MessageNoticeMethodActivity.class));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_applicable_models_title))) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("page_type", 6);
                    // The page link carries the logged-in user's mobile number as a query
                    // parameter, and page_type 6 is passed to WebActivity.
                    intent.putExtra("link", "https://shop.example/wap.php?g=Wap&c=Mall&a=home&phone=" + MyApplication.getInstance().getUserInfo().getMobile());

                    startActivity(intent);
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_print_config_title))) {
                    startActivity(new Intent(mContext, PrintSettingFirstActivity.class));
                } else if (items.get(position).getKey().equals(getResources().getString(R.string.station_applicable_huohao_title))) {
                    startActivity(new Intent(mContext, HuohaoSettingActivity.class));
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the loading dialog's window from outliving the activity.
        hideLoading();
        // The last entry is always the camera switch item, so its current state is what gets saved
        // under "photo".
        photoEnabled = adapter.getmDatas().get(items.size() - 1).isSwtich();
        PrefsCache.putBoolean(mContext, "photo", photoEnabled);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_manager;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
