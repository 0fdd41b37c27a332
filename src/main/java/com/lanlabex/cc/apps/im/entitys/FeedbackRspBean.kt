/*
 * Holds three nullable strings; each may be null but must be passed.
 */
package com.lanlabex.cc.apps.im.entitys

data class FeedbackRspBean(val type: String?, val content: String?, val images: String?) {
}
