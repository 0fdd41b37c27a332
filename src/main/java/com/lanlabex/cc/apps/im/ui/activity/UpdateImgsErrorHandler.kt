/*
 * A Throwable handler that forwards each error it receives to show.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.lanlabex.cc.apps.im.https.show

internal object UpdateImgsErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        show(it)
    }
}
