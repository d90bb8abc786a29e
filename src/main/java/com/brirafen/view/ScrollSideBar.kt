/*
 * Draws a vertical index strip along the right edge of the view, with a large bubble in the view's
 * centre for the row under the finger. setSourceData stores the labels and requests layout.
 * onMeasure then derives the shared geometry (textWidth, itemHeight, startY), and onDraw reads it
 * to paint the strip and the indicator. Drag events turn the touch y into a row index in
 * selectedIndex, report that row's label to the listener, and trigger a redraw. Lifting the finger
 * clears the selection.
 */
package com.brirafen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

class ScrollSideBar : View {

    /**
     * Called with the row's label each time a drag moves onto a different row.
     */
    interface SectionSelectListener {
        fun onSectionSelected(delivery: String)
    }

    private var paint: Paint
    private var highlightPaint: Paint
    private var textColor: Int
    private var selectedTextColor: Int
    private var backgroundColor: Int
    /**
     * A value of -1 means nothing is selected: drawIndicator then draws nothing, and ACTION_UP
     * resets to this value.
     */
    private var selectedIndex: Int
    /**
     * itemHeight is always twice textWidth. startY is the top of the first row, chosen so the rows
     * sit vertically centred.
     */
    private var itemHeight = 0f
    private var textWidth = 0f
    private var startY = 0f
    /**
     * Radius of the grey bubble drawn in the view's centre, 50dp.
     */
    private var circleRadius = 0f
    private var sectionSelectListener: SectionSelectListener? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Declared above the init block, so it is initialised before init runs.
     */
    private var sections = ArrayList<String>()

    init {
        paint = Paint()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = 10f

        // Strip labels use 8sp; the bubble label below uses 36sp bold.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            8f, context.resources.displayMetrics
        )

        textColor = Color.BLACK
        paint.color = textColor

        highlightPaint = Paint()
        highlightPaint.flags = Paint.ANTI_ALIAS_FLAG
        highlightPaint.strokeWidth = 10f

        highlightPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            36f, context.resources.displayMetrics
        )

        highlightPaint.color = textColor
        highlightPaint.typeface = Typeface.DEFAULT_BOLD

        selectedTextColor = Color.WHITE
        backgroundColor = Color.parseColor("#EBEEF5")
        selectedIndex = -1
        circleRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50f, context.resources.displayMetrics
        )
    }

    /**
     * The background strip is two textWidths wide, flush with the right edge, and reaches half a
     * row above and below the rows. With textWidth 10 and width 100, the strip spans x 80 to 100,
     * each label starts at x 85, and row baselines sit at startY+15, startY+35, and so on.
     */
    private fun drawSections(canvas: Canvas?) {
        if (sections.isEmpty()) {
            return
        }
        paint.color = backgroundColor
        canvas?.drawRoundRect(
            //background
            RectF(
                width.toFloat() - textWidth * 2,
                startY - itemHeight / 2,
                width.toFloat(),
                startY + itemHeight / 2 + itemHeight * sections.size
            ),8f,8f,paint
        )
        paint.color = textColor
        sections.forEachIndexed { index, tab ->
            if (selectedIndex == index) {
                // The selected row is skipped here because drawIndicator redraws it in the
                // selected colour.
                return@forEachIndexed
            }
            canvas?.drawText(
                tab,
                width.toFloat() - textWidth * 2 + textWidth / 2,
                startY + textWidth * 1 + textWidth / 2 + itemHeight * index, //y轴
                paint
            )
        }
    }

    private fun drawIndicator(canvas: Canvas?) {
        if (selectedIndex < 0) {
            return
        }
        paint.color = selectedTextColor
        canvas?.drawText(
            sections[selectedIndex],
            width.toFloat() - textWidth * 2 + textWidth / 2,
            startY + textWidth * 1 + textWidth / 2 + itemHeight * selectedIndex,
            paint
        )
        highlightPaint.color = Color.GRAY
        canvas?.drawCircle(width / 2f, height / 2f, circleRadius, highlightPaint)
        // This local shadows the field and measures the label with the 36sp paint. The vertical
        // offset also reuses half this measured width.
        val textWidth = highlightPaint.measureText(sections[selectedIndex])
        highlightPaint.color = selectedTextColor
        canvas?.drawText(
            sections[selectedIndex],
            width / 2f - textWidth / 2,
            height / 2f + textWidth / 2,
            highlightPaint
        )
    }

    /**
     * Returning false on ACTION_DOWN outside the strip or its rows means this view receives no
     * further events from that gesture.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (event.x < width - textWidth * 2) {
                    return false
                }

                if (event.y < startY || event.y > startY + itemHeight * sections.size) {
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
                selectedIndex = -1
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                // Truncates to a row index: with startY 150 and itemHeight 20, a touch at y 195
                // gives row 2. Touches more than one row above the strip give negative values,
                // which skip the callback and the bubble.
                var tmp = ((event.y - startY) / itemHeight).toInt()
                // Moves that stay within the current row cause no callback and no redraw.
                if (selectedIndex == tmp) return false
                selectedIndex = tmp

                // Drags past the last row stay on the last row.
                if (selectedIndex >= sections.size) {
                    selectedIndex = sections.size - 1
                }

                Log.e("touchPosition", selectedIndex.toString())
                if (selectedIndex >= 0) {
                    sectionSelectListener?.onSectionSelected(sections[selectedIndex])
                }

                invalidate()
            }
            else -> {
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // With fewer than two sections, neither the strip nor the bubble is drawn.
        if (sections.size < 2) {
            return
        }

        drawSections(canvas)
        drawIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (sections.isEmpty()) {
            return
        }

        // maxOrNull picks the label that sorts last, not the widest one. Its width sets textWidth
        // for every row.
        textWidth = paint.measureText(sections.maxOrNull())
        itemHeight = textWidth + textWidth
        // Example: measuredHeight 400, five sections, itemHeight 20 gives startY = 200 − 50 = 150.
        startY = (measuredHeight / 2 - (itemHeight * sections.size) / 2)
    }

    fun setOnSectionSelectListener(onSectionSelectListener: SectionSelectListener) {
        this.sectionSelectListener = onSectionSelectListener
    }

    /**
     * Asks for a new measure pass, since textWidth, itemHeight and startY are calculated in
     * onMeasure from the sections.
     */
    fun setSourceData(source: ArrayList<String>) {
        // The labels are copied into this view's own list, so later changes to source do not reach
        // it.
        this.sections.clear()
        this.sections.addAll(source)
        requestLayout()
        invalidate()
    }
}
