/*
 * Receives either the result of a request or an error code with a message.
 */
package com.lwb.framelibrary.net.callback;

/**
 * 请求结果回调
 */
public abstract class OnResultCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(int code, String msg);
}
