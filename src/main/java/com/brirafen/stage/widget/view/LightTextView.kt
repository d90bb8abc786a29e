/*
 * Extends the appcompat text view with setLightText, which finds every match of a keyword pattern
 * in the content and tints each match with one foreground color before assigning the styled string
 * as the view's text.
 */
package com.brirafen.stage.widget.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern

class LightTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun setLightText(content: String, lightKeyword: String, color: Int = Color.parseColor("#4B96F9")) {
        // The keyword is compiled as a regular expression, so characters such as dots or brackets
        // act as pattern syntax rather than literal text.
        val p = Pattern.compile(lightKeyword)
        val m = p.matcher(content)
        val s = SpannableString(content)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            s.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = s
    }
}
