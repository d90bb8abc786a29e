/*
 * Hosts a single-tab ViewPager of YellowWhiteFragment and sends each action on this screen to that
 * fragment. The title-bar right text flips a per-page edit flag, and updateEditButtons then
 * relabels both that text and the tv_edit button. A tap on tv_edit opens a PhoneInputDialog, whose
 * confirmed number goes to addPhoneNumber, or calls deleteSelected while edit mode is on. Every
 * change to the search box, and a tap on the search icon, passes the text to filterByPhone. Each
 * fragment call first looks the fragment up through the support FragmentManager and does nothing
 * unless exactly one fragment is attached.
 */
package com.brirafen.stage.view.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.stage.R;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.PhoneInputDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.stage.fragment.YellowWhiteFragment;

import java.util.ArrayList;
import java.util.List;

public class YellowAndWhiteListActivity extends BaseManyActivity {
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView editButton;
    EditText searchEdit;
    ImageView searchIcon;
    /**
     * Handed to tabLayout.setViewPager below; it holds one fragment, so the pager has a single
     * page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    
    /**
     * Index of the selected pager page, kept current by onPageSelected. In toggleEditMode, 0 picks
     * editModeUser and any other value picks editModeDelivery; onEditClicked and updateEditButtons
     * act only on 0 and 1.
     */
    private int currentPage = 0;
    /**
     * One edit flag per page, so returning to a page restores that page's labels; false means the
     * button adds a number instead of deleting.
     */
    private boolean editModeUser = false;
    private boolean editModeDelivery = false;

    @Override
    protected String getTitleText() {
        return getString(R.string.station_yellow_white_list_title);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is supplied; every action here goes straight to the fragment.
        return null;
    }

    @Override
    protected void onRightTextClicked() {
        // The base implementation is empty, so all the work is in toggleEditMode.
        super.onRightTextClicked();
        toggleEditMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yellow_white_list;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.vp);
        editButton = findViewById(R.id.tv_edit);
        searchEdit = findViewById(R.id.et_search);
        searchIcon = findViewById(R.id.iv_search);
        // The activity itself is the listener; its onClick override below dispatches by view id.
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        
        fragments.add(YellowWhiteFragment.newInstance(getString(R.string.sms_user_list_tab_item_user_text), 1));
        tabLayout.setViewPager(viewPager, 
                new String[]{getString(R.string.sms_user_list_tab_item_user_text)}, this, fragments);
        // With a single tab the strip is hidden; the pager still shows the fragment.
        tabLayout.setVisibility(View.GONE);
        // Starts in the non-edit state, matching the label updateEditButtons gives when
        // editModeUser is false.
        setRightText(true, getString(R.string.edit));
        
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 不需要处理
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before relabelling, so later clicks act on the page the labels describe.
                currentPage = position;
                updateEditButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 不需要处理
            }
        });
        
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that clears the box, so an empty string
                // also reaches filterByPhone.
                filterList(s.toString());
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        // The base onClick is empty; this call has no effect on the dispatch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_edit:
                onEditClicked();
                break;
            case R.id.iv_search:
                // Applies the same filter as the text watcher, so a tap re-applies the current
                // text.
                filterList(searchEdit.getText().toString());
                break;
        }
    }
    
    private void onEditClicked() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Requires exactly one attached fragment, and the entry at currentPage must be a
        // YellowWhiteFragment; otherwise the click is ignored.
        if (fragmentList == null || fragmentList.size() != 1 || fragmentList.get(currentPage) == null || !(fragmentList.get(currentPage) instanceof YellowWhiteFragment)) {
            return;
        }
        
        YellowWhiteFragment fragment = (YellowWhiteFragment) fragmentList.get(currentPage);
        // Pushes the current flag into the fragment before acting, so its mode matches the label
        // the user saw.
        fragment.setEditMode(currentPage == 0 ? editModeUser : editModeDelivery);
        
        switch (currentPage) {
            case 0:
                // Example: with editModeUser true the button reads delete and a tap removes the
                // selected entries; with it false the button reads the commit label and opens the
                // input dialog.
                if (editModeUser) {
                    fragment.deleteSelected();
                } else {
                    showInputDialog(fragment);
                }
                break;
            case 1:
                if (editModeDelivery) {
                    fragment.deleteSelected();
                } else {
                    showInputDialog(fragment);
                }
                break;
        }
    }
    
    /**
     * Only the current page's flag flips. Labels are updated before the fragment lookup, so if the
     * guard fails the labels still change but the fragment keeps its old mode.
     */
    private void toggleEditMode() {
        if (currentPage == 0) {
            editModeUser = !editModeUser;
        } else {
            editModeDelivery = !editModeDelivery;
        }
        
        updateEditButtons(currentPage);
        
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.size() != 1 || fragmentList.get(currentPage) == null || !(fragmentList.get(currentPage) instanceof YellowWhiteFragment)) {
            return;
        }
        
        YellowWhiteFragment fragment = (YellowWhiteFragment) fragmentList.get(currentPage);
        fragment.setEditMode(currentPage == 0 ? editModeUser : editModeDelivery);
    }
    
    private void filterList(String keyword) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.size() != 1 || fragmentList.get(currentPage) == null || !(fragmentList.get(currentPage) instanceof YellowWhiteFragment)) {
            return;
        }
        
        YellowWhiteFragment fragment = (YellowWhiteFragment) fragmentList.get(currentPage);
        fragment.filterByPhone(keyword);
    }
    
    private void showInputDialog(YellowWhiteFragment fragment) {
        PhoneInputDialog dialog = new PhoneInputDialog(mContext);
        // The dialog is shown before its title and listener are set. On page 0 the title uses
        // sms_user_list_btn_commit_2_text; on any other page it uses
        // sms_user_list_add_delivery_list_text.
        dialog.show();
        
        dialog.setTitle(getString(currentPage == 0 ? R.string.sms_user_list_btn_commit_2_text : R.string.sms_user_list_add_delivery_list_text));
        
        dialog.setListener(new PhoneInputDialog.PhoneListener() {
            @Override
            public void onPhoneConfirmed(String phone) {
                // The fragment captured from onEditClicked receives the number as-is; no check is
                // made here.
                fragment.addPhoneNumber(phone);
            }
        });
    }
    
    private void updateEditButtons(int page) {
        // While a page is in edit mode, the right text becomes cancel in tab_bar_theme colour and
        // tv_edit becomes delete. Otherwise they show edit in primarytext colour and the page's
        // add label. Pages other than 0 and 1 leave both unchanged.
        switch (page) {
            case 0:
                if (editModeUser) {
                    setRightText(true, getString(R.string.cancel));
                    setRightTextColor(getResources().getColor(R.color.tab_bar_theme));
                } else {
                    setRightText(true, getString(R.string.edit));
                    setRightTextColor(getResources().getColor(R.color.primarytext));
                }
                
                if (editModeUser) {
                    editButton.setText(getString(R.string.delete));
                } else {
                    editButton.setText(getString(R.string.sms_user_list_btn_commit_text));
                }
                break;
            case 1:
                if (editModeDelivery) {
                    setRightText(true, getString(R.string.cancel));
                    setRightTextColor(getResources().getColor(R.color.tab_bar_theme));
                } else {
                    setRightText(true, getString(R.string.edit));
                    setRightTextColor(getResources().getColor(R.color.primarytext));
                }
                
                if (editModeDelivery) {
                    editButton.setText(getString(R.string.delete));
                } else {
                    editButton.setText(getString(R.string.sms_user_list_add_delivery_list_text));
                }
                break;
        }
    }
}
