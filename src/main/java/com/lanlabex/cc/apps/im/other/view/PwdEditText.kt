/*
 * A numeric EditText that paints six boxed cells, with one filled dot per typed digit. The length
 * filter caps input at six, so the dot count never exceeds the cells.
 */
package com.lanlabex.cc.apps.im.other.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 6 位支付密码输入框：6 个格子，每输入一位显示一个圆点
 */
class PwdEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val length = 6
    private val density = resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.GRAY
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(length))
        // Hiding the cursor and making the text transparent keeps the typed digits out of sight.
        isCursorVisible = false
        setTextColor(Color.TRANSPARENT)
        setBackgroundColor(Color.WHITE)
        minHeight = (48 * density).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        // Cells split the width evenly. A 360 px wide view gets 60 px cells, and the dot for digit
        // i is centered at 30 + 60·i px, with a radius of 5 dp.
        val cell = width.toFloat() / length
        for (i in 0 until length) {
            canvas.drawRect(i * cell, 0f, (i + 1) * cell, height.toFloat(), borderPaint)
            if (i < (text?.length ?: 0)) {
                canvas.drawCircle(i * cell + cell / 2, height / 2f, 5 * density, dotPaint)
            }
        }
    }
}
