/*
 * A product record whose fields are all nullable strings, price and stock included.
 */
package com.lanlabex.cc.apps.im.entitys

import java.io.Serializable

/**
 * Being Serializable lets OrderListBean, which nests this type, be serialized.
 */
data class ProductListBean(
        val productId: String?,
        val image: String?,
        val name: String?,
        val info: String?,
        val sales: String?,
        val stock: String?,
        val price: String?

):Serializable
