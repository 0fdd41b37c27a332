/*
 * Holds one entry's value, name and amount, any of which may be null.
 */
package com.lanlabex.cc.apps.im.entitys

data class levelsListBean (
    val value: String?,
    val name: String?,
    val amount: Int?,
)
