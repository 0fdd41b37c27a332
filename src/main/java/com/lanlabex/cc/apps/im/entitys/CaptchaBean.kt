/*
 * Holds two nullable strings, imageBase64 and captchaId; generated equality compares both.
 */
package com.lanlabex.cc.apps.im.entitys

data class CaptchaBean(val imageBase64: String?, val captchaId: String?) {

}
