/* Stand-in for the Tencent IM SDK (V2TIM): a group member with role, custom fields and mute. */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    /** getGroupMemberList filters. */
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 4;

    int role;
    long muteUntil;
    Map<String, String> customInfo;

    public int getRole() { return role; }

    /** Seconds since the epoch; muted while in the future. */
    public long getMuteUntil() { return muteUntil; }

    public Map<String, byte[]> getCustomInfo() {
        Map<String, byte[]> m = new HashMap<>();
        if (customInfo != null) for (Map.Entry<String, String> e : customInfo.entrySet()) m.put(e.getKey(), V2TIMMessage.bytes(e.getValue()));
        return m;
    }
}
