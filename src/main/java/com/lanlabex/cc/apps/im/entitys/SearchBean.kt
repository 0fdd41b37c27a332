/*
 * Holds nullable accountId, nickname and avatar strings, and implements Serializable so it can go
 * through Java serialization.
 */
package com.lanlabex.cc.apps.im.entitys

import java.io.Serializable

data class SearchBean(
    val accountId:String?,
    val nickname:String?,
    val avatar:String?
): Serializable
