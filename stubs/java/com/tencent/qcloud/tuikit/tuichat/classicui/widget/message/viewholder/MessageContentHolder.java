/*
 * Stand-in for TUIKit's TUIChat: the base of holders of messages shown in a bubble, with the sender's avatar and name
 * beside it (mine on the right). The variable layout sits in msgContentFrame, inside the bubble msgArea.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.Collections;

public abstract class MessageContentHolder extends MessageBaseHolder {
    protected FrameLayout msgArea, msgContentFrame;
    protected UserIconView leftUserIcon, rightUserIcon;
    protected TextView usernameText;
    private final LinearLayout msgColumn;

    protected MessageContentHolder(View itemView) {
        super(itemView);
        msgArea = itemView.findViewById(R.id.msg_area);
        msgContentFrame = itemView.findViewById(R.id.msg_content_frame);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgColumn = itemView.findViewById(R.id.msg_column);
    }

    /** Shows the message's own content (the bubble and sender are laid out before). */
    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        boolean self = msg.isSelf();
        msgColumn.setGravity(self ? Gravity.END : Gravity.START);
        UserIconView shown = self ? rightUserIcon : leftUserIcon;
        shown.setVisibility(View.VISIBLE);
        (self ? leftUserIcon : rightUserIcon).setVisibility(View.GONE);
        shown.setIconUrls(Collections.singletonList(msg.getFaceUrl()));
        usernameText.setVisibility(self ? View.GONE : View.VISIBLE);
        usernameText.setText(self ? null : msg.getUserDisplayName());
        msgArea.setBackgroundResource(self ? R.drawable.tuichat_bubble_self : R.drawable.tuichat_bubble_other);
        int h = ScreenUtil.getPxByDp(12), v = ScreenUtil.getPxByDp(8);
        msgArea.setPadding(h, v, h, v);
        msgContentFrame.setBackground(null);
        msgContentFrame.setOnClickListener(null);
        layoutVariableViews(msg, position);
    }
}
