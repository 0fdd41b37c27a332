/* Stand-in for the Tencent IM SDK (V2TIM): the SDK entry (init, login, profiles, joining and leaving groups). */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final ImClient c = ImClient.get();

    V2TIMManager() {}

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMMessageManager getMessageManager() { return V2TIMMessageManager.INSTANCE; }

    public static V2TIMConversationManager getConversationManager() { return V2TIMConversationManager.INSTANCE; }

    public static V2TIMGroupManager getGroupManager() { return V2TIMGroupManager.INSTANCE; }

    public static V2TIMFriendshipManager getFriendshipManager() { return V2TIMFriendshipManager.INSTANCE; }

    /** Resets the SDK: listeners cleared, any session logged out and its event poll stopped. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        c.init();
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) { ImClient.addListener(c.sdkListeners, listener); }

    /** Logs in with the userSig the backend issued; a session of the same user elsewhere is kicked offline. */
    public void login(String userID, String userSig, V2TIMCallback callback) { c.login(userID, userSig, callback); }

    public void logout(V2TIMCallback callback) { c.logout(callback); }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        c.call("getUsersInfo", ImClient.listOf(V2TIMUserFullInfo.class), callback, "userIDs", userIDList);
    }

    /** Joins at once (FreeAccess), leaves an application (NeedPermission) or fails (DisableApply). */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        c.call("joinGroup", null, ImClient.plain(callback), "groupID", groupID, "message", message);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        c.call("quitGroup", null, ImClient.plain(callback), "groupID", groupID);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        c.call("dismissGroup", null, ImClient.plain(callback), "groupID", groupID);
    }
}
