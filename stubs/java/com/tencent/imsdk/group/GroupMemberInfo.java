/* Stand-in for the Tencent IM SDK's GroupMemberInfo: the member role values V2TIMGroupInfo.getRole() returns. */
package com.tencent.imsdk.group;

public class GroupMemberInfo {
    public static final int MEMBER_ROLE_MEMBER = 200;
}
