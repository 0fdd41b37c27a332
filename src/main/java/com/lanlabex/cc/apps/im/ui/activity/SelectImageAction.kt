/*
 * Opens an image picker for one image, with preview and without camera capture, launched from the
 * settings activity.
 */
package com.lanlabex.cc.apps.im.ui.activity

import com.donkingliang.imageselector.utils.ImageSelector

internal class SelectImageAction(
    private val activity: GroupSettingsActivity,
) : () -> Unit {
    override fun invoke() {
        val builder = ImageSelector.builder()
            .useCamera(false) // 设置是否使用拍照
            .setSingle(true)  //设置是否单选
            .canPreview(true) //是否可以预览图片
        // The request is tagged with the activity's REQUEST_CODE.
        builder.start(activity, activity.REQUEST_CODE)
    }
}
