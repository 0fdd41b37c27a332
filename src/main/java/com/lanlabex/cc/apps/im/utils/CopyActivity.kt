/*
 * Screen that inflates its view-binding layout, gives the layout's title bar to
 * BaseActivity.setTitleBar, and then runs initView.
 */
package com.lanlabex.cc.apps.im.utils

import android.os.Bundle
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.ACopyActivityBinding

class CopyActivity : BaseActivity() {
    private lateinit var viewBinding: ACopyActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and setTitleBar, because both read from it.
        viewBinding = ACopyActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {

    }


}
