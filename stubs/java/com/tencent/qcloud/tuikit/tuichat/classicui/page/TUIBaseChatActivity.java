/*
 * Stand-in for TUIKit's TUIChat: a chat page (C2C or group). Title bar with the chat name, back and profile buttons;
 * the messages (history through V2TIM, newest at the bottom, new ones live); a text input; and a "more" row (red
 * packet, transfer, business card). The open chat of each type is kept so that other pages can send to it and mark
 * its messages (TUIC2CChatActivity / TUIGroupChatActivity statics).
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TUIBaseChatActivity extends AppCompatActivity {
    private static final String TAG = "TUIBaseChatActivity";
    private static final int PAGE = 20;
    private static final Map<Integer, WeakReference<TUIBaseChatActivity>> openChats = new HashMap<>();

    protected ChatInfo chatInfo;
    protected final MessageAdapter adapter = new MessageAdapter();
    private RecyclerView messageList;
    private TextView title;
    private boolean loading, noMore;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (!isOfThisChat(msg) || adapter.indexOf(msg.getMsgID()) >= 0) return;
            adapter.add(ChatMessageBuilder.buildMessage(msg));
            scrollToBottom();
            markRead();
        }
    };

    private final ITUINotification clearListener = (key, subKey, param) -> {
        if (param != null && chatInfo.getId().equals(param.get(isGroup() ? "groupId" : "friendId"))) adapter.clear();
    };

    private final ITUINotification remarkListener = (key, subKey, param) -> {
        if (param == null) return;
        if (!isGroup()) {
            if (!chatInfo.getId().equals(param.get("friendId"))) return;
            chatInfo.setChatName((String) param.get("friendRemark"));
            loadTitle();
        }
        reload(); // the senders' names carry the remark
    };

    /** ChatInfo.TYPE_C2C or TYPE_GROUP. */
    protected abstract int chatType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            chatInfo = new ChatInfo();
            chatInfo.setType(getIntent().getIntExtra("chatType", chatType()));
            chatInfo.setId(getIntent().getStringExtra("chatId"));
            chatInfo.setChatName(getIntent().getStringExtra("chatName"));
        }
        if (TextUtils.isEmpty(chatInfo.getId())) {
            TUIChatLog.e(TAG, "no chat id");
            finish();
            return;
        }
        setContentView(R.layout.tuichat_activity_chat);
        title = findViewById(R.id.chat_title);
        loadTitle();
        findViewById(R.id.chat_back).setOnClickListener(v -> finish());
        findViewById(R.id.chat_profile).setOnClickListener(v -> openProfile());

        messageList = findViewById(R.id.chat_message_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setStackFromEnd(true);
        messageList.setLayoutManager(layout);
        messageList.setAdapter(adapter);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (!view.canScrollVertically(-1) && adapter.getItemCount() > 0) loadMessages(adapter.getItem(0).getV2TIMMessage());
            }
        });

        EditText input = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            input.setText("");
            sendMessage(ChatMessageBuilder.buildMessage(V2TIMManager.getMessageManager().createTextMessage(text)));
        });
        View more = findViewById(R.id.chat_more_panel);
        findViewById(R.id.chat_more).setOnClickListener(v -> more.setVisibility(more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        View packet = findViewById(R.id.chat_more_packet), transfer = findViewById(R.id.chat_more_transfer);
        packet.setVisibility(appConfigShows("packet_app_show") ? View.VISIBLE : View.GONE);
        transfer.setVisibility(!isGroup() && appConfigShows("transfer_app_show") ? View.VISIBLE : View.GONE);
        packet.setOnClickListener(v -> openWithChatInfo("SendRedEnvelopActivity"));
        transfer.setOnClickListener(v -> openWithChatInfo("TransferActivity"));
        findViewById(R.id.chat_more_card).setOnClickListener(v -> pickCard());

        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        TUICore.registerEvent(isGroup() ? "eventGroup" : "eventUser",
                isGroup() ? "eventSubKeyGroupClearMessage" : "eventSubKeyC2CClearMessage", clearListener);
        TUICore.registerEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", remarkListener);
        synchronized (openChats) { openChats.put(chatType(), new WeakReference<>(this)); }
        loadMessages(null);
        markRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (title == null) return; // finished in onCreate
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        TUICore.unRegisterEvent(isGroup() ? "eventGroup" : "eventUser",
                isGroup() ? "eventSubKeyGroupClearMessage" : "eventSubKeyC2CClearMessage", clearListener);
        TUICore.unRegisterEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", remarkListener);
        synchronized (openChats) {
            WeakReference<TUIBaseChatActivity> r = openChats.get(chatType());
            if (r != null && r.get() == this) openChats.remove(chatType());
        }
    }

    protected boolean isGroup() { return chatInfo.getType() == ChatInfo.TYPE_GROUP; }

    private boolean isOfThisChat(V2TIMMessage msg) {
        return isGroup() ? chatInfo.getId().equals(msg.getGroupID())
                : TextUtils.isEmpty(msg.getGroupID()) && chatInfo.getId().equals(msg.getUserID());
    }

    /** The title: the chat name given, else the conversation's show name; the face (for the pages opened from here) too. */
    private void loadTitle() {
        title.setText(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        String id = (isGroup() ? "group_" : "c2c_") + chatInfo.getId();
        V2TIMManager.getConversationManager().getConversation(id, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                if (TextUtils.isEmpty(chatInfo.getFaceUrl())) chatInfo.setFaceUrl(conversation.getFaceUrl());
                if (TextUtils.isEmpty(chatInfo.getChatName())) title.setText(conversation.getShowName());
            }

            @Override
            public void onError(int code, String desc) {}
        });
    }

    /** A page of history older than last (null: the newest page), put on top of the list. */
    private void loadMessages(V2TIMMessage last) {
        if (loading || (last != null && noMore)) return;
        loading = true;
        V2TIMValueCallback<List<V2TIMMessage>> cb = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> page) {
                loading = false;
                noMore = page.size() < PAGE;
                List<TUIMessageBean> older = new ArrayList<>();
                for (int i = page.size() - 1; i >= 0; i--) {
                    if (adapter.indexOf(page.get(i).getMsgID()) < 0) older.add(ChatMessageBuilder.buildMessage(page.get(i)));
                }
                adapter.addOlder(older);
                if (last == null) scrollToBottom();
            }

            @Override
            public void onError(int code, String desc) {
                loading = false;
                TUIChatLog.e(TAG, "history: " + code + " " + desc);
            }
        };
        if (isGroup()) V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE, last, cb);
        else V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE, last, cb);
    }

    private void reload() {
        adapter.clear();
        noMore = false;
        loadMessages(null);
    }

    private void markRead() {
        if (isGroup()) V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        else V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Sends the message to this chat and shows it. */
    protected void sendMessage(TUIMessageBean message) {
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), isGroup() ? null : chatInfo.getId(),
                isGroup() ? chatInfo.getId() : null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {}

                    @Override
                    public void onSuccess(V2TIMMessage msg) { adapter.refresh(message); }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                        adapter.refresh(message);
                    }
                });
        adapter.add(message);
        scrollToBottom();
    }

    private void openProfile() {
        Bundle b = new Bundle();
        if (isGroup()) {
            b.putString("group_id", chatInfo.getId());
            TUICore.startActivity(this, "GroupSettingsActivity", b, -1);
        } else {
            b.putString("chatId", chatInfo.getId());
            TUICore.startActivity(this, "MyFriendDescActivity", b, -1);
        }
    }

    private void openWithChatInfo(String page) {
        Bundle b = new Bundle();
        b.putSerializable("chatInfo", chatInfo);
        TUICore.startActivity(this, page, b, -1);
    }

    /** Picks one of my friends and sends their business card. */
    private void pickCard() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                if (isFinishing()) return;
                if (friends.isEmpty()) {
                    ToastUtil.toastShortMessage("暂无好友");
                    return;
                }
                String[] names = new String[friends.size()];
                for (int i = 0; i < names.length; i++) {
                    V2TIMFriendInfo f = friends.get(i);
                    names[i] = !TextUtils.isEmpty(f.getFriendRemark()) ? f.getFriendRemark() : nickOrId(f);
                }
                new AlertDialog.Builder(TUIBaseChatActivity.this).setTitle("选择名片")
                        .setItems(names, (d, which) -> sendCard(friends.get(which))).show();
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    private static String nickOrId(V2TIMFriendInfo f) {
        String nick = f.getUserProfile() == null ? null : f.getUserProfile().getNickName();
        return TextUtils.isEmpty(nick) ? f.getUserID() : nick;
    }

    private void sendCard(V2TIMFriendInfo friend) {
        Map<String, String> card = new LinkedHashMap<>();
        card.put("businessID", "custom_visitingCard_message");
        card.put("uid", friend.getUserID());
        card.put("name", nickOrId(friend));
        card.put("avatar", friend.getUserProfile() == null ? null : friend.getUserProfile().getFaceUrl());
        sendMessage(ChatMessageBuilder.buildCustomMessage(new Gson().toJson(card), "[名片]", null));
    }

    /**
     * The app config's switch (saved by the app as "appconfig" through its SpHelper): shown unless it says false.
     * Read by reflection, as the app's SpHelper and AppconfigBean are not compiled with the kit.
     */
    private static boolean appConfigShows(String field) {
        try {
            Class<?> sp = Class.forName("com.lanlabex.cc.apps.im.utils.SpHelper");
            Class<?> bean = Class.forName("com.lanlabex.cc.apps.im.entitys.AppconfigBean");
            Object config = sp.getMethod("decodeParcelable", String.class, Class.class).invoke(sp.getField("INSTANCE").get(null), "appconfig", bean);
            return config == null || !Boolean.FALSE.equals(bean.getMethod("get" + Character.toUpperCase(field.charAt(0)) + field.substring(1)).invoke(config));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return true;
        }
    }

    // ---------------------------------------------------------------- the open chat, for other pages

    /** The open chat of this type in the running application, or null. */
    private static TUIBaseChatActivity openChat(int type) {
        synchronized (openChats) {
            WeakReference<TUIBaseChatActivity> r = openChats.get(type);
            TUIBaseChatActivity chat = r == null ? null : r.get();
            return chat != null && chat.getApplication() == TUILogin.getAppContext() ? chat : null;
        }
    }

    /** Sends the message to the open chat of this type (nothing open: dropped, logged). */
    static void sendToOpenChat(int type, TUIMessageBean message) {
        TUIBaseChatActivity chat = openChat(type);
        if (chat == null) TUIChatLog.e(TAG, "no open chat to send to");
        else chat.sendMessage(message);
    }

    /**
     * Sets the message's localCustomInt (kept by the IM server for this user) and redraws it: found in the open
     * chat of this type, else looked up by id. A null id does nothing.
     */
    static void markMessage(int type, String msgId, int value) {
        if (msgId == null) return;
        TUIBaseChatActivity chat = openChat(type);
        int i = chat == null ? -1 : chat.adapter.indexOf(msgId);
        if (i >= 0) {
            chat.adapter.getItem(i).getV2TIMMessage().setLocalCustomInt(value);
            chat.adapter.notifyItemChanged(i);
            return;
        }
        V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msgId), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> found) { for (V2TIMMessage m : found) m.setLocalCustomInt(value); }

            @Override
            public void onError(int code, String desc) { TUIChatLog.e(TAG, "mark " + msgId + ": " + desc); }
        });
    }
}
