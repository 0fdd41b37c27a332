/*
 * Shows a centered popup that collects a verification code and starts a resend countdown as soon
 * as it is created. Submit passes non-empty input to getResultCode after dismissal. The code view
 * calls reSend, but only once the countdown has set canResend. The timer and canResend are shared
 * by onCreate, the timer callbacks and onDestroy.
 */
package com.lanlabex.cc.apps.im.other.dialog

import android.content.Context
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.ruffian.library.widget.RTextView
import com.lanlabex.cc.apps.im.R

class BindBankSMSDialog(context: Context, var getResultCode: ((String) -> Unit), var reSend: (() -> Unit)) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bind_bank
    }

    private var canResend = false
    private var timer: CountDownTimer? = null

    override fun onCreate() {
        super.onCreate()
        countDownTimer()
        findViewById<RTextView>(R.id.tv_submit).setOnClickListener {
            val result = findViewById<EditText>(R.id.edit_bankcard).text.toString()
            if (result.isEmpty()) {
                ToastUtils.showShort("请输入验证码")
            } else {
                dismissWith {
                    getResultCode.invoke(result)
                }
            }
        }
        // tv_code is assigned after countDownTimer() starts. The first tick is delivered later
        // through the timer's handler, so onTick already sees the view, and the null-safe calls
        // cover any earlier use.
        tv_code = findViewById<TextView>(R.id.tv_code)
        tv_code?.run {
            this.setOnClickListener {
                if (canResend) {
                    dismissWith {
                        reSend.invoke()
                    }
                }
            }
        }
    }

    private var tv_code: TextView? = null

    /**
     * 设置计时器
     */
    fun countDownTimer() {
        // Runs for 61 seconds and ticks every second. The label therefore first shows about (60),
        // since 60999 / 1000 = 60.
        timer = object : CountDownTimer((1000 * 60 + 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_code?.run {
                    this.text = "(" + millisUntilFinished / 1000 + ")"
                }


            }

            override fun onFinish() {
                tv_code?.run {
                    this.text = "重新发送"
                }

                // Nothing resets this flag, so one dialog allows only one countdown.
                canResend = true

            }
        }.start()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from writing to the destroyed popup's view and from setting
        // canResend.
        timer?.cancel()

    }
}
