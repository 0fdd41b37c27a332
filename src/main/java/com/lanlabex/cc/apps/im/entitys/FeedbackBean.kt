/*
 * Holds a non-null Int picId and two non-null strings, all required.
 */
package com.lanlabex.cc.apps.im.entitys

data class FeedbackBean(val picId: Int, val feedbackType:String, val key: String) {
}
