/*
 * Wires the messages screen's header actions to search, add-account, add-group, create-group and
 * QR scanning. Create-group and scanning each make a network call before navigating. Each call
 * runs in lifecycleScope as a flow that shows a loading indicator on start, dismisses it on
 * completion and reports errors through show(). On success, a CallBack forwards a non-null parsed
 * bean to the next screen. binding is assigned in onCreateView and read null-safely afterwards.
 */
package com.lanlabex.cc.apps.im.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.CameraScan
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreActivity
import com.lanlabex.cc.apps.im.apps.BaseFragment
import com.lanlabex.cc.apps.im.databinding.FragmentMessagesBinding
import com.lanlabex.cc.apps.im.entitys.DecryptqrcodeBean
import com.lanlabex.cc.apps.im.entitys.generateBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.activity.AddAccountActivity
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.ScanActivity
import com.lanlabex.cc.apps.im.ui.activity.StrangerActivity
import com.lanlabex.cc.apps.im.utils.AppsUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

@OptIn(ExperimentalStdlibApi::class)
class MessagesFragment : BaseFragment<MainActivity>() {

    /**
     * Stays null until onCreateView runs; every access uses ?., so a call made without a view does
     * nothing.
     */
    private var binding: FragmentMessagesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMessagesBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // titleBar makes ImmersionBar pad llMsgTop below the status bar, and the status bar icons
        // are set to a dark font.
        ImmersionBar.with(this).titleBar(binding?.llMsgTop).statusBarDarkFont(true, 0.2f).init()
        binding?.apply {
            llSearch.setOnClickListener {
                TUICore.startActivity("SearchMainActivity", Bundle())
            }

            tvSafeTip.run {
                // If the app config is null, the text becomes null and the tip stays visible,
                // because the check below only compares against true.
                text = AppsUtils.getAppConfig()?.safe_tips
                // Selecting the view is what lets a marquee-ellipsized TextView scroll, if the
                // layout uses that ellipsize mode.
                isSelected = true
                // hidden only when the configured tip is present but empty
                if (AppsUtils.getAppConfig()?.safe_tips?.isEmpty() == true) {
                    visibility = View.GONE
                }
            }

            tvAddAccount.setOnClickListener {
                startActivity(AddAccountActivity::class.java)
            }

            tvAddGroup.setOnClickListener {
                val intent = Intent(requireContext(), AddMoreActivity::class.java).apply {
                    // NEW_TASK is added even though this start comes from a fragment that already
                    // has an activity context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("isGroup", true)
                }
                startActivity(intent)
            }

            tvCreateGroup.setOnClickListener {
                // Navigation happens only after the generate call returns a non-null bean, so the
                // group screen gets a groupId and avatar from the server.
                reqgenerate {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    bundle.putString("groupId", it.groupId)
                    bundle.putString("avatar", it.avatar)
                    TUICore.startActivity("StartGroupChatActivity", bundle)
                }
            }

            tvScan.setOnClickListener {
                scanLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
            }
        }

    }


    /**
     * Posts an empty JSON body to the group-generate endpoint and passes the parsed generateBean
     * to result. result is invoked only for a non-null bean, and never after an error.
     */
    private fun reqgenerate(result: (data: generateBean) -> Unit) {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    // The cast is unchecked. It holds because collect only emits what the
                    // generateBean parser produced.
                    result.invoke(bean as generateBean)
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/group/generate").addAll(HashMap<String, Any>())
                .toAwait<generateBean>(wrapResponseParser(typeOf<generateBean>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }.onCompletion {
                    // onCompletion runs on both success and failure, so the loading indicator is
                    // always dismissed. On failure this happens before catch reports the error.
                    dismissLoadings()
                }.catch {
                    it.show()
                    callBack.onFailed()
                }.collect {
                    callBack.onResult(it)
                }
        }
    }

    /**
     * The launcher is registered in a property initializer, during fragment construction, which
     * the Activity Result API requires before the fragment reaches STARTED.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val content = result.data?.getStringExtra(CameraScan.SCAN_RESULT)
            LogUtils.e("扫描结果=$content")
            // Cancellation is checked before content. For example, RESULT_OK with an empty or
            // missing SCAN_RESULT extra shows the no-content toast and makes no request.
            if (result.resultCode == Activity.RESULT_CANCELED) {
                ToastUtils.showShort("已取消")
            } else {
                if (content.isNullOrEmpty()) {
                    ToastUtils.showShort("未扫描到内容")
                } else {
                    val params = HashMap<String, Any>()
                    params["content"] = content
                    val callBack = object : CallBack() {
                        override fun onResult(bean: Any?) {
                            if (bean != null) {
                                // A safe cast, so any bean that is not a DecryptqrcodeBean is
                                // ignored silently.
                                val data = bean as? DecryptqrcodeBean
                                // ignoreCase is false, so only the exact lowercase "account" opens
                                // StrangerActivity. Any other type value produces no navigation
                                // and no message.
                                if (data != null && data.type.equals("account", false)) {
                                    val intent = Intent(requireContext(), StrangerActivity::class.java)
                                    intent.putExtra("accountId", data.targetId)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                    lifecycleScope.launch {
                        RxHttp.postJson("flying/public/decryptqrcode").addAll(params)
                            .toAwait<DecryptqrcodeBean>(wrapResponseParser(typeOf<DecryptqrcodeBean>().javaType))
                            .toFlow()
                            .onStart {
                                showLoading()
                                callBack.onStart()
                            }.onCompletion {
                                dismissLoadings()
                            }.catch {
                                it.show()
                                callBack.onFailed()
                            }.collect {
                                callBack.onResult(it)
                            }
                    }
                }
            }
        }

    companion object {
        /**
         * Returns a fresh instance with no arguments. All state comes from the app config and user
         * actions.
         */
        fun newInstance(): MessagesFragment {
            return MessagesFragment()
        }
    }
}
