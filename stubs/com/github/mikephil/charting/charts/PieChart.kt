// Stand-in for MPAndroidChart's PieChart (the library is not on Maven Central): draws one slice
// per entry of the data it is given, sized by the entry's share of the total.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.PieData

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: PieData? = null
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data this draws nothing, where MPAndroidChart's PieChart shows its no-data text.
        val set = data?.dataSet ?: return
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        oval.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + size, paddingTop + size)
        var start = -90f
        set.entries.forEachIndexed { i, entry ->
            val sweep = 360f * entry.value / total
            paint.color = if (set.colors.isEmpty()) 0xFF888888.toInt() else set.colors[i % set.colors.size]
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
