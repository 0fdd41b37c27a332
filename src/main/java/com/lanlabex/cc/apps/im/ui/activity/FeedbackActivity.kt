/*
 * Collects a feedback report made of text, one chosen category and an uploaded image, then posts
 * it as JSON. Tapping a category stores its key in type. Tapping the first image cell asks for
 * storage permission and opens the picker, and the picked paths return through onActivityResult.
 * They are then uploaded as a form, and the returned value is kept in imageUrl. Submit checks
 * content, type and imageUrl in that order and sends them only when all are present; a collected
 * reply shows a toast and closes the screen, while an error is shown and passed to the callback's
 * onFailed.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.donkingliang.imageselector.utils.ImageSelector
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.rxjava.rxlife.lifeOnMain
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.FeedbackActivityBinding
import com.lanlabex.cc.apps.im.entitys.FeedbackBean
import com.lanlabex.cc.apps.im.entitys.FeedbackRspBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.ui.adapters.FeedbackAdapter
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
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class FeedbackActivity : BaseActivity() {
    private lateinit var viewBinding: FeedbackActivityBinding
    /**
     * Category entries; the third argument of each is the key that submit sends as type.
     */
    var feedbackList = arrayListOf<FeedbackBean>()
    /**
     * Backs the image grid; index 0 is the empty-string entry added in initView, so uploaded URLs
     * follow it from index 1.
     */
    var imgList = mutableListOf<String>()
    var feedbackAdapter: FeedbackAdapter? = null
    var imgAdapter: FeedbackImgAdapter? = null
    /**
     * Stays null until a category is tapped, and submit refuses to send while it is null or empty.
     */
    private var type: String? = null
    /**
     * Holds the value from the latest upload whose code was 200; submit sends it as images.
     */
    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FeedbackActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    /**
     * Fills both grids and wires every listener; it runs from onCreate after viewBinding is set,
     * because all of it reads the binding.
     */
    fun initView() {
        feedbackList.clear()
        feedbackList.add(FeedbackBean(R.mipmap.feedback_1, "页面闪退","flashback"))
        feedbackList.add(FeedbackBean(R.mipmap.feedback_2, "操作体验","operation"))
        feedbackList.add(FeedbackBean(R.mipmap.feedback_3, "账号问题","accountissues"))
        feedbackList.add(FeedbackBean(R.mipmap.feedback_4, "吐槽","platformspit"))
        feedbackList.add(FeedbackBean(R.mipmap.feedback_5, "平台帖子","platformposts"))
        feedbackList.add(FeedbackBean(R.mipmap.feedback_6, "其他反馈","other"))

        feedbackAdapter = FeedbackAdapter(feedbackList)
        viewBinding.rcyFeedback.layoutManager = GridLayoutManager(this, 4)
        viewBinding.rcyFeedback.adapter = feedbackAdapter
        // Captured by the click closure, it remembers the last checked box so that only one
        // category shows as checked at a time.
        var checkedBtn: CheckBox? = null
        feedbackAdapter?.setOnItemClickListener { _, view, position ->
            checkedBtn?.isChecked = false
            checkedBtn = view as CheckBox
            checkedBtn?.isChecked = true
            // Example: tapping position 3 unchecks the previous box, checks this one and stores
            // "platformspit" as type.
            type = feedbackList[position].key
        }

        // The click listener below treats position 0 as the add-image action, so this entry must
        // stay first.
        imgList.add("")
        imgAdapter = FeedbackImgAdapter(imgList)
        viewBinding.rcyImg.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rcyImg.adapter = imgAdapter
        imgAdapter?.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                // The picker opens only after permission is granted, and 1025 must match the
                // request code checked in onActivityResult.
                selectImage {
                    ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(6) // 图片的最大选择数量
                        .canPreview(true) //是否点击放大图片查看
                        .start(this, 1025)
                }
            }
        }

        // Checks stop at the first failure, so an empty message is reported before a missing type
        // or image.
        viewBinding.tvSubmit.setOnClickListener {
            val content = viewBinding.editContent.text.toString()
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入反馈意见")
            } else if (type.isNullOrEmpty()) {
                ToastUtils.showShort("请选择反馈类型")
            } else if (imageUrl.isNullOrEmpty()) {
                ToastUtils.showShort("请选择反馈图片")
            } else {
                val map = hashMapOf<String, String>()
                map["content"] = content
                // type and imageUrl are mutable properties, so Kotlin cannot smart-cast them after
                // the checks; the elvis fallback yields the non-null String the map needs.
                map["type"] = type ?: ""
                map["images"] = imageUrl ?: ""
                val callBack = object : CallBack() {
                    override fun onResult(bean: Any?) {
                        ToastUtils.showShort("反馈成功")
                        finish()
                    }
                }
                // Running in lifecycleScope cancels the request if the activity is destroyed.
                lifecycleScope.launch {
                    RxHttp.postJson("flying/opinion/insert")
                        .addAll(map)
                        .toAwait(wrapResponseParser<FeedbackRspBean>(typeOf<FeedbackRspBean>().javaType))
                        .toFlow()
                        .onStart {
                            showLoading()
                            callBack.onStart()
                        }
                        .onCompletion {
                            // onCompletion runs on success, error and cancellation, so the loading
                            // dialog is dismissed in each case.
                            dismissLoadings()
                        }
                        .catch {
                            // After catch handles an error, the flow ends without emitting, so
                            // collect is skipped and the screen stays open.
                            show(it)
                            callBack.onFailed()
                        }
                        .collect {
                            callBack.onResult(it)
                        }
                }
            }
        }
    }

    /**
     * Runs callback only if every requested permission is granted; a partial grant or a denial
     * shows a message and runs nothing else.
     */
    private fun selectImage(callback: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        callback()
                    } else {
                        ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never means further prompts are blocked, so the app settings page opened
                    // next is the only way left to grant access.
                    if (never) {
                        ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@FeedbackActivity, permissions)
                    } else {
                        ToastUtils.showShort("获取权限失败")
                    }
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with null data is ignored, and resultCode is not checked.
        if (requestCode == 1025 && data != null) {
            // A missing "select_result" list leaves imageUrl unchanged and starts no upload.
            val images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)
            lifecycleScope.launch {
                if (images != null) {
                    updataImgs(images)
                }
            }
        }
    }

    /**
     * Sends all picked files under the form field file in one request; the loading dialog is shown
     * on subscribe and dismissed in doFinally on success or error.
     */
    private fun updataImgs(images: ArrayList<String>) {
        RxHttp.postForm("flying/public/upload")
            .addFiles("file", images).toObservableString().doOnSubscribe {
                showLoading()
            }.doFinally {
                dismissLoadings()
            }.lifeOnMain(this)
            .subscribe({
                if (it.isNotEmpty()) {
                    // The body is read as JSON with code and data fields; for example
                    // {"code":200,"data":"x"} sets imageUrl to "x" and adds "x" to the grid.
                    val data = JSONObject(it)
                    // Only code 200 changes imageUrl; an empty body or any other code leaves
                    // imageUrl and the grid unchanged.
                    if (data.getInt("code") == 200) {
                        // Each successful upload replaces imageUrl, which submit sends as images,
                        // while the adapter keeps every added entry.
                        imageUrl = data.getString("data")
                        imgAdapter?.addData(imageUrl?:"")
                    }
                }
            }, {
                // On a request error, show reports it and imageUrl keeps its previous value.
                show(it)
            })
    }
}
