/*
 * Runs as a suspend function in a coroutine scope and passes the image list to
 * GroupSettingsActivity.updataImgs, doing nothing when the list is null.
 */
package com.lanlabex.cc.apps.im.ui.activity

import kotlinx.coroutines.CoroutineScope

internal class ImageUpdateTask (
        private val images: ArrayList<String>?,
        private val activity:GroupSettingsActivity
        ) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope){
        if (images != null) {
            activity.updataImgs(images)
        }
    }

}
