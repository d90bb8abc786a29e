/*
 * Replaces a text span with a label on a rounded coloured background. getSize measures the text,
 * adds horizontalPadding * cornerRadius, and stores the result in textWidth. draw then uses that
 * stored width, so it relies on getSize having run first for the same text, which text layouts do.
 */
package com.brirafen.stage.widget.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import app.util.DensityUtils;

public class LetterTagSpan extends ReplacementSpan {

    private int textWidth;
    private int cornerRadius;
    private int horizontalPadding;
    private int backgroundColor;
    private int textColor;
    private int height;


    public LetterTagSpan(int bgColor, int textColor, int raduis) {
        this.horizontalPadding = DensityUtils.pxToDp(2.0F);
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.height = DensityUtils.pxToDp(8.0F);
        this.cornerRadius = raduis;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setColor(Color.TRANSPARENT);

        // Painted with a fully transparent colour, this rectangle leaves the canvas unchanged
        // under the paint's default blending.
        canvas.drawRect(new Rect((int) x, (int) paint.ascent() + y, (int) (x + textWidth + 10), (int) (y + paint.descent() + height)), paint);

        //绘制背景
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        // The background reaches from the font's ascent above the baseline down to its descent
        // plus height below it, and is textWidth wide.
        RectF rectF = new RectF(x + DensityUtils.pxToDp(0.0F), y + paint.ascent() - DensityUtils.pxToDp(0.0F), x + textWidth - DensityUtils.pxToDp(0.0F), y + paint.descent() + height + DensityUtils.pxToDp(0.0F));
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        // The x offset is half the width added in getSize, which centres the text horizontally; a
        // radius of 4 and padding of 2 add 8px and offset 4px. The baseline moves down by
        // height/2.
        canvas.drawText(text, start, end, x + (cornerRadius * horizontalPadding / 2), y + height / 2, paint);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The cast drops any fraction, so 20.6 + 8 gives 28. fm is left untouched, so the line
        // height comes from the paint alone.
        textWidth = (int) (paint.measureText(text, start, end) + (horizontalPadding * cornerRadius));
        return textWidth;
    }
}
