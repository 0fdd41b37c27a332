/*
 * Main screen that puts the tab pages into a ViewPager2 driven only by tab taps. It keeps badges
 * on the messages and contacts tabs in step with the IM SDK. Counts are fetched once at creation.
 * After that, the conversation and friendship listeners refresh them; these are registered in
 * onCreate and removed in onDestroy. The shopping tab and its page are dropped when the app config
 * says show_shopping is false.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.apps.FragmentAdapter
import com.lanlabex.cc.apps.im.apps.IMApplication
import com.lanlabex.cc.apps.im.databinding.ActivityMainBinding
import com.lanlabex.cc.apps.im.ui.fragment.ContactsFragment
import com.lanlabex.cc.apps.im.ui.fragment.HomeFragment
import com.lanlabex.cc.apps.im.ui.fragment.MessagesFragment
import com.lanlabex.cc.apps.im.ui.fragment.MineFragment
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendshipListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 首页：商城、消息、通讯录、我的 四个标签
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 登录页等之前的页面不再留在返回栈中
        IMApplication.instance?.clearActivity(this)

        // Only an explicit false hides shopping; a missing config or a missing flag keeps it.
        val showShopping = AppsUtils.getAppConfig()?.show_shopping != false
        // tabs and fragments are filled in the same order, so a tab's index is its page position.
        // With shopping hidden, the messages tab moves from 1 to 0.
        val tabs = mutableListOf<Pair<View, TextView>>()
        val fragments = mutableListOf<Fragment>()
        if (showShopping) {
            tabs.add(binding.qchatBtnGroup to binding.hypermarket)
            fragments.add(HomeFragment.newInstance())
        } else {
            binding.qchatBtnGroup.visibility = View.GONE
        }
        tabs.add(binding.conversationBtnGroup to binding.community)
        fragments.add(MessagesFragment.newInstance())
        tabs.add(binding.contactBtnGroup to binding.find)
        fragments.add(ContactsFragment.newInstance())
        tabs.add(binding.myselfBtnGroup to binding.mine)
        fragments.add(MineFragment.newInstance())

        binding.viewPager.adapter = FragmentAdapter(this).apply { setFragmentList(fragments) }
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Swiping is off, so pages change only through tab clicks, which jump without animation.
        binding.viewPager.isUserInputEnabled = false
        tabs.forEachIndexed { index, (group, _) ->
            group.setOnClickListener { binding.viewPager.setCurrentItem(index, false) }
        }
        // Only the selected tab's label takes the accent color; every other label turns gray.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, (_, label) ->
                    label.setTextColor(if (index == position) getColor(R.color.common_accent_colors) else Color.GRAY)
                }
            }
        })

        // Registering before the first fetch means a change arriving after that fetch still
        // reaches the badges.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
        V2TIMManager.getFriendshipManager().addFriendListener(friendshipListener)
        loadUnreadCount()
    }

    /**
     * Property initializers run at construction, before onCreate, so these objects exist when
     * registered. Their callbacks use binding, which is set by the time they are registered.
     */
    private val conversationListener = object : V2TIMConversationListener() {
        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            showDot(binding.conversationDots, totalUnreadCount)
        }
    }

    /**
     * Any addition, deletion or read of friend applications fetches the whole list again rather
     * than adjusting the count locally.
     */
    private val friendshipListener = object : V2TIMFriendshipListener() {
        override fun onFriendApplicationListAdded(applicationList: MutableList<V2TIMFriendApplication>?) {
            loadFriendApplicationCount()
        }

        override fun onFriendApplicationListDeleted(userIDList: MutableList<String>?) {
            loadFriendApplicationCount()
        }

        override fun onFriendApplicationListRead() {
            loadFriendApplicationCount()
        }
    }

    private fun loadUnreadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(count: Long) {
                showDot(binding.conversationDots, count)
            }

            // On error the badge keeps whatever it showed before.
            override fun onError(code: Int, desc: String?) {}
        })
        loadFriendApplicationCount()
    }

    /**
     * 未读的好友申请数：显示在通讯录标签上，并通知通讯录页面的“新的朋友”
     */
    private fun loadFriendApplicationCount() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
            override fun onSuccess(result: V2TIMFriendApplicationResult) {
                // unreadCount is an Int and is widened to Long for showDot.
                showDot(binding.contactDot, result.unreadCount.toLong())
                LiveEventBus.get<String>("loadUnreadCount").post(result.unreadCount.toString())
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    /**
     * Zero or below hides the badge; above 99 shows 99+. So 150 reads 99+ and 7 reads 7.
     */
    private fun showDot(dot: TextView, count: Long) {
        dot.visibility = if (count > 0) View.VISIBLE else View.GONE
        dot.text = if (count > 99) "99+" else count.toString()
    }

    override fun onDestroy() {
        // Removing both listeners stops the SDK from calling back into a destroyed activity and
        // its binding.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
        V2TIMManager.getFriendshipManager().removeFriendListener(friendshipListener)
        super.onDestroy()
    }
}
