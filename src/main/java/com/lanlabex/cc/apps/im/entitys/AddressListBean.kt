/*
 * Holds one account's saved postal address; Serializable so it can be passed whole between
 * components.
 */
package com.lanlabex.cc.apps.im.entitys

import java.io.Serializable

data class AddressListBean(
    val addressId: String?,
    val accountId: String?,
    val name: String?,
    val phone: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val detail: String?
) : Serializable
