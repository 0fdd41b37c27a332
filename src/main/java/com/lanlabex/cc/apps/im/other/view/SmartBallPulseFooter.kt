/*
 * Load-more footer for SmartRefreshLayout that draws three dots in the accent color.
 * onStartAnimator records a start time. While that time is non-zero, each draw scales the dots by
 * a sine of the elapsed time and requests another frame. onFinish zeroes the time, so the dots
 * settle at full size and redrawing stops.
 */
package com.lanlabex.cc.apps.im.other.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.lanlabex.cc.apps.im.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import kotlin.math.sin

/**
 * 上拉加载更多的底部：三个跳动的小球
 */
class SmartBallPulseFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.common_accent_colors)
    }
    private val radius = 4 * resources.displayMetrics.density
    private var startTime = 0L

    init {
        setWillNotDraw(false)
        minimumHeight = (60 * resources.displayMetrics.density).toInt()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Scale runs from 0.2 to 1.0 and one cycle takes about 754 ms, with each ball 120 ms
        // behind the previous one. At 180 ms, ball 0 uses sin(1.5) ≈ 1.0, giving a scale of about
        // 1.0, while ball 2 uses sin(-0.5) ≈ -0.48, giving about 0.41.
        val time = System.currentTimeMillis() - startTime
        for (i in 0..2) {
            // 动画中三个小球依次缩放
            val scale = if (startTime > 0) 0.6f + 0.4f * sin((time / 120.0 - i) % (2 * Math.PI)).toFloat() else 1f
            // Centers sit three radii apart around the middle: ball 0 at −3r, ball 1 at the center
            // and ball 2 at +3r.
            canvas.drawCircle(width / 2f + (i - 1) * radius * 3, height / 2f, radius * scale, paint)
        }
        super.dispatchDraw(canvas)
        // Requests frames only while the animation runs.
        if (startTime > 0) invalidate()
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        startTime = System.currentTimeMillis()
        invalidate()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        startTime = 0
        invalidate()
        return 0
    }

    override fun setPrimaryColors(vararg colors: Int) {
        // Takes the second primary color when one is given; otherwise the accent color stays.
        if (colors.size > 1) paint.color = colors[1]
    }
}
