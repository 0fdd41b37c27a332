/* Stand-in for TUIKit's TUIContact: a contact (a user, friend or not), passed between pages as extra "content". */
package com.tencent.qcloud.tuikit.tuicontact.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private String id, nickName, remark, avatarUrl;
    private boolean isBlackList;

    public String getId() { return id; }

    public String getNickName() { return nickName; }

    public String getRemark() { return remark; }

    public String getAvatarUrl() { return avatarUrl; }

    public boolean isBlackList() { return isBlackList; }

    public void setBlackList(boolean blackList) { isBlackList = blackList; }

    /** Remark, else nickname, else id. */
    public String getDisplayName() {
        return !TextUtils.isEmpty(remark) ? remark : !TextUtils.isEmpty(nickName) ? nickName : id;
    }

    /** Takes the id, remark and profile of a user as the friendship calls give them. */
    public ContactItemBean covertTIMFriend(V2TIMFriendInfo info) {
        id = info.getUserID();
        remark = info.getFriendRemark();
        V2TIMUserFullInfo p = info.getUserProfile();
        if (p != null) {
            nickName = p.getNickName();
            avatarUrl = p.getFaceUrl();
        }
        return this;
    }
}
