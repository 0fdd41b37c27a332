package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

suspend fun postJsonAndCollect(
    url: String,
    params: MutableMap<String, Any?>?,
    isShowLoading: Boolean?,
    activity: BaseActivity,
    callBack: CallBack,
) {
    // Sends params as a JSON body to url, parses the wrapped response as a String, and reports it
    // to callBack. A null params map sends an empty body.
    RxHttp.postJson(url)
        .addAll(params ?: hashMapOf<String, Any?>())
        .toAwait(wrapResponseParser<String>(String::class.java))
        .toFlow()
        .onStart(ReqUpdateStartHandler(isShowLoading, activity, callBack))
        .onCompletion { if (isShowLoading != false) activity.dismissLoadings() }
        .catch {
            show(it)
            // A failed request produces no onResult call, only the shown error and onFailed.
            callBack.onFailed()
        }
        .collect { callBack.onResult(it) }
}
