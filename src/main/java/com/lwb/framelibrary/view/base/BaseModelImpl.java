/*
 * Base model that keeps the Context given by whoever creates it.
 */
package com.lwb.framelibrary.view.base;

import android.content.Context;

/**
 * Model 基类实现
 */
public abstract class BaseModelImpl implements BaseModel {

    protected Context mContext;

    public BaseModelImpl(Context context) {
        this.mContext = context;
    }
}
