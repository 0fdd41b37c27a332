/*
 * Base class for the app's fragments. It forwards the loading-dialog calls to the host activity
 * and adds a class-based startActivity. Its key hook returns false unless a subclass handles the
 * event.
 */
package com.lanlabex.cc.apps.im.apps

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.fragment.app.Fragment

/**
 * 项目中的 Fragment 基类，A 为宿主 Activity
 */
abstract class BaseFragment<A : BaseActivity> : Fragment() {

    @Suppress("UNCHECKED_CAST")
    private val attachActivity: A?
        get() = activity as A?

    fun showLoading(title: String = "加载中") {
        // activity is null before attach and after detach, so these calls then do nothing.
        attachActivity?.showLoading(title)
    }

    fun dismissLoadings() {
        attachActivity?.dismissLoadings()
    }

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(context, clazz))
    }

    /**
     * 按键事件，宿主 Activity 先交给处于前台的 Fragment 处理，返回 true 表示已处理
     */
    open fun dispatchKeyEvent(event: KeyEvent?): Boolean = false
}
