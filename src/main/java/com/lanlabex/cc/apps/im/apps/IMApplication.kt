/*
 * Runs the app-wide setup when the process starts and keeps the state shared by the IM listeners.
 * onCreate assigns instance, sets up storage, refresh-layout defaults, a network-loss toast and
 * the event bus in every process, and in the main process only it starts the IM SDK and registers
 * its listeners. A new message from the sender "administrator" is deleted together with its
 * conversation. Other messages may trigger a sound or vibration through soundAndVibrate, which is
 * limited to one alert per second. Being kicked offline or an expired signature leads to logout
 * and then returnToLogin, which clears stored data and opens LoginActivity.
 */
package com.lanlabex.cc.apps.im.apps

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.multidex.MultiDexApplication

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.bar.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener
import com.tencent.qcloud.tuicore.util.PermissionRequester
import com.tencent.qcloud.tuicore.util.TUIUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.https.RxHttpManager
import com.lanlabex.cc.apps.im.other.ActivityManager
import com.lanlabex.cc.apps.im.other.TitleBarStyle
import com.lanlabex.cc.apps.im.other.view.SmartBallPulseFooter
import com.lanlabex.cc.apps.im.ui.activity.LoginActivity
import com.lanlabex.cc.apps.im.utils.AppConstants
import com.lanlabex.cc.apps.im.utils.SpHelper

class IMApplication : MultiDexApplication() {
    companion object {

        /**
         * Assigned in onCreate and null before that; only this class can set it.
         * initLoginStatusListener, the login listener and soundAndVibrate read it, so they rely on
         * onCreate having run first.
         */
        var instance: IMApplication? = null
            private set

        /**
         * 初始化
         */
        fun initSdk(application: IMApplication) {
            // 栈顶 Activity 管理类的初始化
            ActivityManager.getInstance().init(application)
            // Bugly
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", AppUtils.isAppDebug())
            // 智能下拉刷新控件
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
                layout.setPrimaryColorsId(R.color.common_accent_colors, R.color.white)
                // The creator applies the accent and white colours to the layout and then returns
                // the header; the lambda's last expression is the header that gets used.
                MaterialHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, _: RefreshLayout ->
                SmartBallPulseFooter(context)
            }
            // Applies to every SmartRefreshLayout created after this call; load-more stays off
            // while the content does not fill the view.
            SmartRefreshLayout.setDefaultRefreshInitializer { _: Context, layout: RefreshLayout ->
                layout.setEnableHeaderTranslationContent(true)
                    .setEnableFooterTranslationContent(true)
                    .setEnableFooterFollowWhenNoMoreData(true)
                    .setEnableLoadMoreWhenContentNotFull(false)
                    .setEnableOverScrollDrag(false) //禁止越界拖动
            }
            // 网络状态检测
            ContextCompat.getSystemService(application, ConnectivityManager::class.java)?.run {
                // registerDefaultNetworkCallback needs API 24 (N), so on older devices no
                // network-loss notice is registered at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                        override fun onLost(network: Network) {
                            val activity = ActivityManager.getInstance().topActivity
                            // The toast appears only when the top activity is a LifecycleOwner in
                            // the RESUMED state, so a plain Activity, or an app sent to the
                            // background, gets no message.
                            if (activity !is LifecycleOwner ||
                                activity.lifecycle.currentState != Lifecycle.State.RESUMED
                            ) {
                                return
                            }
                            ToastUtils.showShort(R.string.common_network_error)
                        }
                    })
                }
            }
        }
    }

    /**
     * Becomes false when the conversation manager starts syncing with the server and true when the
     * sync ends; addMsgListener drops alerts until it is true, so messages delivered during the
     * sync stay silent.
     */
    private var isSyncServerFinish = false

    /**
     * Time in milliseconds of the last alert from soundAndVibrate; because it starts at 0, the
     * first alert always passes the one-second check.
     */
    var lastSoundOrVib: Long = 0

    /**
     * Filled in onActivityCreated and shrunk in onActivityDestroyed; clearActivity walks this
     * list.
     */
    private val activities: MutableList<Activity> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        // Must come before initLoginStatusListener below, which passes instance to initSDK.
        instance = this@IMApplication
        RxHttpManager.init(this)
        MMKV.initialize(this)

        //注册Activity生命周期
        registerActivityLifeCycle()
        // 多数属性在获取主题属性，如果在主题没有修改对于的样式没有修改 Title 栏的话，还是按主题里面配置的来
        TitleBar.setDefaultStyle(TitleBarStyle())
        initSdk(this)
        // 初始化消息订阅
        LiveEventBus
            .config()
            .lifecycleObserverAlwaysActive(true) //设置是否让观察者处于“永远”活跃状态
            .autoClear(true) //消息传递过后清除 liveEvent
            .setContext(this)
        // The IM SDK, permission texts, chat configs and listeners are set up only when the
        // process name equals the package name; any other process of the app gets just the general
        // setup above.
        if (isMainProcess()) {
            initLoginStatusListener()

            setPermissionRequestContent()
            TUIChatConfigs.getConfigs().getGeneralConfig().setEnableMultiDeviceForCall(true)
            //初始化译文配置
            TUIChatConfigs.getConfigs().getGeneralConfig().setEnableTextTranslation(true)
            addConversationListener()
            addMsgListener()
        }
    }

    private fun registerActivityLifeCycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activities.isEmpty()) {
                    return
                }
                activities.remove(activity)
            }
        })
    }

    //关闭除 exclude 之外的所有页面
    fun clearActivity(exclude: Activity) {
        // Calls finish on each tracked activity other than exclude; exclude itself stays open.
        for (i in activities.indices) {
            if (activities[i] != exclude) {
                activities[i].finish()
            }
        }
    }

    /**
     * @desc 判断当前进程是不是主进程
     */
    private fun isMainProcess(): Boolean {
        return packageName == TUIUtil.getProcessName()
    }

    /**
     * 设置请求权限说明
     */
    private fun setPermissionRequestContent() {
        val applicationInfo = applicationInfo
        // The app label is looked up from its resource id and inserted into the microphone and
        // camera title and denied-alert strings.
        val name = resources.getString(applicationInfo.labelRes)
        val micContent = PermissionRequester.PermissionRequestContent()
        micContent.setReasonTitle(getString(R.string.demo_permission_mic_reason_title, name))
        micContent.setReason(getString(R.string.demo_permission_mic_reason))
        micContent.setIconResId(R.mipmap.demo_permission_icon_mic)
        micContent.setDeniedAlert(getString(R.string.demo_permission_mic_dialog_alert, name))
        // Registered under the platform permission-group name for the microphone; the camera text
        // below uses the camera group name in the same way.
        PermissionRequester.setPermissionRequestContent(
            "android.permission-group.MICROPHONE",
            micContent
        )
        val cameraContent = PermissionRequester.PermissionRequestContent()
        cameraContent.setReasonTitle(getString(R.string.demo_permission_camera_reason_title, name))
        cameraContent.setReason(getString(R.string.demo_permission_camera_reason))
        cameraContent.setIconResId(R.mipmap.demo_permission_icon_camera)
        cameraContent.setDeniedAlert(getString(R.string.demo_permission_camera_dialog_alert, name))
        PermissionRequester.setPermissionRequestContent(
            "android.permission-group.CAMERA",
            cameraContent
        )
    }

    fun initLoginStatusListener() {
        // The login listener is added before initSDK, so kick-off and signature-expiry events from
        // that point on reach loginStatusListener.
        TUILogin.addLoginListener(loginStatusListener)
        val sdkConfig = V2TIMSDKConfig()
        sdkConfig.logLevel = 4
        V2TIMManager.getInstance()
            .initSDK(
                instance,
                AppConstants.TMSDKConstant.sdkAppID,
                sdkConfig
            )
    }

    /**
     * Both events show a long toast and then end in logout(). On signature expiry, TUILogin.logout
     * runs once here and again inside logout(), whether the first call succeeds or fails.
     */
    private val loginStatusListener: TUILoginListener = object : TUILoginListener() {
        override fun onKickedOffline() {
            ToastUtil.toastLongMessage(instance?.getString(R.string.repeat_login_tip))
            logout()
        }

        override fun onUserSigExpired() {
            ToastUtil.toastLongMessage(instance?.getString(R.string.expired_login_tip))
            TUILogin.logout(object : TUICallback() {
                override fun onError(errorCode: Int, errorMessage: String) {
                    logout()
                }

                override fun onSuccess() {
                    logout()
                }
            })
        }
    }

    fun logout() {
        // Both outcomes call returnToLogin(), so local data is always cleared and the login screen
        // always shown.
        TUILogin.logout(object : TUICallback() {
            override fun onError(errorCode: Int, errorMessage: String) {
                returnToLogin()
            }

            override fun onSuccess() {
                returnToLogin()
            }
        })
    }

    /**
     * Clears everything in SpHelper, then starts LoginActivity with the LOGOUT extra set to true,
     * and then finishes the activities tracked by ActivityManager. FLAG_ACTIVITY_NEW_TASK is
     * needed because the activity is started from the application context, not from an activity.
     */
    fun returnToLogin() {
        SpHelper.clearAll()
        val intent = Intent(this, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("LOGOUT", true)
        }
        startActivity(intent)
        ActivityManager.getInstance().finishAllActivities()
    }

    private fun addConversationListener() {
        V2TIMManager.getConversationManager().addConversationListener(object : V2TIMConversationListener() {

            // Resets the flag on each new sync, so alerts are held back again until that sync
            // finishes.
            override fun onSyncServerStart() {
                super.onSyncServerStart()
                isSyncServerFinish = false
            }

            override fun onSyncServerFinish() {
                super.onSyncServerFinish()
                isSyncServerFinish = true
            }
        })
    }

    private fun addMsgListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage?) {
                super.onRecvNewMessage(msg)
                Log.e("dd", "onRecvNewMessage: $msg")
                // A message from "administrator" is removed three ways: the message, the C2C
                // history with that sender, and the conversation "c2c_administrator". The
                // callbacks are null, so any results are ignored. Every other message takes the
                // run branch.
                msg?.takeIf { msg.sender == "administrator" }?.let {
                    V2TIMManager.getMessageManager().deleteMessages(listOf(it), null)
                    V2TIMManager.getMessageManager().clearC2CHistoryMessage(it.sender, null)
                    V2TIMManager.getConversationManager().deleteConversation(String.format("c2c_%s", it.sender), null)
                } ?: kotlin.run {
                    // Returns with no alert for messages excluded from the last message or the
                    // unread count, and for any message that arrives before the server sync has
                    // finished.
                    if (msg?.isExcludedFromLastMessage == true ||
                        msg?.isExcludedFromUnreadCount == true ||
                        !isSyncServerFinish
                    ) {
                        return
                    }
                    // Returns only when both the sound and the vibrate settings are off; if either
                    // one is on, the message goes on to the conversation check.
                    if (!SpHelper.decodeBoolean(AppConstants.SpKey.settingsSound) && !SpHelper.decodeBoolean(AppConstants.SpKey.settingsVibrate)) {
                        return
                    }
                    // Builds the conversation ID from the message: a non-empty user ID gives
                    // "c2c_<userID>", and otherwise the group ID gives "group_<groupID>". For
                    // example, user ID "u1" gives "c2c_u1".
                    val sessionKey = if (msg?.userID.isNullOrEmpty()) String.format(
                        "group_%s",
                        msg?.groupID
                    ) else String.format("c2c_%s", msg?.userID)
                    V2TIMManager.getConversationManager()
                        .getConversationList(
                            listOf(sessionKey),
                            object : V2TIMValueCallback<List<V2TIMConversation>> {
                                // Alerts only when the first conversation returned has the receive
                                // option V2TIM_RECEIVE_MESSAGE; a conversation with another
                                // receive option, an empty list or an error gives no alert.
                                override fun onSuccess(p0: List<V2TIMConversation>?) {
                                    p0?.getOrNull(0)?.let {
                                        if (it.recvOpt == V2TIMMessage.V2TIM_RECEIVE_MESSAGE) {
                                            soundAndVibrate()
                                        }
                                    }
                                }

                                override fun onError(p0: Int, p1: String?) {
                                }
                            })

                }

            }
        })
    }

    fun soundAndVibrate() {
        // Allows one alert per second. If the last alert was at 5000 ms, a message at 5800 gives a
        // difference of 800, so it is skipped; a message at 6200 plays. A skipped message does not
        // move lastSoundOrVib, so it does not extend the window.
        if (System.currentTimeMillis() - lastSoundOrVib > 1000) {
            // Vibrates for 400 ms, but only when the vibrate setting is on and the device reports
            // a vibrator.
            if (SpHelper.decodeBoolean(AppConstants.SpKey.settingsVibrate)) {
                (getSystemService(VIBRATOR_SERVICE) as Vibrator).takeIf { it.hasVibrator() }?.vibrate(400)
            }
            if (SpHelper.decodeBoolean(AppConstants.SpKey.settingsSound)) {
                // The ringtone usage with STREAM_RING makes the sound follow the ring volume
                // rather than the media volume; it is given before the player is prepared, and
                // the player is released once the sound has played.
                MediaPlayer.create(
                    instance,
                    R.raw.newmsg,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setLegacyStreamType(AudioManager.STREAM_RING)
                        .build(),
                    (getSystemService(AUDIO_SERVICE) as AudioManager).generateAudioSessionId()
                ).apply {
                    setOnCompletionListener { it.release() }
                    start()
                }
            }
            // Updated whenever the one-second check passes, whichever of the two settings is on.
            lastSoundOrVib = System.currentTimeMillis()
        }
    }
}
