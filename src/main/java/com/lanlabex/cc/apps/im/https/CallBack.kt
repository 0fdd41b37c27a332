/*
 * Only onResult can be supplied, because onStart and onFailed are final and do nothing.
 */
package com.lanlabex.cc.apps.im.https

abstract class CallBack {
    fun onStart() {}
    abstract fun onResult(bean: Any?)
    fun onFailed() {}
}
