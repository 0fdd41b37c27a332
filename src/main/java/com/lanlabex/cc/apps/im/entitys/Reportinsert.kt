/*
 * Wraps a single nullable target string, with equals and copy supplied by the data class.
 */
package com.lanlabex.cc.apps.im.entitys

data class Reportinsert (
    val target: String?,
)
