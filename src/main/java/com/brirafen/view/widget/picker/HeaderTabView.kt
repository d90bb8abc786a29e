/*
 * Holds a horizontal row of single-line TextView tabs, each added by addTab with a click handler
 * bound to its insertion index. Setting selectPosition restyles the tabs (selected colour and bold
 * for the chosen one, plain for the rest). selectTab does that and then notifies the listener.
 * During measuring, each tab's maxWidth is capped to the measured width divided by the weightSum
 * set through setSum. clearTabsFrom blanks titles, and blank tabs ignore clicks.
 */
package com.brirafen.view.widget.picker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class HeaderTabView : LinearLayout {
    interface TabSelectListener {
        fun onTabSelected(position: Int)
    }

    // 选中
    var selectPosition = 0
        set(selectPosition) {
            field = selectPosition
            applySelection(selectPosition)
        }
    private var textSize = 14f
    private var textColor: Int
    private var selectedTextColor: Int
    /**
     * Keys are insertion indexes 0..n-1, so size() is also the next index and the tabs[i] loops
     * cover every tab.
     */
    private val tabs: SparseArray<TextView> = SparseArray()
    private var tabPadding = 0
    private var tabSelectListener: TabSelectListener? = null

    /**
     * All three constructors apply the same defaults: black text, red selection, and 10dp
     * horizontal padding.
     */
    constructor(context: Context) : super(context) {
        textColor = Color.BLACK
        selectedTextColor = Color.RED
        val padding = 10f
        tabPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            padding, context.resources.displayMetrics
        ).toInt()
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        textColor = Color.BLACK
        selectedTextColor = Color.RED
        val padding = 10f
        tabPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            padding, context.resources.displayMetrics
        ).toInt()
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        textColor = Color.BLACK
        selectedTextColor = Color.RED
        val padding = 10f
        tabPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            padding, context.resources.displayMetrics
        ).toInt()
        initLayout()
    }

    /**
     * 更新Tab选中状态
     * @param sel 选中位置
     */
    private fun applySelection(sel: Int) {
        val size = tabs.size()
        for (i in 0 until size) {
            if (i == sel) {
                tabs[i].setTextColor(selectedTextColor)
                tabs[i].typeface = Typeface.DEFAULT_BOLD
            } else { //Not selected
                tabs[i].setTextColor(textColor)
                tabs[i].typeface = Typeface.DEFAULT
            }
        }
    }

    /**
     * 初始化水平对齐方式
     */
    private fun initLayout() {
        setHorizontalGravity(7)
    }

    /**
     * Example: measuredWidth 900 with weightSum 3 gives 300.
     */
    private val itemWidth: Int
        get() = (measuredWidth / weightSum).toInt()

    /**
     * 添加tab item
     * @param title 标题
     */
    fun addTab(title: String) {
        // The click lambda captures this index, so each tab always selects its own slot.
        val index = tabs.size()
        val tab = TextView(context)
        tab.height = ViewGroup.LayoutParams.MATCH_PARENT
        tab.text = title
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        tab.isSingleLine = true
        tab.ellipsize = TextUtils.TruncateAt.END
        tab.setPadding(tabPadding, 0, tabPadding, 0)
        tab.setTextColor(textColor)
        tab.setOnClickListener {

            // ignore clicks on tabs without a title.
            if (tabs[index].text.isEmpty()) return@setOnClickListener

            // ignore selected title click.
            if (selectPosition == index) return@setOnClickListener
            selectTab(index)
        }
        addView(tab)
        tabs.put(index, tab)
    }


    /**
     * Tab views stay in place; only their titles are blanked, which makes those tabs ignore
     * clicks. selectPosition is not changed.
     */
    fun clearTabsFrom(startIndex: Int) {

        for (i in startIndex until tabs.size()) {
            setTabTitle(i, "")
        }
    }

    /**
     * 选中
     * @param index 位置
     */
    fun selectTab(index: Int) {
        // Tabs are restyled before the listener runs, so the listener sees the new styling.
        selectPosition = index
        tabSelectListener?.onTabSelected(index)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = tabs.size()
        for (i in 0 until size) {
            // Together with single-line text and end ellipsis, this truncates long titles to one
            // slot's width.
            tabs[i].maxWidth = itemWidth
        }
    }

    /**
     * @param onTabSelectListener tab 选中监听器
     */
    fun setOnTabSelectListener(onTabSelectListener: TabSelectListener) {
        this.tabSelectListener = onTabSelectListener
    }

    /**
     * 设置分隔数量
     */
    fun setSum(num: Int) {
        weightSum = num.toFloat()
    }

    /**
     * 选中文字颜色
     * @param color
     */
    fun setTabSelectTextColor(color: Int) {
        // Tabs already styled keep their old colour until the next selection change.
        selectedTextColor = color
    }

    /**
     * 更新Tab Title
     * @param position 位置
     * @param title 需要更新的字符
     */
    fun setTabTitle(position: Int, title: String) {
        // SparseArray returns null for an unknown key, so an unknown position is ignored.
        tabs[position]?.text = title
    }
}
