/*
 * Holds two order ids; smsCode is the only var, so it can be set after construction.
 */
package com.lanlabex.cc.apps.im.entitys

data class PayprefixBean(
        val ncountOrderId: String?,
        val orderId: String?,
        var smsCode: String?
)
