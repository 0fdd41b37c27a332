/*
 * Holds a bank name with its day and single limits, all kept as nullable strings.
 */
package com.lanlabex.cc.apps.im.entitys

data class RespSupportedBanksItem(
    val bankName: String?,
    val dayLimit: String?,
    val singleLimit: String?
)
