/*
 * Stand-in for TUIKit's TUIGroup: a group's members (extras groupId, title). With isSelectMode it picks members
 * (extras limit, 0 or absent: any number; excludeList: ids left out) and returns them as "list" with RESULT_OK.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends ListPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String title = in.getStringExtra("title");
        setPageTitle(TextUtils.isEmpty(title) ? "群成员" : title);
        List<String> exclude = in.getStringArrayListExtra("excludeList");
        if (in.getBooleanExtra("isSelectMode", false)) {
            adapter.setChoice(in.getIntExtra("limit", 0));
            setAction("确定", v -> {
                ArrayList<String> ids = new ArrayList<>();
                for (RowAdapter.Row r : adapter.getChecked()) ids.add(r.id);
                if (ids.isEmpty()) {
                    ToastUtil.toastShortMessage("请选择成员");
                    return;
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", ids));
                finish();
            });
        }
        new GroupInfoProvider().loadGroupMembers(in.getStringExtra("groupId"), new IUIKitCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> members) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo m : members) if (exclude == null || !exclude.contains(m.getUserID())) rows.add(RowAdapter.memberRow(m));
                showRows(rows);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) { ToastUtil.toastShortMessage(errMsg); }
        });
    }
}
