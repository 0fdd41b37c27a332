/*
 * Runs a complaint screen where the user writes details, adds a picture and submits a report.
 * Tapping the first grid tile asks for storage permission and then opens the image selector. The
 * chosen files are uploaded, and the returned URL goes into imageUrl and the grid. Submit sends
 * the text, that URL, a type taken from reportType and the target as JSON, and closes the screen
 * when the server answers with a result. An upload must succeed before submit is accepted.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.donkingliang.imageselector.utils.ImageSelector
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.rxjava.rxlife.lifeOnMain
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.ComplaintActivityBinding
import com.lanlabex.cc.apps.im.entitys.Reportinsert
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.adapters.FeedbackImgAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.wrapResponseParser
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ComplaintActivity : BaseActivity() {
    private lateinit var viewBinding: ComplaintActivityBinding
    /**
     * Only the value 1 is sent as "group"; any other value, including a missing extra that somehow
     * is not 1, is sent as "account".
     */
    private val type: Int by lazy { getInt("reportType", 1) } //1为群投诉 2为个人投诉
    private val target: String? by lazy { getString("target") }
    private var imageUrl: String? = null
    var imgAdapter: FeedbackImgAdapter? = null
    /**
     * Backs the image grid; index 0 is an empty-string placeholder used as the add tile, and each
     * uploaded URL is appended after it.
     */
    var imgList: MutableList<String> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ComplaintActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun initView() {
        // The placeholder must be at position 0 before the adapter is built, because the click
        // handler treats position 0 as the picker trigger.
        imgList.add("")
        imgAdapter = FeedbackImgAdapter(imgList)
        viewBinding.rcyImg.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rcyImg.adapter = imgAdapter
        // Only position 0 reacts; tapping an uploaded image does nothing.
        imgAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                selectImage {
                    // Request code 1025 must match the check in onActivityResult, or the selection
                    // result is ignored.
                    ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(6) // 图片的最大选择数量
                        .canPreview(true) // 是否可以预览图片
                        .start(this, 1025) // 打开相册

                }

            }
        }
        // Tapping rb1 or rb2 clears rg2, and tapping rb3 or rb4 clears rg1, so only one of the two
        // groups keeps a checked option.
        viewBinding.rb1.setOnClickListener {
            viewBinding.rg2.clearCheck()
        }
        viewBinding.rb2.setOnClickListener {
            viewBinding.rg2.clearCheck()
        }
        viewBinding.rb3.setOnClickListener {
            viewBinding.rg1.clearCheck()
        }
        viewBinding.rb4.setOnClickListener {
            viewBinding.rg1.clearCheck()
        }
        viewBinding.tvSubmit.setOnClickListener {
            val content = viewBinding.editText.text.toString()
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入您的投诉详情")
                return@setOnClickListener
            }
            // Submission needs an uploaded image; imageUrl is set only by an upload answered with
            // code 200, and each later upload replaces it, so only the latest URL is sent.
            if (imageUrl.isNullOrEmpty()) {
                ToastUtils.showShort("请添加图片")
                return@setOnClickListener
            }
            // Each key becomes a field of the JSON body; for example, type 2 with no target gives
            // type "account" and target "".
            val map = hashMapOf<String, Any>()
            // group - 群，account - 用户
            map["type"] = if (type == 1) "group" else "account"

            // 群/个人id
            map["target"] = target ?: ""

            // 上传的凭证
            map["images"] = imageUrl ?: ""

            // 举报详情
            map["content"] = content
            // The screen finishes only when the parsed result is non-null; a null result leaves it
            // open without a message.
            val callBack = object : CallBack() {
                override fun onResult(bean: Any?) {
                    if (bean != null) {
                        ToastUtils.showShort("成功")
                        finish()
                    }
                }
            }
            // The launch is tied to the activity lifecycle. onCompletion hides the loading view
            // after success, failure or cancellation, and catch shows the error and calls onFailed
            // so the exception does not escape collect.
            lifecycleScope.launch {
                RxHttp.postJson("flying/report/insert")
                    .addAll(map)
                    .toAwait(wrapResponseParser<Reportinsert>(typeOf<Reportinsert>().javaType))
                    .toFlow()
                    .onStart {
                        showLoading()
                        callBack.onStart()
                    }
                    .onCompletion { dismissLoadings() }
                    .catch {
                        it.show()
                        callBack.onFailed()
                    }
                    .collect { callBack.onResult(it) }
            }
        }
    }

    /**
     * The callback runs only when every requested permission is granted; a partial grant just
     * shows a toast.
     */
    private fun selectImage(callback: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        callback()
                    } else {
                        ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                // After a permanent denial, startPermissionActivity sends the user to the system
                // settings page to grant it by hand.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                        // 跳转到系统设置页面
                        XXPermissions.startPermissionActivity(this@ComplaintActivity, permissions)
                    } else {
                        ToastUtils.showShort("获取权限失败")
                    }
                }
            })
    }

    /**
     * 选择图片回调时调用
     */
    @SuppressLint("CheckResult", "WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1025) {
            // A null intent means nothing was returned, so no upload starts.
            if (data == null) return
            val images = data.getStringArrayListExtra(
                ImageSelector.SELECT_RESULT
            ) //返回所有选中图片的地址集合
            lifecycleScope.launch {
                images?.also {
                    updataImgs(it)
                }
            }
        }
    }

    /**
     * Posts every selected path as a multipart part named "file" and reads the reply as a raw
     * string.
     */
    private fun updataImgs(images: ArrayList<String>) {
        val call = RxHttp.postForm("flying/public/upload").addFiles("file", images)
            .toObservableString()
        // The loading view appears on subscribe and is hidden in doFinally, which runs on success,
        // error or disposal. lifeOnMain binds the subscription to this activity.
        call.doOnSubscribe { showLoading() }  //请求开始
            .doFinally { dismissLoadings() }.lifeOnMain(this).subscribe(
                { s ->
                    if (s.isNotEmpty()) {
                        // For example, a body {"code":200,"data":"a.jpg"} sets imageUrl to "a.jpg"
                        // and adds that tile. Any other code, or an empty body, changes nothing.
                        val jsonObject = JSONObject(s)
                        val code = jsonObject.getInt("code")
                        if (code == 200) {
                            imageUrl = jsonObject.getString("data")
                            imgAdapter?.addData(imageUrl ?: "")
                        }
                    }
                }
            ) { it.show() }
    }
}
