/*
 * Holds one transfer as eight nullable strings, with the amount and both times kept as text, and
 * the data class supplies equals, hashCode and copy.
 */
package com.lanlabex.cc.apps.im.entitys

data class TransferInfoBean (
    val transferId: String? ,
    val fromAccount: String? ,
    val toAccount: String? ,
    val amount: String? ,
    val greeting: String? ,
    val status: String? ,
    val acceptTime: String? ,
    val createTime: String?
)
