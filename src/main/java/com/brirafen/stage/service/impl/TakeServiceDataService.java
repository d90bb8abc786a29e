/*
 * Fetches express-company lists from the server each time the service is started and stores them
 * locally. onStartCommand sets the context, then syncBaseData checks the stored user and goes on
 * only for a user with a real account and a station. It then fires three signed requests: the
 * default-companies list is stored as CATEGORY_SEND, and the full companies list is stored twice,
 * as CATEGORY_POST and as CATEGORY_ALL. Each response is tagged with its category and written in
 * its own observer.
 */
package com.brirafen.stage.service.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.util.RequestHeaders;
import app.util.StringUtils2;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;

import java.util.List;

import okhttp3.RequestBody;

public class TakeServiceDataService extends Service {

    /**
     * Assigned in onStartCommand before any sync runs, since every request builds its account
     * headers from it; it stays null until then.
     */
    private Context context;


    public TakeServiceDataService() {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Signs the current account headers with the token, requests the company list, and on a
     * non-empty reply tags each entry and stores the whole list.
     */
    private void syncAllCompanies() {
        RequestBody body = RequestBodyBuilder.build(RequestHeaders.getAccountHeaders(context), RequestHeaders.getToken());
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getExpressCompanies(body)).subscribe(new ApiObserver<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> expressCompanies) {
                // A null or empty reply writes nothing, so rows from an earlier sync are kept.
                if (expressCompanies != null && expressCompanies.size() > 0) {
                    for (int i = 0; i < expressCompanies.size(); i++) {
                        // Tags every company with CATEGORY_ALL before storing, so the lists from the
                        // three requests can be told apart in the table.
                        expressCompanies.get(i).setCategory(ExpressCompanyController.CATEGORY_ALL);
                    }
                    ExpressCompanyController.insertOrReplaceExpressCompany(expressCompanies);
                }
            }

            // Failures are dropped: nothing is stored, so earlier rows stay as they were.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void syncPostCompanies() {
        RequestBody body = RequestBodyBuilder.build(RequestHeaders.getAccountHeaders(context), RequestHeaders.getToken());
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getExpressCompanies(body)).subscribe(new ApiObserver<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> expressCompanies) {
                if (expressCompanies != null && expressCompanies.size() > 0) {
                    for (int i = 0; i < expressCompanies.size(); i++) {
                        // Same request as syncAllCompanies, stored under CATEGORY_POST.
                        expressCompanies.get(i).setCategory(ExpressCompanyController.CATEGORY_POST);
                    }
                    ExpressCompanyController.insertOrReplaceExpressCompany(expressCompanies);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void syncSendCompanies() {
        RequestBody body = RequestBodyBuilder.build(RequestHeaders.getAccountHeaders(context), RequestHeaders.getToken());
        // Uses the default companies endpoint; results are stored under CATEGORY_SEND.
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getDefaultExpressCompanies(body)).subscribe(new ApiObserver<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> expressCompanies) {
                // As in the other two methods, a null or empty reply leaves the stored rows
                // untouched.
                if (expressCompanies != null && expressCompanies.size() > 0) {
                    for (int i = 0; i < expressCompanies.size(); i++) {
                        expressCompanies.get(i).setCategory(ExpressCompanyController.CATEGORY_SEND);
                    }
                    ExpressCompanyController.insertOrReplaceExpressCompany(expressCompanies);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    private void syncBaseData() {
        UserInfo userInfo = UserInfoController.findUserInfo();
        // Skips the sync for a missing user, an empty account id, the account id "0", or an empty
        // station id; for example, a user with account "0" gets no requests whatever the station.
        if (userInfo == null || StringUtils2.isEmpty(userInfo.getAccountId()) || userInfo.getAccountId().equals("0") || StringUtils2.isEmpty(userInfo.getStationId())) {
            return;
        }
        Log.e("TGA", "----------->开始同步基础数据");
        // The requests start in this order: send, post, all. Each result is handled in its own
        // observer.
        syncSendCompanies();
        syncPostCompanies();
        syncAllCompanies();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must come before syncBaseData, which reads context to build the request headers.
        context = this;
        syncBaseData();
        // Every start command repeats the whole sync.
        return super.onStartCommand(intent, flags, startId);
    }
}
