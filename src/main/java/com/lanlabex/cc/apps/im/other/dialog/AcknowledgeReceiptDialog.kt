/*
 * Shows a centered popup with the amount after a yuan sign. Tapping submit runs reSend only after
 * the dismiss animation finishes.
 */
package com.lanlabex.cc.apps.im.other.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lanlabex.cc.apps.im.R

class AcknowledgeReceiptDialog(context: Context,var amount: String,var reSend: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ack_receipt
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_amount).text = "￥" + amount

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            dismissWith {
               reSend.invoke()
            }
        }

    }
}
