/*
 * Shows a QR code for the signed-in account or for a group, and lets the user save it or forward
 * it as an image. reqData posts the target to the server, then decodes the Base64 part of the
 * returned string into the image view. Both buttons go through saveQr, which renders the QR layout
 * to a PNG once storage permission is granted. moreSend stores that file's path in qrPath and
 * opens the forward picker. onActivityResult then reads qrPath, so a save must finish before the
 * picker returns.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageManager
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageContainerBean
import com.tencent.qcloud.tuikit.tuichat.bean.OfflinePushInfo
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs
import com.tencent.qcloud.tuikit.tuichat.util.OfflinePushInfoUtils
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIForwardSelectActivity
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.QrCodeActivityBinding
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SaveImageUtil
import java.io.File
import java.io.FileOutputStream
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser

class QRCodeActivity:BaseActivity() {
    /**
     * A value of 1 means a group QR code; any other value means the current account's own code.
     */
    private val qrType by lazy { getInt("qrType") }
    /**
     * Read only when qrType is 1, where it is sent as the group's targetId.
     */
    private val qrTargetId by lazy { getInt("qrTargetId") }
    private lateinit var viewBinding : QrCodeActivityBinding
    /**
     * Written only by moreSend after a successful save, and read with a non-null assertion when
     * the forward picker returns.
     */
    private var qrPath:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = QrCodeActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }
    /**
     * The request starts first. The nickname and avatar are filled only for the account code, so a
     * group code keeps whatever the layout shows.
     */
    fun initView(){
        reqData()
        if (qrType != 1){
            viewBinding.tvNickname.text = AppsUtils.userName()
            GlideEngine.loadImage(viewBinding.imgAvatar, AppsUtils.userAvatar())
        }
        viewBinding.tvSave.setOnClickListener { v->
            viewBinding.tvSave.isSelected = false
            viewBinding.tvSave.setSelected(false)
            // The selection is cleared, then set again only while the view is clickable, which
            // gives it a pressed look. The save runs either way.
            if (viewBinding.tvSave.isClickable) {
                viewBinding.tvSave.setSelected(true)
            }
            moreSave()
        }
        viewBinding.tvShard.setOnClickListener { v->
            viewBinding.tvShard.isSelected = false
            viewBinding.tvShard.setSelected(false)
            if (viewBinding.tvShard.isClickable) {
                viewBinding.tvShard.setSelected(true)
            }
            moreSend()
        }
    }
    @OptIn(ExperimentalStdlibApi::class)
    private fun reqData(){
        // Both keys depend on qrType: "group" with qrTargetId, or "account" with the current
        // account id.
        val params = hashMapOf<String,Any>().apply {
            put("type",if (qrType == 1) {
                "group"
            }else{
                "account"
            })
            put("targetId",if (qrType == 1) {
                qrTargetId
            }else{
                AppsUtils.accountId()
            })
        }
        val callBack = object : CallBack() {
            override fun onResult(bean: Any?) {
                // A null result ends here with no image and no message.
                val qrInfo = bean as String?
                qrInfo ?: return
                // The result is split on commas and the second piece is decoded as Base64. For a
                // data-URL string such as "data:image/png;base64,XYZ", data[1] is "XYZ".
                val data = qrInfo.split(",")
                val byte = Base64.decode(data[1], Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(byte, 0, byte.count())
                viewBinding.ivQRCode.setImageBitmap(bitmap)
            }
        }
        // Launched in lifecycleScope, so the request is cancelled when the activity is destroyed.
        // onStart shows loading before the call, onCompletion hides it after success or error, and
        // catch reports the error and calls onFailed.
        lifecycleScope.launch {
            RxHttp.postJson("flying/public/generateqrcode")
                .addAll(params)
                .toAwait(wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .onStart {
                    showLoading()
                    callBack.onStart()
                }
                .onCompletion {
                    dismissLoadings()
                }
                .catch {
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }
    //保存
    private fun moreSave(){
       // The toast appears only after the file is written, because saveQr calls the block only
       // when every permission was granted.
       saveQr {
           ToastUtils.showShort("保存成功")
       }
    }
    //转发
    private fun moreSend(){
        saveQr {file:File ->
            qrPath = file.absolutePath
            // Forward mode 0 is passed in the extras, and request code 101 is what
            // onActivityResult checks for.
            val intent = Intent(this@QRCodeActivity, TUIForwardSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("forward_mode", 0)
            intent.putExtras(bundle)
            startActivityForResult(intent, 101)
        }
    }
    private fun saveQr(block:(File)->Unit){
        var file:File? = null
        // Permission requests are asynchronous, so file is created and used only inside onGranted.
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(object :
            OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (all) {
                    // The whole QR container is drawn, including the name and avatar, not just the
                    // QR image. The view must already be laid out for this to work.
                    val bitmap = viewBinding.rlayoutQrCode.drawToBitmap()
                    // A millisecond timestamp in the name keeps repeated saves from overwriting
                    // each other in the storage root.
                    file = File(Environment.getExternalStorageDirectory(), "qr-${System.currentTimeMillis()}.png")
                    file?.let { FileOutputStream(it).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) } }
                    file?.createNewFile()
                    // The gallery is told about the new file before the caller's block runs.
                    SaveImageUtil.notifyUpdateGallery(this@QRCodeActivity, file!!)
                    block(file!!)
                } else {
                    // Partial grants produce only this message; the caller's block never runs.
                    ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                // With a permanent denial, the user is taken to the app's permission settings,
                // since asking again would not show a prompt.
                if (never) {
                    ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(this@QRCodeActivity, permissions)
                } else {
                    ToastUtils.showShort("获取权限失败")
                }
            }
        })
    }
    /**
     * The IM SDK message manager, used both to create the image message and to send it.
     */
    internal val mMessageManager: V2TIMMessageManager = V2TIMManager.getMessageManager()

    //转发图片 开始
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result code must be 101. Any other result, such as a
        // cancel, is ignored.
        if (requestCode == 101 && resultCode == 101) {
            data?.let {
                // Keys are conversation ids; a true value marks a group conversation.
                val map = it.getSerializableExtra("forward_select_conversation_key") as HashMap<String, Boolean>?
                if (map != null && map.isNotEmpty()) {
                    // One image message, built from the file saved in moreSend, is reused for
                    // every selected conversation.
                    val message = mMessageManager.createImageMessage(qrPath!!)
                    // Shared across all send callbacks, so success is announced once however many
                    // targets succeed. Each failure still shows its own code and description.
                    var isToastShown = false
                    for ((key, value) in map) {
                        sendMessage(message, key, value, createImageOfflinePushInfo(message, value, key),{ code, desc -> ToastUtils.showShort("$code $desc") },
                            progress = {},
                            block = { _ ->
                                //只提示一次转发成功
                                if (!isToastShown) {
                                    isToastShown = true
                                    ToastUtils.showShort("转发成功")
                                }
                            })
                    }
                }
            }
        }
    }
    /**
     * Builds push data for receivers who are offline: placeholder text "[图片]", sender, and the
     * nickname and face URL from the chat config. For groups, chatType is set to group and sender
     * is replaced by the group id. The bean is serialised to JSON as the extension bytes, then
     * converted to the SDK's type.
     */
    fun createImageOfflinePushInfo(message: V2TIMMessage, isGroup: Boolean, id: String): V2TIMOfflinePushInfo {
        val offlineMessageContainerBean = OfflineMessageContainerBean()
        val offlineMessageBean = OfflineMessageBean()
        offlineMessageBean.content = "[图片]"
        offlineMessageBean.sender = message.sender
        offlineMessageBean.nickname = TUIChatConfigs.getConfigs().generalConfig.userNickname
        offlineMessageBean.faceUrl = TUIChatConfigs.getConfigs().generalConfig.userFaceUrl
        offlineMessageContainerBean.entity = offlineMessageBean
        if (isGroup) {
            offlineMessageBean.chatType = V2TIMConversation.V2TIM_GROUP
            offlineMessageBean.sender = id
        }
        val pushInfo = OfflinePushInfo()
        pushInfo.extension = Gson().toJson(offlineMessageContainerBean).toByteArray()
        pushInfo.description = "历史消息"
        pushInfo.androidOPPOChannelID = "tuikit"
        return OfflinePushInfoUtils.convertOfflinePushInfoToV2PushInfo(pushInfo)
    }
    /**
     * 发送消息
     */
    fun sendMessage(message: V2TIMMessage, receiverId: String, isGroup: Boolean, offlinePushInfo: V2TIMOfflinePushInfo
                            , fail: (code: Int, desc: String) -> Unit, progress: (progress: Int) -> Unit, block: (t: V2TIMMessage) -> Unit) {
        // isGroup decides which slot receiverId fills: the user id for one-to-one chats, or the
        // group id for groups. Priority 0 is passed, and onlineUserOnly is false, so the message
        // is stored and pushed.
        mMessageManager.sendMessage(message,
            if (isGroup) null else receiverId, if (isGroup) receiverId else null, 0,
            false, offlinePushInfo, object : V2TIMSendCallback<V2TIMMessage> {
                // Each SDK callback is forwarded unchanged to the matching lambda passed in by the
                // caller.
                override fun onSuccess(t: V2TIMMessage) {
                    block(t)
                }

                override fun onError(code: Int, desc: String) {
                    fail(code, desc)
                }

                override fun onProgress(percent: Int) {
                    progress(percent)
                }
            })
    }
}
