/*
 * Renders a red-packet message. The constructor finds the packet views, and each call to
 * layoutVariableViews writes the amount, title, type label and claim status, then installs a tap
 * handler. Artwork is chosen from two inputs: whether the current user sent the packet, and
 * whether the message's local custom int is non-zero. For "appoint" packets that carry the default
 * greeting, the title is replaced asynchronously with the recipient's group name. A tag on tvMsg
 * stops that late answer from landing on a row that now shows another packet.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.ArrayList;
import java.util.List;

public class EnvelopHolder extends MessageContentHolder {

    protected TextView tvMsg, tvAmount, tvStatus, tvType;
    protected ImageView ivRe, ivImageBottom;
    protected LinearLayoutCompat layout;


    public EnvelopHolder(View itemView) {
        super(itemView);

        layout = itemView.findViewById(R.id.layout);
        ivRe = itemView.findViewById(R.id.iv_re);
        tvMsg = itemView.findViewById(R.id.tv_msg);
        ivImageBottom = itemView.findViewById(R.id.iv_image_bottom);
        tvAmount = itemView.findViewById(R.id.tv_amount);
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvType = itemView.findViewById(R.id.tv_type);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_yeyu_envelop;
    }


    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // 不是自定义消息体
        if (!(msg instanceof PacketMessageBean)) {
            // Non-packet messages return before any view is changed.
            return;
        }

        // The bubble background and padding are cleared, so the packet artwork on the layout view forms
        // the visible shape.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);


        PacketMessageBean packetMessageBean = (PacketMessageBean) msg;
        // The row's packet, for the asynchronous title below.
        tvMsg.setTag(packetMessageBean);
        // The money value is concatenated as-is between the currency sign and the unit, so 8.88
        // shows as "¥ 8.88元".
        tvAmount.setText("¥ " + packetMessageBean.getMoney() + "元");

        // Only "appoint" packets can get a personalised title. Other types, and appoint packets
        // with a custom greeting or no recipient, show the greeting unchanged.
        if (packetMessageBean.getType().equals("appoint")) {
            // 如果恭喜发财，大吉大利，使用红包对象（群成员）的名称（群名片->好友备注->昵称）作为红包标题。
            if (packetMessageBean.getToAccount() != null && packetMessageBean.getGreeting().contains("恭喜发财，大吉大利")) {
                List<String> stringList = new ArrayList<>();
                stringList.add(packetMessageBean.getToAccount());
                // The member lookup is asynchronous: the greeting stands until the callback sets
                // the name, and only while this row still shows the same packet.
                tvMsg.setText(packetMessageBean.getGreeting());
                // The recipient is looked up in the packet's group. The name card wins, then the
                // friend remark, then the nickname, which is used even when empty. An empty result
                // list or an error leaves the greeting in place.
                V2TIMManager.getGroupManager().getGroupMembersInfo(packetMessageBean.getGroupId(), stringList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                        if (!v2TIMGroupMemberFullInfos.isEmpty()) {
                            V2TIMGroupMemberFullInfo info = v2TIMGroupMemberFullInfos.get(0);
                            // The identity check discards answers for a packet this view no longer
                            // shows, since the holder may have been rebound while the request was
                            // pending.
                            if (info != null && tvMsg.getTag() == packetMessageBean) {
                                if (!TextUtils.isEmpty(info.getNameCard())) {
                                    tvMsg.setText(info.getNameCard() + "的专属红包");
                                } else if (!TextUtils.isEmpty(info.getFriendRemark())) {
                                    tvMsg.setText(info.getFriendRemark() + "的专属红包");
                                } else {
                                    tvMsg.setText(info.getNickName() + "的专属红包");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            } else {
                tvMsg.setText(packetMessageBean.getGreeting());
            }
        } else {
            tvMsg.setText(packetMessageBean.getGreeting());
        }

        // Each of "single", "normal", "luck" and "appoint" maps to its own label. Any other code
        // yields an empty label, so a recycled row never keeps a stale one.
        String type;
        if (packetMessageBean.getType().equals("single")) {
            type = "普通红包";
        } else if (packetMessageBean.getType().equals("normal")) {
            type = "手气红包";
        } else if (packetMessageBean.getType().equals("luck")) {
            type = "运气红包";
        } else if (packetMessageBean.getType().equals("appoint")) {
            type = "专属红包";
        } else {
            type = "";
        }
        tvType.setText(type);

        // 红包状态：2已领取；3已过期；4已被领完；5已退款；其余显示为可领取；非0时使用已失效的样式
        int value = packetMessageBean.getV2TIMMessage().getLocalCustomInt();
        String text;
        if (value == 2) {
            text = "已领取";
        } else if (value == 3) {
            text = "已过期";
        } else if (value == 4) {
            text = "已被领完";
        } else if (value == 5) {
            text = "已退款";
        } else {
            text = "领取红包";
        }
        tvStatus.setText(text);


        // Four branches cross the sender (self or other) with the status (zero or non-zero), and
        // each splits "appoint" from the other types. Every path sets the layout background, ivRe
        // and ivImageBottom, so a recycled row never keeps earlier artwork. For example, a
        // received "luck" packet with value 3 takes the third branch and gets the red_fe_no
        // background with the common_photo_no icon.
        if (packetMessageBean.isSelf() && value != 0) {
            if (packetMessageBean.getType().equals("appoint")) {
                ivRe.setImageResource(R.mipmap.design_backage_big_no);
                layout.setBackgroundResource(R.mipmap.zhuanshu_no);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
            } else {
                layout.setBackgroundResource(R.mipmap.red_self_no);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
                ivRe.setImageResource(R.mipmap.common_photo_no);
            }
        } else if (packetMessageBean.isSelf()) {
            if (packetMessageBean.getType().equals("appoint")) {
                ivRe.setImageResource(R.mipmap.design_backage_big);
                layout.setBackgroundResource(R.mipmap.zhuanshu_red);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
            } else {
                layout.setBackgroundResource(R.mipmap.tranfer_red_bg_mines);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
                ivRe.setImageResource(R.mipmap.common_photo);
            }
        } else if (!packetMessageBean.isSelf() && value != 0) {
            if (packetMessageBean.getType().equals("appoint")) {
                ivRe.setImageResource(R.mipmap.design_backage_big_no);
                layout.setBackgroundResource(R.mipmap.zhuanshu_bieren_no);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
            } else {
                layout.setBackgroundResource(R.mipmap.red_fe_no);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
                ivRe.setImageResource(R.mipmap.common_photo_no);
            }
        } else {
            if (packetMessageBean.getType().equals("appoint")) {
                ivRe.setImageResource(R.mipmap.design_backage_big);
                layout.setBackgroundResource(R.mipmap.zhuanshu_bieren);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
            } else {
                layout.setBackgroundResource(R.mipmap.tranfer_red_bg_others);
                ivImageBottom.setImageResource(R.mipmap.design_pick);
                ivRe.setImageResource(R.mipmap.common_photo);
            }
        }

        // The content frame is made transparent so only the packet artwork shows behind the views.
        msgContentFrame.setBackgroundColor(Color.TRANSPARENT);


        // 点击进入红包详情界面
        msgContentFrame.setOnClickListener(view -> {
            // A tap opens the page registered as "ReceiveRedEnvelopTopActivity" only when the
            // packet id, the message and its message id are all present. The bundle carries the
            // sender id, display name and group flag along with both ids.
            if (packetMessageBean.getPacketId() != null && packetMessageBean.getV2TIMMessage() != null && !TextUtils.isEmpty(packetMessageBean.getV2TIMMessage().getMsgID())) {
                Bundle bundle = new Bundle();
                bundle.putString("packetId", packetMessageBean.getPacketId());
                bundle.putString("fromAccount", packetMessageBean.getFromAccount());
                bundle.putString("fromAccountName", packetMessageBean.getUserDisplayName());
                bundle.putBoolean("isGroup", packetMessageBean.isGroup());
                bundle.putString("msgId", packetMessageBean.getV2TIMMessage().getMsgID());
                TUICore.startActivity("ReceiveRedEnvelopTopActivity", bundle);
            }
        });
    }
}
