/*
 * Holds a title, content and time as nullable strings, with no serialization support.
 */
package com.lanlabex.cc.apps.im.entitys

data class AppaideBean(
    val title: String?,
    val content: String?,
    val time: String?
)
