/* Stand-in for the Tencent IM SDK (V2TIM): friends, friend applications and the blacklist, kept by the stub server. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();
    private final ImClient c = ImClient.get();

    V2TIMFriendshipManager() {}

    public void addFriendListener(V2TIMFriendshipListener listener) { ImClient.addListener(c.friendListeners, listener); }

    public void removeFriendListener(V2TIMFriendshipListener listener) { c.friendListeners.remove(listener); }

    /**
     * Follows the target's allowType: AllowAny makes friends at once (resultCode 0), NeedConfirm leaves an application
     * (30539), DenyAny refuses (30516); a blacklist on either side refuses (30515 mine, 30525 theirs).
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        c.call("addFriend", V2TIMFriendOperationResult.class, callback, "application", application);
    }

    /** Ends the friendships both ways (deleteType: V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, the one kind here). */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        c.call("deleteFromFriendList", ImClient.listOf(V2TIMFriendOperationResult.class), callback, "userIDs", userIDList);
    }

    /** Sets the remark (friendRemark) of a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        c.call("setFriendInfo", null, ImClient.plain(callback), "userID", info.userID, "friendRemark", info.friendRemark);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        c.call("getFriendList", ImClient.listOf(V2TIMFriendInfo.class), callback);
    }

    /** Profiles and remarks of any existing users, friends or not. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        c.call("getFriendsInfo", ImClient.listOf(V2TIMFriendInfoResult.class), callback, "userIDs", userIDList);
    }

    /** checkType: 1 single (resultType 0/1) or V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH (0..3). */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        c.call("checkFriend", ImClient.listOf(V2TIMFriendCheckResult.class), callback, "userIDs", userIDList, "type", checkType);
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        c.call("getFriendApplicationList", V2TIMFriendApplicationResult.class, callback);
    }

    /** Makes friends both ways (responseType: V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, the one answer here). */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        c.call("acceptFriendApplication", V2TIMFriendOperationResult.class, callback, "userID", application.userID);
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        c.call("refuseFriendApplication", V2TIMFriendOperationResult.class, callback, "userID", application.userID);
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        c.call("setFriendApplicationRead", null, ImClient.plain(callback));
    }

    /** Blacklisting also ends the friendship both ways. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        c.call("addToBlackList", ImClient.listOf(V2TIMFriendOperationResult.class), callback, "userIDs", userIDList);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        c.call("deleteFromBlackList", ImClient.listOf(V2TIMFriendOperationResult.class), callback, "userIDs", userIDList);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        c.call("getBlackList", ImClient.listOf(V2TIMFriendInfo.class), callback);
    }
}
