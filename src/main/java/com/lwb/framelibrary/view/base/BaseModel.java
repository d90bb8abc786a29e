package com.lwb.framelibrary.view.base;

/**
 * MVP Model 基类
 */
public interface BaseModel {

    /**
     * Called when the presenter detaches from its view.
     */
    void canCelRequest();
}
