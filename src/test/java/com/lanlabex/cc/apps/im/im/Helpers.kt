package com.lanlabex.cc.apps.im.im

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlabex.cc.apps.im.AppTest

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
