/*
 * Hosts the three bottom tabs, each backed by one fragment that FragmentChangeManager swaps into
 * the main_fragment container. A tab's position is used directly as the fragment's index, so the
 * tab titles and the fragment list must stay in the same order. The activity registers with
 * AppManagerUtils on create and unregisters on destroy. It starts the data service on every
 * create, and returning here through a new intent brings back the first tab.
 */
package com.brirafen.stage.view.activity.entrance;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brirafen.stage.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.FragmentChangeManager;
import com.lwb.framelibrary.tool.AppManagerUtils;

import java.util.ArrayList;

import app.stage.fragment.HomeFragment;
import app.stage.fragment.MineFragment;
import ui.message.MessageFragment;

/**
 * 主页面：首页、消息、我的三个标签；登录、引导、支付和认证完成后回到这里
 */
public class MainHomeActivity extends AppCompatActivity {

    private CommonTabLayout tabLayout;

    private FragmentChangeManager fragmentChangeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        // Paired with removeActivity in onDestroy, so the app manager's list holds this activity
        // only while it lives.
        AppManagerUtils.getInstance().addActivity(this);
        // The indexes are 0 for home, 1 for messages and 2 for mine, in the same order as the
        // titles below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MineFragment());
        fragmentChangeManager = new FragmentChangeManager(getSupportFragmentManager(), R.id.main_fragment, fragments);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int title : new int[]{R.string.main_tab_home, R.string.main_tab_message, R.string.main_tab_mine}) {
            tabs.add(new TabEntity(getString(title)));
        }
        tabLayout = findViewById(R.id.tabLayoutHome);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The selected position picks the fragment to show, which holds only while both
                // lists share one order.
                fragmentChangeManager.setFragments(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Called on every onCreate. Starting a service that is already running delivers another
        // onStartCommand to it and does not start a second instance.
        startService(new Intent(this, com.brirafen.stage.service.impl.TakeServiceDataService.class));
    }

    /**
     * Other screens come back here with CLEAR_TOP | SINGLE_TOP: the home tab shows again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both the indicator and the shown fragment are moved to position 0, the home fragment.
        tabLayout.setCurrentTab(0);
        fragmentChangeManager.setFragments(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtils.getInstance().removeActivity(this);
    }

    /**
     * A tab entry with a title only. Both icon getters return 0, so the tabs have no icon
     * resource.
     */
    private static class TabEntity implements CustomTabEntity {
        private final String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
