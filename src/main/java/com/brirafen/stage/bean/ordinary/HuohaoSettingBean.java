package com.brirafen.stage.bean.ordinary;

import android.content.Context;

import com.google.gson.Gson;

import app.util.GsonUtils;
import app.util.PrefsCache;
import app.util.StringUtils2;

public class HuohaoSettingBean {

    //******* 货号设置信息 ******//
    private int huohaoType;
    /**
     * New instances and stored JSON without a name field both start with this default label.
     */
    private String name = "编号自然累加";

    private String huohao;

    private static final String SP_HUOHAO = "sp_huohao_setting_bean";

    /**
     * Returns a fresh default bean when nothing is stored or the stored string is empty. Otherwise
     * it returns whatever GsonUtils.fromJson yields for the stored JSON, so a caller cannot
     * assume a non-null result unless that helper guarantees one.
     */
    public static HuohaoSettingBean getInstance(Context mContext) {
        HuohaoSettingBean bean = null;
        String json = PrefsCache.getString(mContext, SP_HUOHAO, null);
        if (StringUtils2.isNotEmpty(json)) {
            bean = GsonUtils.fromJson(json, HuohaoSettingBean.class);
        } else {
            bean = new HuohaoSettingBean();
        }
        return bean;
    }

    /**
     * Serialises every field of this object under SP_HUOHAO. Renaming a field stops older saved
     * JSON from filling it.
     */
    public void saveData(Context mContext) {
        PrefsCache.putString(mContext, SP_HUOHAO, new Gson().toJson(this));
    }

    public String getHuohao() {
        return huohao;
    }

    public void setHuohao(String huohao) {
        this.huohao = huohao;
    }

    public int getHuohaoType() {
        return huohaoType;
    }

    public void setHuohaoType(int huohaoType) {
        this.huohaoType = huohaoType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Exposes the preference key so other code can read or clear the same entry.
     */
    public static String getSpHuohao() {
        return SP_HUOHAO;
    }
}
