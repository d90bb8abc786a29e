/*
 * Draws an overlay above the camera preview: a horizontal scan line through the middle of the
 * phone detection rectangle and, when enabled, an outline of the barcode detection rectangle.
 * setLineRegion and setRectRegion take ScanRegion margins, and updateRects turns them into pixel
 * Rects against the measured size, both when a region changes and on every onMeasure. onDraw then
 * paints whichever shapes the DrawContent flags enable.
 */
package com.brirafen.ocr.core.hehe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import com.brirafen.ocr.core.model.ScanRegion
import f.d.ocr.util.applyDimensionDIP
import f.d.ocr.util.LogUtils

class DetectCoverView : View {
    /**
     * Set only through setLineRegion, so until then updateRects leaves the phone rectangle alone.
     */
    private lateinit var lineRegion: ScanRegion
    private var lineStrokeWidth: Float = 0f
    private var rectColor: Int = 0
    private var lineColor: Int = 0
    private val linePaint = Paint()
    private val rectPaint = Paint()
    private var rectStrokeWidth: Float = 0f
    /**
     * Gets a default ScanRegion in init, so after the first measure the bar rectangle spans the
     * full width and, since the default scanBottom is -1, the full height.
     */
    private lateinit var rectRegion: ScanRegion

    /**
     * 条形码的检测区域
     */
    lateinit var barDetectRegionRect: Rect
        private set

    /**
     * 手机号的检测区域
     */
    lateinit var phoneDetectRegionRect: Rect
        private set

    lateinit var drawContent: DrawContent

    constructor(context: Context) : super(context)

    init {
        4f.applyDimensionDIP()
        lineColor = Color.parseColor("#DA291C")
        rectColor = Color.parseColor("#DA291C")
        lineStrokeWidth = 2f.applyDimensionDIP()
        rectStrokeWidth = .5f.applyDimensionDIP()
        rectRegion = ScanRegion()
        // Both rectangles start as (10,10)-(20,20) and keep that until a region and a measured
        // size replace them.
        barDetectRegionRect = Rect(10, 10, 20, 20)
        phoneDetectRegionRect = Rect(10, 10, 20, 20)
        drawContent = DrawContent()
        drawContent.showLine = true
        drawContent.showRect = false
        linePaint.color = lineColor
        linePaint.style = Paint.Style.STROKE
        linePaint.color = lineColor
        linePaint.strokeWidth = lineStrokeWidth
        rectPaint.color = rectColor
        rectPaint.style = Paint.Style.STROKE
        rectPaint.color = rectColor
        rectPaint.strokeWidth = rectStrokeWidth
    }

    /**
     * Example with measuredWidth 1080, measuredHeight 1920 and a region of leftMargin 40,
     * rightMargin 40, scanTop 200, scanBottom -1: the bar rectangle becomes (40,200)-(1040,1920),
     * because a non-positive scanBottom falls back to the measured height; the phone rectangle
     * uses scanBottom as given.
     */
    private fun updateRects(measuredWidth: Int, measuredHeight: Int) {
        // The isInitialized checks keep onMeasure from touching a lateinit region that has not
        // been set yet.
        if (this::rectRegion.isInitialized) {
            barDetectRegionRect = Rect(
                rectRegion.leftMargin.toInt(), rectRegion.scanTop.toInt(),
                measuredWidth - rectRegion.rightMargin.toInt(),
                if (rectRegion.scanBottom.toInt() > 0){
                    rectRegion.scanBottom.toInt()
                }else{
                    measuredHeight
                }
            )
        }
        if (this::lineRegion.isInitialized){
            phoneDetectRegionRect = Rect(
                lineRegion.leftMargin.toInt(),
                lineRegion.scanTop.toInt(),
                measuredWidth - lineRegion.rightMargin.toInt(),
                lineRegion.scanBottom.toInt()
            )
        }
    }

    /**
     * Called before the first measure, measuredWidth is 0 and the right edge comes out negative
     * until onMeasure recomputes it.
     */
    fun setLineRegion(region: ScanRegion) {
        this.lineRegion = region
        LogUtils.error(
            "drawLineByRegionCenter",
            "lineDrawRegion:leftMargin:${region.leftMargin},rightMargin:${region.rightMargin}"
        )
        // Rebuild the rectangles from the current measured size, then redraw.
        updateRects(measuredWidth, measuredHeight)
        invalidate()
    }

    fun setRectRegion(region: ScanRegion) {
        this.rectRegion = region
        LogUtils.error(
            "drawRect",
            "rectDrawRegion:leftMargin:${region.leftMargin},rightMargin:${region.rightMargin}"
        )
        updateRects(measuredWidth, measuredHeight)
        invalidate()
    }

    /**
     * 设置预览图的Size
     */
    fun setPreviewSize(width: Int, height: Int) {
    }

    fun setRectRadius(radius: Float) {

    }

    //实际预览图的宽度和高度

    var screenWidth = 0
    var screenHeight = 0

    /**
     * The line's y is the integer midpoint of the phone rectangle: top 200 and bottom 301 give 200
     * + 101 / 2 = 250, drawn from left to right at that height.
     */
    public override fun onDraw(canvas: Canvas) {
        // Refreshed only when a draw happens, so both read 0 before the first onDraw.
        screenWidth = width
        screenHeight = height
        if (drawContent.showLine){
            canvas.drawLine(
                0f + phoneDetectRegionRect.left.toFloat(),
                0f + ((phoneDetectRegionRect.bottom - phoneDetectRegionRect.top) / 2 + phoneDetectRegionRect.top),
                0f + phoneDetectRegionRect.right.toFloat(),
                0f + (phoneDetectRegionRect.top + (phoneDetectRegionRect.bottom - phoneDetectRegionRect.top) / 2),
                linePaint
            )
        }
        if (drawContent.showRect){
            canvas.drawRect(barDetectRegionRect, rectPaint) //将条码框选中
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //当布局宽高发生了改变之后,重新布局预览区域
        updateRects(measuredWidth, measuredHeight)
    }


    class DrawContent {
        /**
         * 绘制扫码线
         */
        var showLine = false

        /**
         * 绘制扫码区域
         */
        var showRect = false

        /**
         * Both setters return the same instance so calls chain, as in
         * withShowLine(true).withShowRect(false).
         */
        fun withShowLine(show: Boolean): DrawContent {
            this.showLine = show
            return this
        }

        fun withShowRect(show: Boolean): DrawContent {
            this.showRect = show
            return this
        }
    }
}
