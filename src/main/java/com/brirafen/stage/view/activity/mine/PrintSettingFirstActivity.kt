/*
 * Shows a print settings screen where the user picks one of two print styles, with a preview for
 * each. initView attaches a two-column grid adapter built over expressStyleList and asks the
 * presenter to check printers. When printers are loaded, the style section is revealed and the
 * style is requested. showStyle then records the server default and adds two preview entries built
 * from the second style item. Taps on the two style rows switch currentStyle through showStyleOne
 * or showStyleTwo. On leaving, a changed style is sent to the presenter, and showResult closes the
 * screen.
 */
package com.brirafen.stage.view.activity.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ExpressStyleAdapter
import app.contract.PrintPresenter
import app.contract.PrintStyleView
import app.util.StringUtils2
import com.brirafen.stage.R
import com.brirafen.stage.bean.ordinary.ExpressStyleBean
import com.brirafen.stage.bean.ordinary.PrintStyleBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.control.presenter.PrintSettingPresenter
import com.brirafen.stage.tool.image.ImageLoader
import com.brirafen.stage.view.activity.business.PrintOrderNumberActivity
import com.brirafen.stage.view.base.BaseManyActivity
import com.brirafen.stage.widget.dialog.PrintStyleImageDialog
import com.lwb.framelibrary.utils.ToastUtil

class PrintSettingFirstActivity : BaseManyActivity<PrintStyleView, PrintPresenter<PrintStyleView>>(), PrintStyleView, View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_print_setting_first
    }

    override fun getTitleText(): String {
        return getString(R.string.station_print_config_title)
    }

    /**
     * showStyle appends to expressStyleList and then calls notifyDataSetChanged on this adapter,
     * which was built from that list.
     */
    private var adapterr: ExpressStyleAdapter? = null
    private var expressStyleList: ArrayList<ExpressStyleBean> = ArrayList()
    override fun initView() {
        adapterr = ExpressStyleAdapter(mContext, expressStyleList)
        // Two columns, so the two entries added in showStyle sit side by side.
        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_print_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_print_list).adapter = adapterr
        findViewById<RecyclerView>(R.id.rv_print_list).isNestedScrollingEnabled = true
        // In this class loadPrintStyle is only called from onPrintersLoaded, so this call starts
        // the loading sequence that ends in showStyle.
        presenter.checkPrinters()
        findViewById<View>(R.id.rl_style_one).setOnClickListener(this)
        findViewById<View>(R.id.rl_style_two).setOnClickListener(this)
        findViewById<View>(R.id.tv_preview_one).setOnClickListener(this)
        findViewById<View>(R.id.rl_print_huohao).setOnClickListener(this)
    }

    override fun afterViews() {
        super.afterViews()
        // Opens the separate PrintSettingActivity screen; this screen stays underneath it.
        findViewById<View>(R.id.rl_print_setting).setOnClickListener {
            startActivity(
                Intent(
                    mContext, PrintSettingActivity::class.java
                )
            )
        }
    }

    /**
     * Leaving is deferred when the selected style differs from the loaded default: the choice is
     * sent via updatePrintStyle and the screen closes in showResult instead. Calling finish() again
     * there would loop, so showResult uses super.finish().
     */
    override fun finish() {
        if (currentStyle != defaultStyle) {
            presenter.updatePrintStyle(currentStyle)
        } else {
            super.finish()
        }

    }

    /**
     * Both styles start at 1, so leaving before showStyle has run finds no difference and closes
     * without sending an update; showStyleOne sets 1 and showStyleTwo sets 2.
     */
    private var currentStyle = 1
    private var defaultStyle = 1
    private var printStyleBean: PrintStyleBean? = null

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rl_style_one -> {
                showStyleOne()
            }

            R.id.rl_style_two -> {
                showStyleTwo()
            }

            R.id.tv_preview_one -> {
                // The preview needs at least one style item. It uses the first item's link, with
                // an empty string when that link is null.
                if (printStyleBean?.expressStyleAppList != null && (printStyleBean?.expressStyleAppList?.size
                        ?: 0) > 0
                ) {
                    var url = printStyleBean?.expressStyleAppList?.get(0)?.expressStyleAppLink ?: ""
                    showPreviewDialog(url)
                }
            }

            R.id.rl_print_huohao -> {
                startActivity(Intent(mContext, PrintOrderNumberActivity::class.java))
            }
        }
    }

    override fun createPresenter(): PrintPresenter<PrintStyleView> {
        return PrintSettingPresenter(mContext)
    }

    /**
     * The message is shown only when the update reports failure, yet the screen closes in every
     * case, including a null bean, so a failed update does not keep the user here.
     */
    override fun showResult(bean: ResponseBooleanBean?) {
        if (bean != null && !bean.isExcuteResult) {
            ToastUtil.showMessage(bean.excuteMsg)
        }
        super.finish()
    }

    override fun onPrintersLoaded() {
        findViewById<LinearLayout>(R.id.ll_print_style).visibility = View.VISIBLE
        // Loaded printers reveal the style section and the current style is fetched through the
        // presenter; no style data is set here, so the preview image stays unset.
        presenter.loadPrintStyle()
    }

    override fun showStyle(bean: PrintStyleBean) {
        printStyleBean = bean
        // The server default becomes the baseline that finish compares against; the current style
        // is synced by the branch below.
        defaultStyle = printStyleBean?.defaultStyle ?: 1
        // Any value other than 1 selects style two. For example, a default of 2 calls
        // showStyleTwo, which sets currentStyle to 2, matching defaultStyle.
        if (bean.defaultStyle == 1) {
            showStyleOne()
        } else {
            showStyleTwo()
        }

        /*
         * expressStyleAppList 第二项的 expressStyleAppLink 用","分割多个url，
         * 第一个用于圆通二联面单，第二个用于其他快递公司的二联面单
         */
        if (bean.expressStyleAppList != null && bean.expressStyleAppList.size > 1 && bean.expressStyleAppList.get(
                1
            ) != null
        ) {
            var url = bean.expressStyleAppList.get(1).expressStyleAppLink ?: ""
            if (StringUtils2.isNotEmpty(url)) {
                // For example, the link "a,b" yields one entry with "a" and another with "b". A
                // link with no comma adds nothing, and parts after the second are ignored.
                var urls = url.split(",")
                if (urls.size > 1) {
                    var eyuan = ExpressStyleBean()
                    // Both entries keep the second item's expressStyleApp and differ only in link
                    // and display name.
                    eyuan.expressStyleApp = bean.expressStyleAppList.get(1).expressStyleApp
                    eyuan.expressStyleAppLink = urls[0]
                    eyuan.expressStyleAppName = "圆通二联面单"
                    expressStyleList.add(eyuan)

                    var eother = ExpressStyleBean()
                    eother.expressStyleApp = bean.expressStyleAppList.get(1).expressStyleApp
                    eother.expressStyleAppLink = urls[1]
                    eother.expressStyleAppName = "通用二联面单(除圆通)"
                    expressStyleList.add(eother)
                }
            }
        }
        // The grid only shows the appended entries after this refresh.
        adapterr?.notifyDataSetChanged()
    }

    /**
     * Style one hides the grid and shows the single preview image, swapping the check icons.
     */
    private fun showStyleOne() {
        currentStyle = 1
        findViewById<RecyclerView>(R.id.rv_print_list).visibility =
            View.GONE
        findViewById<TextView>(R.id.tv_print_second).visibility =
            View.GONE
        findViewById<LinearLayout>(R.id.ll_print_style_one).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_print_first).setImageResource(R.drawable.cb_checked)
        findViewById<ImageView>(R.id.iv_print_second).setImageResource(R.drawable.cb_uncheck)
        // The image comes from the first item's link. Before showStyle has run, printStyleBean is
        // null and no image is loaded.
        if (printStyleBean?.expressStyleAppList != null && printStyleBean?.expressStyleAppList?.size ?: 0 > 0) {
            val expressStyleAppLink =
                printStyleBean?.expressStyleAppList?.get(0)?.expressStyleAppLink
            ImageLoader.loadFadeImage(
                mContext,
                expressStyleAppLink,
                findViewById<ImageView>(R.id.iv_print_result)
            )
        }
    }

    /**
     * Style two shows the grid of entries built in showStyle instead of the single image and loads
     * nothing itself.
     */
    private fun showStyleTwo() {
        currentStyle = 2
        findViewById<RecyclerView>(R.id.rv_print_list).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.tv_print_second).visibility =
            View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_print_style_one).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_print_first).setImageResource(R.drawable.cb_uncheck)
        findViewById<ImageView>(R.id.iv_print_second).setImageResource(R.drawable.cb_checked)
    }
    private fun showPreviewDialog(url: String) {
        PrintStyleImageDialog(mContext, url, 1).show()
    }
}
