/*
 * Holds five nullable card fields; Serializable lets instances go through Java serialization.
 */
package com.lanlabex.cc.apps.im.entitys

import java.io.Serializable

data class CardlistBean(
    val paywayId: String?,
    val accountId: String?,
    val bankcard: String?,
    val bankcode: String?,
    val bankname: String?
):Serializable {
}
