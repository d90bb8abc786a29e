/*
 * Drives the home tab. On every resume it asks the presenter for ten pieces of data, and the
 * presenter answers through the HomeDataView callbacks, each of which fills only its own views.
 * bindViews must run before any answer arrives: it looks up every TextView, the banner and its
 * ViewPager, creates the intercept notice manager, and wires each entry tile to the screen it
 * starts. The answers are independent of each other, so the screen fills in piece by piece and no
 * callback relies on another having run. One recharge dialog is created on the first low-balance
 * answer and kept for later ones.
 */
package app.stage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.AdvertisementBean;
import com.brirafen.stage.bean.ordinary.AllInterceptOrderBean;
import com.brirafen.stage.bean.ordinary.BalanceBean;
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean;
import com.brirafen.stage.bean.ordinary.MyCoupon;
import com.brirafen.stage.bean.ordinary.StatisticsBean;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.brirafen.stage.control.presenter.HomePresenter;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.view.activity.business.DataStatisticsActivity;
import com.brirafen.stage.view.activity.business.PostOrderListActivity;
import com.brirafen.stage.view.activity.business.DelayActivity;
import com.brirafen.stage.view.activity.business.MessageListActivity;
import com.brirafen.stage.view.activity.business.PackageInActivity;
import com.brirafen.stage.view.activity.business.PackageOutActivity;
import com.brirafen.stage.view.activity.business.RemoveActivity;
import com.brirafen.stage.view.activity.business.SigningListActivity;
import com.brirafen.stage.view.activity.mine.RechargeActivity;
import com.brirafen.stage.view.activity.mine.WalletTradeInfoActivity;
import com.brirafen.stage.view.activity.mine.WebActivity;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.MessageDialog;
import com.brirafen.stage.widget.dialog.intercept.InterceptNoticeManager;

import java.util.ArrayList;
import java.util.List;

import app.contract.HomeDataView;
import app.contract.ShopPresenter;

/**
 * 首页：今日数据、余额、广告和各业务入口
 */
public class HomeFragment extends BaseStageFragment<HomeDataView, ShopPresenter<HomeDataView>> implements HomeDataView {

    /**
     * Looked up in bindViews and written only by showStatistics; they stay null until bindViews
     * has run.
     */
    private TextView todayGetText;
    private TextView todaySignText;
    private TextView totalPackageText;
    private TextView signText;
    private TextView questionText;
    private TextView failText;
    private TextView moneyText;
    /**
     * Written by showDataStatistics from the count of the data statistics answer.
     */
    private TextView lanjianCountText;
    private TextView stationNameText;
    /**
     * Hidden when the advertisements carry no pictures or when showHomeEmpty is called;
     * bannerViewPager inside it shows one page per picture.
     */
    private View bannerLayout;
    private ViewPager bannerViewPager;
    /**
     * Created in bindViews; showInterceptOrders gives it the intercept results and then asks it to
     * show its notice.
     */
    private InterceptNoticeManager interceptNoticeManager;
    /**
     * Null until the first balance warning, then reused, so repeated warnings show this one dialog
     * again rather than stacking new ones.
     */
    private MessageDialog rechargeDialog;

    @Override
    public int getLayoutId() {
        // The layout must hold every id that bindViews looks up, because findViewById returns null
        // for a missing id and the later setText calls would then throw.
        return R.layout.fragment_home;
    }

    @Override
    public ShopPresenter<HomeDataView> createPresenter() {
        // Each load call in onResume ends in one of this fragment's HomeDataView callbacks.
        return new HomePresenter(mContext);
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View rootView) {
        // Views are looked up only once here, and every show callback assumes these fields are
        // already set.
        todayGetText = rootView.findViewById(R.id.tv_today_get);
        todaySignText = rootView.findViewById(R.id.tv_today_sign);
        totalPackageText = rootView.findViewById(R.id.tv_total_package);
        signText = rootView.findViewById(R.id.tv_sign);
        questionText = rootView.findViewById(R.id.tv_question);
        failText = rootView.findViewById(R.id.tv_fail);
        moneyText = rootView.findViewById(R.id.tv_money);
        lanjianCountText = rootView.findViewById(R.id.tv_lanjian_count);
        stationNameText = rootView.findViewById(R.id.tv_title);
        bannerLayout = rootView.findViewById(R.id.banner);
        bannerViewPager = rootView.findViewById(R.id.bannerViewPager);
        rootView.findViewById(R.id.ll_money).setOnClickListener(v -> startActivity(new Intent(mContext, WalletTradeInfoActivity.class)));
        // The started screen reads POSITION; this failed-message tile passes 2.
        rootView.findViewById(R.id.llFail).setOnClickListener(v -> startActivity(new Intent(mContext, MessageListActivity.class).putExtra("POSITION", 2)));
        // Created here so that it exists before the first intercept answer can reach
        // showInterceptOrders.
        interceptNoticeManager = new InterceptNoticeManager(mContext);
        rootView.findViewById(R.id.ll_send_list).setOnClickListener(v -> startActivity(new Intent(mContext, PostOrderListActivity.class)));
        rootView.findViewById(R.id.ll_data_center).setOnClickListener(v -> startActivity(new Intent(mContext, DataStatisticsActivity.class)));
        rootView.findViewById(R.id.ll_package_in).setOnClickListener(v -> startActivity(new Intent(mContext, PackageInActivity.class)));
        rootView.findViewById(R.id.ll_package_out).setOnClickListener(v -> startActivity(new Intent(mContext, PackageOutActivity.class)));
        // The sign tile and the two question tiles open the same list screen and differ only in
        // POSITION: 1 here, and 2 for llQuestion and ll_wenti.
        rootView.findViewById(R.id.llSign).setOnClickListener(v -> startActivity(new Intent(mContext, SigningListActivity.class).putExtra("POSITION", 1)));
        rootView.findViewById(R.id.llQuestion).setOnClickListener(v -> startActivity(new Intent(mContext, SigningListActivity.class).putExtra("POSITION", 2)));
        rootView.findViewById(R.id.ll_wenti).setOnClickListener(v -> startActivity(new Intent(mContext, SigningListActivity.class).putExtra("POSITION", 2)));
        rootView.findViewById(R.id.ll_delay).setOnClickListener(v -> startActivity(new Intent(mContext, DelayActivity.class)));
        rootView.findViewById(R.id.ll_scan).setOnClickListener(v -> startActivity(new Intent(mContext, RemoveActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything is reloaded on each resume, so the figures are fresh again after the user
        // returns from any screen started by the tiles. Each load answers through its own show
        // callback.
        getPresenter().loadBalance("Home");
        getPresenter().loadInterceptOrders();
        getPresenter().loadAdvertisements();
        getPresenter().loadStatistics();
        getPresenter().loadUserInfo();
        getPresenter().loadUrgentNotices();
        getPresenter().loadWalletTradeInfo();
        getPresenter().loadExpressCompanyCount();
        getPresenter().loadCoupons();
        getPresenter().loadTodayStatistics();
    }

    /**
     * A balance that is not enough, or that the server asks to remind of, raises the recharge prompt.
     */
    @Override
    public void showBalance(String type, BalanceBean balanceBean) {
        // Example: a balance that is enough but carries the remind flag still shows the prompt,
        // and a balance that is not enough shows it whatever the flag says. Only enough together
        // with no remind returns early.
        if (balanceBean.isEnough() && !balanceBean.isRemind()) {
            return;
        }
        // The dialog is built once and reused for every later warning.
        if (rechargeDialog == null) {
            rechargeDialog = new MessageDialog(mContext);
        }
        // the dialog makes its views when it is first shown
        rechargeDialog.show();
        // These values are applied on every call, after show, so a reused dialog always carries
        // the latest warn message and a listener bound to it.
        rechargeDialog.setTitleText(getString(R.string.home_balance_warn_title))
                .setContentText(balanceBean.getWarnMessage())
                .setEnterText(getString(R.string.home_recharge))
                .setListener(new MessageDialog.OnMessageClickListener() {
                    @Override
                    public void onConfirm() {
                        // The dialog is dismissed before the recharge screen starts, so it is gone
                        // when the user comes back to this fragment.
                        rechargeDialog.dismiss();
                        startActivity(new Intent(mContext, RechargeActivity.class));
                    }

                    @Override
                    public void onCancel() {
                        rechargeDialog.dismiss();
                    }
                });
    }

    @Override
    public void showStatusTab(int code) {
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The order is: store the new user state through UserInfoController, clear the
        // application's user info, then put the station name in the title.
        UserInfoController.updateUserState(userInfo);
        MyApplication.getInstance().clearUserInfo();
        stationNameText.setText(userInfo.getStationName());
    }

    @Override
    public void showCoupons(List<MyCoupon> listData) {
    }

    @Override
    public void showStatistics(StatisticsBean statisticsBean) {
        // The total package tile and the sign tile both show the waiting-to-sign count.
        todayGetText.setText(String.valueOf(statisticsBean.getTodayCount()));
        todaySignText.setText(String.valueOf(statisticsBean.getTodaySignidCount()));
        totalPackageText.setText(String.valueOf(statisticsBean.getWaitSignidCount()));
        signText.setText(String.valueOf(statisticsBean.getWaitSignidCount()));
        questionText.setText(String.valueOf(statisticsBean.getProblematicCount()));
        failText.setText(String.valueOf(statisticsBean.getMsgSendFailureCount()));
    }

    @Override
    public void showDataStatistics(DataStatisticsPostBean packageStaticsDb) {
        lanjianCountText.setText(packageStaticsDb.getCount());
    }

    @Override
    public void showInterceptOrders(AllInterceptOrderBean allCount) {
        // A null intercept result leaves the manager untouched, so no notice is shown for that
        // answer.
        if (allCount.getInterceptResult() != null) {
            interceptNoticeManager.setInterceptOrders(allCount.getInterceptResult());
            interceptNoticeManager.showNotice();
        }
    }

    @Override
    public void showWalletTrade(WalletTradeInfoBean tradeInfoBean) {
        moneyText.setText(tradeInfoBean.getAccountMoney());
    }

    /**
     * Each picture of each advertisement is one page of the banner; a tap opens its link.
     */
    @Override
    public void showAdvertisements(List<AdvertisementBean> listData) {
        // Pictures of all advertisements are joined in list order, and an advertisement with a
        // null picture list adds nothing. Example: advertisements with 2 pictures, null and 1
        // picture give a three-page banner.
        List<AdvertisementBean.PicBean> pictures = new ArrayList<>();
        for (AdvertisementBean advertisement : listData) {
            if (advertisement.getPicList() != null) {
                pictures.addAll(advertisement.getPicList());
            }
        }
        // With no pictures the banner is hidden, but an empty adapter is still set below, which
        // replaces the pages of any earlier answer.
        bannerLayout.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter is set on every answer, so the pages are always rebuilt from this call's
        // pictures.
        bannerViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is the ImageView itself, because instantiateItem returns the view as
                // its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh ImageView is made per page. The lambda captures position, so a tap opens
                // that picture's link in WebActivity with page_type 3.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadCenterCropImage(mContext, pictures.get(position).getPicUrl(), imageView);
                imageView.setOnClickListener(v -> startActivity(new Intent(mContext, WebActivity.class)
                        .putExtra("page_type", 3).putExtra("link", pictures.get(position).getLink())));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The object is the view that instantiateItem added, so removing it undoes exactly
                // that page.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void showHomeEmpty() {
        // Only the banner is hidden; the figures already shown are left as they are.
        bannerLayout.setVisibility(View.GONE);
    }
}
