/*
 * Shows an editable group notice prefilled from the "nots" value. When the "isOwner" flag is
 * false, a submit button returns the edited text to the caller. onCreate must assign the binding
 * before initView, which reads it.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ToastUtils
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.GroupNotActivityBinding

class GroupNotificationActivity : BaseActivity() {
    private lateinit var viewBinding: GroupNotActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = GroupNotActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        val binding = viewBinding
        binding.editText.setText(getString("nots"))
        binding.tvSubmit.apply {
            // The button is shown only when getBoolean("isOwner") is false.
            isVisible = !getBoolean("isOwner")
            setOnClickListener {
                val str = binding.editText.text.toString()
                // Empty input shows a toast and sets no result.
                if (str.isEmpty()) {
                    ToastUtils.showShort("请输入")
                    return@setOnClickListener
                }
                val intent = Intent().apply {
                    putExtra(
                        "notStr",
                        str,
                    )
                }
                // The caller gets the text under "notStr" with RESULT_OK; whitespace-only text
                // still passes.
                setResult(RESULT_OK, intent)
                finishAfterTransition()
            }
        }
    }
}
