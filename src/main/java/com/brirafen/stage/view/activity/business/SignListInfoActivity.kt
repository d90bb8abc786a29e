/*
 * Detail screen for one order. initView binds the views, reads the OrderId and StatusCn extras and
 * asks the presenter to load the order. The presenter answers through showSignInfo, which fills
 * the views and feeds the delay log to the RecyclerView adapter. The phone icon calls the receiver
 * once CALL_PHONE is granted. The picture button passes the stored photo to PictureActivity.
 */
package com.brirafen.stage.view.activity.business

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DelayInfoAdapter
import app.callback.BooleanObserver
import app.contract.ExpressPresenter
import app.contract.SignInView
import app.util.StringUtils2
import com.brirafen.stage.R
import com.brirafen.stage.bean.ordinary.SignInfoBean
import com.brirafen.stage.control.presenter.SignInfoPresenter
import com.brirafen.stage.tool.image.ImageLoader
import com.brirafen.stage.view.activity.business.picture.PictureActivity
import com.brirafen.stage.view.base.BaseManyActivity
import com.lwb.framelibrary.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

class SignListInfoActivity : BaseManyActivity<SignInView, ExpressPresenter<SignInView>>(), SignInView,
    View.OnClickListener {

    /**
     * Bound in initView; all of these must be set before showSignInfo writes to them.
     */
    lateinit var ivIcon: ImageView
    lateinit var tvExpressName: TextView
    lateinit var tvExpressNo: TextView
    lateinit var ivStyle: ImageView
    lateinit var tvSignStyle: TextView

    lateinit var tvInfoPhone: TextView
    lateinit var ivTellPhone: ImageView
    lateinit var tvPickNumber: TextView
    lateinit var tvSmsState: TextView
    lateinit var tvDelay: TextView
    lateinit var rvDetail: RecyclerView
    lateinit var rlDelayDay: RelativeLayout
    /**
     * Looked up on first access, which happens in initView when the click listener is attached.
     */
    private val rlPictureParent by lazy { findViewById<View>(R.id.rlPictureParent) }
    private val btnPicture by lazy { findViewById<View>(R.id.btnPicture) }

    /**
     * Null when the intent has no OrderId extra; then no load is started.
     */
    private var orderId: String? = ""
    private var statusCn: String? = ""
    /**
     * Assigned only in showSignInfo, so it is unset until the presenter returns a result.
     */
    private lateinit var signInfo:SignInfoBean
    /**
     * The same instance is handed to the adapter, so the data must be changed in place for
     * notifyDataSetChanged to show it.
     */
    private lateinit var delayBeanList: ArrayList<SignInfoBean.DelayInfo>
    private lateinit var adapter:DelayInfoAdapter

    override fun getLayoutId() = R.layout.activity_sign_list

    override fun getTitleText() = "详情"

    /**
     * The base class supplies the presenter; SignInfoPresenter reports back through the SignInView
     * methods, here showSignInfo.
     */
    override fun createPresenter(): ExpressPresenter<SignInView> = SignInfoPresenter(mContext)
    override fun showSignInfo(info: SignInfoBean) {
        this.signInfo = info
        ImageLoader.loadCircleImage(mContext, info.expressCompanyLogo, ivIcon)
        // A lingering order shows the delay row with its day count, for example lingerDays 3 gives
        // "3天". Otherwise only the style icon changes, and the delay row keeps its layout
        // visibility.
        if (info.isLinger) {
            rlDelayDay.visibility = View.VISIBLE
            tvDelay.text = "${info.lingerDays}天"
        } else {
            ivStyle.setImageResource(R.drawable.normal2)
        }
        // The status text comes from the launching intent, not from the loaded bean.
        tvSignStyle.text = statusCn
        tvSmsState.text = info.smsSendStatus
        tvExpressName.text = info.expressCompanyName
        tvExpressNo.text = info.expressNo
        tvInfoPhone.text = info.receiverMobile
        // An empty pickup password is shown as a fixed placeholder text.
        if (StringUtils2.isNotEmpty(info.password)) {
            tvPickNumber.text = info.password
        } else {
            tvPickNumber.text = "无"
        }
        // Appends the loop log to the adapter's list and then redraws the whole list.
        delayBeanList.addAll(info.getOrderLoopLog)
        adapter.notifyDataSetChanged()
        // The picture row is shown only when the order has an out-photo URL.
        if (StringUtils2.isNotEmpty(info.expressOutPhoto)) {
            rlPictureParent.visibility= View.VISIBLE
        } else {
            rlPictureParent.visibility= View.GONE
        }
    }


    override fun initView() {
        ivIcon = findViewById(R.id.iv_icon_express)
        tvExpressName = findViewById(R.id.tv_express_na)
        tvExpressNo = findViewById(R.id.tv_express_no)
        ivStyle = findViewById(R.id.iv_style)
        tvSignStyle = findViewById(R.id.tv_sign_style)

        tvInfoPhone = findViewById(R.id.tv_info_phone)
        ivTellPhone = findViewById(R.id.iv_tell_phone)
        tvPickNumber = findViewById(R.id.tv_pick_nu)
        tvSmsState = findViewById(R.id.tv_sms_state)
        tvDelay = findViewById(R.id.tv_delay_day)
        rvDetail = findViewById(R.id.rv_detail)
        rlDelayDay = findViewById(R.id.rl_delay_day)

        ivTellPhone.setOnClickListener(this)
        btnPicture.setOnClickListener(this)

        orderId = intent.getStringExtra("OrderId")
        statusCn = intent.getStringExtra("StatusCn")
        // The elvis fallback only satisfies the non-null parameter, because the emptiness check
        // has already ruled out null.
        if (StringUtils2.isNotEmpty(orderId)) presenter.loadSignInfo(orderId ?: "")

        // The list and adapter are created after loadSignInfo; showSignInfo relies on them
        // existing when the result arrives.
        delayBeanList = ArrayList()
        adapter = DelayInfoAdapter(mContext,delayBeanList)
        rvDetail.layoutManager = LinearLayoutManager(this)
        rvDetail.adapter = adapter
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.iv_tell_phone -> {
                // Ignores taps until the order has loaded, since the number comes from signInfo.
                if (!::signInfo.isInitialized) return
                // mContext is cast to an Activity because RxPermissions needs one to show the
                // permission request.
                RxPermissions((mContext as Activity?)!!).request(Manifest.permission.CALL_PHONE)
                    .subscribe(object : BooleanObserver() {
                        override fun onNext(s: Boolean) {
                            if (s) {
                                // If the call is refused with a SecurityException, the stack trace
                                // is printed and nothing else happens.
                                try {
                                    val intent = Intent(Intent.ACTION_CALL)
                                    intent.data = Uri.parse("tel:${signInfo.receiverMobile}")
                                    startActivity(intent)
                                } catch (e: SecurityException) {
                                    e.printStackTrace()
                                }

                            } else {
                                ToastUtil.showMessage("您拒绝授予权限，拨打失败")
                            }
                        }
                    })
            }
            // PictureActivity receives the photo URL under the "DATA_KEY" extra.
            R.id.btnPicture -> {
                val intent =Intent(this,PictureActivity::class.java)
                intent.putExtra("DATA_KEY",signInfo.expressOutPhoto)
                startActivity(intent)
            }
        }
    }
}
