/*
 * Lets the user switch notification sound and vibration on or off, and keeps each setting in
 * SpHelper under its own key.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.NewsNotActivityBinding
import com.lanlabex.cc.apps.im.utils.SpHelper

class NewsNotActivity : BaseActivity() {
    private lateinit var viewBinding: NewsNotActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = NewsNotActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        viewBinding.switchSound.apply {
            // The stored value is applied before the listener is attached, so loading does not
            // write it straight back; every later toggle is saved at once.
            isChecked = SpHelper.decodeBoolean("settingsSound")
            setOnCheckedChangeListener { buttonView, isChecked ->
                SpHelper.encode("settingsSound",isChecked)
            }
        }
        viewBinding.switchVibration.apply {
            // Uses the same load-then-listen order for vibration, under its own key.
            isChecked = SpHelper.decodeBoolean("settingsVibrate")
            setOnCheckedChangeListener { buttonView, isChecked ->
                SpHelper.encode("settingsVibrate",isChecked)
            }
        }

    }
}
