/*
 * Displays one help entry. Its title and body text are looked up by the keys helpTitle and
 * helpcontent, then placed in the title bar and the text view.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.HelpDescActivityBinding

class HelpCenterDescActivity:BaseActivity() {
    private lateinit var viewBinding: HelpDescActivityBinding

    /**
     * The lookup is lazy, so it runs only when initView first reads it, after onCreate has begun.
     */
    private val helpTitle by lazy{ getString("helpTitle") }

    private val helpcontent by lazy{ getString("helpcontent") }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = HelpDescActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        viewBinding.titleBar.setTitle(helpTitle)
        viewBinding.tvHelpDesc.setText(helpcontent)

    }
}
