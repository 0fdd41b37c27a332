/*
 * Shows the signed-in user's profile page and links each of its entries to another screen.
 * onCreateView inflates the view binding; onViewCreated styles the status bar, fills in the
 * profile through setUserInfo, shows or hides two rows based on the app config, and sets the click
 * listeners. It then subscribes to a "refreshUserInfo" event, which runs setUserInfo again.
 * setUserInfo reads the stored user and passes its level to setUserlevel, which picks the name
 * colour and two animated badges. Every method reads the shared nullable binding, which is set
 * only in onCreateView, so that call must come first.
 */
package com.lanlabex.cc.apps.im.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuichat.util.AvatarUtils
import com.lanlabex.cc.apps.im.apps.BaseFragment
import com.lanlabex.cc.apps.im.databinding.MineFragmentBinding
import com.lanlabex.cc.apps.im.ui.activity.AddressListActivity
import com.lanlabex.cc.apps.im.ui.activity.EmptyActivity
import com.lanlabex.cc.apps.im.ui.activity.FeedbackActivity
import com.lanlabex.cc.apps.im.ui.activity.HelpCenterActivity
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lanlabex.cc.apps.im.ui.activity.MallOrderListsActivity
import com.lanlabex.cc.apps.im.ui.activity.MineBalanceActivity
import com.lanlabex.cc.apps.im.ui.activity.NewsNotActivity
import com.lanlabex.cc.apps.im.ui.activity.QRCodeActivity
import com.lanlabex.cc.apps.im.ui.activity.SafeConcealActivity
import com.lanlabex.cc.apps.im.ui.activity.SignInActivity
import com.lanlabex.cc.apps.im.ui.activity.UniversalCenterActivity
import com.lanlabex.cc.apps.im.ui.activity.UserInformationActivity
import com.lanlabex.cc.apps.im.ui.activity.VipActivity
import com.lanlabex.cc.apps.im.utils.AppsUtils

class MineFragment : BaseFragment<MainActivity>() {
    /**
     * Holds the inflated layout. It stays null until onCreateView runs, and every view access in
     * this class goes through it.
     */
    private var binding: MineFragmentBinding? = null

    companion object {
        /**
         * Returns a new fragment with no arguments, so nothing needs to be restored from a Bundle.
         */
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, and the host attaches the returned root itself.
        binding = MineFragmentBinding.inflate(inflater)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads llMineTop so it sits below the status bar and asks for dark status-bar text; 0.2f
        // is the library's fallback alpha for devices that cannot draw dark text.
        ImmersionBar.with(this).titleBar(binding?.llMineTop).statusBarDarkFont(true, 0.2f).init()
        // Runs before the listeners are set. setUserInfo force-unwraps binding views, so it relies
        // on onCreateView having set binding.
        setUserInfo()
        if (binding != null) {
            binding!!.imgCenter.setOnClickListener {
                startActivity(UniversalCenterActivity::class.java)
            }
            // The row shows only when the config exists and the flag is exactly true; a null
            // config or a null flag hides it.
            binding!!.relLevel.visibility =
                if (AppsUtils.getAppConfig()?.show_account_level == true) View.VISIBLE else View.GONE
            binding!!.relPayment.visibility =
                if (AppsUtils.getAppConfig()?.payment_app_show == true) View.VISIBLE else View.GONE
            binding!!.imgAvatar.setOnClickListener {
                startActivity(UserInformationActivity::class.java)
            }
            binding!!.tvNotification.setOnClickListener {
                startActivity(NewsNotActivity::class.java)
            }
            binding!!.tvAddress.setOnClickListener {
                startActivity(AddressListActivity::class.java)
            }
            binding!!.tvToVip.setOnClickListener {
                startActivity(VipActivity::class.java)
            }
            binding!!.layoutBalance.setOnClickListener {
                startActivity(MineBalanceActivity::class.java)
            }
            binding!!.tvSafeConceal.setOnClickListener {
                startActivity(SafeConcealActivity::class.java)
            }
            binding!!.tvFeedback.setOnClickListener {
                startActivity(FeedbackActivity::class.java)
            }
            binding!!.tvFeedbacks.setOnClickListener {
                startActivity(FeedbackActivity::class.java)
            }
            binding!!.tvSigin.setOnClickListener {
                startActivity(SignInActivity::class.java)
            }
            binding!!.tvUserQr.setOnClickListener {
                startActivity(QRCodeActivity::class.java)
            }
            // The four order buttons differ only in this extra: tvFk, tvDf, tvDs and tvDpj pass 0,
            // 1, 2 and 3 under "ordType" to the same list screen.
            binding!!.tvFk.setOnClickListener {
                val intent = Intent(requireContext(), MallOrderListsActivity::class.java)
                intent.putExtra("ordType", 0)
                startActivity(intent)
            }
            binding!!.tvDf.setOnClickListener {
                val intent = Intent(requireContext(), MallOrderListsActivity::class.java)
                intent.putExtra("ordType", 1)
                startActivity(intent)
            }
            binding!!.tvDs.setOnClickListener {
                val intent = Intent(requireContext(), MallOrderListsActivity::class.java)
                intent.putExtra("ordType", 2)
                startActivity(intent)
            }
            binding!!.tvDpj.setOnClickListener {
                val intent = Intent(requireContext(), MallOrderListsActivity::class.java)
                intent.putExtra("ordType", 3)
                startActivity(intent)
            }
            binding!!.tvShouc.setOnClickListener {
                startActivity(EmptyActivity::class.java)
            }
            binding!!.tvHelp.setOnClickListener {
                startActivity(HelpCenterActivity::class.java)
            }
            // Same target as tvShouc, but with "emtype" set to 1, so the activity can tell the two
            // entry points apart; tvShouc sends no extra.
            binding!!.llKabao.setOnClickListener {
                var intent = Intent(requireContext(), EmptyActivity::class.java)
                intent.putExtra("emtype",1)
                startActivity(intent)
            }
            // Opens the chat activity registered under this name in TUICore, passing chatType 1
            // and the fixed peer id "customer".
            binding!!.tvKefu.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("chatType", 1)
                bundle.putString("chatId", "customer")
                bundle.putString("chatName", "官方客服")
                TUICore.startActivity("TUIC2CChatActivity", bundle)
            }
            // Copies the value from AppsUtils.accountId(), not the shown text, which carries a
            // prefix before the id.
            binding!!.tvUserId.setOnClickListener {
                ClipboardUtils.copyText(AppsUtils.accountId())
                ToastUtils.showShort("复制成功")
            }
        }

        // Bound to the view's lifecycle. A "refreshUserInfo" event redraws the profile while
        // the view is active.
        LiveEventBus.get<Any>("refreshUserInfo").observe(viewLifecycleOwner) {
            setUserInfo()
        }
    }


    /**
     * 设置个人资料
     */
    private fun setUserInfo() {
        // When no user is stored, nothing is updated and the views keep what they last showed.
        val mBean = AppsUtils.getUserInfo()
        if (mBean != null) {
            GlideEngine.loadImage(binding?.imgAvatar, mBean.avatar)
            binding?.tvUserName?.text = mBean.nickname
            binding?.tvUserId?.text = "圈友ID:" + mBean.accountId
            // A missing level becomes 0, which setUserlevel treats like any level outside 1 to 5.
            val userLevel = mBean.level ?: 0
            // These force-unwraps throw if binding is null, so the method must run only while the
            // view exists.
            setUserlevel(
                userLevel,
                binding?.imgUserNameGif!!,
                binding?.imgUserNameGifs!!,
                binding?.tvUserName!!,
            )
        }
    }

    /**
     * Sets the name colour and shows two level badges for levels 1 to 5. The first ImageView
     * receives the "vip" drawable and the second the "show_vp" drawable.
     */
    private fun setUserlevel(
        vipLevels: Int,
        imgavatar: ImageView,
        userImg: ImageView,
        tv_user_name: TextView
    ) {
        // Defaults used for any level not matched below: black text and resource id 0, meaning no
        // drawable. For example, level 7 gives black text and hidden badges.
        var tvColor = "#ff000000"
        var imgUserRes = 0
        var imgAvatarRes = 0
        // Each branch sets all three values together. For example, level 3 gives text colour
        // #B483E2 and the two level-3 GIFs.
        when (vipLevels) {
            1 -> {
                tvColor = "#FFCC40"
                imgUserRes = com.lanlabex.cc.apps.im.R.drawable.apply_show_vp1_gif
                imgAvatarRes = com.lanlabex.cc.apps.im.R.drawable.apply_vip1_gif
            }
            2 -> {
                tvColor = "#279BFE"
                imgUserRes = com.lanlabex.cc.apps.im.R.drawable.apply_show_vp2_gif
                imgAvatarRes = com.lanlabex.cc.apps.im.R.drawable.apply_vip2_gif
            }
            3 -> {
                tvColor = "#B483E2"
                imgUserRes = com.lanlabex.cc.apps.im.R.drawable.apply_show_vp3_gif
                imgAvatarRes = com.lanlabex.cc.apps.im.R.drawable.apply_vip3_gif
            }
            4 -> {
                tvColor = "#DEAC4F"
                imgUserRes = com.lanlabex.cc.apps.im.R.drawable.apply_show_vp4_gif
                imgAvatarRes = com.lanlabex.cc.apps.im.R.drawable.apply_vip4_gif
            }
            5 -> {
                tvColor = "#FC686A"
                imgUserRes = com.lanlabex.cc.apps.im.R.drawable.apply_show_vp5_gif
                imgAvatarRes = com.lanlabex.cc.apps.im.R.drawable.apply_vip5_gif
            }
        }

        // Runs for every level, so the colour set for an earlier level is overwritten on refresh.
        tv_user_name.setTextColor(Color.parseColor(tvColor))
        // Both ids are zero or both are nonzero in every branch above, so this check separates
        // levels 1 to 5 from all others.
        if (imgUserRes != 0 && imgAvatarRes != 0) {
            imgavatar.visibility = View.VISIBLE
            userImg.visibility = View.VISIBLE
            AvatarUtils.setUserGifIcon(requireContext(), imgavatar, imgAvatarRes)
            AvatarUtils.setUserGifIcon(requireContext(), userImg, imgUserRes)
        } else {
            // INVISIBLE rather than GONE keeps the badges' space, so the layout around the name
            // does not shift between levels.
            imgavatar.visibility = View.INVISIBLE
            userImg.visibility = View.INVISIBLE
        }
    }


}
