package app.util;

import android.content.Context;

import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.lwb.framelibrary.utils.VersionUtil;
import com.lwb.framelibrary.view.base.BaseView;
import com.lwb.framelibrary.view.fragment.BaseMvpFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 请求公共参数：每个请求体从这里的 map 开始，再放入页面字段，由 RequestBodyBuilder 签名
 */
public class RequestHeaders {

    private static final String APP_ID = "3";
    private static final String TENANT_ID = "1";
    private static final String TERMINAL_TYPE = "Android";

    /**
     * ReqTime, AppID, TenantID, TerminalType, TerminalVersion and a fresh Nonce.
     */
    public static Map<String, String> getCommonHeaders(Context context) {
        return headers(String.valueOf(System.currentTimeMillis()), APP_ID, TENANT_ID, TERMINAL_TYPE,
                VersionUtil.getVersionName(context));
    }

    /**
     * The common headers plus AccountID and StationId of the logged-in (or just registered) user.
     */
    public static Map<String, String> getAccountHeaders(Context context) {
        return addAccount(getCommonHeaders(context));
    }

    /**
     * Same as getAccountHeaders: the onboarding screens send the registered account's ids.
     */
    public static Map<String, String> getCommonParams(Context context) {
        return getAccountHeaders(context);
    }

    /**
     * The common headers taken from the view: a fragment gives its own header values, an activity
     * is itself the context.
     */
    public static Map<String, String> getViewHeaders(BaseView view) {
        if (view instanceof BaseMvpFragment) {
            BaseMvpFragment<?, ?> fragment = (BaseMvpFragment<?, ?>) view;
            return headers(fragment.getReqTime(), fragment.getAppID(), fragment.getTenantID(),
                    fragment.getTerminalType(), fragment.getTerminalVersion());
        }
        return getCommonHeaders((Context) view);
    }

    public static Map<String, String> getAccountViewHeaders(BaseView view) {
        return addAccount(getViewHeaders(view));
    }

    /**
     * The logged-in user's token, "" when nobody is logged in; it is also the signing key.
     */
    public static String getToken() {
        UserInfo user = MyApplication.getInstance().getUserInfo();
        return user == null ? "" : StringUtils2.nullToEmpty(user.getToken());
    }

    /**
     * The signing key of a request, i.e. the token.
     */
    public static String getSignKey() {
        return getToken();
    }

    /**
     * The signing key of a request that has no fields of its own, i.e. the token.
     */
    public static String getDefaultBody() {
        return getToken();
    }

    private static Map<String, String> headers(String reqTime, String appId, String tenantId,
                                               String terminalType, String terminalVersion) {
        Map<String, String> headers = new HashMap<>();
        headers.put("ReqTime", reqTime);
        headers.put("AppID", appId);
        headers.put("TenantID", tenantId);
        headers.put("TerminalType", terminalType);
        headers.put("TerminalVersion", terminalVersion);
        headers.put("Nonce", UUID.randomUUID().toString().replace("-", ""));
        return headers;
    }

    private static Map<String, String> addAccount(Map<String, String> headers) {
        UserInfo user = MyApplication.getInstance().getUserInfo();
        if (user != null) {
            headers.put("AccountID", StringUtils2.nullToEmpty(user.getAccountId()));
            headers.put("StationId", StringUtils2.nullToEmpty(user.getStationId()));
        }
        return headers;
    }
}
