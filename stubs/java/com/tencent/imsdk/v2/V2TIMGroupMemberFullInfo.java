/* Stand-in for the Tencent IM SDK (V2TIM): a group member with role and custom fields. */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    /** The getGroupMemberList filter: all members. */
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;

    int role;
    Map<String, String> customInfo;

    public int getRole() { return role; }

    public Map<String, byte[]> getCustomInfo() {
        Map<String, byte[]> m = new HashMap<>();
        if (customInfo != null) for (Map.Entry<String, String> e : customInfo.entrySet()) m.put(e.getKey(), V2TIMMessage.bytes(e.getValue()));
        return m;
    }
}
