/*
 * Stand-in for TUIKit's TUIContact: a user's profile page logic over V2TIM (profile, remark, delete, pin, do not
 * disturb, blacklist). getUsersInfo's result reaches the layout set with setFriendProfileLayout, whichever comes first.
 */
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendProfilePresenter {
    private static final String MODULE = "TUIContact";

    /** The profile page: told the loaded contact. */
    public interface ProfileLayout {
        void onDataLoaded(ContactItemBean bean);
    }

    private ProfileLayout layout;
    private ContactItemBean loaded;
    /** user id → whether the C2C chat with the user is pinned, as getUsersInfo found it or setConversationTop set it. */
    private final Map<String, Boolean> pinned = new HashMap<>();

    public void setFriendProfileLayout(ProfileLayout layout) {
        this.layout = layout;
        deliver();
    }

    private void deliver() {
        if (layout != null && loaded != null) {
            ContactItemBean bean = loaded;
            loaded = null;
            layout.onDataLoaded(bean);
        }
    }

    /** Fills bean with the user's profile, remark and blacklist state (and learns the chat's pin state), then tells the layout. */
    public void getUsersInfo(String id, ContactItemBean bean) {
        ContactItemBean b = bean != null ? bean : new ContactItemBean();
        V2TIMManager.getFriendshipManager().getFriendsInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> results) {
                if (results.isEmpty() || results.get(0).getResultCode() != 0) return;
                b.covertTIMFriend(results.get(0).getFriendInfo());
                V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> black) {
                        for (V2TIMFriendInfo f : black) if (id.equals(f.getUserID())) b.setBlackList(true);
                        learnPin();
                    }

                    @Override
                    public void onError(int code, String desc) { learnPin(); }
                });
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage("getUsersInfo " + code + " " + desc); }

            private void learnPin() {
                V2TIMManager.getConversationManager().getConversation("c2c_" + id, new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation c) { done(c); }

                    @Override
                    public void onError(int code, String desc) { done(null); }
                });
            }

            private void done(V2TIMConversation c) {
                if (c != null) pinned.put(id, c.isPinned());
                loaded = b;
                deliver();
            }
        });
    }

    public void modifyRemark(String id, String remark, IUIKitCallback<String> callback) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(id);
        info.setFriendRemark(remark);
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() { if (callback != null) callback.onSuccess(remark); }

            @Override
            public void onError(int code, String desc) { if (callback != null) callback.onError(MODULE, code, desc); }
        });
    }

    /** Ends the friendships both ways. */
    public void deleteFriend(List<String> ids, IUIKitCallback<Void> callback) {
        V2TIMManager.getFriendshipManager().deleteFromFriendList(ids, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> results) {
                        for (V2TIMFriendOperationResult r : results) {
                            if (r.getResultCode() != 0) {
                                if (callback != null) callback.onError(MODULE, r.getResultCode(), r.getResultInfo());
                                return;
                            }
                        }
                        if (callback != null) callback.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String desc) { if (callback != null) callback.onError(MODULE, code, desc); }
                });
    }

    /** Whether the C2C chat with the user is pinned, as this presenter last learnt (false if never). */
    public boolean isTopConversation(String userId) { return Boolean.TRUE.equals(pinned.get(userId)); }

    public void setConversationTop(String userId, boolean isTop) {
        V2TIMManager.getConversationManager().pinConversation("c2c_" + userId, isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() { pinned.put(userId, isTop); }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage("pinConversation " + code + " " + desc); }
        });
    }

    /** true: the first user's messages come without notice (do not disturb). */
    public void getC2CReceiveMessageOpt(List<String> ids, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(ids, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> opts) {
                callback.onSuccess(!opts.isEmpty() && opts.get(0).getC2CReceiveMessageOpt() != V2TIMMessage.V2TIM_RECEIVE_MESSAGE);
            }

            @Override
            public void onError(int code, String desc) { callback.onError(MODULE, code, desc); }
        });
    }

    public void setC2CReceiveMessageOpt(List<String> ids, boolean notDisturb) {
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(ids,
                notDisturb ? V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMMessage.V2TIM_RECEIVE_MESSAGE, toastOnError("setC2CReceiveMessageOpt"));
    }

    /** Blacklisting also ends the friendship. */
    public void addToBlackList(List<String> ids) {
        V2TIMManager.getFriendshipManager().addToBlackList(ids, resultsToast("addToBlackList"));
    }

    public void deleteFromBlackList(List<String> ids) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(ids, resultsToast("deleteFromBlackList"));
    }

    private static V2TIMCallback toastOnError(String what) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {}

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(what + " " + code + " " + desc); }
        };
    }

    private static V2TIMValueCallback<List<V2TIMFriendOperationResult>> resultsToast(String what) {
        return new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                for (V2TIMFriendOperationResult r : results) {
                    if (r.getResultCode() != 0) ToastUtil.toastShortMessage(what + " " + r.getResultCode() + " " + r.getResultInfo());
                }
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(what + " " + code + " " + desc); }
        };
    }
}
