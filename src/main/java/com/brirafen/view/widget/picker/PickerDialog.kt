/*
 * Shows a bottom-anchored, multi-level cascading picker where each tab holds one level of a tree
 * of PickerItem rows and each click records one row index per level. A caller chains the setters,
 * calls build() to create the tabs and fill the first list, then shows the dialog, and onCreate
 * sizes the window. Clicking a row either descends into its children on the next tab or, at a leaf
 * or the last tab, reports the recorded indices to the listener. A list whose last item is a
 * PickerSection is processed on a worker thread and delivered through a main-looper Handler, and a
 * generation counter discards stale results.
 */
package com.brirafen.view.widget.picker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.view.R
import com.brirafen.view.ScrollSideBar
import com.brirafen.view.dialog.ProgressDialog2
import com.brirafen.view.widget.picker.adapter.PickerAdapter
import com.brirafen.view.widget.picker.decoration.PickerSectionDecoration
import com.brirafen.view.widget.picker.convert.PickerDataConverter
import com.brirafen.view.widget.picker.interfacekt.OnPickerSelectListener
import com.brirafen.view.widget.picker.interfacekt.PickerItem
import com.brirafen.view.widget.picker.interfacekt.PickerSection

class PickerDialog(context: Context) : Dialog(context, R.style.PickerDialog), HeaderTabView.TabSelectListener, PickerAdapter.OnItemClickListener, ScrollSideBar.SectionSelectListener {

    /**
     * Root level of the tree; onTabSelected walks down from here using selectPositions, so build()
     * with null or empty data leaves the first list unfilled.
     */
    private var sourceData: java.util.ArrayList<PickerItem>? = null

    /**
     * Number of levels; it must be set before build(), since initTabs creates this many tabs and
     * onItemClick stops descending at tabCount - 1.
     */
    private var tabCount: Int = 0
    private lateinit var handler: Handler

    private lateinit var titleView: TextView
    private lateinit var cancelIcon: View
    private lateinit var tabView: HeaderTabView
    private lateinit var contentView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var sideBar: ScrollSideBar
    private lateinit var adapter: PickerAdapter<PickerItem>
    private var selectListener: OnPickerSelectListener? = null
    private var loadingDialog: ProgressDialog2? = null
    private lateinit var tabDefaultHint: String
    private var loadThread: Thread? = null
    /**
     * Raised by every updateData call and copied into each worker message, so only the newest
     * background load is applied.
     */
    private var loadGeneration: Int = 0

    private lateinit var sectionDecoration: PickerSectionDecoration

    fun setTabCount(tabCount: Int): PickerDialog {
        this.tabCount = tabCount
        return this
    }

    /**
     * Optional keys matched against item content() by syncTabSelection to pick a row on each tab
     * automatically; cleared once the tab index reaches the last key.
     */
    private var sectionKeys: java.util.ArrayList<String> = ArrayList()

    /**
     * Row index chosen on each level, indexed by tab position; entries from the current tab onward
     * are dropped before a new choice is added.
     */
    private var selectPositions = ArrayList<Int>()

    private var dismissOnSelect: Boolean = false

    private var defaultTextColor: Int = Color.BLACK

    private var tabSelectTextColor: Int = Color.RED

    /**
     * The caller's items pass through PickerDataConverter before being stored as the root level.
     */
    fun <T : PickerItem> setData(data: java.util.ArrayList<T>): PickerDialog {
        this.sourceData = PickerDataConverter.toItems(data)
        return this
    }

    fun getSourceData(): java.util.ArrayList<PickerItem>? {
        return sourceData
    }

    fun setPickerSelectListener(selectListener: OnPickerSelectListener): PickerDialog {
        this.selectListener = selectListener
        return this
    }

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog2(context)
        }
        loadingDialog?.show()
    }

    @SuppressLint("InflateParams")
    private fun initViews() {
        tabDefaultHint = "请选择"
        // Views are created from the constructor's init block, so setters such as setDialogTitle
        // work before show(); onCreate later sets this view as the dialog content.
        contentView = layoutInflater.inflate(R.layout.picker_common, null)
        recyclerView = contentView.findViewById(R.id.recyclerView)
        tabView = contentView.findViewById(R.id.tabView)
        cancelIcon = contentView.findViewById(R.id.ivCancel)
        titleView = contentView.findViewById(R.id.tvTitle)
        sideBar = contentView.findViewById(R.id.scrollSideBar)
        adapter = PickerAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        sectionDecoration = PickerSectionDecoration(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(sectionDecoration)
    }

    /**
     * The generation is raised first so any background load still running is ignored; the plain
     * path applies the data, key-based auto selection and the restored row at once.
     */
    private fun updateData(data: java.util.ArrayList<PickerItem>, selectPosition: Int) {
        loadGeneration++
        if (hasSectionItems(data)) {
            loadDataInBackground(data, selectPosition)
            sectionDecoration.setSectionEnabled(true)
        } else {
            sectionDecoration.setSectionEnabled(false)
            dismissLoading()
            adapter.setData(data)
            syncTabSelection()
            // -1 means no earlier choice exists for this level, as for a freshly opened child
            // list.
            if (selectPosition >= 0) {
                adapter.setSelectedPosition(selectPosition)
                recyclerView.scrollToPosition(selectPosition)
            }
        }
    }

    /**
     * Only the final element is inspected, so a list counts as sectioned when its last item is a
     * PickerSection.
     */
    private fun hasSectionItems(data: java.util.ArrayList<PickerItem>): Boolean {
        return data.last() is PickerSection
    }

    // Sorts sectioned data by section off the main thread, then hands it to the handler
    private fun loadDataInBackground(data: java.util.ArrayList<PickerItem>, selectPosition: Int) {
        showLoading()
        // interrupt() only sets a flag, so an earlier thread can still post its message;
        // handleMessage drops it because its generation is no longer the current one.
        loadThread?.interrupt()
        val generation = loadGeneration
        loadThread = Thread(Runnable {
            val sections = PickerDataConverter.toSections(data)
            // The sort works on the converted section view, while the message carries the original
            // data list.
            if (sections.size > 1) sections.sortWith(SectionComparator<PickerSection>())
            // arg1 carries the row to restore and arg2 the generation this load belongs to.
            val msg = handler.obtainMessage()
            msg.obj = data
            msg.arg1 = selectPosition
            msg.arg2 = generation
            handler.sendMessage(msg)
        })
        loadThread?.start()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    @SuppressLint("HandlerLeak")
    private fun initHandler() {
        handler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.arg2 != loadGeneration) return
                val params = msg.obj as java.util.ArrayList<*>
                val selectPosition = msg.arg1
                adapter.setData(PickerDataConverter.toItems(params))
                // The side bar receives each non-empty section name once, in the order the names
                // appear in the adapter's data.
                sideBar.setSourceData(collectSections(PickerDataConverter.toSections(adapter.data)))
                dismissLoading()
                syncTabSelection()
                if (selectPosition < 0) return
                adapter.setSelectedPosition(selectPosition)
                recyclerView.scrollToPosition(selectPosition)
            }
        }
    }

    /**
     * Clicks the row whose content equals the key for the current tab, and onItemClick then
     * descends, so this repeats on each level as it loads. With keys [A, B, C], tab 0 clicks A's
     * row and tab 1 clicks B's; on tab 2, size - 1 is 2, which is not greater than 2, so the keys
     * are cleared and the tab is reselected. If no row matches, row 0 is clicked.
     */
    private fun syncTabSelection() {
        if (sectionKeys.isEmpty()) return
        Log.e("getSelectPosition", tabView.selectPosition.toString())
        var position = 0
        if (sectionKeys.size - 1 > tabView.selectPosition) {
            Log.e("key", sectionKeys[tabView.selectPosition])
            for (index in 0 until adapter.data.size) {
                val item: PickerItem = adapter.data[index]
                if (item.content() == sectionKeys[tabView.selectPosition]) {
                    position = index
                    break
                }
            }
            onItemClick(position)
        } else {
            sectionKeys.clear()
            tabView.selectTab(tabView.selectPosition)
        }
    }

    /**
     * Puts the hint on the next tab's title and makes that tab current; callers check first that a
     * next tab exists.
     */
    private fun moveToNextTab() {
        tabView.setTabTitle(tabView.selectPosition + 1, tabDefaultHint)
        tabView.selectPosition = tabView.selectPosition + 1
    }

    /**
     * Rebuilds the list for the tapped tab by walking the stored choices from the root and
     * restores that level's earlier row; nothing changes when a parent on the path has no
     * children.
     */
    override fun onTabSelected(position: Int) {
        val list = findChildList(sourceData!!, 1, position)
        if (list != null) {
            updateData(list, getCurrentSelectPosition(position))
        }
    }

    /**
     * Scrolls the first row of the matching section to the top, using indices of
     * toSections(adapter.data) as adapter positions.
     */
    override fun onSectionSelected(section: String) {
        val data = PickerDataConverter.toSections(adapter.data)
        for (index in 0 until data.size) {
            val item: PickerSection = data[index]
            if (item.getSection() == section) {
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    /**
     * Records the row for the current tab after dropping choices from this tab onward, names the
     * tab after the row and blanks later tabs. It descends while the row has children and a
     * further tab exists; otherwise it reports one index per level, so picks 3, 0 and 5 give
     * onSelected(dialog, 3, 0, 5).
     */
    override fun onItemClick(position: Int) {
        trimSelectPositions()
        selectPositions.add(position)
        val list: List<*>? = adapter.data[position].child()
        tabView.setTabTitle(tabView.selectPosition, adapter.data[position].content() ?: "")
        tabView.clearTabsFrom(tabView.selectPosition + 1)
        if (list != null && list.isNotEmpty() && tabView.selectPosition < tabCount - 1) {
            moveToNextTab()
            updateData(PickerDataConverter.toItems(list), -1)
        } else {
            tabView.selectPosition = tabView.selectPosition
            selectListener?.onSelected(
                this,
                *IntArray(selectPositions.size) { index -> selectPositions[index] }
            )
            if (dismissOnSelect) {
                dismiss()
            }
        }
    }

    /**
     * Runs tabCount - selectPosition times and removes at index selectPosition while the list is
     * longer than that; with tabCount 3 on tab 1, [2, 4, 1] becomes [2, 1] and then [2].
     */
    private fun trimSelectPositions() {
        for (index in tabView.selectPosition until tabCount) {
            if (selectPositions.size > tabView.selectPosition) {
                selectPositions.removeAt(tabView.selectPosition)
            }
        }
    }

    /**
     * Returns -1 when no row has been chosen yet on that level.
     */
    private fun getCurrentSelectPosition(position: Int): Int {
        return if (selectPositions.size > position) selectPositions[position] else -1
    }

    /**
     * Level is 1-based: each step takes the children of the row chosen on level - 1 until level
     * exceeds limit. For limit 2 it returns root[sel[0]].child()[sel[1]].child(); for limit 0 it
     * returns data unchanged. selectPositions must hold at least limit entries.
     */
    private fun findChildList(data: java.util.ArrayList<PickerItem>, level: Int, limit: Int): java.util.ArrayList<PickerItem>? {
        return if (level <= limit) {
            val list: List<*>? = data[selectPositions[level - 1]].child()
            if (list != null && !list.isEmpty()) findChildList(PickerDataConverter.toItems(list), level + 1, limit) else null
        } else {
            data
        }
    }

    private fun collectSections(list: java.util.ArrayList<PickerSection>): ArrayList<String> {
        val result = ArrayList<String>()
        for (item in list) {
            val section = item.getSection()
            // Blank names are skipped and contains() keeps only the first occurrence of each name.
            if (section.isNullOrEmpty() || result.contains(section)) continue
            result.add(section)
        }
        return result
    }

    /**
     * Creates tabCount empty tabs and shows the hint only on the first; with tabCount 0 no tabs
     * are made and onItemClick never descends.
     */
    private fun initTabs() {
        if (tabCount > 0) {
            tabView.setTabSelectTextColor(tabSelectTextColor)
            tabView.setSum(tabCount)
            for (index in 0 until tabCount) {
                tabView.addTab("")
            }
            tabView.setTabTitle(0, tabDefaultHint)
            tabView.selectPosition = 0
        }
    }

    /**
     * Does nothing on the last tab, so repeated calls stop at tabCount - 1.
     */
    fun selectNextTab(): PickerDialog {
        if (tabView.selectPosition + 1 < tabCount) {
            moveToNextTab()
            tabView.selectTab(tabView.selectPosition)
        }
        return this
    }

    fun setSectionKeys(sectionKeys: ArrayList<String>): PickerDialog {
        this.sectionKeys = sectionKeys
        return this
    }

    fun setDialogTitle(title: String): PickerDialog {
        titleView.text = title
        return this
    }

    override fun dismiss() {
        super.dismiss()
        dismissLoading()
    }

    /**
     * Must run after the setters: it creates the tabs, loads the root list while restoring the
     * last recorded choice if any, then attaches the listeners.
     */
    fun build(): PickerDialog {
        initTabs()
        if (sourceData != null && !sourceData!!.isEmpty()) {
            updateData(sourceData!!, if (selectPositions.isEmpty()) -1 else selectPositions.last())
        }
        tabView.setOnTabSelectListener(this)
        adapter.setOnItemClickListener(this)
        cancelIcon.setOnClickListener { dismiss() }
        adapter.setTextColor2(defaultTextColor)
        sideBar.setOnSectionSelectListener(this)
        return this
    }

    /**
     * Anchors the window at the bottom with full screen width and three quarters of the screen
     * height, so a 1920 px tall display gives 1440 px.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        val window = window
        if (window != null) {
            window.attributes.gravity = Gravity.BOTTOM
            val dp = DisplayMetrics()
            val w = window.windowManager
            w.defaultDisplay.getMetrics(dp)
            window.attributes.width = dp.widthPixels
            window.attributes.height = dp.heightPixels * 3 / 4
        }
    }

    /**
     * Placed after all property initializers, so every field above already has its value when the
     * views and handler are built.
     */
    init {
        initViews()
        initHandler()
    }
}
