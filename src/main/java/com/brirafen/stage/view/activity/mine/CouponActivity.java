/*
 * Shows the user's coupons in two tabs, usable and expired, inside a ViewPager. The first load
 * builds both fragments and the tab titles, with counts, from one response. After that, each page
 * change sets selectedTab and reloads only that tab's list. Requests go directly through
 * HttpApiHelper with signed bodies, because createPresenter returns null.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.ordinary.MyCoupon1;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.stage.fragment.CouponListFragment;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.Map;

/**
 * 卡券
 */
public class CouponActivity extends BaseManyActivity {


    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    private LoadingDialog loadingDialog;

    CouponListFragment canUseFragment;
    CouponListFragment expiredFragment;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Server "Type" value: 1 for the usable tab at page 0 and 0 for the expired tab. It starts at
     * 1 to match the first page.
     */
    int selectedTab = 1;

    @Override
    protected String getTitleText() {
        return getString(R.string.coupon);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        // Unlike hideLoading, this shows the dialog without checking whether it is already
        // showing.
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.stl_send_thing);
        viewPager = findViewById(R.id.vp);

        // The initial fetch builds the fragments, so no page can be selected before the tabs
        // exist.
        loadCoupons(true);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to Type 1 and every other page to Type 0.
                if (position == 0) {
                    selectedTab = 1;
                } else {
                    selectedTab = 0;
                }
                loadCoupons(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setRightText(true, getString(R.string.coupon_use_rule_text));
    }

    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        // Opens the rules page via WebActivity with page_type 1.
        startActivity(new Intent(mContext, WebActivity.class)
                .putExtra("page_type", 1));
    }

    private void loadCoupons(final boolean isInit) {
        showLoading();
        // Without a logged-in user no request is sent, and the dialog opened just above is closed
        // again.
        if (MyApplication.getInstance().getUserInfo() == null) {
            hideLoading();
            return;
        }
        Map<String, String> params = RequestHeaders.getAccountHeaders(mContext);
        params.put("Type", "" + selectedTab);
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getCouponList(RequestBodyBuilder.build(params, RequestHeaders.getToken())))
                    .subscribe(new ApiObserver<MyCoupon1>() {
                    @Override
                    public void onSuccess(MyCoupon1 response) {
                        hideLoading();
                        Log.e("-----", new Gson().toJson(response));
                        // On the first load only the usable fragment gets the list. The expired
                        // fragment receives its data when its page is selected. Titles carry
                        // counts, such as the usable title followed by "(3)".
                        if (isInit) {
                            canUseFragment = CouponListFragment.newInstance(getString(R.string.coupon_tab_item_can_use_title));
                            canUseFragment.setCoupons(response.getMyCouponList(), 1);
                            fragments.add(canUseFragment);
                            expiredFragment = CouponListFragment.newInstance(getString(R.string.coupon_tab_item_expired_title));
                            fragments.add(expiredFragment);

                            tabLayout.setViewPager(viewPager, new String[]{getString(R.string.coupon_tab_item_can_use_title) + "(" + response.getUseCount() + ")",
                                    getString(R.string.coupon_tab_item_expired_title) + "(" + response.getOverdueCount() + ")"},
                                    (FragmentActivity) mContext, fragments);
                        } else {
                            // Later loads refresh only the fragment that matches selectedTab, and
                            // only after the first load has created it.
                            if (selectedTab == 1 && canUseFragment != null) {
                                canUseFragment.setCoupons(response.getMyCouponList(), 1);
                            } else if (selectedTab == 0 & expiredFragment != null) {
                                expiredFragment.setCoupons(response.getMyCouponList(), 0);
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        // Errors close the dialog and show the server message, and the current
                        // lists are left unchanged.
                        hideLoading();
                        ToastUtil.showToast(message);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
