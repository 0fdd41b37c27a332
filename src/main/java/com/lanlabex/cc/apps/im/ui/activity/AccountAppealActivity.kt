/*
 * Collects an account appeal form (real name, phone, identity number, reason) and two
 * identity-card pictures, then posts it as JSON to the complaint endpoint. Each picture is chosen
 * with ImageSelector, but only after the storage permission is granted. Both picker launches use
 * request code 1025, so selecttype, set on click, tells onActivityResult and updataImgs which slot
 * the upload result fills. The uploaded picture's returned string is stored in identityFront or
 * identityAnti and shown with Glide. Submission is refused until both are set and every text field
 * is non-empty.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.donkingliang.imageselector.utils.ImageSelector
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.TUIThemeManager
import com.lanlabex.cc.apps.im.R
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.AccountAppealActivityBinding
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class AccountAppealActivity : BaseActivity() {

    /**
     * Holds the string returned by an upload done while selecttype is 2. It stays null until such
     * an upload succeeds and is checked before submit.
     */
    private var identityAnti:String? = null
    private var identityFront:String? = null
    private lateinit var viewBinding: AccountAppealActivityBinding
    /**
     * A value of 1 routes the next upload result to identityFront; any other value routes it to
     * identityAnti. It is set before the picker opens and read when the upload finishes, so it
     * follows the last slot tapped.
     */
    private var selecttype = 1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding must be assigned before initView reads its views, or the lateinit access
        // throws.
        viewBinding = AccountAppealActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)
        initView()
    }

    private fun initView() {
        viewBinding.imgIdentityFront.setOnClickListener {
            selecttype = 1
            // The picker opens only if the permission request reports everything granted. Code
            // 1025 routes its result to onActivityResult.
            selectImage {
                ImageSelector.builder()
                    .useCamera(false)
                    .setSingle(true)  //设置是否单选
                    .setMaxSelectCount(6) // 图片的最大选择数量
                    .canPreview(true) //是否可以预览图片
                    .start(this, 1025);
            }
        }
        viewBinding.imgIdentityAnti.setOnClickListener {
            selecttype = 2
            selectImage {
                ImageSelector.builder()
                    .useCamera(false)
                    .setSingle(true)  //设置是否单选
                    .setMaxSelectCount(6) // 图片的最大选择数量
                    .canPreview(true) //是否可以预览图片
                    .start(this, 1025);
            }
        }
        viewBinding.tvSubmit.setOnClickListener {
            val realname = viewBinding.editRealname.text.toString()
            val phone = viewBinding.editPhone.text.toString()
            val identity = viewBinding.editIdentity.text.toString()
            val reason = viewBinding.editText.text.toString()

            // Checks run in order and only the first failure is toasted. For example, with both
            // name and phone empty, only the name prompt appears. Text is not trimmed, so spaces
            // alone pass.
            when {
                realname.isEmpty() -> {
                    ToastUtils.showShort("请输入真实姓名")
                }
                phone.isEmpty() -> {
                    ToastUtils.showShort("请输入申诉的手机号")
                }
                identity.isEmpty() -> {
                    ToastUtils.showShort("请输入身份证号")
                }
                reason.isEmpty() -> {
                    ToastUtils.showShort("请输入您的原因")
                }
                identityFront.isNullOrEmpty() || identityAnti.isNullOrEmpty() -> {
                    ToastUtils.showShort("请选择身份证")
                }
                else -> {
                    val map = HashMap<String, String>()
                    map["phone"] = phone
                    map["realname"] = realname
                    map["identity"] = identity
                    map["reason"] = reason
                    // The empty-string fallbacks are never used here, because the branch above
                    // already rejected null or empty values.
                    map["identityFront"] = identityFront?:""
                    map["identityAnti"] = identityAnti?:""
                    // Close the page once the complaint has been accepted
                    val callBack = object : CallBack() {
                        // Any non-null emitted body counts as success and closes the page. A null
                        // body leaves the page open with no toast.
                        override fun onResult(bean: Any?) {
                            if (bean != null) {
                                ToastUtils.showShort("成功")
                                finish()
                            }
                        }
                    }
                    // lifecycleScope cancels the request if the activity is destroyed.
                    // onCompletion sits before catch, so the loading dialog is dismissed on
                    // success, failure and cancellation alike. catch shows the error, then reports
                    // onFailed.
                    lifecycleScope.launch {

                        RxHttp.postJson("flying/public/complaint")
                            .addAll(map)
                            .toAwaitResponse<String>()
                            .toFlow()
                            .onStart {
                                this@AccountAppealActivity.showLoading()
                                callBack.onStart()
                            }.onCompletion {
                                dismissLoadings()
                            }.catch {
                                show(it)
                                callBack.onFailed()
                            }.collect {
                                callBack.onResult(it)
                            }
                    }

                }
            }
        }
    }

    /**
     * Runs callback only when all requested permissions are granted; a partial grant or a denial
     * shows a toast instead. A permanent denial also opens the app's permission settings page.
     */
    private fun selectImage(callback: () -> Unit) {
        XXPermissions.with(this)
            // 申请单个权限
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
                    if (never) {
                        ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@AccountAppealActivity, permissions)
                    } else {
                        ToastUtils.showShort("获取权限失败")
                    }
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1025 is handled. resultCode is not checked, and null data or a missing result
        // list does nothing.
        if (requestCode == 1025) {
            if (data != null) {
                val images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
                // A coroutine is needed because updataImgs suspends while awaiting the upload.
                lifecycleScope.launch {
                    if (images != null) {
                        updataImgs(images)
                    }
                }
            }
        }
    }


   /**
    * selecttype is read when the response arrives, not when the upload starts. A failed upload
    * only shows the error and keeps the slot's previous value.
    */
   suspend fun updataImgs(images: ArrayList<String>) {
       // All selected paths go under the single "file" part. The uploaded picture's URL is stored
       // and later sent as identityFront or identityAnti.
       RxHttp.postForm("flying/public/upload")
           .addFiles("file", images)
           .toAwaitResponse<String>()
           .toFlow()
           .onStart { showLoading() }
           .onCompletion { dismissLoadings() }.catch { show(it) }.collect { data ->
                if (selecttype == 1) {
                    identityFront = data
                    loadImage(viewBinding.imgIdentityFront,data)
                } else {
                    identityAnti = data
                    loadImage(viewBinding.imgIdentityAnti,data)
                }
            }
    }


    /**
     * On a load error, shows the theme's default user icon resource. A null imageView throws at
     * the !! operator.
     */
    fun loadImage(imageView: ImageView?, filePath: String?) {
        Glide.with(this).load(filePath)
            .apply(RequestOptions().error(TUIThemeManager.getAttrResId(TUILogin.getAppContext(), R.attr.core_default_user_icon)))
            .into(imageView!!)
    }

}
