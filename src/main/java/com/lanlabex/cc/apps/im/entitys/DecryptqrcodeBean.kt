/*
 * Holds nullable type and targetId strings; generated equality compares both fields.
 */
package com.lanlabex.cc.apps.im.entitys

data class DecryptqrcodeBean(val type:String?,val targetId: String?) {
}
