/*
 * Shows a centered popup for entering a six-character password, with its header set by dialogType.
 * Type 1 hides the lls container, type 2 fills in the amount, and type 3 also sets a withdrawal
 * title and shows two tip lines. A TextWatcher on the PwdEditText dismisses the popup once six
 * characters are entered and hands the text to getResultPwd. Cancel dismisses without any
 * callback.
 */
package com.lanlabex.cc.apps.im.other.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.other.view.PwdEditText
import android.view.View

class DialogPassword(context: Context, var dialogType: Int = 1, var money: String? = null, var tips1: String? = null, var tips2: String? = null, var getResultPwd: ((String) -> Unit)) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_passwd_verify
    }

    override fun onCreate() {
        super.onCreate()
        // Any dialogType other than 1, 2 or 3 leaves the layout's default texts and visibility
        // unchanged.
        if (dialogType == 1) {
            findViewById<LinearLayout>(R.id.lls).visibility = View.GONE
        } else if (dialogType == 2) {
            // Kotlin string concatenation turns a null money into "￥null".
            findViewById<TextView>(R.id.tv_money).text = "￥" + money
        } else if (dialogType == 3) {
            findViewById<TextView>(R.id.tv_tip).text = "提现"
            findViewById<TextView>(R.id.tv_tip1).text = tips1
            findViewById<TextView>(R.id.tv_tip2).text = tips2
            findViewById<TextView>(R.id.tv_tip1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tip2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_money).text = "￥" + money
        }
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<PwdEditText>(R.id.et_passwd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Submission fires only at exactly six characters, so the fifth keystroke does
                    // nothing and the sixth closes the dialog.
                    if (s.length == 6) {
                        // The text is read inside the dismiss callback, after the popup has
                        // closed.
                        dismissWith {
                            getResultPwd.invoke(s.toString())
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
