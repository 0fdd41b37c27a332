/*
 * Shows a screen whose content comes entirely from its inflated layout, with the binding's title
 * bar registered through the base activity.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle

import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.GuizeActivityBinding

class GuiZeActivity:BaseActivity() {
    private lateinit var viewBinding: GuizeActivityBinding



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because setContentView and setTitleBar both read it.
        viewBinding = GuizeActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {

    }
}
