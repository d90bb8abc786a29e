/*
 * Fetches the sign-in record of one send order through OrderDetailModel and shows it in
 * SignInView. The presenter also serves as that view's ExpressPresenter.
 */
package com.brirafen.stage.control.presenter

import android.app.Activity
import android.content.Context
import com.brirafen.stage.bean.ordinary.SignInfoBean
import com.lwb.framelibrary.net.callback.OnResultCallBack
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenterImpl
import app.contract.ExpressPresenter
import app.contract.SignInModel
import app.contract.SignInView
import app.net.api.impl.OrderDetailModel
import app.util.RequestHeaders

class SignInfoPresenter(context: Context) : BasePresenterImpl<SignInView, SignInModel>(context),
    ExpressPresenter<SignInView> {
    override fun attachModel(): SignInModel {
        return OrderDetailModel(mContext)
    }

    override fun loadSignInfo(sendOrderId: String) {
        val jsonObject = RequestHeaders.getAccountHeaders(mContext)
        jsonObject["SendOrderId"] = sendOrderId
        // getModel() is used without a null check, so the model must be attached before this runs.
        getModel().querySignInfo(jsonObject, object : OnResultCallBack<SignInfoBean>() {
            override fun onSuccess(bean: SignInfoBean?) {
                if (isViewAttached()) {
                    // A null record closes the screen, and the cast requires the presenter's
                    // context to be an Activity.
                    if (bean != null) {
                        getView()!!.showSignInfo(bean)
                    } else {
                        (mContext as Activity).finish()
                    }
                }
            }

            // Errors show a toast even when the view is detached, since no attachment check is
            // made here.
            override fun onError(errorCode: Int, errorMsg: String) {
                ToastUtil.showToast(errorMsg)
            }

        })
    }
}
