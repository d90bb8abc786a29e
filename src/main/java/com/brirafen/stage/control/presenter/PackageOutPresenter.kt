/*
 * Drives a package handling screen. Most public methods build a request from the account headers
 * plus the express number, call the MiscApi model, and send the reply to a JdPackageView2
 * callback. Two methods chain steps. uploadImage uploads the file and then calls submitImage.
 * outWarehouse uploads the order and, if asked, a sign picture afterwards. loadJdPackage and
 * checkPayStatus show no loading state. Some callbacks check isViewAttached, one checks
 * isModelAttached, and others rely only on the null-safe getView().
 */
package com.brirafen.stage.control.presenter

import android.content.Context
import com.brirafen.stage.application.MyApplication
import com.brirafen.stage.bean.database.Order
import com.brirafen.stage.bean.database.PictureUpdate
import com.brirafen.stage.bean.ordinary.Information
import com.brirafen.stage.bean.ordinary.JDPackageBean
import com.brirafen.stage.bean.ordinary.JDPayBean
import com.brirafen.stage.bean.ordinary.JudgeReCastFlagBean
import com.brirafen.stage.bean.ordinary.OutWarehouseResultInfo
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenterImpl
import app.contract.JdPackageView2
import app.contract.JdPayModel
import app.net.api.impl.MiscApi
import app.net.api.impl.OrderUploader
import app.net.api.impl.PictureUploadManager
import app.net.api.impl.PictureUploader
import app.util.DateUtils
import app.util.RequestHeaders
import app.util.StringUtils2

/**
 * Presenter for package sign-off, payment and out-warehouse; each request shows a loading state
 * via showLoading and clears it via hideLoading.
 */
class PackageOutPresenter(context: Context): BasePresenterImpl<JdPackageView2, JdPayModel>(context){
    /**
     * Supplies the JdPayModel used by the methods below, backed by a MiscApi on the presenter's
     * context.
     */
    override fun attachModel(): JdPayModel {
        return MiscApi(mContext)
    }

    /**
     * Asks the server whether a photo check is needed and reports the answer through
     * onPhotoCheckRequired. On an explicit true, the dialog is shown first. A failed query reports
     * false, so it is treated as not required.
     */
    fun checkPhotoCheckRequired() {
        getView()?.showLoading()
        getModel()?.fetchPhotoCheckFlag(object:OnResultCallBack<ResponseBooleanBean>(){
            override fun onSuccess(bean: ResponseBooleanBean?) {
                getView()?.hideLoading()
                // A null bean counts as failure here and in onPhotoCheckRequired, so the photo
                // check dialog is shown only on an explicit true.
                if (bean?.isExcuteResult == true) {
                    getView()?.showPhotoCheckDialog()
                }
                getView()?.onPhotoCheckRequired(bean != null && (bean.isExcuteResult))
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                getView()?.hideLoading()
                getView()?.onPhotoCheckRequired(false)
            }

        })
    }

    /**
     * information is not sent; it is passed through unchanged to showPayResult alongside the server
     * reply.
     */
    fun loadPayInfo(expressNo: String, information: Information) {
        getView()?.showLoading()
        // Requests start from the account headers map and add ExpressNo, the same pattern used by
        // the other fetches here.
        val parameters = RequestHeaders.getAccountHeaders(mContext)
        parameters["ExpressNo"] = expressNo
        getModel()?.let {
            it.fetchPay(parameters,object:OnResultCallBack<JDPayBean>(){
                override fun onSuccess(bean: JDPayBean?) {
                    if(isViewAttached()) {
                        getView()?.hideLoading()
                        getView()?.showPayResult(bean, information)
                    }
                }

                // Any fetch error is shown to the view as an invalid code, with the error message.
                override fun onError(errorCode: Int, errorMsg: String) {
                    if(isViewAttached()) {
                        getView()?.hideLoading()
                        getView()?.onCodeInvalid(errorMsg)
                    }
                }

            })
        }
    }

    /**
     * 填充拒收和退件的原因数据
     */
    fun fillReasonLists(
        listSigning: MutableList<String>,
        listRefuse: MutableList<String>,
        listBack: MutableList<String>
    ) {
        // Entries are appended without clearing, so a second call on the same lists duplicates
        // each one. listBack gets the first three refusal reasons, in the same order.
        listSigning.add("本人签收")
        listSigning.add("他人代签")
        listSigning.add("代收点签收")
        listRefuse.add("无人签收")
        listRefuse.add("地址信息错误")
        listRefuse.add("发件人要求退回")
        listRefuse.add("收件人拒收")
        listRefuse.add("拦截订单")
        listBack.add("无人签收")
        listBack.add("地址信息错误")
        listBack.add("发件人要求退回")
    }

    /**
     * Asks whether the package must be recast and passes the reply, together with the caller's
     * packageBean (which may be null), to showRecastFlag.
     */
    fun checkReCast(expressNo: String, packageBean: JDPackageBean?) {
        getView()?.showLoading()
        val params = RequestHeaders.getAccountHeaders(mContext)
        params["ExpressNo"] = expressNo
        getModel()?.let {
            it.judgeRecast(params,object : OnResultCallBack<JudgeReCastFlagBean>() {
                override fun onSuccess(bean: JudgeReCastFlagBean?) {
                    if (isViewAttached) {
                        getView()?.hideLoading()
                        getView()?.showRecastFlag(bean, packageBean)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    if(isModelAttached) {
                        getView()?.hideLoading()
                        getView()?.showPayError(errorMsg)
                    }
                }
            })
        }
    }

    /**
     * Works in two steps: the local image is uploaded, then the returned string goes to
     * submitImage with the same type. Loading stays on until submitImage's callbacks hide it. An
     * empty path skips the upload and is submitted as is.
     */
    fun uploadImage(imagePath: String, type: Int) {

        getView()?.showLoading()
        if (imagePath.isNotEmpty()) {
            val accountId = MyApplication.getInstance().userInfo?.accountId
            // The name is the account id, a dash, the formatted current time in seconds, and .jpg.
            // A missing account id is rendered as null by the string template, for example
            // null-<time>.jpg.
            val fileName = "$accountId-${DateUtils.formatTimeOfDay("" + System.currentTimeMillis() / 1000)}.jpg"
            getModel()?.uploadImage(imagePath,fileName,object : OnResultCallBack<String>() {
                // t is the value returned by the upload; submitImage sends it as the photo
                // reference.
                override fun onSuccess(t: String) {
                    submitImage(t,type)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    getView()?.hideLoading()
                    ToastUtil.showMessage(errorMsg)
                }

            })
        } else {
            submitImage(imagePath,type)
        }
    }

    /**
     * Reports the photo check submission to onPackageResult along with the type, so the view can
     * tell which photo the reply belongs to. An error without a message falls back to a fixed
     * toast text.
     */
    private fun submitImage(imagePath: String, type: Int) {
        getModel()?.let {
            it.submitPhotoCheck(imagePath,type,object : OnResultCallBack<ResponseBooleanBean>() {
                override fun onSuccess(bean: ResponseBooleanBean?) {
                    getView()?.hideLoading()
                    getView()?.onPackageResult(bean,type)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    getView()?.hideLoading()
                    ToastUtil.showMessage(errorMsg?:"上传失败")
                }

            })
        }

    }

    /**
     * pageType is only echoed back to showOutWarehouseResult; it is not part of the upload.
     */
    fun outWarehouse(
        order: Order,
        pageType: Int,
        isPicture: Boolean,
        imagePath: String?
    ) {
        getView()?.showLoading()
        // The order is sent as a one-element list. The picture step below runs only after this
        // upload succeeds.
        OrderUploader.uploadOutOrders(mContext,listOf(order),object:OnResultCallBack<OutWarehouseResultInfo>(){
            override fun onSuccess(info: OutWarehouseResultInfo?) {
                // With no view, the whole reply is dropped, including the picture upload.
                if(getView() == null) return
                getView()?.hideLoading()
                if(info == null) throw NullPointerException()
                // A server refusal shows its message and stops before any picture handling or
                // result callback.
                if(!info.isExcuteResult) {
                    ToastUtil.showMessage(info.excuteMsg)
                    return
                }
                if(!isPicture) {
                    getView()?.showOutWarehouseResult(pageType,info)
                    return
                }
                // Loading is shown again because it was just hidden; the picture callbacks hide
                // it.
                if(getView()!=null) getView()?.showLoading()
                // 改写 signPic ，以便上传图片
                val path = order.expressNo + "_" + DateUtils.formatTimeOfDay("" + System.currentTimeMillis() / 1000) + ".jpg"
                order.signPicUrl = path
                // The record pairs the generated remote name with the local imagePath, which may
                // be null, and with the creation time in seconds.
                val pictureUpdate = PictureUpdate(
                    null, order.expressNo, order.expressCompanyId, order.receiverMobile,
                    path, imagePath, System.currentTimeMillis() / 1000, 0, 0
                )
                // 上传图片
                PictureUploader.getInstance().upload(pictureUpdate,object:PictureUploadManager.PictureUploadCallback{
                    // Failure and success both end in showOutWarehouseResult, because the
                    // out-warehouse step has already succeeded. The picture outcome is not passed
                    // to the view.
                    override fun onFailure() {
                        if(getView()!=null) {
                            getView()?.hideLoading()
                            getView()?.showOutWarehouseResult(pageType,info)
                        }
                    }

                    override fun onSuccess() {
                        if(getView()!=null) {
                            getView()?.hideLoading()
                            getView()?.showOutWarehouseResult(pageType,info)
                        }
                    }
                })
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                if(getView()!=null) {
                    getView()?.hideLoading()
                    ToastUtil.showMessage("出库失败")
                }
            }
        })
    }

    /**
     * No loading state is shown here. The reply, even when null, goes to onCommitPackage together
     * with the express number and the caller's information.
     */
    fun loadJdPackage(expressNo: String, information: Information) {
        val jsonObject = RequestHeaders.getAccountHeaders(mContext)
        jsonObject["ExpressNo"] = expressNo
        getModel()?.let {
            it.fetchJdPackage(jsonObject,object : OnResultCallBack<JDPackageBean?>() {
                override fun onSuccess(bean: JDPackageBean?) {
                    if (isViewAttached) {
                        getView()?.onCommitPackage(expressNo, bean,information)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    if (isViewAttached) {
                        ToastUtil.showToast(errorMsg)
                    }
                }

            })
        }
    }

    /**
     * Reports the pay status check through onPayStatusResult; a null bean is forwarded as is.
     */
    fun checkPayStatus(expressNo: String) {
        val jsonObject = RequestHeaders.getAccountHeaders(mContext)
        jsonObject["ExpressNo"] = expressNo
        getModel()?.let {
            it.checkPayStatus(jsonObject,object : OnResultCallBack<ResponseBooleanBean?>() {
                override fun onSuccess(bean: ResponseBooleanBean?) {
                    if (isViewAttached) {
                        getView()?.onPayStatusResult(bean)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    if (isViewAttached) {
                        ToastUtil.showToast(errorMsg)
                    }
                }

            })
        }
    }

    /**
     * ExpressNo goes through extractWaybillNo before sending, unlike the raw numbers used
     * elsewhere. PayMethod is the order type as text, so 2 becomes "2".
     */
    fun payOrder(information: Information, mOrderType: Int) {
        getView()?.showLoading()
        val jsonObject = RequestHeaders.getAccountHeaders(mContext)
        jsonObject["ExpressNo"] = StringUtils2.extractWaybillNo(information.expressNo)
        jsonObject["PayMethod"] = "" + mOrderType
        getModel()?.let {
            it.submitPay(jsonObject,object : OnResultCallBack<ResponseBooleanBean?>() {
                override fun onSuccess(bean: ResponseBooleanBean?) {
                    if (isViewAttached) {
                        getView()?.hideLoading()
                        if (bean == null) throw NullPointerException()
                        if (bean.isExcuteResult) {
                            // On success, the server message and the order type are passed to
                            // onPaid along with the information.
                            getView()?.onPaid(information,bean.excuteMsg, mOrderType)
                        } else {
                            // A server refusal and a network error both go to onPayFailed with
                            // the message, so the view handles them alike.
                            getView()?.onPayFailed(bean.excuteMsg, information, mOrderType)
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    if(isModelAttached) {
                        getView()?.hideLoading()
                        getView()?.onPayFailed(errorMsg, information, mOrderType)
                    }
                }
            })
        }
    }

    /**
     * Loading is shown after the headers are built. A null reply hides it and shows nothing else.
     */
    fun loadInformation(expressNo: String) {
        val jsonObject = RequestHeaders.getAccountHeaders(mContext)
        jsonObject["ExpressNo"] = expressNo
        getView()?.showLoading()
        getModel()?.let {
            it.fetchInformation(jsonObject,object : OnResultCallBack<Information>() {
                override fun onSuccess(information: Information?) {
                    if (isViewAttached) {
                        getView()?.hideLoading()
                        information?.let {
                            getView()?.showInformation(it)
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    if (isViewAttached) {
                        getView()?.hideLoading()
                        // On error, onPackageLoadStart is called before the toast message is
                        // shown.
                        getView()?.onPackageLoadStart()
                        ToastUtil.showToast(errorMsg)
                    }
                }

            })
        }
    }
}
