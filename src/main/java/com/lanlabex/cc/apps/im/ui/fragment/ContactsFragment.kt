package com.lanlabex.cc.apps.im.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.GroupListActivity
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.NewFriendActivity
import com.lanlabex.cc.apps.im.apps.BaseFragment
import com.lanlabex.cc.apps.im.databinding.FragmentContactsBinding
import com.lanlabex.cc.apps.im.ui.activity.MainActivity

class ContactsFragment : BaseFragment<MainActivity>() {
    companion object {
        fun newInstance(): ContactsFragment {
            return ContactsFragment()
        }
    }

    private var binding: FragmentContactsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentContactsBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).titleBar(binding?.llTopCon).statusBarDarkFont(true, 0.2f).init()

        binding?.apply {
            tvMyChat.setOnClickListener {
                val intent = Intent(TUIContactService.getAppContext(), GroupListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                TUIContactService.getAppContext().startActivity(intent)
            }

                LiveEventBus.get<String>("loadUnreadCount")
                    .observe(viewLifecycleOwner) {
                        if (it?.toInt() == 0) {
                            contactDot.visibility = View.GONE
                        } else {
                            val unReadNum = if ((it?.toInt() ?: 0) > 99) {
                                "99+"
                            } else {
                                it
                            }
                            contactDot.text = unReadNum
                            contactDot.visibility = View.VISIBLE
                        }
                    }

            llSearch.setOnClickListener {
                TUICore.startActivity("SearchMainActivity", Bundle())
            }

            //新的朋友
            llNewFriend.setOnClickListener {
                val intent = Intent(TUIContactService.getAppContext(), NewFriendActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                TUIContactService.getAppContext().startActivity(intent)
            }

            tvKefu.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("chatType", 1)
                bundle.putString("chatId", "customer")
                bundle.putString("chatName", "官方客服")
                TUICore.startActivity("TUIC2CChatActivity", bundle)
            }

            tvBlacklist.setOnClickListener {
                val intent = Intent(TUIContactService.getAppContext(), BlackListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                TUIContactService.getAppContext().startActivity(intent)
            }
        }
    }
}
