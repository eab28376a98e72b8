package com.zensaren.tools.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.compose.ui.unit.Dp

/** A rounded progress bar: the filled part is currentProgress (0..100) of the width. */
class StepIndicator(context: Context) : View(context) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x5A, 0x5A, 0x6E) }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xFF, 0x70, 0x43) }
    private var indicatorHeight = 0f
    var currentProgress = 0f
        private set

    fun setIndicatorHeight(height: Dp) {
        indicatorHeight = height.value * resources.displayMetrics.density
        requestLayout()
    }

    fun setCurrentProgress(progress: Float) {
        currentProgress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(indicatorHeight.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), h), h / 2, h / 2, trackPaint)
        canvas.drawRoundRect(RectF(0f, 0f, width * currentProgress / 100f, h), h / 2, h / 2, fillPaint)
    }
}
