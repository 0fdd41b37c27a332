/*
 * Posts params as a JSON body to url and parses the reply to a String with the app's wrapping
 * response parser. The single result runs through a flow. The start handler shows loading and
 * calls onStart, the collector passes the String to onResult, and the failure handler shows the
 * error and calls onFailed. The dismiss handler is placed before catch, so it still runs and hides
 * loading when the request fails.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.https.CallBack
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class InviteGroupMembersRequest(
    private val url: String,
    private val params: Map<String, Any?>?,
    private val isShowLoading: Boolean?,
    private val activity: BaseActivity,
    private val callBack: CallBack,
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke() {
        RxHttp
            .postJson(url)
            .addAll(params ?: HashMap<String, Any>())
            // the body is unwrapped by the app's response parser
            .toAwait<String>(wrapResponseParser(typeOf<String>().javaType))
            .toFlow()
            .onStart(
                InviteGroupMembersStartHandler(
                    isShowLoading,
                    activity,
                    callBack
                )
            )
            .onCompletion(InviteGroupMembersDismissHandler(isShowLoading,activity))
            .catch(InviteGroupMembersFailureHandler(callBack))
            .collect(
               InviteGroupMembersCollector(callBack)
            )
    }
}
