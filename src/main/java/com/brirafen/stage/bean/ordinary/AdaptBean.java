/*
 * Keeps two device-type flags, phone and PAD, as one JSON string in PrefsCache. getInstance parses
 * that string, or falls back to defaults when nothing is stored. saveData writes the current flags
 * back under the same key.
 */
package com.brirafen.stage.bean.ordinary;

import android.content.Context;

import com.google.gson.Gson;

import app.util.GsonUtils;
import app.util.PrefsCache;
import app.util.StringUtils2;

/*适配设备类型*/
public class AdaptBean {
    private static final String SP_DATAUPBEAN = "sp_adapt_bean";

    /**
     * Holds no static instance, so each call reads the preference again and returns a separate
     * object. Setter changes reach later calls only after saveData runs. When the stored text is
     * null or fails isNotEmpty, the result is a new object with the field defaults.
     */
    public static AdaptBean getInstance(Context context) {
        AdaptBean loginBean;
        String loginJson = PrefsCache.getString(context, SP_DATAUPBEAN, null);
        if (StringUtils2.isNotEmpty(loginJson)) {
            loginBean = GsonUtils.fromJson(loginJson, AdaptBean.class);
        } else {
            loginBean = new AdaptBean();
        }
        return loginBean;
    }

    /**
     * These defaults, phone on and PAD off, apply to a fresh instance. Nothing here keeps the two
     * flags opposite, so both can be saved as true.
     */
    private boolean isPhone = true;
    private boolean isPAD = false;

    public boolean isPAD() {
        return isPAD;
    }

    public void setPAD(boolean PAD) {
        isPAD = PAD;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }
    /**
     * Gson writes the instance fields by name and skips the static key, giving text such as
     * {"isPhone":false,"isPAD":true}.
     */
    public void saveData(Context context) {
        PrefsCache.putString(context, SP_DATAUPBEAN, new Gson().toJson(this));
    }


}
