/* Stand-in for TUIKit's TUIChat: the holder of image messages. */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class ImageMessageHolder extends MessageContentHolder {
    private final ImageView image;

    public ImageMessageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.msg_image_iv);
    }

    @Override
    public int getVariableLayout() { return R.layout.tuichat_message_image; }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);
        // No tap handler is set, so tapping an image does nothing; TUIKit's image holder opens a
        // full-size preview.
        GlideEngine.loadImage(image, ((ImageMessageBean) msg).getPath());
    }
}
