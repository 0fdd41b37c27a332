/*
 * Stand-in for TUIKit's TUIContact: a picker (route "StartGroupMemberSelectActivity"), answering with result code 3.
 *   select_friends_red (group_id, limit): group members but me → user_id_select, user_namecard_select (ArrayLists)
 *       and USER_avater (the first one's avatar);
 *   isSelectForCall (group_id): group members but me → list (ArrayList of ids);
 *   else (select_friends, selectedList): my friends not in selectedList → list.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class StartGroupMemberSelectActivity extends ListPage {
    private static final int RESULT_SELECTED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        boolean red = in.getBooleanExtra("select_friends_red", false);
        boolean members = red || in.getBooleanExtra("isSelectForCall", false);
        adapter.setChoice(in.getIntExtra("limit", 0));
        setPageTitle(members ? "选择成员" : "选择好友");
        setAction("确定", v -> done(red));
        if (members) {
            new GroupInfoProvider().loadGroupMembers(in.getStringExtra("group_id"), new IUIKitCallback<List<V2TIMGroupMemberFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupMemberFullInfo> list) {
                    List<RowAdapter.Row> rows = new ArrayList<>();
                    for (V2TIMGroupMemberFullInfo m : list) if (!m.getUserID().equals(TUILogin.getLoginUser())) rows.add(RowAdapter.memberRow(m));
                    showRows(rows);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) { ToastUtil.toastShortMessage(errMsg); }
            });
            return;
        }
        List<String> selected = in.getStringArrayListExtra("selectedList");
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMFriendInfo f : friends) if (selected == null || !selected.contains(f.getUserID())) rows.add(RowAdapter.friendRow(f));
                showRows(rows);
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    private void done(boolean red) {
        List<RowAdapter.Row> picked = adapter.getChecked();
        if (picked.isEmpty()) {
            ToastUtil.toastShortMessage("请选择成员");
            return;
        }
        ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>();
        for (RowAdapter.Row r : picked) {
            ids.add(r.id);
            names.add(r.title);
        }
        Intent data = new Intent();
        if (red) {
            data.putStringArrayListExtra("user_id_select", ids);
            data.putStringArrayListExtra("user_namecard_select", names);
            data.putExtra("USER_avater", ((V2TIMGroupMemberFullInfo) picked.get(0).data).getFaceUrl());
        } else {
            data.putStringArrayListExtra("list", ids);
        }
        setResult(RESULT_SELECTED, data);
        finish();
    }
}
