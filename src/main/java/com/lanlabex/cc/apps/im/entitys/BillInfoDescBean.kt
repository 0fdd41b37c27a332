/*
 * Holds one bill's details as nullable strings, plus a non-null list of labelled rows.
 */
package com.lanlabex.cc.apps.im.entitys

data class BillInfoDescBean(
    val billId: String?,
    val amount: String?,
    val type: String?,
    val remark: String?,
    val time: String?,
    val beforeAmount: String?,
    val targetId: String?,
    val items: List<Items>
) {
    /**
     * Each row's sort is a non-null Int.
     */
    data class Items(
        val label: String?,
        val value: String?,
        val sort: Int
    )
}
