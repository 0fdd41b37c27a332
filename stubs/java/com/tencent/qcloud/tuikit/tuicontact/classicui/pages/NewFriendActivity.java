/*
 * Stand-in for TUIKit's TUIContact: my friend applications (to me: accept, which adds both ways, or refuse; from me:
 * waiting). Opening the page marks them read; it follows the application events.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends ListPage {
    private final V2TIMFriendshipListener listener = new V2TIMFriendshipListener() {
        @Override
        public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) { load(); }

        @Override
        public void onFriendApplicationListDeleted(List<String> userIDList) { load(); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("新的朋友");
        V2TIMManager.getFriendshipManager().addFriendListener(listener);
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V2TIMManager.getFriendshipManager().removeFriendListener(listener);
    }

    private void load() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMFriendApplication a : result.getFriendApplicationList()) {
                    RowAdapter.Row row = new RowAdapter.Row(a.getUserID(), a.getNickname(), a.getFaceUrl());
                    row.subtitle = TextUtils.isEmpty(a.getAddWording()) ? "ID:" + a.getUserID() : a.getAddWording();
                    if (a.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                        row.button1 = "接受";
                        row.button2 = "拒绝";
                    } else {
                        row.extra = "等待验证";
                    }
                    row.data = a;
                    rows.add(row);
                }
                showRows(rows);
                if (result.getUnreadCount() > 0) V2TIMManager.getFriendshipManager().setFriendApplicationRead(null);
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) {
        if (what == RowAdapter.CLICK) return;
        V2TIMFriendApplication a = (V2TIMFriendApplication) row.data;
        V2TIMValueCallback<V2TIMFriendOperationResult> cb = new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) { load(); }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(code + " " + desc); }
        };
        if (what == RowAdapter.BUTTON1) {
            V2TIMManager.getFriendshipManager().acceptFriendApplication(a, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, cb);
        } else {
            V2TIMManager.getFriendshipManager().refuseFriendApplication(a, cb);
        }
    }
}
