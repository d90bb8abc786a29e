/*
 * Runs the app's background uploads and resets, one job per slot. Each public sync method claims
 * its slot in the shared flags array through SyncTasks.testAndSetFlag, starts the matching
 * SyncTasks job, and frees the slot in that job's callback. A second call made while a job is
 * still running therefore returns without doing anything. The pending-order reset and the
 * error-picture reset also wait ten minutes after their last successful run, and only the checkout
 * upload reports a failure to the user.
 */
package com.brirafen.stage.service.impl;

import android.content.Context;

import com.lwb.framelibrary.utils.StringUtils;
import com.lwb.framelibrary.utils.ToastUtil;

public class SyncManager implements SyncOperations {

    private Context context;
    private SyncTasks syncTasks;

    /**
     * Times in milliseconds of the last successful pending-order reset and error-picture reset.
     * Because they start at 0, the first call of each always passes the ten-minute check.
     */
    private long lastReturnSync = 0;
    private long lastPictureSync = 0;

    /**
     * Busy markers indexed by slot: 1 while a job in that slot runs, 0 otherwise. Each sync method
     * checks the length before touching its index, because testAndSetFlag does no bounds check and
     * this array is public.
     */
    public int[] flags = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    //0 入库订单上传
    //1 退件订单上传
    //2 完成订单上传
    //3 换货订单上传
    //4 重置处理中订单
    //5 普通图片上传
    //7 错误图片重置为待上传

    public SyncManager(Context context) {
        this.context = context;
        // Every job and every flag test and clear goes through this one SyncTasksImpl, so its
        // state is shared by all sync methods.
        syncTasks = new SyncTasksImpl(context);
    }

    @Override
    public void cancel() {
        syncTasks.cancel();
    }

    @Override
    public void syncErrorPictures() {
        // Index 7 must exist; a null or shorter array skips the whole call.
        if (flags != null && flags.length >= 8) {
            if (!syncTasks.testAndSetFlag(7, flags)) {
                // 10 * 60 * 1000 = 600000 ms. With lastPictureSync at 1000000 and the clock at
                // 1500000 the gap is 500000, which is not above 600000, so the job is skipped and
                // only the flag is cleared.
                if (System.currentTimeMillis() - lastPictureSync > 10 * 60 * 1000) {
                    syncTasks.uploadErrorPictures(new SyncTasks.ResultCallback<String>() {
                        @Override
                        public void onResult(int excuteCode, String info) {
                            // Only a zero code advances the timestamp, so a failed run is retried
                            // on the next call instead of waiting ten minutes.
                            if (excuteCode == 0) {
                                lastPictureSync = System.currentTimeMillis();
                            }
                            syncTasks.clearFlag(7, flags);
                        }
                    });
                } else {
                    // The slot was claimed by testAndSetFlag above, so this skipped branch must
                    // release it, or every later call would find the slot busy.
                    syncTasks.clearFlag(7, flags);
                }
            }
        }
    }

    @Override
    public void syncCheckoutOrders() {
        if (flags != null && flags.length >= 1) {
            if (!syncTasks.testAndSetFlag(0, flags)) {
                syncTasks.uploadCheckoutOrders(new SyncTasks.ResultCallback<String>() {
                    @Override
                    public void onResult(int excuteCode, String info) {
                        // The slot is cleared on every result. SyncTasksImpl sends a non-zero code
                        // with the server's message only when the server refuses the batch;
                        // network errors come back as code 0 with an empty string, so they show no
                        // toast.
                        syncTasks.clearFlag(0, flags);
                        if (excuteCode != 0 && StringUtils.isNotNull(info)) {
                            ToastUtil.showMessage(info);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void syncPictures() {
        if (flags != null && flags.length >= 6) {
            if (!syncTasks.testAndSetFlag(5, flags)) {
                syncTasks.uploadPictures(new SyncTasks.ResultCallback<String>() {
                    @Override
                    public void onResult(int excuteCode, String info) {
                        // The result itself is ignored; this callback only frees slot 5 so the
                        // next call can send another batch.
                        syncTasks.clearFlag(5, flags);
                    }
                });
            }
        }
    }

    @Override
    public void syncExchangeOrders() {
        if (flags != null && flags.length >= 4) {
            if (!syncTasks.testAndSetFlag(3, flags)) {
                syncTasks.uploadExchangeOrders(new SyncTasks.ResultCallback<String>() {
                    @Override
                    public void onResult(int excuteCode, String info) {
                        syncTasks.clearFlag(3, flags);
                    }
                });
            }
        }
    }

    @Override
    public void syncReturnOrders() {
        if (flags != null && flags.length >= 2) {
            if (!syncTasks.testAndSetFlag(1, flags)) {
                syncTasks.uploadReturnOrders(new SyncTasks.ResultCallback<String>() {
                    @Override
                    public void onResult(int excuteCode, String info) {
                        syncTasks.clearFlag(1, flags);
                    }
                });
            }
        }
    }

    @Override
    public void syncFinishedOrders() {
        if (flags != null && flags.length >= 3) {
            if (!syncTasks.testAndSetFlag(2, flags)) {
                syncTasks.uploadFinishedOrders(new SyncTasks.ResultCallback<String>() {
                    @Override
                    public void onResult(int excuteCode, String info) {
                        syncTasks.clearFlag(2, flags);
                    }
                });
            }
        }
    }

    @Override
    public void syncPendingOrders() {
        if (flags != null && flags.length >= 5) {
            if (!syncTasks.testAndSetFlag(4, flags)) {
                // Same ten-minute gate as the error-picture reset, tracked separately in
                // lastReturnSync.
                if (System.currentTimeMillis() - lastReturnSync > 10 * 60 * 1000) {
                    syncTasks.resetPendingOrders(new SyncTasks.ResultCallback<String>() {
                        @Override
                        public void onResult(int excuteCode, String info) {
                            if (excuteCode == 0) {
                                lastReturnSync = System.currentTimeMillis();
                            }

                            syncTasks.clearFlag(4, flags);
                        }
                    });
                } else {
                    syncTasks.clearFlag(4, flags);
                }
            }
        }
    }
}
