/*
 * Base activity that closes the soft keyboard when the content area is tapped, and again when the
 * activity finishes. It keeps one loading popup, adds shortcuts for starting activities by class,
 * and styles a title bar whose left button goes back.
 */
package com.lanlabex.cc.apps.im.apps

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.core.BasePopupView
import com.lanlabex.cc.apps.im.utils.DialogHelper

open class BaseMActivity : AppCompatActivity(), KeyboardAction {
    /**
     * Only the newest loading popup is held, so calling showLoadings twice leaves the first popup
     * out of reach of dismissLoadings.
     */
    private var dialog: BasePopupView? = null

    /**
     * 显示加载框
     */
    fun showLoadings(title: String = "加载中") {
        dialog = DialogHelper.showLoadingDialog(this, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSoftKeyboard()
    }
    /**
     * 获取contentView
     */
    open fun getContentView(): ViewGroup? {
        return findViewById(android.R.id.content)
    }
    /**
     * Runs from onCreate, so an override returning null from getContentView skips the tap-to-hide
     * listener entirely.
     */
    protected open fun initSoftKeyboard() {
        // 点击外部关闭软键盘
        val contentView = getContentView() ?: return
        contentView.setOnClickListener {
            // 隐藏软键盘
            hideKeyboard(currentFocus)
        }
    }

    /**
     * 关闭加载框
     */
    fun dismissLoadings() {
        dialog?.smartDismiss()
    }

    override fun finish() {
        super.finish()
        hideKeyboard(currentFocus)
    }

    fun startActivity(clz: Class<*>) {
        startActivity(Intent(this, clz))
    }

    fun startActivity(clz: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, clz)
        // A null bundle starts the activity with no extras instead of failing.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        // Only drops the reference; the popup itself is not dismissed here.
        dialog = null
        super.onDestroy()
    }

    fun setTitleBar(titleBar: TitleBar) {
        ImmersionBar.with(this).titleBar(titleBar).statusBarDarkFont(true, 0.2f).init()

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                // The left title-bar button follows the same path as the system back button.
                onBackPressed()
            }
        })
    }

}
