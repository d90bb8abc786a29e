/*
 * Shows sign-up orders in four tabs, each a SignListFragment built with a status value and paged
 * by a ViewPager under a sliding tab bar. The starting tab comes from the "POSITION" intent extra,
 * and the current tab is tracked as pages change. A result for request 100 is passed on to the
 * current tab's fragment. The right search icon opens SendOrderSearchActivity.
 */
package com.brirafen.stage.view.activity.business;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.stage.R;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.adapter.TabPagerAdapter;
import app.orderlist.SignListFragment;

import java.util.ArrayList;

/**
 * 代签收列表详情
 */
public class SigningListActivity extends BaseManyActivity {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * This is the current tab index: set from the intent, then updated on each page change. It
     * chooses which fragment receives activity results.
     */
    int position = 0;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.sign_title);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
            }
        });
    }

    @Override
    protected void onRightIconClicked() {
        super.onRightIconClicked();
        startActivity(new Intent(mContext, SendOrderSearchActivity.class));
    }

    @Override
    protected void initView() {
        String[] title = new String[]{getString(R.string.sign_tab_item_all),
                getString(R.string.sign_tab_item_wait_sign),
                getString(R.string.sign_tab_item_problem),
                getString(R.string.sign_tab_item_signed)
        };
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        position = getIntent().getIntExtra("POSITION",0);
        setRightIcon(true, R.drawable.search);
        // The tabs get status values -1, 1, 2 and 5, in the same order as the four titles.
        fragments.add(SignListFragment.newInstance(title[0], -1));
        fragments.add(SignListFragment.newInstance(title[1], 1));
        fragments.add(SignListFragment.newInstance(title[2], 2));
        fragments.add(SignListFragment.newInstance(title[3], 5));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, title, this, fragments);
        // A limit of 4 keeps every page alive, so the fragment chosen in onActivityResult has
        // already been created.
        viewPager.setOffscreenPageLimit(4);
        // The extra defaults to 0, so with no extra the first tab opens.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK is forwarded, and only to the visible tab. For example,
        // with position 2 just the third fragment is given the data.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            fragments.get(position).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen runs without a presenter; its tab fragments do the loading.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signing_list;
    }

}
