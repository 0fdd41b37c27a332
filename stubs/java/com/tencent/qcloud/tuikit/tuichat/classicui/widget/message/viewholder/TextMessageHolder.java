/* Stand-in for TUIKit's TUIChat: the holder of text messages (and of custom messages of no known business). */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class TextMessageHolder extends MessageContentHolder {
    private final TextView body;

    public TextMessageHolder(View itemView) {
        super(itemView);
        body = itemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getVariableLayout() { return R.layout.tuichat_message_text; }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Shows plain text only; TUIKit's text holder turns emoji codes into images, which this
        // stub doesn't.
        body.setText(msg.onGetDisplayString());
        body.setTextColor(msg.isSelf() ? Color.WHITE : Color.parseColor("#FF333333"));
    }
}
