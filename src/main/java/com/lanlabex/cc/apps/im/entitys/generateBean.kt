/*
 * Holds a group id, an avatar and a type as three non-null strings.
 */
package com.lanlabex.cc.apps.im.entitys

data class generateBean (
    val groupId: String,
    val avatar: String,
    val type: String,
)
