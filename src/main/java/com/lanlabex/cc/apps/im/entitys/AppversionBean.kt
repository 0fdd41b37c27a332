/*
 * Carries the Android version number, the download link and whether to prompt an update.
 */
package com.lanlabex.cc.apps.im.entitys

data class AppversionBean(
        //Android版本信息
        val app_android_version:Int?,
        //Android下载地址
        val app_android_download:String?,
        //Android是否提示更新
        val app_android_update:Boolean?
)
