/*
 * Declares a screen that displays one non-null SignInfoBean.
 */
package app.contract

import com.brirafen.stage.bean.ordinary.SignInfoBean
import com.lwb.framelibrary.view.base.BaseView

interface SignInView : BaseView {

    fun showSignInfo(info: SignInfoBean)
}
