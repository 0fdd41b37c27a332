/*
 * Holds one help entry as a nullable title and content text.
 */
package com.lanlabex.cc.apps.im.entitys

data class HelpListsBean(
        val title: String?,
        val content: String?
)
