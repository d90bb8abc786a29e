/*
 * Shows one printer from the account's printer list as the current printer, and sends a
 * print-template request. Both calls start from the account headers. loadDefaultPrinter sends
 * those headers as they are. printTemplate first merges one template's parameters from the view
 * into them. Every callback acts only while the view is attached and hides loading before showing
 * anything else.
 */
package com.brirafen.stage.control.presenter

import android.content.Context
import app.contract.PrintDataModel
import app.contract.PrintListPresenter
import app.contract.PrintListView
import app.net.api.impl.PrintModel
import app.util.RequestHeaders
import com.brirafen.stage.bean.ordinary.PrintBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenterImpl

/**
 * Presenter for printing numbers: picks the default printer to display and prints a template via
 * a PrintModel.
 */
class PrinterListPresenter(context: Context) : BasePresenterImpl<PrintListView, PrintDataModel>(context),
    PrintListPresenter<PrintListView> {
    /**
     * Both queries and saves go through a PrintModel bound to mContext.
     */
    override fun attachModel(): PrintDataModel {
        return PrintModel(mContext)
    }

    override fun loadDefaultPrinter() {
        // With no view attached, the method returns before showing loading or sending any request.
        // printTemplate has no such check.
        if (view == null) {
            return
        }
        view.showLoading()
        val queryParams = RequestHeaders.getAccountHeaders(mContext)
        model.queryPrints(queryParams, object : OnResultCallBack<List<PrintBean>>() {
            override fun onSuccess(list: List<PrintBean>) {
                if (isViewAttached) {
                    view.hideLoading()
                    // The first printer with isDefaultPrinter equal to 1 is shown. If none is
                    // marked, the first entry is shown, and an empty list shows nothing. For
                    // example, flags [0, 1, 1] show the second entry, and flags [0, 0] show the
                    // first.
                    val printBean = list.firstOrNull { it.isDefaultPrinter == 1 }
                    if (printBean != null) {
                        view.showPrint(printBean)
                    } else {
                        if (list.isNotEmpty()) {
                            view.showPrint(list[0])
                        }
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view.hideLoading()
                    // A null error message falls back to the fixed failure text, so the toast
                    // always has content.
                    ToastUtil.showMessage(msg ?: "请求失败")
                }
            }

        })
    }

    /**
     * templateIndex picks which template's parameters from the view are merged into the base
     * parameters: 0 to 3 for templates 1 to 4; any other value sends only the base parameters.
     */
    override fun printTemplate(templateIndex: Int) {
        val params = RequestHeaders.getAccountHeaders(mContext)
        // putAll overwrites any base header that has the same key with the template's value, so
        // template parameters win on a clash.
        when (templateIndex) {
            0 -> params.putAll(view.template1Params)
            1 -> params.putAll(view.template2Params)
            2 -> params.putAll(view.template3Params)
            3 -> params.putAll(view.template4Params)
            else -> {}
        }

        // Loading starts only after the parameters are assembled, so reading the view's template
        // parameters happens before any progress UI.
        view.showLoading()
        model.savePrint(params, object : OnResultCallBack<ResponseBooleanBean>() {
            override fun onSuccess(t: ResponseBooleanBean) {
                if (isViewAttached) {
                    view.hideLoading()
                    // On success excuteMsg is shown as a toast. When the flag is false, the same
                    // message goes through the view instead.
                    if (t.isExcuteResult) {
                        ToastUtil.showToast(t.excuteMsg)
                    } else {
                        view.showMessage(t.excuteMsg)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view.hideLoading()
                    // Transport errors are shown through the view, just like a false execute
                    // result.
                    view.showMessage(msg)
                }
            }
        })
    }

}
