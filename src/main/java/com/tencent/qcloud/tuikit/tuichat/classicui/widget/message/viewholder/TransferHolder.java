/*
 * Message-list holder that fills the red-packet layout inherited from EnvelopHolder with a
 * transfer's amount, greeting and status. Once the transfer is settled, it switches the artwork to
 * a greyed look. A tap opens the transfer details screen through TUICore.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TransferMessageBean;

/**
 * Holder for a transfer message. It uses the red-packet holder's layout and artwork, and shows the
 * amount, the greeting and the transfer state.
 */
public class TransferHolder extends EnvelopHolder {

    public TransferHolder(View itemView) {
        super(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // 不是转账消息体
        if (!(msg instanceof TransferMessageBean)) {
            // Any other message type leaves the views as they are.
            return;
        }

        // 去掉气泡背景，转账图片即消息外观
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);

        TransferMessageBean transferMessageBean = (TransferMessageBean) msg;
        // For a money value of 100 this reads "¥ 100元".
        tvAmount.setText("¥ " + transferMessageBean.getMoney() + "元");
        String greeting = transferMessageBean.getGreeting();
        // An empty or null greeting falls back to 转账.
        tvMsg.setText(TextUtils.isEmpty(greeting) ? "转账" : greeting);
        tvType.setText("转账");

        // 转账状态：2已收款；5已退款；其余为待收款
        int value = transferMessageBean.getV2TIMMessage().getLocalCustomInt();
        String text;
        // Any other stored value, such as 0 or 1, reads 待收款.
        if (value == 2) {
            text = "已收款";
        } else if (value == 5) {
            text = "已退款";
        } else {
            text = "待收款";
        }
        tvStatus.setText(text);

        // 已收款或已退款时使用失效样式
        boolean done = value == 2 || value == 5;
        // Sender and receiver sides use different artwork, each with a settled and an open
        // variant. Both branches always set a background, so a recycled holder does not keep the
        // previous message's look.
        if (transferMessageBean.isSelf()) {
            layout.setBackgroundResource(done ? R.mipmap.red_self_no : R.mipmap.tranfer_red_bg_mines);
        } else {
            layout.setBackgroundResource(done ? R.mipmap.red_fe_no : R.mipmap.tranfer_red_bg_others);
        }
        ivRe.setImageResource(done ? R.mipmap.common_photo_no : R.mipmap.common_photo);
        ivImageBottom.setImageResource(R.mipmap.design_pick);

        msgContentFrame.setBackgroundColor(Color.TRANSPARENT);


        // 点击进入转账详情界面
        msgContentFrame.setOnClickListener(view -> {
            // A tap does nothing unless the message exists and has a non-empty ID.
            if (transferMessageBean.getV2TIMMessage() != null && !TextUtils.isEmpty(transferMessageBean.getV2TIMMessage().getMsgID())) {
                // The details screen receives transferId, fromAccount and msgId in its bundle.
                Bundle bundle = new Bundle();
                bundle.putString("transferId", transferMessageBean.getTransferId());
                bundle.putString("fromAccount", transferMessageBean.getFromAccount());
                bundle.putString("msgId", transferMessageBean.getV2TIMMessage().getMsgID());
                TUICore.startActivity("TransactionActivity", bundle);
            }
        });
    }
}
