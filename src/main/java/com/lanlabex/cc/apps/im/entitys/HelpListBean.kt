/*
 * Pairs a key with a display label, and either may be null.
 */
package com.lanlabex.cc.apps.im.entitys

data class HelpListBean(
        val key: String?,
        val label: String?
)
