/*
 * Shows the SMS and voice template pages as two tabs in a ViewPager. Both fragments are built with
 * the same pageType, read from the launching intent with 1 as the default. The title changes to a
 * progress-style text when pageType is 3 or 4, and the page uses no presenter.
 */
package com.brirafen.stage.view.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.stage.R;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.stage.fragment.MessageModelFragment;
import app.stage.fragment.VoiceModelFragment;

import java.util.ArrayList;

/**
 * 模板设置
 */
public class NoticeModelActivity extends BaseManyActivity {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    private int pageType = 1;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MessageModelFragment smsFragment;
    private VoiceModelFragment voiceFragment;
    private String[] tabTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_model;
    }

    @Override
    protected String getTitleText() {
        // pageType is read here as well as in initView, so the title does not depend on initView
        // having run first.
        pageType = getIntent().getIntExtra("pageType", 1);
        if (pageType == 4 || pageType == 3)
            return "短信模板（进度：4/4";
        else
            return getString(R.string.message_model_title);
    }

    @Override
    protected void initView() {
        pageType = getIntent().getIntExtra("pageType", 1);

        tabLayout = findViewById(R.id.sl_tablayout);
        viewPager = findViewById(R.id.view_pager);

        smsFragment = MessageModelFragment.newInstance(pageType);
        fragments.add(smsFragment);

        voiceFragment = VoiceModelFragment.newInstance(pageType);
        fragments.add(voiceFragment);

        // The titles follow the same order as fragments, SMS first and voice second, and
        // SlidingTabLayout pairs each title with its page by index.
        tabTitles = new String[]{getString(R.string.message_model_tab_item_sms), getString(R.string.message_model_tab_item_voice)};
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
