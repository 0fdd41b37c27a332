/*
 * Hands each value the group list request's flow emits to callBack.onResult, unchanged and in
 * order.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.https.CallBack
import kotlinx.coroutines.flow.FlowCollector

class LoadGroupListCollector<T>(
    private val callBack: CallBack
):FlowCollector<T>{
    override suspend fun emit(value: T) {
        callBack.onResult(value)
    }
}
