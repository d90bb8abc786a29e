/*
 * Shows message records in three tabs, all, success and fail, each a MessageListFragment given its
 * tab title and a fixed number: -1, 4 and 3. The tabs share one ViewPager driven by a
 * TabPagerAdapter. The first tab shown comes from the POSITION intent extra and defaults to 0. The
 * search icon on the right opens SendOrderSearchActivity.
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
import app.orderlist.MessageListFragment;

import java.util.ArrayList;

public class MessageListActivity extends BaseManyActivity {
    int startPosition;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.message_statistics_title);
    }

    @Override
    protected void onRightIconClicked() {
        super.onRightIconClicked();
        Intent toSearch = new Intent(mContext, SendOrderSearchActivity.class);
        startActivity(toSearch);
    }

    @Override
    protected void initView() {
        String[] tabs = new String[]{getString(R.string.message_statistics_tab_item_all),
                getString(R.string.message_statistics_tab_item_success),
                getString(R.string.message_statistics_tab_item_fail)};
        SlidingTabLayout tabLayout = findViewById(R.id.tab);
        ViewPager orderViewPager = findViewById(R.id.viewpager);

        // ViewPager.setCurrentItem clamps a value outside 0 to 2 to the nearest tab.
        startPosition = getIntent().getIntExtra("POSITION", 0);
        setRightIcon(true, R.drawable.search);

        fragments.add(MessageListFragment.newInstance(tabs[0], -1));
        fragments.add(MessageListFragment.newInstance(tabs[1], 4));
        fragments.add(MessageListFragment.newInstance(tabs[2], 3));

        TabPagerAdapter sortPageAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs, fragments);
        orderViewPager.setAdapter(sortPageAdapter);
        tabLayout.setViewPager(orderViewPager, tabs, this, fragments);
        // A limit of 4 is above the three pages, so every fragment is kept once created.
        orderViewPager.setOffscreenPageLimit(4);
        orderViewPager.setCurrentItem(startPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
