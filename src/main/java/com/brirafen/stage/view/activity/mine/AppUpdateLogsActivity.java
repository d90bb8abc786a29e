/*
 * Fetches the app's version history from the API once, when the view is set up, and lists it. The
 * list and the adapter share one ArrayList. Results are appended to it and the adapter is
 * notified, and an error shows the server message as a toast. No presenter is involved.
 */
package com.brirafen.stage.view.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.VersionBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.adapter.VersionLogAdapter;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 应用版本更新日志
 */
public class AppUpdateLogsActivity extends BaseManyActivity {
    RecyclerView rv;
    private List<VersionBean> lists = new ArrayList<>();
    private VersionLogAdapter adapter;

    @Override
    public String getTitleText() {
        return getString(R.string.update_log_title);
    }

    @Override
    public void initView() {
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to lists, which is why appending to lists and calling
        // notifyDataSetChanged is enough to refresh the view.
        adapter = new VersionLogAdapter(this, lists);
        rv.setAdapter(adapter);
        loadUpdateLogs();
    }

    private void loadUpdateLogs() {
        Map<String, String> commonHeadMap = RequestHeaders.getCommonHeaders(mContext);
        String reqData = "";
        // The body is built from the common headers with an empty request payload.
        RequestBody body = RequestBodyBuilder.build(commonHeadMap, reqData);
        HttpApiHelper.Companion.handleResponse(HttpApiHelper.Companion.getInstance().getApiService().getVersionLogs(body))
                .subscribe(new ApiObserver<List<VersionBean>>() {
                    @Override
                    public void onSuccess(List<VersionBean> versionBeans) {
                        // The callback may arrive after the screen starts closing, so it skips
                        // touching the views once isFinishing is true.
                        if (isFinishing()) return;
                        // A null or empty response leaves the list as it is. Results are appended
                        // rather than replacing the list, which works because loadUpdateLogs runs
                        // only once, from initView.
                        if (versionBeans != null && versionBeans.size() > 0) {
                            lists.addAll(versionBeans);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (isFinishing()) return;
                        // The server's error message is shown directly as a toast.
                        ToastUtil.showMessage(message);
                    }

            });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_update_logs;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
