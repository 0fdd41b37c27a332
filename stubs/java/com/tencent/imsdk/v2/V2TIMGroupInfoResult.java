/* Stand-in for the Tencent IM SDK (V2TIM): one group of getGroupsInfo (resultCode 0 = found). */
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    int resultCode;
    V2TIMGroupInfo groupInfo;

    public int getResultCode() { return resultCode; }

    public V2TIMGroupInfo getGroupInfo() { return groupInfo; }
}
