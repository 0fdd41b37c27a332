/*
 * Paired loading hooks around an invite request: the start hook shows the loader and notifies the
 * callback, and the completion hook hides the loader again.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.https.CallBack

internal fun BaseActivity.onInviteStart(isShowLoading: Boolean?, callBack: CallBack) {
    // A null flag counts as true, so only an explicit false skips the loader.
    if (isShowLoading != false) showLoading()
    callBack.onStart()
}

internal fun BaseActivity.onInviteCompletion(isShowLoading: Boolean?) {
    if (isShowLoading != false) dismissLoadings()
}
