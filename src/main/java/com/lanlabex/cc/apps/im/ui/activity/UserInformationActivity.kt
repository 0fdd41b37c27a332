/*
 * Shows the signed-in account's profile and lets the user change nickname, gender and avatar
 * before submitting. Dialogs and the avatar upload only record pending values in nickname, gender
 * and avatar. The submit button reads those fields and posts only the ones that were set. After a
 * successful update, reqUser fetches the account again, replaces the cached copy, broadcasts a
 * refresh and closes the screen. The avatar path runs selectAvatar, then the image selector, then
 * onActivityResult, then updataImgs.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.donkingliang.imageselector.utils.ImageSelector
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.UserInfoActivityBinding
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SpHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class UserInformationActivity : BaseActivity() {
    private lateinit var viewBinding: UserInfoActivityBinding
    /**
     * Must match in both places it is used: the selector is started with it, and onActivityResult
     * only handles results carrying it.
     */
    var REQUEST_CODE = 0x10
    /**
     * Pending edits stay null until the user changes something, and null or empty values are left
     * out of the update request.
     */
    private var nickname: String? = null
    private var gender: String? = null
    private var avatar: String? = null
    /**
     * Snapshot read once in initView and used only to fill the views.
     */
    private var account: AccountBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = UserInfoActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun initView() {
        account = AppsUtils.getUserInfo()
        setUserInfo()
        // Runs after setUserInfo, so the avatar view is loaded a second time, this time from
        // AppsUtils.userAvatar().
        GlideEngine.loadUserIcon(viewBinding.imgAvatar, AppsUtils.userAvatar())
        viewBinding.imgAvatar.setOnClickListener {
            // The selector opens only if every requested permission is granted. It is
            // single-select without camera, so the result list normally holds one path.
            selectAvatar {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true)
                        .start(this, REQUEST_CODE)
            }
        }
        viewBinding.RlayoutQrCode.setOnClickListener { startActivity(QRCodeActivity::class.java) }

        viewBinding.tvUserId.setOnClickListener {
            // Copies AppsUtils.accountId(), not the text currently shown in tvUserId.
            ClipboardUtils.copyText(AppsUtils.accountId())
            ToastUtils.showShort("复制成功")
        }

        viewBinding.llIdentity.setOnClickListener {
            startActivity(RealNameActivity::class.java)
        }
        viewBinding.llNickname.setOnClickListener {
            // Confirming only updates the label and the pending nickname; nothing is sent until
            // submit.
            XPopup.Builder(this).asInputConfirm("修改昵称", "昵称") { text ->
                viewBinding.tvUserName.text = text
                nickname = text
            }.show()
        }
        viewBinding.llSex.setOnClickListener {
            XPopup.Builder(this).asCenterList("修改性别", arrayOf("男性", "女性")) { position, text ->
                viewBinding.tvUserSex.text = text
                // Position 0 ("男性") maps to Gender_Type_Male, and any other position maps to
                // Gender_Type_Female.
                gender =  if (position == 0) "Gender_Type_Male" else "Gender_Type_Female"
            }.show()
        }
        viewBinding.tvSubmit.setOnClickListener {
            // For example, if only the gender changed, the map holds just "gender". If nothing
            // changed, the map is empty and the request is still sent.
            val map: MutableMap<String, Any> = HashMap()
            if (!nickname.isNullOrEmpty()) {
                map["nickname"] = nickname!!
            }
            if (!gender.isNullOrEmpty()) {
                map["gender"] = gender!!
            }
            if (!avatar.isNullOrEmpty()) {
                map["avatar"] = avatar!!
            }
            // A successful update triggers reqUser, which reloads the account and closes the
            // screen.
            val callBack = object : CallBack() {
                override fun onResult(bean: Any?) {
                    reqUser()
                }
            }
            lifecycleScope.launch {
                // Loading is shown on start and dismissed on completion, whether the request
                // succeeds or fails. Errors go through show(it) and onFailed instead of collect,
                // so reqUser runs only on success.
                RxHttp.postJson("flying/account/updateinfo")
                        .addAll(map)
                        .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                        .toFlow()
                        .onStart {
                            showLoading()
                            callBack.onStart()
                        }
                        .onCompletion { dismissLoadings() }
                        .catch {
                            show(it)
                            callBack.onFailed()
                        }
                        .collect { callBack.onResult(it) }
            }
        }
    }

    /**
     * Does nothing when account is null. An empty identity is shown as "未实名".
     */
    private fun setUserInfo() {
        account?.let {
            GlideEngine.loadImage(viewBinding.imgAvatar, it.avatar)
            viewBinding.tvUserName.text = it.nickname
            viewBinding.tvUserId.text = it.accountId
            viewBinding.tvUserPhone.text = it.phone
            if (it.identity.isNullOrEmpty()){
                viewBinding.tvUserIdentity.text = "未实名"
            }else{
                viewBinding.tvUserIdentity.text = it.identity
            }
            viewBinding.tvUserSex.text = AppsUtils.getUserSexString(it.gender)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent, as on cancel, is ignored. resultCode is not checked.
        if (requestCode == REQUEST_CODE && data != null) {
            val imgs = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)
            lifecycleScope.launch {
                imgs?.let {
                    updataImgs(it)
                }

            }
        }
    }

    /**
     * Uploads every selected path as a "file" part and parses the raw response by hand. Only a
     * non-empty body with code 200 sets avatar from "data" and shows it. Any other body leaves the
     * pending avatar unchanged. lifeOnMain delivers results on the main thread and ties the
     * subscription to this activity's lifecycle.
     */
    fun updataImgs(images: ArrayList<String>) {
        var observable = RxHttp.postForm("flying/public/upload")
                .addFiles("file", images)
                .toObservableString()
                .doOnSubscribe { showLoading() }
                .doFinally { dismissLoadings() }
                .lifeOnMain(this)
        observable.subscribe({
            if (it.isNotEmpty()) {
                val json = JSONObject(it)
                if (json.getInt("code") == 200) {
                    avatar = json.getString("data")
                    GlideEngine.loadImage(viewBinding.imgAvatar, avatar)
                }
            }
        }, {
            show(it)
        })
    }


    /**
     * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions. A partial grant only shows a toast,
     * and a permanent denial also opens the app's permission settings page.
     */
    private fun selectAvatar(callback: () -> Unit) {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) {
                            callback()
                        } else {
                            ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        if (doNotAskAgain) {
                            ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(this@UserInformationActivity, permissions)
                        } else {
                            ToastUtils.showShort("获取权限失败")
                        }
                    }
                })
    }

    /**
     * Posts an empty body to fetch the current account. A null result changes nothing and the
     * screen stays open.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun reqUser() {
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                if (bean != null) {
                    (bean as AccountBean)
                    // The old parcel is removed before the new user_id and account are written, so
                    // later reads see only the refreshed account.
                    SpHelper.removeValueForKey("accountJson")
                    SpHelper.encode("user_id", bean.accountId ?: "")
                    SpHelper.encodeParcelable("accountJson",bean)
                    //发送消息 更新个人数据
                    LiveEventBus.get<Any>("refreshUserInfo").post("user")
                    ToastUtils.showShort("更新成功")
                    // The screen closes only after a successful refresh has been cached.
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            RxHttp.postJson("flying/auth/info")
                    .addAll(HashMap<String, Any>())
                    .toAwait(wrapResponseParser<AccountBean>(typeOf<AccountBean>().javaType))
                    .toFlow()
                    .onStart { callBack.onStart() }
                    .catch {
                        show(it)
                        callBack.onFailed()
                    }
                    .collect { callBack.onResult(it) }
        }
    }

}
