/*
 * Stand-in for TUIKit's TUIConversation: the conversation list (pinned first, then by last message), with unread
 * counts and last messages, kept up to date from the conversation events and reloaded when shown. A click opens the
 * chat: the helper accounts' announcements page, the group chat or the C2C chat.
 */
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TUIConversationFragment extends Fragment implements RowAdapter.Listener {
    private final RowAdapter adapter = new RowAdapter(this);
    /** conversation id → conversation, as last told. */
    private final Map<String, ConversationInfo> conversations = new LinkedHashMap<>();
    private int loadGen;

    private final V2TIMConversationListener listener = new V2TIMConversationListener() {
        @Override
        public void onSyncServerFinish() { load(); }

        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) { update(conversationList); }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) { update(conversationList); }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return adapter.into(new RecyclerView(inflater.getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        V2TIMManager.getConversationManager().addConversationListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V2TIMManager.getConversationManager().removeConversationListener(listener);
    }

    /** Reads the whole list again (deleted conversations send no event). */
    private void load() {
        int gen = ++loadGen;
        Map<String, ConversationInfo> fresh = new LinkedHashMap<>();
        ConversationProvider provider = new ConversationProvider();
        provider.loadMoreConversation(100, new IUIKitCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> page) {
                if (gen != loadGen) return;
                for (ConversationInfo c : page) fresh.put(c.getConversationId(), c);
                if (!provider.isFinished()) {
                    provider.loadMoreConversation(100, this);
                    return;
                }
                conversations.clear();
                conversations.putAll(fresh);
                show();
            }
        });
    }

    private void update(List<V2TIMConversation> changed) {
        for (V2TIMConversation c : changed) conversations.put(c.getConversationID(), new ConversationInfo().covertTIMConversation(c));
        show();
    }

    private void show() {
        if (getView() == null) return;
        List<ConversationInfo> list = new ArrayList<>(conversations.values());
        list.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        List<RowAdapter.Row> rows = new ArrayList<>();
        for (ConversationInfo c : list) {
            RowAdapter.Row row = new RowAdapter.Row(c.getId(), c.getTitle(), c.getIconPath());
            row.isGroup = c.isGroup();
            row.subtitle = c.getLastMessageText();
            row.extra = time(c.getLastMessageTime()) + (c.isTop() ? " 置顶" : "");
            row.badge = c.getUnRead();
            rows.add(row);
        }
        adapter.setRows(rows);
    }

    /** Today: hours and minutes; before: month and day. */
    private static String time(long seconds) {
        if (seconds <= 0) return "";
        Date d = new Date(seconds * 1000);
        return new SimpleDateFormat(DateUtils.isToday(d.getTime()) ? "HH:mm" : "MM-dd", Locale.CHINA).format(d);
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) {
        ContactStartChatUtils.startChatActivity(row.id, row.isGroup ? 2 : 1, row.title, "");
    }
}
