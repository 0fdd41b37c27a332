/*
 * Copies the fetched do-not-disturb state onto a switch, and leaves it unchecked when the result
 * is null or the request fails.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.widget.Switch
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback

class DoNotDisturbCallback(private val switchView:Switch): IUIKitCallback<Boolean>() {
    override fun onSuccess(data: Boolean?) {
        switchView.isChecked = data ?: false
    }

    override fun onError(module: String, errCode: Int, errMsg: String) {
        switchView.isChecked = false
    }
}
