/*
 * Renders a contact-card chat message. The constructor finds the card views and loads both
 * background drawables once. Each call to layoutVariableViews fills in the card's account id, name
 * and avatar, picks the sent or received styling, and installs a tap handler. getVariableLayout
 * supplies the layout those views come from, so the ids the constructor looks up must exist in
 * item_yeyu_carte.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.ArrayList;
import java.util.List;

public class CardHolder extends MessageContentHolder {



    private AppCompatTextView tv_carte_name;   // 名片名称
    private AppCompatTextView tv_carte_id;   // 名片账号
    private UserIconView iv_carte_avatar;    // 名片图标
    private Drawable otherBackground;  // 非自己的消息体背景色
    private Drawable selfBackground;  // 自己的消息体背景色
    private LinearLayoutCompat llc_bg_color;

    public CardHolder(View itemView) {
        super(itemView);

        // Both drawables are loaded once per holder and reused on every bind, so binding a message
        // never reloads resources.
        otherBackground = itemView.getResources().getDrawable(R.drawable.shape_carte_bg);
        selfBackground = itemView.getResources().getDrawable(R.drawable.shape_carte_bgs);

        llc_bg_color = itemView.findViewById(R.id.llc_bg_color);
        iv_carte_avatar = itemView.findViewById(R.id.iv_carte_avatar);
        tv_carte_name = itemView.findViewById(R.id.tv_carte_name);
        tv_carte_id = itemView.findViewById(R.id.tv_carte_id);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_yeyu_carte;
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        // 不是名片消息体
        if (!(msg instanceof CardMessageBean)) {
            // Any other message type returns before anything is touched, so the views keep
            // whatever a previous bind set.
            return;
        }

        // The shared bubble background and padding are cleared, so the card's own background on
        // llc_bg_color forms the visible shape.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);


        CardMessageBean cardMessageBean = (CardMessageBean) msg;
        tv_carte_id.setText(cardMessageBean.getUserId());
        tv_carte_name.setText(cardMessageBean.getUserName());

        // The icon view takes a list of sources, and a list with one avatar entry gives a
        // single-image icon.
        List<Object> iconUrlList = new ArrayList<>();
        iconUrlList.add(cardMessageBean.getUserAvatar());
        iv_carte_avatar.setIconUrls(iconUrlList);

        // 修改名片背景和文字颜色
        if (msg.isSelf()) {
            // Both branches set the background and both text colours, so a recycled holder never
            // keeps the other side's styling. Sent cards get white text, and received cards get a
            // grey id over a darker name.
            llc_bg_color.setBackground(selfBackground);
            tv_carte_id.setTextColor(Color.parseColor("#FFFFFF"));
            tv_carte_name.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            llc_bg_color.setBackground(otherBackground);
            tv_carte_id.setTextColor(Color.parseColor("#A7A9B6"));
            tv_carte_name.setTextColor(Color.parseColor("#333333"));
        }


        // 卡片消息体的点击
        msgContentFrame.setOnClickListener(view -> {
            // The listener is replaced on each bind and captures this bind's message. A tap opens
            // the page registered as "StrangerActivity" with the message id and the card's account
            // id. It does nothing when the underlying message is missing or its id is empty.
            if (cardMessageBean.getV2TIMMessage() != null && !TextUtils.isEmpty(cardMessageBean.getV2TIMMessage().getMsgID())) {
                Bundle bundle = new Bundle();
                bundle.putString("msgId", cardMessageBean.getV2TIMMessage().getMsgID());
                bundle.putString("accountId", cardMessageBean.getUserId());
                TUICore.startActivity("StrangerActivity", bundle);
            }
        });
    }


}
