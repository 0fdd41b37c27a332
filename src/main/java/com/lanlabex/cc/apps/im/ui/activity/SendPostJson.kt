/*
 * Posts params as a JSON body and wraps the awaited, parsed response in a Flow, so the loading UI
 * and the CallBack hooks surround a single request.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

/**
 * Needed because javaType is marked experimental.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified T : Any>
        BaseActivity.sendPost(
    url: String,
    params: Map<String, Any>?,
    isShowLoading: Boolean?,
    callBack: CallBack,
) {
    RxHttp.postJson(url)
        .addAll(params?: hashMapOf<String, Any>())
        .toAwait(wrapResponseParser<T>(typeOf<T>().javaType))
        .toFlow()
        .onStart {
            if (isShowLoading != false) showLoading()
            callBack.onStart()

        }.onCompletion {
            // onCompletion runs on success and on error alike, so the loader is hidden either way
            // unless the flag is an explicit false.
            if (isShowLoading == false)return@onCompletion
            dismissLoadings()

        }.catch {
            // catch sits after onCompletion, so the loader is already dismissed before the error
            // is shown and onFailed is called.
            show(it)
            callBack.onFailed()
        }.collect { dataBack ->
            callBack.onResult(dataBack)

        }

}
