/* Stand-in for TUIKit's TUIGroup: helpers. */
package com.tencent.qcloud.tuikit.tuigroup.util;

public class TUIGroupUtils {
    /** The V2TIM conversation id of a group ("group_<id>") or a user ("c2c_<id>"). */
    public static String getConversationIdByUserId(String id, boolean isGroup) { return (isGroup ? "group_" : "c2c_") + id; }
}
