package com.brirafen.stage.service.impl;

/**
 * One round of background sync steps, as run by DataUpService; each step uploads or resets one kind
 * of local data.
 */
public interface SyncOperations {
    void cancel();

    /**
     * One method per kind of data, so DataUpService can run or leave out each step on its own.
     */
    void syncCheckoutOrders();

    void syncReturnOrders();

    void syncFinishedOrders();

    void syncExchangeOrders();

    void syncPendingOrders();

    void syncPictures();

    void syncErrorPictures();
}
