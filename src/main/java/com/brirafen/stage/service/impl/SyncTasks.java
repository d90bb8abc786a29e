/*
 * Declares the upload and reset jobs that SyncManager drives, plus the flag helpers it uses to
 * keep one job per slot. Each job reports through ResultCallback with an int code, and SyncManager
 * treats 0 as success.
 */
package com.brirafen.stage.service.impl;

public interface SyncTasks {
    void cancel();

    boolean testAndSetFlag(int pos, int[] flags);

    void clearFlag(int pos, int[] flags);

    interface ResultCallback<T> {
        void onResult(int excuteCode, T result);
    }

    void uploadPictures(ResultCallback<String> callback);

    void uploadCheckoutOrders(ResultCallback<String> callback);

    void uploadFinishedOrders(ResultCallback<String> callback);

    void resetPendingOrders(ResultCallback<String> callback);

    void uploadReturnOrders(ResultCallback<String> callback);

    void uploadExchangeOrders(ResultCallback<String> callback);

    void uploadErrorPictures(ResultCallback<String> callback);
}
