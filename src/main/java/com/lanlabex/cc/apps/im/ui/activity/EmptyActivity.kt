/*
 * Shows a placeholder screen whose message and title depend on an integer extra read under the key
 * "emtype".
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.os.Bundle
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.EmptyActivityBinding

class EmptyActivity:BaseActivity() {
    /**
     * Read lazily on first access in initView, through getInt from BaseActivity.
     */
    private val type:Int by lazy{ getInt("emtype")}
    private  lateinit var viewBinding: EmptyActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = EmptyActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }
    private fun initView() {
        viewBinding.run {
         // Only type 1 changes the text and title, and any other value keeps the layout's
         // defaults.
         if (type ==1){
           tvName.text ="暂无卡包"
             titleBar.setTitle("卡包")
         }
        }
    }
}
