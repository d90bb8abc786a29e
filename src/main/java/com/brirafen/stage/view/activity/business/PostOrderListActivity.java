/*
 * Shows sent orders in two SendOrderListFragment tabs, launched (0) and complete (1), and tracks
 * which tab is selected. The right-hand search icon opens PostOrderSearchActivity with a
 * CompleteStatus that matches that tab.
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
import app.orderlist.SendOrderListFragment;

import java.util.ArrayList;

public class PostOrderListActivity extends BaseManyActivity {

    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Changed only by onPageSelected; it starts at 0 to match the pager's first page.
     */
    private int currentTabIndex = 0;

    @Override
    protected String getTitleText() {
        return getString(R.string.post_order_list_title);
    }

    @Override
    protected void onRightIconClicked() {
        super.onRightIcon1Clicked();
        // CompleteStatus follows the tab: e.g. after swiping to the complete tab, currentTabIndex
        // is 1 and the search screen gets 1; on the launched tab it gets 0.
        startActivity(new Intent(mContext, PostOrderSearchActivity.class).putExtra("CompleteStatus", currentTabIndex == 0 ? 0 : 1));
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager);
        setRightIcon(true, R.drawable.search);
        String[] titleArr = new String[]{getString(R.string.post_order_list_tab_item_launch), getString(R.string.post_order_list_tab_item_complete)};
        // The second argument is the status each fragment lists, in the same order as the titles.
        fragments.add(SendOrderListFragment.newInstance(titleArr[0], 0));
        fragments.add(SendOrderListFragment.newInstance(titleArr[1], 1));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), titleArr, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titleArr, this, fragments);
        // With only two pages, a limit of 3 keeps both created at all times.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only records the index; no reload happens on a switch.
                currentTabIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_order_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
