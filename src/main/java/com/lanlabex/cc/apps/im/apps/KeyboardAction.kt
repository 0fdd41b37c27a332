/*
 * Default methods that show, toggle or hide the soft keyboard for a view through the
 * InputMethodManager of the view's context; each one returns and does nothing when the view or the
 * service is null.
 */
package com.lanlabex.cc.apps.im.apps

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

interface KeyboardAction {

    fun showKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 切换软键盘
     */
    fun toggleSoftInput(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        // Toggles the keyboard whatever view is passed; the view only supplies the context.
        imm.toggleSoftInput(0, 0)
    }

    /**
     * 隐藏软键盘
     */
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        // Uses the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
