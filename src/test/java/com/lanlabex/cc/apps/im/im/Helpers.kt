package com.lanlabex.cc.apps.im.im

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanlabex.cc.apps.im.AppTest
import com.lanlabex.cc.apps.im.ui.activity.MainActivity
import com.lxj.xpopup.core.BasePopupView
import org.robolectric.Shadows.shadowOf

/** The texts of the shown TextViews under this view, in layout order. */
fun View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The first shown TextView under this view whose text contains [text], or null. */
fun View.findText(text: String): TextView? = when {
    !isShown -> null
    this is TextView -> takeIf { it.text.contains(text) }
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** The list row (the item view of its RecyclerView) that shows [text]. */
fun View.row(text: String): View {
    var v: View = findText(text) ?: error("no row shows $text in ${texts()}")
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    return v
}

/** Clicks what shows [text] as a user would: the view itself or the nearest enclosing one that takes clicks (a list row, a bubble). */
fun View.clickText(text: String) {
    var v: View = findText(text) ?: error("nothing shows $text in ${texts()}")
    while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("nothing takes a click on $text")
    v.performClick()
}

/** Makes [a] and [b] friends through their IM sessions (b applies, a accepts), before the app runs. */
fun AppTest.befriend(a: AppTest.Account, b: AppTest.Account) {
    Peer(b).call("addFriend", mapOf("application" to mapOf("userID" to a.id, "addType" to 2)))
    Peer(a).call("acceptFriendApplication", mapOf("userID" to b.id, "responseType" to 1))
}

/** Taps the tab [tab] of the main screen and gives the view of its page [cls]. */
fun MainActivity.page(tab: Int, cls: Class<out Fragment>): View {
    findViewById<View>(tab).performClick()
    return supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()
}

/** Answers the popup shown over this activity: types [input] into its field (when given), then taps 确定. */
fun Activity.confirmPopup(input: String? = null) {
    val decor = window.decorView as ViewGroup
    val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.last { it is BasePopupView } as ViewGroup
    fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
    input?.let { field(popup)!!.setText(it) }
    popup.clickText("确定")
}

/** Hands the result this finished activity set back to [caller], which started it for a result. */
fun Activity.resultTo(caller: Activity) {
    shadowOf(caller).receiveResult(intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
}
