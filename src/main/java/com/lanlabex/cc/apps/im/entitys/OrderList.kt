/*
 * Holds the total page count and a mutable list of orders, and either may be null.
 */
package com.lanlabex.cc.apps.im.entitys

data class OrderList(
        val totalPages: Int?,
        val content: MutableList<OrderListBean>?
)
