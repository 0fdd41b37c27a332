/*
 * Holds one record as nullable strings, such as amount and robTime, plus a nullable most flag.
 */
package com.lanlabex.cc.apps.im.entitys

data class RecordBean(
    val grabberId: String?,
    val accountId: String?,
    val nickname: String?,
    val avatar: String?,
    val amount: String?,
    val most: Boolean ?,
    val robTime: String?,
)
