/*
 * Collects an amount, a count, a greeting and a recipient for a red packet in a chat, then posts
 * them to "flying/packet/send" once the payment password dialog returns a password. initView wires
 * the views: radio changes set type from the checked button's tag, and edits to amount or count
 * call totalCallback, which writes the formatted total into tvAmount. When type is "normal", the
 * send handler reads the amount back from tvAmount, so that text must be current. The member
 * picker is opened with request code 2, and its reply in onActivityResult sets toAccount and the
 * avatar.
 */
package com.lanlabex.cc.apps.im.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import com.blankj.utilcode.util.ToastUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.lanlabex.cc.apps.im.apps.BaseActivity
import com.lanlabex.cc.apps.im.databinding.SendRedEnvelopActivityBinding
import com.lanlabex.cc.apps.im.utils.AppsUtils
import com.lanlabex.cc.apps.im.https.show
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class SendRedEnvelopActivity: BaseActivity() {
    lateinit var viewBinding: SendRedEnvelopActivityBinding
    /**
     * initView dereferences this with !!, so starting the screen without a "chatInfo" extra throws
     * there.
     */
    val chatInfo by lazy {
        getSerializable("chatInfo") as ChatInfo?
    }

    /**
     * Holds "appoint", "single" or "luck" as set in code, or the tag of whichever radio button is
     * checked.
     */
    var type = "" ///红包类型，指定人：appoint

    private val userId by lazy {
        getString("userId")
    }
    private val userHead by lazy {
        getString("userHead")
    }

    /**
     * Recipient id for an "appoint" packet, filled from the userId extra or from the member picker
     * result.
     */
    var toAccount: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SendRedEnvelopActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setTitleBar(viewBinding.titleBar)

        initView()
    }

    /**
     * 匹配对应用好，跳转聊天红包的用户信息
     * 匹配金额
     * */
    private fun initView() {
        // Both extras must be non-empty to preselect a recipient and switch to the appoint button.
        if (!userId.isNullOrEmpty() && !userHead.isNullOrEmpty()) {
            type = "appoint"
            toAccount = userId
            GlideEngine.loadUserIcon(viewBinding.imgAvatar, userHead)
            // The posted check runs after initView returns, so the group-chat listener set below
            // already exists and copies the button's tag into type; in a C2C chat no listener is
            // set and type stays "single".
            viewBinding.rbRed.post {  //延迟刷新
                viewBinding.rbRed.check(viewBinding.rbZs.id)
            }
        }
        viewBinding.tvYuer.text = "可用余额"+ AppsUtils.userBalance()+"元"
        // In a one-to-one chat the packet kind and count rows are hidden and type is overwritten
        // with "single", replacing any "appoint" set above.
        if (TUIChatUtils.isC2CChat(chatInfo!!.type)) {
            viewBinding.rbRed.visibility= View.INVISIBLE
            viewBinding.llNumber.visibility = View.GONE
            type = "single"
        } else {
            type = "luck"
            viewBinding.rbRed.setOnCheckedChangeListener { group, checkedId ->
                group.findViewById<RadioButton>(checkedId)?.takeIf { it.isChecked }?.let {
                    type =  it.tag.toString()
                    // Called after type changes so tvAmount switches between the plain and the
                    // multiplied total.
                    totalCallback()
                    if(type == "appoint"){ //指定人
                        viewBinding.llAddUser.visibility = View.VISIBLE
                        viewBinding.llNumbers.visibility = View.GONE
                        viewBinding.tvNum.text = "发给谁"
                    }else{
                        viewBinding.tvNum.text = "红包数量"
                        viewBinding.llAddUser.visibility = View.GONE
                        viewBinding.llNumbers.visibility = View.VISIBLE
                    }
                }
            }
        }
        viewBinding.editAmount.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                totalCallback()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        viewBinding.editNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                totalCallback()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        viewBinding.llAddUser.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("group_id", chatInfo?.id)
            bundle.putInt("limit", 1)
            bundle.putBoolean("select_friends_red", true)
            bundle.putBoolean("isSelectForCall", true)
            bundle.putBoolean("IS_SELECT_add", true)
            // Request code 2 and limit 1 match the single-id handling in onActivityResult.
            TUICore.startActivity(this, "StartGroupMemberSelectActivity", bundle, 2)
        }
        viewBinding.tvSendRed.setOnClickListener {
            val amountInput = viewBinding.editAmount.text.toString()
            val numberInput = viewBinding.editNumber.text.toString()
            val greetingTextInput = viewBinding.editGreeting.text.toString()
            val greetingText = if (greetingTextInput.isNullOrEmpty()) "恭喜发财，大吉大利！" else greetingTextInput

            // 验证总金额
            if (amountInput.isNullOrEmpty()) {
                ToastUtils.showShort("请输入总金额")
                return@setOnClickListener
            }

            // 非指定人红包且数量为空
            if ((type != "appoint") && numberInput.isNullOrEmpty() && viewBinding.rbRed.visibility == View.VISIBLE) {
                ToastUtils.showShort("请输入红包数量")
                return@setOnClickListener
            }

            // 验证指定人
            if (type == "appoint" && toAccount.isNullOrEmpty()) {
                ToastUtils.showShort("请选择发送者")
                return@setOnClickListener
            }

            AppsUtils.dialogPassword(this) {
                val body = HashMap<String, Any?>()
                // 设置红包金额
                body["amount"] = if (type == "normal") {
                    viewBinding.tvAmount.text.toString()
                        .replace("¥", "")
                        .replace(" ", "")
                } else {
                    amountInput
                }

                // 设置红包数量
                if (numberInput.isNotEmpty()) {
                    body["number"] = if (type != "appoint") numberInput else "1"
                } else {
                    body["number"] = "1"
                }

                body["greeting"] = greetingText
                body["type"] = type
                body["payPassword"] = it

                // Luck packets carry no toAccount; appoint uses the picked id, and single uses the
                // chat id, which is the peer in a one-to-one chat.
                if (type != "luck") {
                    body["toAccount"] = if (type == "appoint") {
                        toAccount ?: ""
                    } else {
                        chatInfo?.id ?: 0
                    }
                }

                body["toGroup"] = chatInfo?.id ?: 0

                // 发送网络请求
                lifecycleScope.launch {
                    // Loading shows when the flow starts and is dismissed on completion whether it
                    // succeeds or fails; errors go to show, and only a successful response closes
                    // the screen.
                    RxHttp.postJson("flying/packet/send")
                        .addAll(body)
                        .toAwaitResponse<String>()
                        .toFlow()
                        .onStart { showLoading() }
                        .onCompletion { dismissLoadings() }
                        .catch { show(it) }
                        .collect {
                            finishAfterTransition()
                        }
                }
            }
        }

    }

    /**
     * Returns the typed amount, or 0.0 when the text is empty or not a number such as ".".
     */
    fun sum(): Double {
        //红包总金额
        return viewBinding.editAmount.text.toString().toDoubleOrNull()?:0.0
    }

    /**
     * 普通红包--红包总金额*数量
     * */
    fun sums(): Double {
        //红包总金额
        val red = viewBinding.editAmount.text.toString().toDoubleOrNull()?:0.0

        // 数量
        val numbers = if (viewBinding.rbZs.isChecked || viewBinding.rbRed.visibility == View.INVISIBLE){
            1.0
        }else{
            viewBinding.editNumber.text.toString().toDoubleOrNull()?:0.0
        }

        return red * numbers
    }

    /**
     * Only "normal" multiplies by the count; every other type shows the amount as typed, two
     * decimals with a "¥ " prefix.
     */
    fun totalCallback() {
         if (type == "normal") {
             //普通红包--红包总金额*数量
             val sum= sums()
             viewBinding.tvAmount.text = String.format("¥ %.2f", sum)
        }else{
             val sum= sum()
             viewBinding.tvAmount.text = String.format("¥ %.2f", sum)
         }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 2){ ///选择成员返回
            // Result code 3 is the picker's success reply; only the first returned id becomes
            // toAccount, and the avatar is loaded only when the extra is present.
            if(resultCode == 3){
                data?.let {
                    val ids: ArrayList<String>? = it.getStringArrayListExtra("user_id_select")
                    val namesCard: ArrayList<String>? = it.getStringArrayListExtra("user_namecard_select")
                    val avater = it.getStringExtra("USER_avater")
                    if(!ids.isNullOrEmpty()){
                        ids?.get(0)?.let {id->
                            toAccount = id
                        }
                    }
                    avater?.let {
                        GlideEngine.loadUserIcon(viewBinding.imgAvatar, it)
                    }
                }
            }
        }
    }

}
