/*
 * Shows one or more pictures in a swipeable pager. It takes a comma-separated list from the
 * launching intent's "DATA_KEY" extra, hands the split list to PictureAdapter and keeps the title
 * as "current/total" while pages change. All of this happens in initView, and a null or empty
 * extra ends it early with a toast and no adapter.
 */
package com.brirafen.stage.view.activity.business.picture

import androidx.viewpager.widget.ViewPager
import com.brirafen.stage.R
import com.brirafen.stage.view.base.BaseManyActivity
import com.lwb.framelibrary.utils.ToastUtil
import com.lwb.framelibrary.view.base.BasePresenter
import com.lwb.framelibrary.view.base.BaseView

class PictureActivity : BaseManyActivity<BaseView?, BasePresenter<BaseView?>?>() {

    private var pictures: ArrayList<String>? = null
    private val viewPagerPicture by lazy { findViewById<ViewPager>(R.id.viewPagerPicture) }

    override fun getTitleText(): String {
        return getString(R.string.picture_title)
    }

    override fun initView() {
        val picture = intent.getStringExtra("DATA_KEY")
        if (picture.isNullOrEmpty()) {
            ToastUtil.showMessage("暂无图片")
            return
        }
        // Splitting keeps empty pieces, so "a,b," yields three entries and the last one is an
        // empty string.
        val pictureArray = picture.split(",")
        pictures = ArrayList()
        pictureArray.forEach { pictures?.add(it) }
        setTitleText("1/" + pictures?.size)
        if ((pictures?.size ?: 0) > 1) {
            ToastUtil.showMessage("左右滑动切换图片")
        }
        pictures?.let {
            viewPagerPicture.adapter = PictureAdapter(it)
        }
        viewPagerPicture.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // position starts at zero, so the second of three pages shows "2/3".
            override fun onPageSelected(position: Int) {
                setTitleText("${position + 1}/${pictures?.size}")
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picture
    }

    /**
     * This screen runs without a presenter.
     */
    override fun createPresenter(): BasePresenter<BaseView?>? {
        return null
    }

}
