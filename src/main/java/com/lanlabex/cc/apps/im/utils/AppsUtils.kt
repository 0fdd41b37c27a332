/*
 * Reads the stored account and app configuration as parcelables, turns their fields into display
 * strings, and opens password dialogs through XPopup. Each user accessor decodes the stored
 * AccountBean again on every call, so it reflects the latest saved account. It falls back to an
 * empty string when no account is stored.
 */
package com.lanlabex.cc.apps.im.utils

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.entitys.AppconfigBean
import com.lanlabex.cc.apps.im.other.dialog.DialogPassword

object AppsUtils {

    /**
     * Any other value shows as not set, including null or an unknown code.
     */
    fun getUserSexString(gender:String?):String = when {
        gender == AppConstants.APPConstant.Gender_Type_Female-> "女性"
        gender == AppConstants.APPConstant.Gender_Type_Male-> "男性"
        else->"未设置"
    }


    fun getUserInfo(): AccountBean? = SpHelper.decodeParcelable(AppConstants.SpKey.accountJson, AccountBean::class.java)


    fun userBalance(): String = getUserInfo()?.normalAmount ?: ""
    fun userPhone(): String = getUserInfo()?.phone ?: ""
    fun userName(): String = getUserInfo()?.nickname ?: ""
    fun userAvatar(): String = getUserInfo()?.avatar ?: ""
    fun accountId(): String = getUserInfo()?.accountId ?: ""


    /**
     * True only when an account is stored and its auth flag is exactly true; a null flag counts as
     * false.
     */
    fun hasRealNameUser(): Boolean =
        getUserInfo() != null && getUserInfo()?.auth == true


    /**
     * 输入密码弹框
     */
    fun dialogPassword(context: Context, getResultPwd: (String) -> Unit) {
        XPopup.Builder(context)
            .asCustom(DialogPassword(context, getResultPwd = getResultPwd))
            .show()
    }

    /**
     * 输入密码弹框
     */
    fun dialogTopupPassword(
        context: Context,
        dialogType: Int,
        money: String,
        tip1: String,
        tip2: String,
        getResultPwd: (String) -> Unit
    ) {
        // Same dialog as dialogPassword, but also passes the type, the amount and two tip lines to
        // DialogPassword.
        XPopup.Builder(context)
            .asCustom(DialogPassword(context, dialogType, money, tip1, tip2, getResultPwd))
            .show()
    }

    /**
     * Case-sensitive: only the exact string On gives true. Null, empty or any other value gives
     * false.
     */
    fun hasOn(strStatus: String?): Boolean {
        return if (strStatus != null && strStatus.isNotEmpty()) {
            strStatus == "On"
        } else {
            false
        }
    }

    fun getAppConfig(): AppconfigBean? =
        SpHelper.decodeParcelable(AppConstants.SpKey.appconfig, AppconfigBean::class.java)


    /**
     * If no account is stored or allowType matches neither code, the text for refusing everyone is
     * shown.
     */
    fun getAllowType(): String = when {
        getUserInfo()?.allowType == "AllowType_Type_NeedConfirm" -> "需要验证"
        getUserInfo()?.allowType == "AllowType_Type_AllowAny" -> "允许任何人"
        else -> "拒绝任何人"
    }


    /**
     * Inverse of hasOn: true becomes On and false becomes Off.
     */
    fun Boolean.check(): String = if (this) "On" else "Off"

}
