/*
 * Stand-in for TUIKit's TUIConversation: picks conversations to forward to (extra forward_mode: one by one, the
 * only mode). Answers result code 101 with forward_select_conversation_key: HashMap of user or group id → isGroup.
 */
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ListPage;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TUIForwardSelectActivity extends ListPage {
    private static final int RESULT_FORWARD = 101;
    private final List<RowAdapter.Row> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("选择会话");
        adapter.setChoice(0);
        setAction("发送", v -> {
            HashMap<String, Boolean> picked = new HashMap<>();
            for (RowAdapter.Row r : adapter.getChecked()) picked.put(r.id, r.isGroup);
            if (picked.isEmpty()) {
                ToastUtil.toastShortMessage("请选择会话");
                return;
            }
            setResult(RESULT_FORWARD, new Intent().putExtra("forward_select_conversation_key", picked));
            finish();
        });
        ConversationProvider provider = new ConversationProvider();
        provider.loadMoreConversation(100, new IUIKitCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> page) {
                for (ConversationInfo c : page) {
                    RowAdapter.Row row = new RowAdapter.Row(c.getId(), c.getTitle(), c.getIconPath());
                    row.isGroup = c.isGroup();
                    rows.add(row);
                }
                if (provider.isFinished()) showRows(rows);
                else provider.loadMoreConversation(100, this);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) { ToastUtil.toastShortMessage(errMsg); }
        });
    }
}
