/*
 * Stand-in for TUIKit's TUIContact: find a user by id and add them as a friend, or (extra isGroup) find a group by id
 * and join it (at once or by application, as the group allows).
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IAddMoreActivity;
import com.tencent.qcloud.tuikit.tuicontact.presenter.AddMorePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddMoreActivity extends ListPage implements IAddMoreActivity {
    private final AddMorePresenter presenter = new AddMorePresenter();
    private boolean isGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        presenter.setAddMoreActivity(this);
        setPageTitle(isGroup ? "加入群聊" : "添加好友");
        showInput(isGroup ? "请输入群ID" : "请输入用户ID", "搜索", v -> search(input.getText().toString().trim()));
    }

    private void search(String id) {
        if (id.isEmpty()) return;
        if (isGroup) findGroup(id, false);
        else V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> users) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMUserFullInfo u : users) {
                    RowAdapter.Row row = new RowAdapter.Row(u.getUserID(), u.getNickName(), u.getFaceUrl());
                    row.subtitle = "ID:" + u.getUserID();
                    if (!u.getUserID().equals(TUILogin.getLoginUser())) row.button1 = "添加好友";
                    rows.add(row);
                }
                if (rows.isEmpty()) ToastUtil.toastShortMessage("未找到该用户");
                showRows(rows);
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    /** Shows the group; after a join, also tells whether I am in it now (and then opens its chat). */
    private void findGroup(String id, boolean afterJoin) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMGroupInfoResult r : results) {
                    if (r.getResultCode() != 0) continue;
                    V2TIMGroupInfo g = r.getGroupInfo();
                    RowAdapter.Row row = RowAdapter.groupRow(g);
                    row.subtitle = "群ID:" + g.getGroupID();
                    if (g.getRole() == 0) row.button1 = "申请加入";
                    else row.extra = "已加入";
                    rows.add(row);
                    if (afterJoin) {
                        ToastUtil.toastShortMessage(g.getRole() != 0 ? "已加入群聊" : "已发送入群申请");
                        if (g.getRole() != 0) onRow(row, RowAdapter.CLICK);
                    }
                }
                if (rows.isEmpty()) ToastUtil.toastShortMessage("未找到该群");
                showRows(rows);
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) {
        if (what == RowAdapter.CLICK) {
            if (row.isGroup && row.button1 == null) ContactStartChatUtils.startChatActivity(row.id, 2, row.title, "");
        } else if (row.isGroup) {
            V2TIMManager.getInstance().joinGroup(row.id, "", new V2TIMCallback() {
                @Override
                public void onSuccess() { findGroup(row.id, true); }

                @Override
                public void onError(int code, String desc) { ToastUtil.toastShortMessage("加入失败 " + code + " " + desc); }
            });
        } else {
            // Sends the friend request at once with empty wording; TUIKit's page first lets the
            // user write a verification message.
            presenter.addFriend(row.id, "");
        }
    }
}
