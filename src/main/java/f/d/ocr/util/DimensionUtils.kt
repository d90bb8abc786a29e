/*
 * Converts a Float, Int or Double receiver to pixels for the given unit; any other receiver yields
 * 0f.
 */
package f.d.ocr.util

import android.content.res.Resources
import android.util.TypedValue

fun Any.applyDimension(unit: Int): Float {
    val value = this
    // Resources.getSystem() supplies device display metrics without needing a Context.
    val metrics = Resources.getSystem().displayMetrics
    return when (value) {
        is Float -> {
            TypedValue.applyDimension(unit, value, metrics)
        }
        is Int -> {
            TypedValue.applyDimension(unit, value.toFloat(), metrics)
        }
        is Double -> {
            TypedValue.applyDimension(unit, value.toFloat(), metrics)
        }
        else -> 0f
    }
}

fun Any.applyDimensionDIP(): Float {
    return applyDimension(TypedValue.COMPLEX_UNIT_DIP)
}
