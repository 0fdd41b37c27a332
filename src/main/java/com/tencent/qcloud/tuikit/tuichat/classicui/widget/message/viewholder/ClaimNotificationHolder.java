/*
 * Shows a one-line notice that a red packet was claimed, worded from the logged-in user's point of
 * view, and opens the packet's detail page when tapped. It overrides layoutViews itself rather
 * than the content-area hook. The base binding therefore runs first, and then the notice text is
 * written into the item_notifications views.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ClaimNotificationBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class ClaimNotificationHolder extends MessageBaseHolder {

    private TextView tvNotification, tvFinish;

    public ClaimNotificationHolder(View itemView) {
        super(itemView);

        tvNotification = itemView.findViewById(R.id.tv_notification);
        tvFinish = itemView.findViewById(R.id.tv_finish);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_notifications;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // The base binding runs before the type check, so it applies to every message this holder
        // receives, including non-claim ones.
        super.layoutViews(msg, position);

        if (!(msg instanceof ClaimNotificationBean)) {
            return;
        }

        String currentLoginId = TUILogin.getLoginUser();

        ClaimNotificationBean claimBean = (ClaimNotificationBean) msg;

        String content;
        // The login user is compared with the claimer (toAccount) and the packet owner
        // (fromAccount). Matching both gives the self-claim text, matching only the claimer names
        // the owner, and matching only the owner names the claimer. A notice involving neither
        // leaves the text empty.
        if (currentLoginId.equals(claimBean.toAccount()) && currentLoginId.equals(claimBean.fromAccount())) {
            content = "你领取了自己的" + "\"<font color=\"#FD585C\">" + "红包" + "</font>\"";
        } else if (currentLoginId.equals(claimBean.toAccount()) && !currentLoginId.equals(claimBean.fromAccount())) {
            content = "你领取了" + claimBean.fromAccountName() + "的" + "\"<font color=\"#FD585C\">" + "红包" + "</font>\"";
        } else if (!currentLoginId.equals(claimBean.toAccount()) && currentLoginId.equals(claimBean.fromAccount())) {
            content = claimBean.toAccountName() + "领取了你的" + "\"<font color=\"#FD585C\">" + "红包" + "</font>\"";
        } else {
            content = "";
        }

        // Html.fromHtml turns the font tag into a coloured span around the packet word.
        tvNotification.setText(Html.fromHtml(content));

        // 点击
        tvNotification.setOnClickListener(view -> {
            // The tap opens the page registered as "RedEnvelopDescActivity" with the packetId,
            // even when the notice text is empty.
            Bundle bundle = new Bundle();
            bundle.putString("packetId", claimBean.packetId());
            TUICore.startActivity("RedEnvelopDescActivity", bundle);
        });
    }

}
