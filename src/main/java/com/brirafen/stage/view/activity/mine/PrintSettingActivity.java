/*
 * Lists the station's cloud printers and lets the user add one. The presenter from createPresenter
 * loads the list on every onResume and on pull-to-refresh, and hands it back through
 * showPrintList. Adding opens a dialog whose scan button starts the scanner and whose save stores
 * the number and name in fields, then asks the presenter to add or update. getPrintParams turns
 * those fields into request parameters, and showPrintResult closes the dialog and reloads on
 * success. Tapping a row opens EditPrintActivity with that printer's data.
 */
package com.brirafen.stage.view.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.PrintSettingPresenter2;
import com.brirafen.stage.view.base.BaseScanActivity;
import com.brirafen.stage.widget.dialog.AddPrintDialog;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.adapter.PrintAdapter;
import app.contract.MainPresenter;
import app.contract.PrintView2;
import app.util.RequestHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrintSettingActivity extends BaseScanActivity<PrintView2, MainPresenter<PrintView2>> implements PrintView2 {
    RecyclerView recyclerView;

    ImageView noDataImage;

    TextView noDataText;

    SmartRefreshLayout refreshLayout;

    Button addButton;

    private PrintAdapter printAdapter;

    private String equipmentNo, equipmentName;

    /**
     * Set only when the dialog is opened in edit mode, and sent by getPrintParams only for
     * fromType 2.
     */
    private int printCloudId;

    /**
     * Owned by this activity and shared with printAdapter by reference, so showPrintList refills
     * it in place instead of replacing it.
     */
    private List<PrintBean> printList = new ArrayList<>();

    private LoadingDialog loadingDialog;

    /**
     * Reassigned on every addOrEditPrint; onResult and showPrintResult act on the most recent
     * dialog.
     */
    private AddPrintDialog printEditDialog;


    // fromType 1 adds a printer, 2 edits the printer at position
    private void addOrEditPrint(int fromType, int position) {
        printEditDialog = new AddPrintDialog(mContext);
        printEditDialog.show();
        printEditDialog.setPrintType(fromType);
        if (fromType == 2) {
            // Copies the printer's id into the field so getPrintParams can send it, and prefills
            // the number and name for editing.
            printCloudId = printList.get(position).getPrintCloudId();
            printEditDialog.setPrintCloudId(printCloudId);
            printEditDialog.setNo(printList.get(position).getEquipmentNo());
            printEditDialog.setName(printList.get(position).getEquipmentName());
        }
        printEditDialog.setListener(new AddPrintDialog.AddPrintListener() {
            @Override
            public void onScan() {
                startCapture();
            }

            // Stores the number and name where getPrintParams reads them, then asks the presenter
            // to add (fromType 1) or update.
            @Override
            public void onSave(String no, String name, int fromType, int printCloudId) {
                equipmentNo = no;
                equipmentName = name;
                if (fromType == 1) {
                    getPresenter().addPrinter();
                } else {
                    getPresenter().updatePrinter();
                }
            }

            @Override
            public void cancel() {
                printEditDialog.dismiss();
            }
        });
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.station_print_config_yun_title);
    }

    /**
     * One dialog is created lazily and reused across requests.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Copies the items instead of keeping the given list, because the adapter holds
     * this.printList; an empty result swaps the list for the no-data image and text. It also ends
     * the pull-to-refresh animation, whether or not the user started it.
     */
    @Override
    public void showPrintList(List<PrintBean> printList) {
        this.printList.clear();
        this.printList.addAll(printList);
        if (this.printList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
            noDataText.setVisibility(View.GONE);
        }
        printAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    /**
     * Receives a scan started from the dialog's scan button and writes it as the equipment number;
     * a result that arrives while no dialog is showing is dropped.
     */
    @Override
    public void onResult(String result) {
        Dialog dialog = printEditDialog;
        if (dialog != null && dialog.isShowing()) {
            printEditDialog.setNo(result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        noDataImage = findViewById(R.id.iv_no_data);
        noDataText = findViewById(R.id.tv_no_data);
        refreshLayout = findViewById(R.id.refresh_layout);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        printAdapter = new PrintAdapter(mContext, this.printList);
        recyclerView.setAdapter(printAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().loadPrinters();
            }
        });
        // Rows open EditPrintActivity with name, number, id and default flag; onResume refreshes
        // the list when the user comes back.
        printAdapter.setListener(position -> {
            Intent intent = new Intent(mContext, EditPrintActivity.class);
            intent.putExtra("printName", printList.get(position).getEquipmentName());
            intent.putExtra("printNo", printList.get(position).getEquipmentNo());
            intent.putExtra("printCloudId", printList.get(position).getPrintCloudId());
            intent.putExtra("isDefaultPrinter", printList.get(position).getIsDefaultPrinter());
            startActivityForResult(intent, 1001);
        });
    }

    /**
     * On failure the dialog stays open with its inputs so the user can correct them and save
     * again; only the toast is shown.
     */
    @Override
    public void showPrintResult(ResponseBooleanBean responseBooleanBean) {
        ToastUtil.showToast(responseBooleanBean.getExcuteMsg());
        if (responseBooleanBean.isExcuteResult()) {
            printEditDialog.dismiss();
            getPresenter().loadPrinters();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_add:
                addOrEditPrint(1, 0);
                break;
            default:
        }
    }

    /**
     * Reloading here covers both the first load and the return from EditPrintActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().loadPrinters();
    }


    @Override
    public MainPresenter<PrintView2> createPresenter() {
        return new PrintSettingPresenter2(mContext);
    }

    /**
     * Builds on the common parameters: an edit of id 7 adds PrintCloudId "7", while an add
     * (fromType 1) leaves it out.
     */
    @Override
    public Map<String, String> getPrintParams(int fromType) {
        Map<String, String> params = RequestHeaders.getCommonParams(mContext);
        params.put("EquipmentNo", equipmentNo);
        params.put("EquipmentName", equipmentName);
        if (fromType == 2) {
            params.put("PrintCloudId", String.valueOf(printCloudId));
        }
        return params;
    }

}
