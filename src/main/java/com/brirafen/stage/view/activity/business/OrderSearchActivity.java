/*
 * Searches orders by express number in two tabs, dispatch (type 0) and post (type 1), each an
 * OrderSearchFragment. A number confirmed with the IME key, returned in an activity result with
 * request code 100, or delivered by a scanner-service broadcast ends in searchOrder, either
 * directly or through a click on tv_search. searchOrder hands the number and the current tab's
 * type to that tab's fragment. Switching tabs repeats the search for whatever text is in the box.
 * The broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package com.brirafen.stage.view.activity.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.stage.R;
import com.brirafen.stage.tool.KeyboardUtil;
import com.brirafen.stage.view.base.BaseScanActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.StringUtils2;
import app.orderlist.OrderSearchFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单号查询（派件/寄件）
 */

public class OrderSearchActivity extends BaseScanActivity {
    ViewPager viewPager;
    private TextView tv_search;
    private EditText order_search_et;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Selected page, kept in step by onPageSelected; searchOrder uses it both to pick the fragment
     * and as the search type.
     */
    private int index = 0;//当前的index


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "";
    }


    @Override
    protected void initView() {
        tv_search = findViewById(R.id.tv_search);
        order_search_et = findViewById(R.id.order_search_et);
        LinearLayout rl_search_list = findViewById(R.id.rl_search_list);
        SlidingTabLayout tab_banner = findViewById(R.id.stl);
        viewPager = findViewById(R.id.vp);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_back_search).setOnClickListener(this);
        registerScanReceiver();
        // Fragment 0 is the dispatch tab and fragment 1 the post tab, in the same order as the
        // titles passed to the tab layout below.
        fragments.add(OrderSearchFragment.newInstance(0));
        fragments.add(OrderSearchFragment.newInstance(1));

        // Pages are wired only through this tab-layout call, which receives the pager, both
        // titles, this activity and the fragment list.
        tab_banner.setViewPager(viewPager,
                new String[]{getString(R.string.order_search_tab_item_dispatch_text), getString(R.string.order_search_tab_item_post_text)},
                this,
                fragments);
        viewPager.setCurrentItem(index);//默认加载第一个fragment
        rl_search_list.setVisibility(View.VISIBLE);//默认显示搜索结果列表

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // index is updated before the click so the repeated search targets the newly shown
                // tab; e.g. with "1234" in the box, swiping to the post tab searches "1234" with
                // type 1.
                index = position;
                String expressNo = order_search_et.getText().toString().trim();
                if (StringUtils2.isNotEmpty(expressNo)) {
                    //自动触发搜索
                    tv_search.performClick();
                }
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
    protected void initExtra() {
        super.initExtra();
        order_search_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Asks for a numeric keyboard, but the text filter below still keeps letters and hyphens.
        order_search_et.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        order_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box rather than s, drops every character that is not a letter,
                // digit or hyphen, then trims; e.g. "AB 12#3" becomes "AB123".
                String editable = order_search_et.getText().toString();
                String str = Pattern.compile("[^a-zA-Z0-9-]").matcher(editable).replaceAll("").trim();
                // setText re-enters this callback, but the second pass finds nothing to strip, so
                // this equality check ends the loop.
                if (!editable.equals(str)) {
                    order_search_et.setText(str);
                    order_search_et.setSelection(str.length());//光标始终在尾部
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        order_search_et.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the action; any other action returns false and gets the
            // default handling.
            boolean handled = false;
            // IME_ACTION_SEARCH (requested by the box), IME_ACTION_SEND or an Enter key event
            // starts a search here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtil.hideKeyboard(mContext);
                String searchQury = order_search_et.getText().toString();
                // An empty box still consumes the action and hides the keyboard, but shows no
                // hint, unlike the tv_search click.
                if (StringUtils2.isEmpty(searchQury)) {
                    handled = true;
                    return handled;
                }
                searchOrder(searchQury);
                handled = true;
            }
            return handled;
        });
    }

    @Override

    public void onResult(String result) {
        // Ignores an empty result; otherwise it fills the box, puts the cursor at the end and runs
        // the same search as the button.
        if (StringUtils2.isEmpty(result)) {
            return;
        }
        order_search_et.setText(result);
        order_search_et.setSelection(result.length());

        tv_search.performClick();
    }

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only the scanner-service action is handled; the barcode arrives in the "scannerdata"
            // extra.
            if (action.equals("com.android.server.scannerservice.broadcast")) {
                String scanBarcode = intent.getExtras().getString("scannerdata");
                if (scanBarcode != null && !scanBarcode.equals("")) {
                    // The whole code must match the class and be 8 to 20 characters long; e.g. a
                    // 12-character alphanumeric code is searched, while a 6-character one is
                    // ignored without a message.
                    Pattern patternNormalScanner = Pattern.compile("[a-z\tA-Z0-9\u4e00-]{8,20}");
                    Matcher matcherNormalScanner = patternNormalScanner.matcher(scanBarcode);
                    boolean patternNormalResult = matcherNormalScanner.matches();
                    if (patternNormalResult) {
                        // Unlike onResult, this does not move the cursor; the text still passes
                        // through the input filter before the click reads it.
                        order_search_et.setText(scanBarcode);
                        tv_search.performClick();
                    }
                }
            }
        }
    };

    private void registerScanReceiver() {
        IntentFilter scanFilter = new IntentFilter("com.android.server.scannerservice.broadcast");
        // Registered in initView; onDestroy unregisters it, so the two calls must stay paired.
        registerReceiver(scanReceiver, scanFilter);
    }

    /**
     * 根据单号查询订单
     *
     * @param expressNo 单号
     */
    private void searchOrder(String expressNo) {
        // An empty number shows the box's hint as a toast, the same message the tv_search click
        // uses.
        if (expressNo.equals("") || StringUtils2.isEmpty(expressNo)) {
            ToastUtil.showToast(order_search_et.getHint().toString());
            return;
        }
        Log.e("TGA", expressNo + "-------------->" + fragments.size());
        // Picks the fragment by position in the fragment manager's list, so this relies on that
        // list holding the two tab fragments in tab order; with fewer than two entries, or a
        // non-matching entry at index, the search is not run and no message appears.
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        if (frags != null && frags.size() >= 2) {
            if (frags.get(index) != null && frags.get(index) instanceof OrderSearchFragment) {
                OrderSearchFragment fragment = (OrderSearchFragment) frags.get(index);
                // The type mirrors index: 0 for the dispatch tab, 1 for the post tab.
                fragment.search(expressNo, index == 0 ? 0 : 1);
                return;
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled; missing data, missing extras or an empty
        // "result_string" end here without a message.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("result_string");
            if (StringUtils2.isEmpty(result)) {
                return;
            }
            // Accepts up to 30 letters, digits or hyphens; e.g. "SF-123" passes, while "SF 123"
            // with a space is dropped.
            Pattern patternNormalScanner = Pattern.compile("[a-zA-Z0-9-]{0,30}");
            // SEARCH_TYPE is one-based: through type - 1, the value 1 selects the dispatch tab and
            // 2 the post tab.
            int type = bundle.getInt("SEARCH_TYPE");
            Matcher matcherNormalScanner = patternNormalScanner.matcher(result);
            boolean patternNormalResult = matcherNormalScanner.matches();
            if (patternNormalResult) {
                // Selecting the page first updates index through onPageSelected, so the search in
                // onResult goes to that tab; if the page changes while the box already holds text,
                // the listener searches that old text first.
                viewPager.setCurrentItem(type - 1);
                onResult(result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // The trimmed text is searched; blank input shows the hint instead.
                String expressNo = order_search_et.getText().toString().trim();
                if (StringUtils2.isNotEmpty(expressNo)) {
                    searchOrder(expressNo);
                } else {
                    ToastUtil.showToast(order_search_et.getHint().toString());
                }

                break;
            case R.id.iv_back_search:
                finish();
                break;
            case R.id.iv_scan:
                startCapture();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scanReceiver);
    }
}
