/*
 * An onStart action for the invite request: unless isShowLoading is exactly false, it shows the
 * activity's loading indicator, then calls callBack.onStart before the request is sent.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.https.CallBack
import kotlinx.coroutines.flow.FlowCollector

class InviteGroupMembersStartHandler(
    private val isShowLoading: Boolean?,
    private val activity: BaseActivity,
    private val callBack: CallBack,
) : suspend (FlowCollector<*>) -> Unit {
    override suspend operator fun invoke(it: FlowCollector<*>) {
        if (isShowLoading != false) {
           activity.showLoading()
        }
        callBack.onStart()
    }
}
