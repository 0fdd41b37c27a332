/*
 * Shows a centered XPopup loading dialog with a caller-chosen title. It returns the shown popup so
 * the caller can dismiss it.
 */
package com.lanlabex.cc.apps.im.utils

import android.content.Context
import android.widget.TextView
import com.lanlabex.cc.apps.im.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

object DialogHelper {

    /**
     * 加载中弹窗（common_loading_dialog）
     */
    fun showLoadingDialog(context: Context, title: String): BasePopupView =
        XPopup.Builder(context).asCustom(LoadingPopup(context, title)).show()

    private class LoadingPopup(context: Context, private val title: String) : CenterPopupView(context) {
        override fun getImplLayoutId(): Int = R.layout.common_loading_dialog

        override fun onCreate() {
            super.onCreate()
            // The layout must contain tv_title. The title is set in onCreate, once the layout has
            // been inflated.
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }
}
