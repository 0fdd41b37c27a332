/*
 * Extension helpers that start an activity or service by its fully qualified class name within the
 * receiver context's package. A receiver lambda runs after the component is set, so callers can
 * add extras or flags.
 */
@file:JvmName("ExtensionsKt")

package com.lanlabex.cc.apps.im.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

fun Context.startActivityForResult(
    cls: String,
    apply: Intent.() -> Unit = {},
    requestCode: Int
) {
    // Calling this on a context that is not an Activity throws ClassCastException.
    val activity = this as Activity
    val intent = Intent().apply {
        component = (ComponentName(this@startActivityForResult, cls))
    }.apply(apply)
    activity.startActivityForResult(intent, requestCode)
}

fun Context.startActivity(cls: String, apply: Intent.() -> Unit = {}) {
    val intent = Intent().apply {
        component = (ComponentName(this@startActivity, cls))
        // NEW_TASK lets this start from non-Activity contexts such as an application or service
        // context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.apply(apply)
    startActivity(intent)
}

fun Context.startService(cls: String, apply: Intent.() -> Unit = {}): ComponentName? {
    val intent = Intent().apply {
        component = (ComponentName(this@startService, cls))
    }.apply(apply)
    return startService(intent)
}
