/*
 * Binds each bill record to a row showing its remark, time and amount as given, then picks the row
 * icon from the record's type string. Only the type decides the icon. The other fields are copied
 * into their text views without formatting.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.BillDescBean

class BillDetailedAdapter(list: MutableList<BillDescBean>) :
    BaseQuickAdapter<BillDescBean, BaseViewHolder>(R.layout.item_bill_detailed, list) {
    override fun convert(helper: BaseViewHolder, itemData: BillDescBean) {
        helper.setText(R.id.tvBillType,itemData.remark)
        helper.setText(R.id.tvDate,itemData.time)
        helper.setText(R.id.tvMoney,itemData.amount)
        // Unknown types fall back to the VIP icon
        var ivIcon: Int = R.mipmap.ic_kaitong_vip
        // The type is matched exactly and case-sensitively, one branch after another. For example
        // "Recharge" or "recharge " matches nothing and keeps the default icon, and "openlevel"
        // explicitly sets that same default. A new type needs its own branch here.
        if (itemData.type.equals("recharge"))
            ivIcon=R.mipmap.ic_chongzhi
        else if (itemData.type.equals("withdrawal"))
            ivIcon=R.mipmap.ic_tixian
        else if (itemData.type.equals("packet"))
            ivIcon=R.mipmap.ic_fabao
        else if (itemData.type.equals("grabber"))
            ivIcon=R.mipmap.ic_qiangbao
        else if (itemData.type.equals("transfer"))
            ivIcon=R.mipmap.ic_zhuanzhuang
        else if (itemData.type.equals("receive"))
            ivIcon=R.mipmap.ic_shoudaozhuang
        else if (itemData.type.equals("packetrefund"))
            ivIcon=R.mipmap.ic_hongbaotuikun
        else if (itemData.type.equals("transferrefund"))
            ivIcon=R.mipmap.ic_tuizhangtuikun
        else if (itemData.type.equals("openlevel"))
            ivIcon=R.mipmap.ic_kaitong_vip
        if (ivIcon!=0)
            helper.setImageResource(R.id.ivIcon,ivIcon)
    }
}
