/*
 * Stores the data upload mode as two flags, batch and single, in one JSON preference string.
 * getInstance parses the stored string or falls back to defaults, and saveData writes the flags
 * back under the same key as text such as {"isBatch":true,"isSingle":false}.
 */
package com.brirafen.stage.bean.ordinary;

import android.content.Context;

import com.google.gson.Gson;

import app.util.GsonUtils;
import app.util.PrefsCache;
import app.util.StringUtils2;

/*数据上传方式 SP数据*/
public class DataUpBean {
    private static final String SP_DATAUPBEAN = "sp_data_up_method_bean";

    public static DataUpBean getInstance(Context context) {
        DataUpBean loginBean;
        String loginJson = PrefsCache.getString(context, SP_DATAUPBEAN, null);
        if (StringUtils2.isNotEmpty(loginJson)) {
            loginBean = GsonUtils.fromJson(loginJson, DataUpBean.class);
        } else {
            loginBean = new DataUpBean();
        }
        return loginBean;
    }

    /**
     * A fresh instance starts with batch on and single off. Nothing here keeps the two flags
     * exclusive, so both can be saved as true.
     */
    private boolean isBatch = true;
    private boolean isSingle = false;

    public boolean isBatch() {
        return isBatch;
    }

    public void setBatch(boolean batch) {
        isBatch = batch;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }
    public void saveData(Context context) {
        PrefsCache.putString(context, SP_DATAUPBEAN, new Gson().toJson(this));
    }


}
