/*
 * Edges of a detection area that DetectCoverView turns into pixel rectangles.
 */
package com.brirafen.ocr.core.model

data class ScanRegion(
    val scanTop: Float = 0f,
    val scanBottom: Float = -1f,
    var leftMargin: Float = 0f,
    var rightMargin: Float = 0f
)
