/*
 * Fetches one group's profile from the Tencent IM SDK asynchronously and passes it to the caller's
 * block; nothing is delivered when the request fails.
 */
package com.lanlabex.cc.apps.im.utils

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

object AppChatTXUtils {
    fun getGroupInfo(groupId: String, block: (V2TIMGroupInfo) -> Unit) {
        V2TIMManager.getGroupManager()
            .getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                override fun onSuccess(p0: List<V2TIMGroupInfoResult>?) {
                    // Only the first result is used because the request asks for a single ID.
                    p0?.first()?.groupInfo?.let(block)
                }

                override fun onError(p0: Int, p1: String?) {
                }

            })
    }
}
