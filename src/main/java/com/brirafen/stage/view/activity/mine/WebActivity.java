/*
 * Shows one web page in a TBS WebView and picks its title from the "page_type" extra. The URL
 * comes either from the "link" extra or default, or from a server list of named links matched by
 * type. Navigation is routed so that payment and app schemes open other apps, and every other URL
 * is reloaded with a Referer header. Page scripts reach startLocation through the "ShopMethod"
 * bridge, which posts an EventBus request. The reply arrives in onLocationOut and is passed back
 * to the page by calling its locationResult function. pageType is set only in getTitleText, so
 * initWebView's branch depends on the title having been read first.
 */
package com.brirafen.stage.view.activity.mine;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.RefreshLocationBean;
import com.brirafen.stage.bean.ordinary.ResponeLocationBean;
import com.brirafen.stage.bean.ordinary.WebBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description  : 公共WebView容器.</p>
 */
public class WebActivity extends BaseManyActivity {
    /**
     * Created in initWebView and set to null in onDestroy, so loadUrl checks it for null.
     */
    WebView webView;
    TextView contentText;

    /**
     * Holds -1 when the extra is absent; it selects both the title and where the URL comes from.
     */
    int pageType;
    /**
     * Replaced by a non-empty "link" extra in initData; loaded directly only for types 6, 3 and
     * -1.
     */
    String defaultUrl = "http://wxtest.portal.example/demo/index(4).html";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getTitleText() {
        // The only place pageType is assigned.
        pageType = getIntent().getIntExtra("page_type", -1);
        if (pageType == 0) return getString(R.string.web_registration_agreement_title);
        else if (pageType == 1) return getString(R.string.web_coupon_use_title);
        else if (pageType == 3) return getString(R.string.web_advertisement_title);
        else if (pageType == 4) return getString(R.string.web_user_agreement_title);
        else if (pageType == 5) return getString(R.string.web_privacy_policy_title);
        else if (pageType == 6) return null;
        // Every other value, including -1 and 2, gets the help-center title.
        return getString(R.string.web_help_center_title);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra("link")) {
            String link = getIntent().getStringExtra("link");
            // A null or empty link keeps the default URL.
            if (StringUtils2.isNotEmpty(link)) defaultUrl = link;
        }
    }

    @Override
    protected void initView() {
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled") private void initWebView() {
        // Paired with the unregister in onDestroy; without it onLocationOut would never receive
        // events.
        EventBus.getDefault().register(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        // Passed to the SDK before the WebView is looked up and configured.
        QbSdk.initTbsSettings(map);
        webView = findViewById(R.id.web_view);
        contentText = findViewById(R.id.tv_content);
        WebSettings webSettings = webView.getSettings();
        // Geolocation data is kept in the app's private "database" directory.
        webSettings.setGeolocationDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(2);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Exposes this activity to page scripts as ShopMethod; startLocation is the method marked
        // for script access.
        webView.addJavascriptInterface(this, "ShopMethod");
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Both overloads route URLs the same way. The request form returns inside each branch,
        // while the string form returns once at the end.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // With no URL, false lets the WebView handle the load itself.
                if (request.getUrl() == null) return false;
                String url = request.getUrl().toString();
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        // If no app handles the scheme, the exception is swallowed and the current
                        // page stays.
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    // True stops the WebView from trying to load the non-HTTP scheme itself.
                    return true;
                } else if (url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel:") || url.startsWith("openapp.jdmobile://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                } else {
                    // Any other URL is loaded again by this code so that it carries the Referer
                    // header. True is returned because the load has already been started.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://kdds.cms.portal.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else if (url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel:") || url.startsWith("openapp.jdmobile://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://kdds.cms.portal.example");
                    view.loadUrl(url, extraHeaders);
                }
                // Reached on every branch, so the WebView never loads a URL on its own from this
                // overload.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String url, GeolocationPermissionsCallback callback) {
                // The page gets the location only when the user allows it, and only this once. The
                // super method is not called, since it grants every origin for good.
                MessageDialog2 dialog = new MessageDialog2(mContext);
                dialog.show();
                dialog.setTitleResId(R.string.prompt);
                dialog.setContent(getString(R.string.web_geolocation_prompt, url));
                dialog.setListener(new MessageDialog2.ActionListener() {
                    @Override
                    public void onConfirm() {
                        // The last argument, false, means the choice is not retained, so the next
                        // request prompts again.
                        callback.invoke(url, true, false);
                    }

                    @Override
                    public void onCancel() {
                        callback.invoke(url, false, false);
                    }
                });
            }
        });
        // An empty document is loaded first; the real page follows either at once or after the
        // link list arrives.
        webView.loadDataWithBaseURL(String.valueOf(getAssets()), "", "text/html", "utf-8", null);
        // Types 6 and 3, and a missing type (-1), use defaultUrl; every other type looks its URL
        // up in the server list.
        if (pageType == 6 || pageType == 3 || pageType == -1) {
            loadUrl(defaultUrl);
        } else {
            fetchWebList();
        }
    }

    private void fetchWebList() {
        // Account headers and the token are built into the signed request body.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getWebLinks(RequestBodyBuilder.build(headers,
                RequestHeaders.getToken())))
            .subscribe(new ApiObserver<List<WebBean>>() {
                @Override
                public void onSuccess(List<WebBean> result) {
                    // Skips loading when the activity is already closing.
                    if (!WebActivity.this.isFinishing()) {
                        loadUrl(findUrl(result));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (!WebActivity.this.isFinishing()) {
                        ToastUtil.showToast(msg);
                    }
                }
            });
    }

    /**
     * Returns the URL of the first bean, in list order, whose name equals the key for pageType;
     * types 0 and 4 share "RegistrationAgreement". For pageType 5 with names [Instruction,
     * ButlerAssistantPrivacyPolicy], the second bean's URL is returned. An unlisted type or no
     * match gives "".
     */
    private String findUrl(List<WebBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            switch (pageType) {
                case 1:
                    if (StringUtils2.equalsSafe("CouponInstruction", beans.get(i).getName())) {
                        return beans.get(i).getUrl();
                    }
                    break;
                case 0:
                    if (StringUtils2.equalsSafe("RegistrationAgreement", beans.get(i).getName())) {
                        return beans.get(i).getUrl();
                    }
                    break;
                case 4:
                    if (StringUtils2.equalsSafe("RegistrationAgreement", beans.get(i).getName())) {
                        return beans.get(i).getUrl();
                    }
                    break;
                case 5:
                    if (StringUtils2.equalsSafe("ButlerAssistantPrivacyPolicy", beans.get(i).getName())) {
                        return beans.get(i).getUrl();
                    }
                    break;
                case 2:
                    if (StringUtils2.equalsSafe("Instruction", beans.get(i).getName())) {
                        return beans.get(i).getUrl();
                    }
                    break;
            }
        }
        return "";
    }

    /**
     * Only delegates to initWebView.
     */
    private void setupWebView() {
        initWebView();
    }

    private void loadUrl(String url) {
        // Ignores loads that arrive after onDestroy has cleared webView, such as a late network
        // reply.
        if (webView != null) webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before it is destroyed.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.clearHistory();
            // false clears the in-memory cache but keeps disk files.
            webView.clearCache(false);
            webView.destroy();
            // Cleared so that later callbacks see null and skip the view.
            webView = null;
        }
        // Matches the register call in initWebView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history; only when none is left does the activity handle
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 刷新数据（接收定位Event消息）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationOut(ResponeLocationBean responeLocationBean) {
        // Any failure shows the toast, whatever page the event was tagged for.
        if (responeLocationBean.isSuccess()) {
            // Only replies tagged "webview", the tag startLocation posts, are pushed into this
            // page.
            if (responeLocationBean.getPageName() == "webview") {
                double latitude = responeLocationBean.getMLatitude();
                double longitude =  responeLocationBean.getMLongitude();
                // Coordinates are joined as "lat,lng" into a script call; for 31.2 and 121.5 the
                // page runs locationResult('31.2,121.5').
                webView.post(() -> {
                    webView.loadUrl("javascript:locationResult('" + latitude + "," + longitude + "')");
                });
            }
        } else {
            ToastUtil.showCenterToast("定位失败，请确定是否开启定位权限");
        }
    }

    @JavascriptInterface
    public void startLocation() {
        ToastUtil.showCenterToast("开始定位");
        // Page scripts call this off the main thread, so the request is posted from the main
        // thread. The answer comes back as a ResponeLocationBean in onLocationOut.
        runOnUiThread(()->{
            EventBus.getDefault().post(new RefreshLocationBean("webview", true));
        });
    }

    @Override
    public BasePresenter createPresenter() {
        // The activity uses no presenter.
        return null;
    }
}
