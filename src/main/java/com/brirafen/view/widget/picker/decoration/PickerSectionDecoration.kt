/*
 * Decorates a RecyclerView whose adapter is a PickerAdapter holding PickerSection items. With
 * sections enabled, getItemOffsets reserves headerHeight pixels above each item that begins a
 * group, and onDraw paints that group's title and a top divider into the gap. onDrawOver then
 * paints a sticky header for the group of the first visible item, shifted up while that item
 * starts a group and is scrolling out. With sections disabled, each item gets a dividerHeight
 * bottom offset and a line under it. All passes share one Paint, so each drawing sets the paint's
 * color before use.
 */
package com.brirafen.view.widget.picker.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.view.widget.picker.adapter.PickerAdapter
import com.brirafen.view.widget.picker.interfacekt.PickerSection

/**
 * PickerView 分割线
 */
class PickerSectionDecoration(context: Context) : RecyclerView.ItemDecoration() {

  /**
   * 左边距
   */
  private var sectionPaddingLeft: Int =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      16f,
      context.resources.displayMetrics
    ).toInt()

  /**
   * Shared by every draw call. Its color is overwritten before each rectangle or text, so the
   * order of those assignments decides what color is drawn.
   */
  private val paint: Paint = Paint()

  /**
   * Reused for every text measurement; it holds only the bounds of the last measured section name.
   */
  private val textBounds = Rect()

  /**
   * 标签区域的高度
   */
  private var headerHeight: Int =
    TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      30f,
      context.resources.displayMetrics
    ).toInt()

  /**
   * 标签区域的背景颜色
   */
  private var headerBackgroundColor: Int = Color.WHITE

  /**
   * 标签的文字大小
   */
  private var textSize: Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    12f,
    context.resources.displayMetrics
  )

  /**
   * 标签的文字颜色
   */
  private var headerTextColor: Int = Color.parseColor("#000000")

  /**
   * 分割线颜色
   */
  private var dividerColor: Int = Color.parseColor("#F5F7FA")

  /**
   * 分割线的高度
   */
  private var dividerHeight = 1f

  /**
   * 是否启用分类区分
   */
  private var sectionEnabled = true


  init {
    // The paint starts anti-aliased, filled and bold, in the header text color.
    paint.flags = Paint.ANTI_ALIAS_FLAG
    paint.color = this.headerTextColor
    paint.style = Paint.Style.FILL
    paint.strokeWidth = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      4f,
      context.resources.displayMetrics
    )
    paint.typeface = Typeface.DEFAULT_BOLD
  }

  /**
   * Offsets are in pixels. For example, headerHeight of 30dp at density 2 reserves 60px above the
   * first item of each group.
   */
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    // This decoration only works with a PickerAdapter whose items are PickerSection; any other
    // adapter fails the cast.
    val adapter = parent.adapter as PickerAdapter<*>
    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
    // A view being removed reports NO_POSITION here, and then gets no header offset.
    val position = layoutParams.viewAdapterPosition

    if (this.sectionEnabled) {
      // 添加分类
      // 根据当前绑定的View所在位置，确定其是否为分类组的第一项，是就绘制Header
      if (position != RecyclerView.NO_POSITION &&
        isSectionStart(adapter.data as ArrayList<PickerSection>, position)) {
        // 当前为组内第一项，留出Header的位置
        outRect.top = this.headerHeight
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = 0
      } else {
        // 组内其它项，不需要处理
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = 0
      }
    } else {
      // 这里为一般的分割线处理
      outRect.top = 0
      outRect.left = 0
      outRect.right = 0
      // dividerHeight 1f truncates to a 1px gap below every item, which onDraw fills with the
      // divider line.
      outRect.bottom = this.dividerHeight.toInt()
    }
  }


  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(canvas, parent, state)
    /* 绘制分组头部或分割线 */
    if (this.sectionEnabled) {
      // 如果启用分类，才绘制分组头部
      val adapter = parent.adapter as PickerAdapter<*>
      val itemCount = parent.childCount
      val data = adapter.data as ArrayList<PickerSection>
      for (i in 0 until itemCount) {
        // 绘制每一个的ItemView
        val view = parent.getChildAt(i)
        // 用于定位，以区分不同的ItemView
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams

        // This indexes data by layout position, matching the child's current place on screen.
        val position = layoutParams.viewLayoutPosition
        // 判断是否是一组中的第一个位置
        // 根据业务要求，绘制Section的样式
        if (this.isSectionStart(data, position)) {
          // 如果是分组的第一个位置，则绘制 Section 高度的Header
          // 这里调用View的getTop,获取的是Item距离RecyclerView顶部的距离
          // 由于在getItemOffsets()中针对Section项做出了偏移处理
          // 所以这里相应的也要多绘制出Header的高度
          this.drawSectionHeader(canvas, view, data[position].getSection()!!, layoutParams)
          // 顶部的分割线
          paint.color = this.dividerColor
          // Fills the last dividerHeight pixels of the reserved gap, just above view.top, starting
          // at sectionPaddingLeft so the line is inset from the left edge.
          canvas.drawRect(
            this.sectionPaddingLeft.toFloat(),
            view.top - this.dividerHeight,
            view.right.toFloat(),
            view.top.toFloat(),
            paint
          )
        }
      }
    } else {
      // 这里为一般的分割线处理
      val adapter = parent.adapter as PickerAdapter<*>
      // 对于普通的分割线，与Section的区分主要是与左边的间距
      this.paint.color = this.dividerColor
      val itemCount = parent.childCount
      for (i in 0 until itemCount) {
        val view = parent.getChildAt(i)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition
        // 底部的分割线
        canvas.drawRect(
          this.sectionPaddingLeft.toFloat(),
          view.bottom.toFloat(),
          view.right.toFloat(),
          view.bottom + this.dividerHeight,
          this.paint
        )
      }
    }

  }

  override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDrawOver(canvas, parent, state)
    val adapter: PickerAdapter<*> = parent.adapter as PickerAdapter<*>
    // A negative result means no item is visible, so no sticky header is drawn.
    if ((parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 0)
      return
    if (this.sectionEnabled) {
      // 绘制上端浮动部分
      val data = adapter.data as ArrayList<PickerSection>
      // 找到当前页面显示的第一个元素的对应数据位置
      val curPosition =
        (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
      if (curPosition == RecyclerView.NO_POSITION) {
        return
      }
      // 取出第一个item内容，绘制到头部
      val section = data[curPosition].getSection()
      // 获取当前第一个可见item的view
      val firstItemView =
        parent.findViewHolderForLayoutPosition(curPosition)!!.itemView
      val translated: Boolean
      // 判断是否是分组的第一个item
      if (this.isSectionStart(data, curPosition)) {
        // 如果该item即将滚出头部区域，则需要移动，否则不需要移动
        translated = (firstItemView.height + firstItemView.top) < this.headerHeight
        if (translated) {
          // 当第一个item即将滚出头部区域时，canvas通过平移 translate()实现顶部Header的上移
          canvas.save()
          canvas.translate(
            0f,
            (firstItemView.height + firstItemView.top).toFloat() - this.headerHeight
          )
        }
      } else {
        translated = false
      }

      if (section == null || section.isEmpty()) {
        return
      }

      // 否则，绘制顶部组信息（即Section）
      // 绘制标签区域背景
      this.paint.color = this.headerBackgroundColor
      // An opaque band from the top padding down headerHeight pixels covers the items scrolling
      // beneath the sticky header.
      canvas.drawRect(
        parent.paddingLeft.toFloat(),
        parent.paddingTop.toFloat(),
        (parent.right - parent.paddingRight).toFloat(),
        (parent.paddingTop + this.headerHeight).toFloat(),
        this.paint
      )

      this.paint.color = this.dividerColor
      // 头部底部线条
      canvas.drawRect(
        parent.paddingLeft + this.sectionPaddingLeft.toFloat(),
        parent.paddingTop + this.headerHeight - this.dividerHeight,
        (firstItemView.right).toFloat(),
        (parent.paddingTop + this.headerHeight).toFloat(),
        this.paint
      )
      // 绘制分组信息
      this.paint.color = this.headerTextColor
      this.paint.getTextBounds(section, 0, section.length, textBounds)

      // The baseline is paddingTop + headerHeight - (headerHeight/2 - textHeight/2), using integer
      // halves. Example: headerHeight 60 and text height 20 put the baseline 40px below the
      // padding, which roughly centres the text.
      canvas.drawText(
        section,
        firstItemView.paddingLeft + this.sectionPaddingLeft.toFloat(),
        parent.paddingTop + this.headerHeight.toFloat() - (this.headerHeight / 2 - textBounds.height() / 2),
        this.paint
      )

      if (translated) {
        canvas.restore()
      }
    }

  }

  /**
   * Draws into the gap above the view that getItemOffsets reserved: a background from x 0 to the
   * view's right edge, then the title. The baseline is view.top - (headerHeight/2 - textHeight/2),
   * for example 20px above view.top when headerHeight is 60 and the text height is 20.
   */
  private fun drawSectionHeader(
    canvas: Canvas,
    view: View,
    section: String,
    layoutParams: RecyclerView.LayoutParams
  ) {
    this.paint.color = this.headerBackgroundColor
    canvas.drawRect(
      0f,
      (view.top - headerHeight).toFloat(),
      (view.right).toFloat(),
      (view.top).toFloat(),
      this.paint
    )

    this.paint.color = headerTextColor
    // textSize is set only here; onDrawOver draws with whatever size the paint last held.
    this.paint.textSize = this.textSize
    // 计算section名字的高度
    this.paint.getTextBounds(section, 0, section.length, this.textBounds)

    canvas.drawText(
      section,
      view.paddingLeft + this.sectionPaddingLeft.toFloat(),
      view.top.toFloat() - (headerHeight / 2 - textBounds.height() / 2),
      this.paint
    )
  }

  /**
   * 判断是否为新的的一组的第一项
   */
  private fun isSectionStart(data: ArrayList<PickerSection>, position: Int): Boolean {
    // Example: sections A, A, B, B give starts at positions 0 and 2. An item whose section is null
    // or empty never starts a group, yet the item after it does start one when its own section is
    // non-empty.
    if (!this.sectionEnabled) {
      // 如果分类没有启动，所有item都为false，则采用常规分割线
      return false
    }
    // 为空或长度为0，则不为第一项
    val section = data[position].getSection()
    if (section == null || section.isEmpty()) {
      return false
    }
    // 否则，当前 position 为 0，则当前位置肯定为第一项，否则比较和前一个Item的group是否不同，不同则为第一项
    // 注意要判断position不能为0，不能越界
    if (position == 0) {
      return true
    }
    val prevData = data[position - 1]
    val prevSection = prevData.getSection()
    val isStart = (prevSection != section)
    if (isStart) {
      // 是新的 section
      return true
    }
    return false
  }

  /**
   * 是否启动按 section 分类
   */
  fun setSectionEnabled(section: Boolean) {
    // Nothing is invalidated here. New offsets and drawing apply only on the next layout or draw
    // pass.
    this.sectionEnabled = section
  }

}
