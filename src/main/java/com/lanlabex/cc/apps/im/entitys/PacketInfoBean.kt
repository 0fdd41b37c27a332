package com.lanlabex.cc.apps.im.entitys

/**
 * Counts are nullable Ints, but amounts stay strings, so convert them before doing arithmetic.
 */
data class PacketInfoBean (
    val fromAccount: String?, // 发红包人id
    val toGroup: String?, // 接收红包群id
    val toAccount: String?, // 接收红包人id
    val greeting: String?, // 祝福语
    val number: Int?, // 红包数量
    val numberSurplus: Int?, // 剩余红包数量
    val amount: String?, // 红包总金额
    val amountSurplus: String?, // 红包剩余金额
    val robTake: String?

)
