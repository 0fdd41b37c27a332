/* Stand-in for TUIKit's TUIContact: my blacklist; a user can be taken off it. */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackListActivity extends ListPage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("黑名单");
        load();
    }

    private void load() {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> black) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMFriendInfo f : black) {
                    RowAdapter.Row row = RowAdapter.friendRow(f);
                    row.button1 = "移除";
                    rows.add(row);
                }
                showRows(rows);
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) {
        if (what != RowAdapter.BUTTON1) return;
        V2TIMManager.getFriendshipManager().deleteFromBlackList(Collections.singletonList(row.id), new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) { load(); }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }
}
