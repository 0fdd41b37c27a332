/*
 * Pairs a non-null Int integral with a list of signdataBean entries, each holding a day string and
 * a sign flag.
 */
package com.lanlabex.cc.apps.im.entitys

data class RecordSingBean (
    val integral: Int,
    val signdata: List<signdataBean>,
) {
    data class signdataBean (
        val day: String,
        val sign: Boolean,
    )
}
