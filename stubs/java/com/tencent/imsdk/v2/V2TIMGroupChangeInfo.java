/* Stand-in for the Tencent IM SDK (V2TIM): one change of onGroupInfoChanged. */
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NAME = 1;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION = 2;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION = 3;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL = 4;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER = 5;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM = 6;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_SHUT_UP_ALL = 8;
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_ADD_OPT = 11;

    int type;
    String key, value;
    boolean boolValue;

    public int getType() { return type; }

    /** The custom field's key (TYPE_CUSTOM). */
    public String getKey() { return key; }

    /** The new value; for GROUP_ADD_OPT the option's number. */
    public String getValue() { return value; }

    /** The new value of SHUT_UP_ALL. */
    public boolean getBoolValue() { return boolValue; }
}
