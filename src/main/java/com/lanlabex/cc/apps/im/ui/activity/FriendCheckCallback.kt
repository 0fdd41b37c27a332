/*
 * Handles the result of a friend-relation check for one group member. When member protection is on
 * and the user is not a friend, it replaces any open dialog with a protection notice. Otherwise it
 * opens the member's friend profile through the group settings activity.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.graphics.Color

import androidx.appcompat.app.AlertDialog

import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMValueCallback

class FriendCheckCallback(
    private val isMemberProtection: Boolean,
    private val activity: GroupSettingsActivity,
    private val userId: String,
    private val isGrabAllMember: Boolean,
) : V2TIMValueCallback<List<V2TIMFriendCheckResult?>> {
    override fun onSuccess(v2TIMFriendCheckResults: List<V2TIMFriendCheckResult?>) {
        // No result counts as no relation (0); a friend's profile opens even under protection.
        val result = v2TIMFriendCheckResults.getOrNull(0)
        when {
            isMemberProtection && (result == null || result.resultType == 0) -> {
                // The activity holds only one dialog, so an open one is dismissed before the new
                // one is stored.
                if (activity.dialog != null && activity.dialog?.isShowing == true)
                    activity.dialog?.dismiss()
                activity.dialog = AlertDialog.Builder(activity)
                    .setMessage("圈成员信息保护中")
                    .setPositiveButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }
                    .create()
                    .also { dialog ->
                        dialog.show()
                        // getButton is called only after show(), because the buttons exist only
                        // once the dialog is shown.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.BLUE)
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
                    }
            }
            else -> activity.startFriendProfileActivity(userId, isGrabAllMember)
        }
    }

    /**
     * A failed check shows no dialog and opens no profile.
     */
    override fun onError(i: Int, s: String) {}
}
