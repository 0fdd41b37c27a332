/*
 * Stand-in for TUIKit's TUIChat: the base of the chat's message holders. The item view is tuichat_message_item; the
 * holder's variable layout is inflated into it during construction (into msg_base_frame here), so subclasses find its
 * views right after super(itemView).
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    public MessageBaseHolder(View itemView) {
        super(itemView);
        boolean content = this instanceof MessageContentHolder;
        itemView.findViewById(R.id.msg_base_frame).setVisibility(content ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.msg_content_row).setVisibility(content ? View.VISIBLE : View.GONE);
        ViewGroup parent = itemView.findViewById(content ? R.id.msg_content_frame : R.id.msg_base_frame);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), parent, true);
    }

    /** The layout of this kind of message. */
    public abstract int getVariableLayout();

    /** Shows msg (at position in the list). */
    public void layoutViews(TUIMessageBean msg, int position) {}
}
