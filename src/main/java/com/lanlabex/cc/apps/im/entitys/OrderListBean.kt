/*
 * Holds one order entry: the product's fields, a bill id, an amount and a status, plus the nested
 * product record.
 */
package com.lanlabex.cc.apps.im.entitys

import java.io.Serializable

/**
 * Serializing this object also serializes the nested ProductListBean, which is itself
 * Serializable.
 */
data class OrderListBean(
        val productId: String?,
        val image: String?,
        val name: String?,
        val info: String?,
        val sales: String?,
        val stock: String?,
        val price: String?,
        val number: String?,
        val billId: String?,
        val amount: String?,
        val status: String?,
        val product: ProductListBean?
):Serializable
