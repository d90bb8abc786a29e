/*
 * Builds a four-row settings menu (check update, update log, user agreement, privacy policy) under
 * a fixed version label. Taps are dispatched by row position. The position switch depends on the
 * order in which initView fills menuList, so adding or reordering rows needs matching case
 * changes. The screen has no presenter: createPresenter returns null, and each action starts a
 * service or an activity directly.
 */
package com.brirafen.stage.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.service.impl.UpdateService;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.adapter.MeItemAdapter;
import app.callback.BooleanObserver;

import java.util.ArrayList;
import java.util.List;

public class AppSettingActivity  extends BaseManyActivity {

    RecyclerView recyclerView;
    ImageView ivQrCode;
    TextView tvVersion;


    private MeItemAdapter adapter;
    /**
     * Insertion order into this list sets the positions 0 to 3 that the click switch tests.
     */
    private List<IconItem> menuList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.about_app_title);
    }


    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvVersion = findViewById(R.id.app_detail_version);
        // The label shows a fixed version string, not the installed package's version.
        tvVersion.setText("版本号：3.0.3" + "");

        // Each row gets its title text and a visible arrow. The order of the add calls gives
        // positions 0, 1, 2 and 3.
        IconItem iconItem1 = new IconItem();
        iconItem1.setKey(getString(R.string.check_update_title));
        iconItem1.setArrow(true);
        menuList.add(iconItem1);

        IconItem iconItem2 = new IconItem();
        iconItem2.setKey(getString(R.string.update_log_title));
        iconItem2.setArrow(true);
        menuList.add(iconItem2);

        IconItem iconItem3 = new IconItem();
        iconItem3.setKey(getString(R.string.user_agreement_title));
        iconItem3.setArrow(true);
        menuList.add(iconItem3);

        IconItem iconItem4 = new IconItem();
        iconItem4.setKey(getString(R.string.privacy_policy_title));
        iconItem4.setArrow(true);
        menuList.add(iconItem4);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built after all four rows are added, so no notify call is needed for
        // them.
        adapter = new MeItemAdapter(mContext, menuList, R.layout.item_me_funtion);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        // Same flow as the about screen: storage permissions are requested, and
                        // onNext starts UpdateService with type 10, page 1 and show true, whatever
                        // the grant result is.
                        new RxPermissions(AppSettingActivity.this).request(
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new BooleanObserver() {
                            @Override
                            public void onNext(Boolean b) {
                                startService(new Intent(mContext, UpdateService.class).putExtra("type", 10).putExtra("page", 1).putExtra("show", true));
                            }
                        });
                        break;
                    case 1:
                        startActivity(new Intent(AppSettingActivity.this, AppUpdateLogsActivity.class));
                        break;
                    case 2:
                        // The user-agreement row opens WebActivity with page_type 4, and the
                        // privacy-policy row below uses page_type 5.
                        startActivity(new Intent(mContext, WebActivity.class).putExtra("page_type", 4));
                        break;
                    case 3:
                        startActivity(new Intent(mContext, WebActivity.class).putExtra("page_type", 5));
                        break;
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used, so this screen must not call getPresenter.
        return null;
    }
}
