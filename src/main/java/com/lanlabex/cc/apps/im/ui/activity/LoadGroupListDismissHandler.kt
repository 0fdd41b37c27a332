/*
 * An onCompletion action for the group list request that hides the activity's loading indicator
 * however the flow ends.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.apps.BaseActivity
import kotlinx.coroutines.flow.FlowCollector

class LoadGroupListDismissHandler(
    private val isShowLoading: Boolean?,
    private val activity: BaseActivity
) : suspend (FlowCollector<*>, Throwable?) -> Unit {


    override suspend operator fun invoke(
        it: FlowCollector<*>,
        throwable: Throwable?,
    ) {
        // Null counts as true here, the same as in the start handler, so any loading shown is also
        // dismissed.
        if (isShowLoading != false) {
            activity.dismissLoadings()
        }
    }
}
