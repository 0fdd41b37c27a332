/*
 * Title bar style that draws the right-hand title text in the app's accent color.
 */
package com.lanlabex.cc.apps.im.other

import android.content.Context
import androidx.core.content.ContextCompat
import com.hjq.bar.ITitleBarStyle
import com.lanlabex.cc.apps.im.R

/**
 * 标题栏默认样式：白底，右侧文字用主题色
 */
class TitleBarStyle : ITitleBarStyle {
    override fun getRightTitleColor(context: Context): Int =
        ContextCompat.getColor(context, R.color.common_accent_colors)
}
