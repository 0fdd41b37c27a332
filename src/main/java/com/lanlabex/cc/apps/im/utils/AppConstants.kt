/*
 * Holds app-wide constants: the IM SDK app ID, storage keys (AppsUtils reads two of them through
 * SpHelper), and gender codes that AppsUtils maps to display text.
 */
package com.lanlabex.cc.apps.im.utils

interface AppConstants {
  object TMSDKConstant {
    const val sdkAppID = 1400811387
  }


  object SpKey {
    const val appconfig = "appconfig"
    const val accountJson = "accountJson"
    const val user_token = "user_token"
    const val USER_ID = "user_id"

    const val autoaccretion_userId ="autoaccretion_userId" //自动拉入 群ID

    const val settingsSound ="settingsSound"
    const val settingsVibrate ="settingsVibrate"
  }


  object APPConstant {
    /**
     * These are compared for exact equality in AppsUtils.getUserSexString.
     */
    const val Gender_Type_Male  = "Gender_Type_Male"
    const val Gender_Type_Female  = "Gender_Type_Female"
    const val Gender_Type_Unknown  = "Gender_Type_Unknown"

  }


}
