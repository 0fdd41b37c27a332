/* Stand-in for TUIKit's TUIContact: the groups I am in; a click opens the group's chat. */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends ListPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的群聊");
    }

    @Override
    protected void onResume() {
        super.onResume();
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMGroupInfo g : groups) rows.add(RowAdapter.groupRow(g));
                showRows(rows);
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) { ContactStartChatUtils.startChatActivity(row.id, 2, row.title, ""); }
}
