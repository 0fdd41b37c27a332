/*
 * A catch action for the invite request: it shows the caught error, then calls callBack.onFailed,
 * and emits nothing, so the flow simply ends.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.FlowCollector

class InviteGroupMembersFailureHandler(
    private val callBack: CallBack,
) : suspend (FlowCollector<*>, Throwable) -> Unit {


    override suspend operator fun invoke(it: FlowCollector<*>, throwable: Throwable) {
        throwable.show()
        callBack.onFailed()
    }
}
