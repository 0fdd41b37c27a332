/*
 * Stand-in for TUIKit's TUIContact: start a group chat (route "StartGroupChatActivity"). Pick friends, name the
 * group, and create it in IM with the id and avatar the app's backend handed out (extras groupId, avatar; type:
 * 0 Work, 1 Public, 2 Meeting), then open its chat.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

public class StartGroupChatActivity extends ListPage {
    private static final String[] TYPES = {V2TIMManager.GROUP_TYPE_WORK, V2TIMManager.GROUP_TYPE_PUBLIC, V2TIMManager.GROUP_TYPE_MEETING};
    private boolean creating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("发起群聊");
        adapter.setChoice(0);
        showInput("群名称", "创建", v -> create());
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMFriendInfo f : friends) rows.add(RowAdapter.friendRow(f));
                showRows(rows);
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    private void create() {
        if (creating) return;
        List<RowAdapter.Row> picked = adapter.getChecked();
        String name = input.getText().toString().trim();
        if (name.isEmpty()) {
            StringBuilder b = new StringBuilder(TextUtils.isEmpty(TUILogin.getNickName()) ? TUILogin.getLoginUser() : TUILogin.getNickName());
            for (int i = 0; i < picked.size() && i < 3; i++) b.append('、').append(picked.get(i).title);
            name = b.toString();
        }
        int type = getIntent().getIntExtra("type", 1);
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(getIntent().getStringExtra("groupId"));
        info.setGroupType(type >= 0 && type < TYPES.length ? TYPES[type] : V2TIMManager.GROUP_TYPE_PUBLIC);
        info.setGroupName(name);
        info.setFaceUrl(getIntent().getStringExtra("avatar"));
        List<V2TIMCreateGroupMemberInfo> members = new ArrayList<>();
        for (RowAdapter.Row r : picked) {
            V2TIMCreateGroupMemberInfo m = new V2TIMCreateGroupMemberInfo();
            m.setUserID(r.id);
            members.add(m);
        }
        creating = true;
        String groupName = name;
        V2TIMManager.getGroupManager().createGroup(info, members, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                ContactStartChatUtils.startChatActivity(groupId, 2, groupName, info.getGroupType());
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                creating = false;
                ToastUtil.toastShortMessage("创建群聊失败 " + code + " " + desc);
            }
        });
    }
}
