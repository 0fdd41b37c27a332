/*
 * Stand-in for TUIKit's search (route "SearchMainActivity"): finds my friends, my groups and my conversations whose
 * name or id holds the typed text; a click opens that chat.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchMainActivity extends ListPage {
    /** What can be found, by (kind, id): friends and groups first, then the other conversations. */
    private final Map<String, RowAdapter.Row> all = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("搜索");
        showInput("搜索好友、群聊、会话", "搜索", v -> filter());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) { filter(); }
        });
        V2TIMManager.getFriendshipManager().getFriendList(new Loaded<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                for (V2TIMFriendInfo f : friends) add(RowAdapter.friendRow(f), "好友");
                V2TIMManager.getGroupManager().getJoinedGroupList(new Loaded<List<V2TIMGroupInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfo> groups) {
                        for (V2TIMGroupInfo g : groups) add(RowAdapter.groupRow(g), "群聊");
                        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new Loaded<V2TIMConversationResult>() {
                            @Override
                            public void onSuccess(V2TIMConversationResult result) {
                                for (V2TIMConversation c : result.getConversationList()) {
                                    boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
                                    RowAdapter.Row row = new RowAdapter.Row(group ? c.getGroupID() : c.getUserID(), c.getShowName(), c.getFaceUrl());
                                    row.isGroup = group;
                                    add(row, "会话");
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void add(RowAdapter.Row row, String kind) {
        row.subtitle = kind + "  ID:" + row.id;
        all.putIfAbsent((row.isGroup ? "g:" : "u:") + row.id, row);
        filter();
    }

    /**
     * In this stub, the search only matches the names and ids of the friends, groups and
     * conversations already loaded into this page. TUIKit's own search also finds chat messages,
     * through the IM SDK's search calls.
     */
    private void filter() {
        String q = input.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<RowAdapter.Row> rows = new ArrayList<>();
        if (!q.isEmpty()) {
            for (RowAdapter.Row r : all.values()) {
                if (r.title.toLowerCase(Locale.ROOT).contains(q) || r.id.toLowerCase(Locale.ROOT).contains(q)) rows.add(r);
            }
        }
        showRows(rows);
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) {
        ContactStartChatUtils.startChatActivity(row.id, row.isGroup ? 2 : 1, row.title, "");
        finish();
    }

    /** A load whose failure leaves the search with what it has. */
    private abstract static class Loaded<T> implements V2TIMValueCallback<T> {
        @Override
        public void onError(int code, String desc) {}
    }
}
