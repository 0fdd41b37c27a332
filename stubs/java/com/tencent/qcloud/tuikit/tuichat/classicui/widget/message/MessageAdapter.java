/* Stand-in for TUIKit's TUIChat: the chat's message list, oldest first; each bean gets its registered holder. */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MessageBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * View types are indices into viewTypes, in the order each holder class is first met. TUIKit's
 * adapter instead puts a loading header at position 0, so its message positions are one higher
 * than here.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageBaseHolder> {
    private final List<TUIMessageBean> messages = new ArrayList<>();
    private final List<Class<? extends MessageBaseHolder>> viewTypes = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        Class<? extends MessageBaseHolder> holder = TUIChatService.getMessageHolderClass(messages.get(position).getClass());
        if (!viewTypes.contains(holder)) viewTypes.add(holder);
        return viewTypes.indexOf(holder);
    }

    @Override
    public MessageBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuichat_message_item, parent, false);
        try {
            return viewTypes.get(viewType).getConstructor(View.class).newInstance(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(MessageBaseHolder holder, int position) {
        holder.layoutViews(messages.get(position), position);
    }

    @Override
    public int getItemCount() { return messages.size(); }

    public TUIMessageBean getItem(int position) { return messages.get(position); }

    public void add(TUIMessageBean message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    /** Older messages (oldest first) go on top. */
    public void addOlder(List<TUIMessageBean> older) {
        messages.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /** The position of the message with this id, or -1. */
    public int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) if (msgId.equals(messages.get(i).getId())) return i;
        return -1;
    }

    public void refresh(TUIMessageBean message) {
        int i = messages.indexOf(message);
        if (i >= 0) notifyItemChanged(i);
    }
}
