/*
 * Binds saved bank cards to rows showing the bank name and card number. The bank code picks the
 * row's logo and background image. Every branch of the match sets both images, so a recycled row
 * never keeps the previous card's look.
 */
package com.lanlabex.cc.apps.im.ui.adapters

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.entitys.CardlistBean

class MyCardAdapter(list: MutableList<CardlistBean>) :
    BaseQuickAdapter<CardlistBean, BaseViewHolder>(R.layout.item_card, list) {
    override fun convert(helper: BaseViewHolder, itemData: CardlistBean) {
        helper.setText(R.id.tv_bankname, itemData.bankname)
        // The card number is shown exactly as stored. This adapter does no masking or grouping.
        helper.setText(R.id.tv_bankcard, itemData.bankcard)

        val bankIcon = helper.getView<ImageView>(R.id.img_bank)
        val bankBg = helper.getView<LinearLayout>(R.id.ll_bg_bank)
        // Codes are compared exactly and case-sensitively. For example "CMB" gets its own logo and
        // background, while "cmb" falls through to the generic branch.
        when (itemData.bankcode) {
            "SPABANK" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_pn)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_gf)
            }
            "CMB" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_zs)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_zs)
            }
            "CGB" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_bf)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_gf)
            }
            "BOC" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_zg)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_zg)
            }
            "CCB" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_js)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_js)
            }
            "PSBC" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_yz)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_yz)
            }
            "ICBC" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_gs)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_gs)
            }
            "ABC" -> {
                bankIcon.setImageResource(R.mipmap.ic_img_ncsys)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_ncsys)
            }
            else -> {
                bankIcon.setImageResource(R.mipmap.ic_card_ty)
                bankBg.setBackgroundResource(R.mipmap.ic_bg_gf)
            }

        }

    }
}
