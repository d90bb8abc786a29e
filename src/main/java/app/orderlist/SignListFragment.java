/*
 * Shows one category of signing records, chosen by page_type, fetched page by page from the API
 * with pull to refresh and load more. signList is shared with the adapter and with
 * CallPhoneObserver, which reads a row's receiver number when it is tapped. Rows can open a detail
 * screen, dial the receiver once the call permission is granted, or start PackageOutActivity to
 * sign (301) or reject (303) once the camera permission is granted. A matching activity result
 * stores the returned express number and triggers a refresh, and each resume reloads from page 1.
 */
package app.orderlist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.LastedListBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.activity.business.PackageOutActivity;
import com.brirafen.stage.view.activity.business.SignListInfoActivity;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.adapter.ExpressListAdapter;
import app.callback.BooleanObserver;
import app.util.RequestHeaders;
import app.util.StringUtils2;
import f.d.ocr.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SignListFragment extends BaseStageFragment{

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    RelativeLayout emptyView;

    private ExpressListAdapter adapter;
    /**
     * Stays -1 until bindViews reads page_type; sent as Category.
     */
    private int signType = -1;
    /**
     * Page to request: set to 1 on refresh or resume, raised before a load more, and lowered again
     * if that request fails.
     */
    private int pageNumber = 1;
    /**
     * Package-visible so CallPhoneObserver can read the tapped row.
     */
    List<LastedListBean> signList = new ArrayList<>();

    /**
     * Request code for PackageOutActivity; onActivityResult acts only on replies carrying this
     * code.
     */
    private int requestCode = 100;

    /**
     * Express number of the last sign or reject, or the one returned by PackageOutActivity; while
     * empty, refreshAfterScan does nothing. onStop and any non-matching result reset it.
     */
    private String expressNo = "";

    public static SignListFragment newInstance(String param1, int param2) {
        SignListFragment fragment = new SignListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_list;
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_sign_list);
        refreshLayout =rootView. findViewById(R.id.sfl_sign_list);
        emptyView = rootView.findViewById(R.id.rl_empty);
        // A missing page_type gives 0 here.
        signType = getArguments().getInt("page_type");
        Log.e("signType--",""+ signType);

        adapter = new ExpressListAdapter(mContext, signList, R.layout.item_signing_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The empty view stays hidden until a load finds nothing on page 1.
        emptyView.setVisibility(View.GONE);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; if no
     * app handles it, the exception is only logged.
     */
    public void dialPhone(String phoneNumber){
        try{
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }

    }
    /**
     * Does nothing without an express number. Otherwise the auto refresh resets to page 1 and
     * reloads, and updateEmptyState runs on the rows already held, before that reload answers.
     */
    public void refreshAfterScan(){
        if (StringUtils2.isEmpty(expressNo)) {
            return;
        }
        refreshLayout.autoRefresh(1200,0.0F);
        updateEmptyState(signList);
    }

    public void loadSignList(){
        // Category and Page go into the signed request body together with the account headers and
        // token.
        Map<String, String> headers = RequestHeaders.getAccountHeaders(mContext);
        headers.put("Category", "" + signType);
        headers.put("Page", "" + pageNumber);
        RequestBody body = RequestBodyBuilder.build(headers, RequestHeaders.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.handleResponse(companion.getInstance().getApiService().getSignList(body)).subscribe(new ApiObserver<List<LastedListBean>>() {
            @Override
            public void onSuccess(List<LastedListBean> list) {
                // A null mContext drops the reply.
                if (mContext == null) {
                    return;
                }
                hideRefresh();

                // Rows change only for a non-empty page: page 1 replaces them and later pages
                // append. A null or empty page leaves signList as it is, and on page 1
                // updateEmptyState still swaps in the empty view.
                if (list != null && list.size() > 0) {
                    if (pageNumber == 1) {
                        signList.clear();
                    }
                    signList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                updateEmptyState(list);
            }

            @Override
            public void onError(int code, String errorMessage) {
                hideRefresh();
                // Undoes the increment made by onLoadMore so the next load more asks for the same
                // page again; page 1 is never lowered.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                loadSignList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNumber is advanced before the request and stepped back if the request
                // fails.
                pageNumber=pageNumber+1;
                loadSignList();
            }
        });

        // Of the two click listeners, this one dials the receiver after the CALL_PHONE request,
        // and the other opens the detail screen.
        adapter.setItemClickListener((view, position) -> {
            // The observer reads the receiver number now, at the moment the row is tapped.
            new com.tbruyelle.rxpermissions2.RxPermissions((Activity) mContext).request("android.permission.CALL_PHONE").subscribe(new CallPhoneObserver(SignListFragment.this, position));
        });

        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(mContext, SignListInfoActivity.class);
            // The detail screen receives the row's send order id and status text.
            intent.putExtra("OrderId", signList.get(position).getSendOrderId());
            intent.putExtra("StatusCn", signList.get(position).getStatusCn());
            startActivity(intent);
        });

        adapter.setOnOperateListener(new ExpressListAdapter.OnOperateListener() {
            @Override
            public void onSign(LastedListBean bean, int position) {
                // expressNo is stored before the camera check, so it is set even if the permission
                // is refused.
                expressNo = bean.getExpressNo();
                openPackageOutActivity(301,bean.getExpressNo());
            }

            @Override
            public void onReject(LastedListBean bean, int position) {
                expressNo = bean.getExpressNo();
                openPackageOutActivity(303,bean.getExpressNo());
            }
        });
    }

    /**
     * Once the camera permission is granted, starts PackageOutActivity from the host activity with
     * requestCode; otherwise shows a toast. operationType is 301 for sign and 303 for reject.
     */
    private void openPackageOutActivity(int operationType,String expressNo) {
        new com.tbruyelle.rxpermissions2.RxPermissions((Activity) mContext).request("android.permission.CAMERA").subscribe(new BooleanObserver() {
            @Override
            public void onNext(Boolean hasPermission) {
                if (hasPermission) {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), PackageOutActivity.class);
                    intent.putExtra("operationType", operationType);
                    intent.putExtra("currentExpressNo", expressNo);
                    getActivity().startActivityForResult(intent, requestCode);
                } else {
                    ToastUtil.showToast(getString(R.string.obtain_camera_permission_hint));
                }
            }
        });
    }


    /**
     * There is no presenter; loadSignList calls the API itself.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result clears expressNo.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            LogUtils.debug("----","signType"+signType);
            expressNo = data.getStringExtra("currentExpressNo");
            refreshAfterScan();
        } else {
            expressNo="";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume.
        pageNumber = 1;
        loadSignList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears expressNo so a number from before the stop cannot trigger refreshAfterScan later.
        expressNo = "";
    }

    /**
     * Stops both spinners, since the same callbacks answer refresh and load more alike.
     */
    private void hideRefresh(){
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
    /**
     * Example: page 1 with 0 items shows the empty view; page 3 with 0 items changes nothing,
     * keeping the rows already shown.
     */
    private void updateEmptyState(List<LastedListBean> list) {
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (pageNumber == 1) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


}
