/*
 * Shows a plain Dialog built with view binding in init, with a title, content and an action
 * button. OK runs toUpdate and then dismisses. No only dismisses. Back runs exit before
 * dismissing.
 */
package com.lanlabex.cc.apps.im.other.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.databinding.DialogPreviewAppBinding

class PreviewAppDialog(
    activity: Activity,
    title: String,
    content: String,
    buttonStr: String,
    androidForceUpdate: Boolean?,
    private val toUpdate: (() -> Unit),
    private val exit: (() -> Unit)
) : Dialog(activity) {
    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_cards)
        val bind: DialogPreviewAppBinding = DialogPreviewAppBinding.inflate(LayoutInflater.from(activity))
        setContentView(bind.root)
        // Touches outside are ignored, so only the buttons or the back key close the dialog.
        setCanceledOnTouchOutside(false)
        bind.tvTitle.text = title
        bind.tvContent.text = content
        bind.btnOk.text = buttonStr
        bind.btnOk.setOnClickListener {
            toUpdate.invoke()
            dismiss()
        }
        bind.btnNo.setOnClickListener {
            dismiss()
        }
        // A null or false value keeps the No button; only true hides it, leaving OK and back.
        androidForceUpdate?.also {
            if (it) {
                bind.btnNo.visibility = View.GONE
            }
        }
    }

    /**
     * This replaces the default back handling: exit runs first, then the dialog closes.
     */
    override fun onBackPressed() {
        exit.invoke()
        dismiss()
    }
}
