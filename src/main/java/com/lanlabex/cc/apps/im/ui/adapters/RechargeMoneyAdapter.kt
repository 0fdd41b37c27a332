/*
 * Binds each amount string as the label of its list row.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R

/**
 * 充值金额选项，每项是一个 CheckBox（"¥20" 等）
 */
class RechargeMoneyAdapter(listData: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recharge_money, listData) {
    /**
     * The row layout's root must be a CheckBox; only its text is set here.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as CheckBox).text = item
    }
}
