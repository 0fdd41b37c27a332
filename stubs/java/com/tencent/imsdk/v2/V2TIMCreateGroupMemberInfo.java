/* Stand-in for the Tencent IM SDK (V2TIM): an initial member of createGroup. */
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    String userID;

    public void setUserID(String userID) { this.userID = userID; }
}
