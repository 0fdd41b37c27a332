/*
 * Binds group members to rows with nickname, avatar, a role tag and an animated level badge. The
 * adapter starts with no list, so data must be supplied later through BaseQuickAdapter. Every
 * branch sets the tag's and the badge's visibility explicitly, because recycled rows keep the
 * previous member's state.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuichat.util.AvatarUtils
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.GroupMemberBean

class MemberAdapter : BaseQuickAdapter<GroupMemberBean, BaseViewHolder>(R.layout.item_group_member) {
    override fun convert(helper: BaseViewHolder, data: GroupMemberBean) {
        helper.setText(R.id.tv_name, data.nickname)
        val headerImageView = helper.getView<ImageView>(R.id.iv_avatar)
        GlideEngine.loadUserIcon(headerImageView, data.avatar)
        // Roles match exactly and case-sensitively. "Owner" and "Admin" each get their own label
        // and background, while "owner" or any other value hides the tag.
        when (data.role) {
            "Owner" -> {
                helper.getView<TextView>(R.id.tv_status).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_status)
                    .setBackgroundResource(R.drawable.shape_role_owner)
                helper.getView<TextView>(R.id.tv_status).text = "圈主"
            }
            "Admin" -> {
                helper.getView<TextView>(R.id.tv_status).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_status).text = "管理"
                helper.getView<TextView>(R.id.tv_status)
                    .setBackgroundResource(R.drawable.shape_role_manage)
            }
            else -> {
                // INVISIBLE rather than GONE keeps the tag's space, so names line up whether or
                // not a member has a role.
                helper.getView<View>(R.id.tv_status).visibility=View.INVISIBLE
            }
        }

        val userIconGif= helper.getView<ImageView>(R.id.user_icon_gif)

        // "l_zero" hides the level badge, as does an empty or unlisted level.
        if (data.level=="l_zero"){
            userIconGif.visibility=View.INVISIBLE
        }else{
            // The badge is shown first because a recycled view may have been hidden by an earlier
            // row. Only "l_one" to "l_five" load a drawable, and any other level hides the badge
            // again below.
            userIconGif.visibility=View.VISIBLE
            // Level badge drawables
            when(data.level){
                "l_one" -> AvatarUtils.setUserGifIcon(context, userIconGif, R.drawable.apply_vip1_gif)
                "l_two" -> AvatarUtils.setUserGifIcon(context, userIconGif, R.drawable.apply_vip2_gif)
                "l_three" -> AvatarUtils.setUserGifIcon(context, userIconGif, R.drawable.apply_vip3_gif)
                "l_four" -> AvatarUtils.setUserGifIcon(context, userIconGif, R.drawable.apply_vip4_gif)
                "l_five" -> AvatarUtils.setUserGifIcon(context, userIconGif, R.drawable.apply_vip5_gif)
                else -> userIconGif.visibility=View.INVISIBLE
            }
        }

    }
}
