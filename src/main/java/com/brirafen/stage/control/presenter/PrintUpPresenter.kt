/*
 * Edits one cloud printer, either updating it or deleting it, through the model and reports the
 * outcome to the PrintView. Each call shows progress first. Each callback dismisses progress only
 * while the view is still attached, so a reply that arrives after the view is detached is dropped.
 * updatePrinter takes its body from the view and branches on the server's execute flag.
 * deletePrinter sends account headers and a one-item list. Both pass RequestHeaders.getToken() as
 * a separate argument.
 */
package com.brirafen.stage.control.presenter

import android.content.Context
import app.contract.PrintModel2
import app.contract.PrintStylePresenter
import app.contract.PrintView
import app.net.api.impl.EquipmentModel
import app.util.RequestHeaders
import com.brirafen.stage.bean.ordinary.PrintUpBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenterImpl

/**
 * Presenter for editing a cloud printer: updates or deletes it through an EquipmentModel.
 */
class PrintUpPresenter(context: Context?) : BasePresenterImpl<PrintView, PrintModel2>(context),
    PrintStylePresenter<PrintView> {
    /**
     * The presenter's PrintModel2 is an EquipmentModel built on mContext, and both operations
     * below go through it.
     */
    override fun attachModel(): PrintModel2 {
        return EquipmentModel(mContext)
    }

    override fun updatePrinter() {
        view!!.showProgress("")
        // The value 2 is passed to the view unchanged, and whatever map it returns becomes the
        // update body.
        model!!.updatePrinter(view!!.getPrintParams(2)!!, RequestHeaders.getToken(), object : OnResultCallBack<ResponseBooleanBean>() {
            override fun onSuccess(responseBooleanBean: ResponseBooleanBean?) {
                if (isViewAttached) {
                    view!!.dismissProgress()
                    // A successful call can still carry a false isExcuteResult. In that case the
                    // server's excuteMsg is shown as a message instead of the update result.
                    if (responseBooleanBean!!.isExcuteResult) {
                        view!!.showUpdateResult(responseBooleanBean)
                    } else {
                        view!!.showMessage(responseBooleanBean.excuteMsg)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view!!.dismissProgress()
                    // Update errors go through the view's showMessage, while delete errors below
                    // use a plain toast.
                    view!!.showMessage(msg)
                }
            }
        })
    }

    /**
     * Each call deletes exactly one printer, identified by printCloudId.
     */
    override fun deletePrinter(printCloudId: Int) {
        view!!.showProgress("")
        val queryMap = RequestHeaders.getAccountHeaders(mContext)
        val list = ArrayList<PrintUpBean>()
        // The delete always sends a one-element list holding a PrintUpBean built from the printer's
        // cloud id.
        list.add(PrintUpBean(printCloudId))
        model!!.deletePrinters(queryMap, list, RequestHeaders.getToken(), object : OnResultCallBack<ResponseBooleanBean>() {
            override fun onSuccess(responseBooleanBean: ResponseBooleanBean?) {
                if (isViewAttached) {
                    view!!.dismissProgress()
                    // Unlike updatePrinter, the result goes to the view unchecked and may be null.
                    view!!.showPrintResult(responseBooleanBean)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewAttached) {
                    view!!.dismissProgress()
                    // Unlike updatePrinter, a failed delete shows a toast and does not pass
                    // through the view.
                    ToastUtil.showToast(msg)
                }
            }
        })
    }


}
