/*
 * Carries out each sync job against the local order and picture tables. It loads a batch through a
 * controller and sends it with OrderUploader or PictureUploadManager. Rows the server accepts are
 * deleted; rows the server refuses, or that fail to send, are written back with upStatus 10. Those
 * status-10 rows are what resetPendingOrders later reads and moves back to status 1. Every path
 * shown calls the job's ResultCallback, which SyncManager relies on to release the job's flag
 * slot.
 */
package com.brirafen.stage.service.impl;

import android.content.Context;

import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.database.PictureUpdate;
import com.brirafen.stage.bean.ordinary.OutWarehouseResultInfo;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.db.controller.PictureUpdateController;
import com.lwb.framelibrary.net.callback.OnResultCallBack;

import app.net.api.impl.OrderUploader;
import app.net.api.impl.PictureUploadManager;

import java.util.ArrayList;
import java.util.List;

public class SyncTasksImpl implements SyncTasks {
    private Context context;
    /**
     * Set to true once a batch of the matching type has finished, whether it succeeded or not.
     */
    private boolean checkoutDone = false;
    private boolean finishDone = false;
    private boolean returnDone = false;
    private boolean exchangeDone = false;

    /**
     * Batch of pictures handed to the uploader; it is kept between calls and reloaded from the
     * database only when empty.
     */
    List<PictureUpdate> pictureQueue = new ArrayList<>();

    public SyncTasksImpl(Context context) {
        this.context = context;
    }

    @Override
    public void uploadCheckoutOrders(ResultCallback<String> callback) {
        // Same query as uploadReturnOrders and uploadExchangeOrders, differing only in the second
        // argument (201 here, -201 and 306 there).
        List<Order> orders = OrderController.getOrderWithNeedUpByType(20,
                201);
        // A null or empty result still calls back with 0, so the caller frees its slot.
        if (orders != null && orders.size() > 0) {
            OrderUploader.uploadInOrders(context, orders, new OnResultCallBack<ResponseBooleanBean>() {
                @Override
                public void onSuccess(ResponseBooleanBean info) {
                    // Accepted orders are deleted by express number so they are not loaded again;
                    // a refused batch is kept and marked 10 instead.
                    if (info.isExcuteResult()) {
                        for (Order order : orders) {
                            OrderController.deleteOrderByExpressNo(order.getExpressNo());
                        }
                    } else {
                        for (int i = 0; i < orders.size(); i++) {
                            orders.get(i).setUpStatus(10);
                        }
                        OrderController.insertOrderListAndUpdate(orders);
                    }
                    checkoutDone = true;
                    // Unlike the other order uploads, this one passes the server's verdict on: -1
                    // with the server message on refusal, which SyncManager shows as a toast.
                    callback.onResult(info.isExcuteResult() ? 0 : -1, info.getExcuteMsg());
                }

                @Override
                public void onError(int code, String msg) {
                    // A failed request keeps every order of the batch, stores them back with
                    // status 10, and still reports 0 with no message, so no toast appears.
                    for (int j = 0; j < orders.size(); j++) {
                        orders.get(j).setUpStatus(10);
                    }
                    OrderController.insertOrderListAndUpdate(orders);
                    checkoutDone = true;
                    callback.onResult(0, "");
                }
            });
        } else {
            callback.onResult(0, "");
        }
    }

    @Override
    public void uploadFinishedOrders(ResultCallback<String> callback) {
        List<Order> orders = OrderController.getFinishOrderWithNeedUp(20);
        if (orders != null && orders.size() > 0) {
            OrderUploader.uploadOutOrders(context, orders,
                    new OnResultCallBack<OutWarehouseResultInfo>() {
                        @Override
                        public void onSuccess(OutWarehouseResultInfo info) {
                            if (info.isExcuteResult()) {
                                for (Order order : orders) {
                                    OrderController.deleteOrderByExpressNo(order.getExpressNo());
                                }
                            } else {
                                for (int i = 0; i < orders.size(); i++) {
                                    orders.get(i).setUpStatus(10);
                                }
                                OrderController.insertOrderListAndUpdate(orders);
                            }
                            finishDone = true;
                            // Reports 0 even when the server refuses the batch; the refusal shows
                            // only in the status-10 rows.
                            callback.onResult(0, "");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            for (int j = 0; j < orders.size(); j++) {
                                orders.get(j).setUpStatus(10);
                            }
                            OrderController.insertOrderListAndUpdate(orders);
                            finishDone = true;
                            callback.onResult(0, "");
                        }
                    });
        } else {
            callback.onResult(0, "");
        }
    }

    @Override
    public void resetPendingOrders(ResultCallback<String> callback) {
        // Turns every status-10 order back to 1 in one batch write. It reports 0 on both paths, so
        // SyncManager advances its ten-minute timestamp after every run.
        List<Order> orders = OrderController.getDianDanCountByStatus(10);
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                orders.get(i).setUpStatus(1);
            }
            OrderController.insertOrderListAndUpdate(orders);
            callback.onResult(0, "");
        } else {
            callback.onResult(0, "");
        }
    }

    @Override
    public void uploadReturnOrders(ResultCallback<String> callback) {
        List<Order> orders = OrderController.getOrderWithNeedUpByType(20,
                -201);
        if (orders != null && orders.size() > 0) {
            OrderUploader.uploadMoveOrders(context, orders, new OnResultCallBack<ResponseBooleanBean>() {
                @Override
                public void onSuccess(ResponseBooleanBean result) {
                    if (result.isExcuteResult()) {
                        for (Order order : orders) {
                            OrderController.deleteOrderByExpressNo(order.getExpressNo());
                        }
                    } else {
                        for (int i = 0; i < orders.size(); i++) {
                            orders.get(i).setUpStatus(10);
                        }
                        OrderController.insertOrderListAndUpdate(orders);
                    }
                    returnDone = true;
                    callback.onResult(0, "");
                }

                @Override
                public void onError(int code, String msg) {
                    for (int j = 0; j < orders.size(); j++) {
                        orders.get(j).setUpStatus(10);
                    }
                    OrderController.insertOrderListAndUpdate(orders);
                    returnDone = true;
                    callback.onResult(0, "");
                }
            });
        } else {
            callback.onResult(0, "");
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean testAndSetFlag(int pos, int[] flags) {
        if (flags[pos] == 1) {
            return true;
        } else {
            flags[pos] = 1;
            return false;
        }
    }

    @Override
    public void clearFlag(int pos, int[] flags) {
        // Unlike testAndSetFlag, an out-of-range pos is tolerated here by doing nothing.
        if (flags.length > pos)
            flags[pos] = 0;
    }

    @Override
    public void uploadExchangeOrders(ResultCallback<String> callback) {
        List<Order> orders = OrderController.getOrderWithNeedUpByType(20, 306);
        if (orders != null && orders.size() > 0) {
            OrderUploader.uploadOutDelayOrders(context, orders, new OnResultCallBack<ResponseBooleanBean>() {
                @Override
                public void onSuccess(ResponseBooleanBean result) {
                    if (result.isExcuteResult()) {
                        for (Order order : orders) {
                            OrderController.deleteOrderByExpressNo(order.getExpressNo());
                        }
                    } else {
                        for (int i = 0; i < orders.size(); i++) {
                            orders.get(i).setUpStatus(10);
                        }
                        OrderController.insertOrderListAndUpdate(orders);
                    }
                    exchangeDone = true;
                    callback.onResult(0, "");
                }

                @Override
                public void onError(int code, String msg) {
                    for (int j = 0; j < orders.size(); j++) {
                        orders.get(j).setUpStatus(10);
                    }
                    OrderController.insertOrderListAndUpdate(orders);
                    exchangeDone = true;
                    callback.onResult(0, "");
                }
            });
        } else {
            callback.onResult(0, "");
        }
    }

    @Override
    public void uploadErrorPictures(ResultCallback<String> callback) {
        // Uploads nothing itself: it resets every error picture to status 0 and saves them. It
        // reports 0 on both paths, so SyncManager advances its ten-minute timestamp after every
        // run.
        List<PictureUpdate> pictureUpdates = PictureUpdateController.findAllError();
        if (pictureUpdates != null && pictureUpdates.size() > 0) {
            for (int i = 0; i < pictureUpdates.size(); i++) {
                pictureUpdates.get(i).setUpStatus(0);
            }
            PictureUpdateController.insertPicture(pictureUpdates);
            callback.onResult(0, "");
        } else {
            callback.onResult(0, "");
        }
    }

    @Override
    public void uploadPictures(ResultCallback<String> callback) {
        // A non-empty queue left from an earlier call is sent again as it is; only an empty queue
        // triggers a fresh load from the database.
        if (pictureQueue.size() == 0) {
            pictureQueue = PictureUpdateController.findAllNoUpload(20);
        }
        if (pictureQueue != null && pictureQueue.size() > 0) {
            // Success and failure are handled alike and both report 0, so SyncManager only frees
            // the slot and the next call decides what to send.
            PictureUploadManager.getInstance().uploadPictures(pictureQueue, 0,
                    new PictureUploadManager.BatchUploadCallback() {
                        @Override
                        public void onFailure(String errInfo) {
                            finishDone = true;
                            callback.onResult(0, "");
                        }

                        @Override
                        public void onSuccess() {
                            finishDone = true;
                            callback.onResult(0, "");
                        }
                    });
        } else {
            callback.onResult(0, "");
        }
    }
}
