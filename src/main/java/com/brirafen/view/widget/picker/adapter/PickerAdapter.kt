/*
 * Shows a list of PickerItem rows, each row's text taken from content(), and marks at most one row
 * as selected with a visible icon and a bold typeface. Clicking an unselected row stores its
 * position, rebinds every row, then calls the listener. setData replaces the rows and clears the
 * selection. setTextColor2 only stores the color, so it shows on the next bind.
 */
package com.brirafen.view.widget.picker.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.view.R
import com.brirafen.view.widget.picker.interfacekt.PickerItem

/**
 * 列表类型选择 PickerView 适配器
 */
class PickerAdapter<T : PickerItem> :
  RecyclerView.Adapter<PickerAdapter.ViewHolder>() {

  /**
   * Public and also read by the decoration. setData copies the given elements in rather than
   * keeping the caller's list.
   */
  val data: ArrayList<T> = ArrayList()
  /**
   * 当前选中的位置
   */
  private var selectedPosition = -1
  private var textColor = Color.BLACK
  private var onItemClickListener: OnItemClickListener? = null

  override fun getItemCount(): Int = data.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Inflating against the parent without attaching keeps the item layout's own root attributes.
    val view = LayoutInflater.from(parent.context).inflate(R.layout.picker_item, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Both branches reset the icon and typeface because holders are recycled. Without the else
    // branch, a reused row would keep the selected look of its earlier position.
    if (position == this.selectedPosition) {
      holder.selectIcon.visibility = View.VISIBLE
      holder.contentView.typeface = Typeface.DEFAULT_BOLD
    } else {
      holder.selectIcon.visibility = View.GONE
      holder.contentView.typeface = Typeface.DEFAULT
    }
    holder.contentView.setTextColor(this.textColor)
    // 设置数据
    holder.contentView.text = data[position].content()
    holder.itemView.setOnClickListener {
      // The lambda captures the position at bind time. Clicking the row that is already selected
      // neither rebinds nor notifies the listener.
      if (this.selectedPosition == position) return@setOnClickListener
      selectedPosition = position
      // 全部替换，方便添加选择的样式
      notifyDataSetChanged()
      // 回调数据
      onItemClickListener?.onItemClick(position)
    }
  }

  /**
   * 填充数据
   */
  fun setData(data: ArrayList<T>) {
    this.data.clear()
    this.data.addAll(data)
    // Cleared so that an index from the old list does not mark a row in the new one.
    this.selectedPosition = -1
    // 刷新
    notifyDataSetChanged()
  }

  /**
   * 设置选中的位置
   */
  fun setSelectedPosition(position: Int) {
    // No range check is made: -1 or an index past the end simply marks no row.
    this.selectedPosition = position
    this.notifyDataSetChanged()
  }

  /**
   * 设置 item 的文字颜色
   */
  fun setTextColor2(color: Int) {
    // Nothing is refreshed here, so rows already bound keep the old color until they are rebound.
    this.textColor = color
  }

  /**
   * 设置数据选择监听
   */
  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    this.onItemClickListener = onItemClickListener
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 选择标记
     */
    val selectIcon: ImageView = itemView.findViewById(R.id.ivSelect)

    /**
     * 显示的内容
     */
    val contentView: TextView = itemView.findViewById(R.id.tvContent)

  }


  /**
   * 选择监听
   */
  interface OnItemClickListener {

    fun onItemClick(position: Int)

  }

}
