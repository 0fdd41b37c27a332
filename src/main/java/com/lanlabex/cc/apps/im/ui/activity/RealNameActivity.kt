/*
 * Runs the user's real-name identity check. If the stored user already has a real name, it shows
 * that name and ID number. Otherwise a form sends the name, ID number and the identity platform's
 * meta info to the server to get a certify id. After the camera, phone-state and storage
 * permissions are granted, it runs face verification, then asks the server for the result and
 * reloads the account. The shared certifyId field links the server callback to the permission
 * callback, and every server call goes through postRequest.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.aliyun.identity.platform.api.IdentityPlatform
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.RealNameActivityBinding
import com.lanlabex.cc.apps.im.entitys.AccountBean
import com.lanlabex.cc.apps.im.https.CallBack
import com.lanlabex.cc.apps.im.https.show
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.utils.SpHelper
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

class RealNameActivity : BaseActivity() {
    lateinit var viewBinding: RealNameActivityBinding
    /**
     * Set from the getcertifyid response with a safe cast, so a non-String body leaves it null and
     * a later permission grant then does nothing.
     */
    var certifyId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RealNameActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        //初始化接口
        IdentityPlatform.getInstance().install(this)

        initView()
    }

    private fun initView() {
        // Picks one of two layouts; the name and ID texts come from stored user info and stay null
        // when that info is missing.
        if (AppsUtils.hasRealNameUser()) {
            viewBinding.rlayoutRealNameNo.visibility = View.GONE
            viewBinding.rlayoutRealNameYes.visibility = View.VISIBLE
            viewBinding.tvName.text = AppsUtils.getUserInfo()?.realname
            viewBinding.tvIdentity.text = AppsUtils.getUserInfo()?.identity

        } else {
            viewBinding.rlayoutRealNameNo.visibility = View.VISIBLE
            viewBinding.rlayoutRealNameYes.visibility = View.GONE
        }

        // The listener is attached in both branches; input is checked only for emptiness, not
        // format.
        viewBinding.tvSubmits.setOnClickListener {
            val realName = viewBinding.editRealname.text.toString()
            val identityCard = viewBinding.editIdentity.text.toString()
            if (realName.isEmpty()) {
                ToastUtils.showShort("请输入真实姓名")
            } else if (identityCard.isEmpty()) {
                ToastUtils.showShort("请输入身份证号")
            } else {

                var metaInfo: String? = IdentityPlatform.getMetaInfo(context)
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["realname"] = realName
                hashMap["identity"] = identityCard
                // The !! requires getMetaInfo to return non-null; a null throws here before any
                // request is sent.
                hashMap["metaInfo"] = metaInfo!!
                // Passing true shows the loading dialog; startAuth runs only from this success
                // callback, after certifyId is assigned.
                postRequest<String>("flying/faceverify/getcertifyid", hashMap, true, object : CallBack() {
                    override fun onResult(bean: Any?) {
                        certifyId = bean as? String

                        startAuth()
                    }
                })
            }
        }
    }

    fun startAuth() {
        XXPermissions.with(
            context
        )
            .permission(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // all is true only when every requested permission was granted; a partial
                    // grant shows a toast and skips verification.
                    if (all) {
                        if (certifyId != null) {
                            livingAuth(certifyId!!)
                        }

                    } else {
                        ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // never marks a permanent denial, so the user is sent to the system permission
                    // page for the denied permissions.
                    if (never) {
                        ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                        //如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(context, permissions)
                    } else {
                        ToastUtils.showShort("获取权限失败")
                    }
                }
            })

    }

    private fun livingAuth(certifyId: String) {
        // The verification callback treats only response code 1000 as success, and only then
        // queries the server result.
        IdentityPlatform.getInstance().faceVerify(certifyId, null) { okResponse ->
            if (okResponse != null && okResponse.code == 1000) {
                getRealAuthResult(certifyId)

            } else {
                ToastUtils.showShort("认证失败 " + okResponse.message)
            }
            true
        }
    }

    private fun getRealAuthResult(certifyId: String) {

        val hashMap: HashMap<String, String> = HashMap()
        hashMap["certifyId"] = certifyId

        // The result body is ignored; any successful response goes on to fetch the account with no
        // loading dialog.
        postRequest<String>("flying/faceverify/getresult", hashMap, true, object : CallBack() {
            override fun onResult(bean: Any?) {

                // A null params map becomes an empty map inside postRequest.
                postRequest<AccountBean>("flying/auth/info", null, false, object : CallBack() {
                    override fun onResult(bean: Any?) {
                        val account: AccountBean? = bean as? AccountBean

                        if (account != null) {
                            viewBinding.rlayoutRealNameNo.visibility = View.GONE
                            viewBinding.rlayoutRealNameYes.visibility = View.VISIBLE
                            viewBinding.tvName.text = account.realname
                            viewBinding.tvIdentity.text = account.identity

                            // The refreshed account is saved as a Parcelable under the key
                            // accountJson.
                            SpHelper.encodeParcelable("accountJson", account)

                        }

                    }
                })
            }
        })

    }

    // Posts params as JSON; shows/hides loading unless isShowLoading is false and reports to callBack
    @OptIn(ExperimentalStdlibApi::class)
    private inline fun <reified T> postRequest(
        url: String,
        params: Map<String, Any>?,
        isShowLoading: Boolean?,
        callBack: CallBack
    ) {
        // lifecycleScope cancels the request when the activity is destroyed. The awaited call
        // becomes a one-item flow whose body wrapResponseParser parses into the reified type T.
        lifecycleScope.launch {
            RxHttp.postJson(url)
                .addAll(params ?: HashMap<String, Any>())
                .toAwait(wrapResponseParser<T>(typeOf<T>().javaType))
                .toFlow()
                .onStart {
                    // Both null and true show loading; only an explicit false hides it, and the
                    // same rule in onCompletion dismisses it on success, failure or cancellation.
                    if (isShowLoading != false) {
                        showLoading()
                    }
                    callBack.onStart()
                }
                .onCompletion {
                    if (isShowLoading != false) {
                        dismissLoadings()
                    }
                }
                .catch {
                    // On an error the message is shown and onFailed is called; onResult is never
                    // reached.
                    it.show()
                    callBack.onFailed()
                }
                .collect { callBack.onResult(it) }
        }
    }


}
