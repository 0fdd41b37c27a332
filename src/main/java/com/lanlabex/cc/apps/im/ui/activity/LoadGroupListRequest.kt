/*
 * Posts params as a JSON body to url and parses the reply into a List of GroupMemberBean with the
 * app's wrapping response parser. The single list runs through a flow. The start handler shows
 * loading and calls onStart, and the collector passes the list to onResult. On error, the failure
 * handler shows it and calls onFailed. The dismiss handler sits before catch, so it still runs on
 * failure and loading is always hidden.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.entitys.GroupMemberBean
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

class LoadGroupListRequest(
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
            .addAll(params ?: HashMap<String, Any?>())
            // the body is unwrapped by the app's response parser
            .toAwait<List<GroupMemberBean>>(wrapResponseParser(typeOf<List<GroupMemberBean>>().javaType))
            .toFlow()
            .onStart(
                LoadGroupListStartHandler(
                    isShowLoading,
                    activity,
                    callBack
                )
            )
            .onCompletion(LoadGroupListDismissHandler(isShowLoading,activity))
            .catch(LoadGroupListFailureHandler(callBack))
            .collect(
               LoadGroupListCollector(callBack)
            )
    }
}
