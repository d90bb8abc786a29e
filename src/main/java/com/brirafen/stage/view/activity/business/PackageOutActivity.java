/*
 * Runs the package-out screen: a camera barcode scanner from BusinessOCRScanActivity above two
 * PackageOutFragment tabs, sign (type 301) and reject sign (type 303). Each scan result goes to
 * the fragment of the current tab, found by its pager tag. The scanner is configured in onCreate,
 * started in onResume and on every page change, paused in onPause and released in onDestroy; an
 * EventBus "delete" message also restarts it. A photo switch, shown only on the sign tab, is
 * stored under "photo" in PrefsCache and exposed through isTakePictureAllowed.
 */
package com.brirafen.stage.view.activity.business;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.ocr.core.ScanType;
import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.MessageEvent;
import com.brirafen.stage.scan.BusinessOCRScanActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import app.adapter.TabPagerAdapter;
import app.orderlist.PackageOutFragment;
import app.util.PrefsCache;
import app.util.StringUtils2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageOutActivity extends BusinessOCRScanActivity<BaseView, BasePresenter<BaseView>> implements BaseView {
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    ImageView backButton;
    /**
     * Selected tab, set by onPageSelected; it decides the fragment tag, the switch visibility and
     * the photo answer.
     */
    int currentIndex = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextView takePictureSwitchText;
    private boolean takePictureEnabled = true;//是否给用户拍照 给默认值true=拍照 false=不拍照
    /**
     * Express number passed in the intent; when set, it seeds the fragment that matches
     * operationType.
     */
    private String currentExpressNo = null;
    private int operationType = 301;

    private void configureScanner() {
        getScanner().attachPreview();
        getScanner().setScanType(ScanType.BAR);
        // Called from onCreate once; onPause only pauses the scanner and onResume calls
        // startDetect without running init again.
        getScanner().setValidator(this.getBarCodeFilter());
    }

    private void updateTakePictureSwitch() {
        if (takePictureEnabled) {
            takePictureSwitchText.setText(getString(R.string.package_out_switch_opened));
        } else {
            takePictureSwitchText.setText(getString(R.string.package_out_switch_closed));
        }
        // Saved on every change, so the choice survives even without onDestroy; initView reads it
        // back with true as the default.
        PrefsCache.putBoolean(getApplicationContext(), "photo", takePictureEnabled);
    }

    private void updateSwitchVisibility() {
        if (currentIndex == 0) {
            takePictureSwitchText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the switch's space in the layout; the reject tab never allows
            // photos, so the switch is hidden there.
            takePictureSwitchText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        super.onScanResult(scanResult);
        // Looks up the tab's fragment by the tag the pager adapter gives it, so neither the
        // manager's list order nor a recreated screen matters.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + currentIndex);

        // A missing fragment fails the instanceof check, so the scan is dropped without error.
        if (fragment instanceof PackageOutFragment) {
            ((PackageOutFragment) fragment).onScanResult(scanResult.getBar(), scanResult.getPhone());
        }
    }

    public boolean isTakePictureAllowed() {
        // On the reject tab the answer is false whatever the switch says; e.g. with the switch on
        // and currentIndex 1, this returns false.
        if(currentIndex == 1)
            return false;
        return takePictureEnabled;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_package_out;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearLast(MessageEvent result) {
        String info = result.getMessage();
        // Only the "delete" message restarts detection; putting the constant first also covers a
        // null message.
        if ("delete".equals(info)) {
            getScanner().startDetect();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so clearLast receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        currentExpressNo = getIntent().getStringExtra("currentExpressNo");
        operationType = getIntent().getIntExtra("operationType", 301);
        takePictureEnabled = PrefsCache.getBoolean(getApplicationContext(), "photo", true);
        takePictureSwitchText = findViewById(R.id.btnOutWarehouseTakePictureSwitch);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.iv_back);
        String[] tabStrs = new String[]{getString(R.string.sign_text), getString(R.string.reject_sign_text)};

        PackageOutFragment signFragment = PackageOutFragment.newInstance(tabStrs[0], 301);
        PackageOutFragment rejectSignFragment = PackageOutFragment.newInstance(tabStrs[1], 303);
        // Any operationType other than 301 seeds the reject fragment; e.g. 303 with "A1" puts "A1"
        // in the reject tab, and the check at the end of initView then opens that tab.
        if (operationType == 301) {
            signFragment.setInitExpressNo(currentExpressNo);
        } else {
            rejectSignFragment.setInitExpressNo(currentExpressNo);
        }
        fragments.add(signFragment);
        fragments.add(rejectSignFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabStrs, fragments);

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabStrs, this, fragments);
        // Both pages stay created, so the tag lookup in onScanResult finds a fragment for either
        // tab.
        viewPager.setOffscreenPageLimit(2);

        backButton.setOnClickListener(view -> finish());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Restarts detection so scanning continues on the newly selected tab.
                getScanner().startDetect();
                updateSwitchVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // Sets the first visibility and label before any page change; updateTakePictureSwitch also
        // writes the loaded value back.
        updateSwitchVisibility();
        updateTakePictureSwitch();
        takePictureSwitchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePictureEnabled = !takePictureEnabled;
                updateTakePictureSwitch();
            }
        });
        if(StringUtils2.isNotEmpty(currentExpressNo)) {
            if (operationType != 301) {
                // Moving to tab 1 fires onPageSelected, which sets currentIndex and hides the
                // switch; a 301 request stays on tab 0.
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the scanner is set up before onResume starts detection.
        configureScanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getScanner().startDetect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses detection; the scanner is released in onDestroy.
        getScanner().pauseDetect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getScanner().release();
        EventBus.getDefault().unregister(this);
        PrefsCache.putBoolean(getApplicationContext(), "photo", takePictureEnabled);

    }
}
