/*
 * One page of bill entries, together with the total page count.
 */
package com.lanlabex.cc.apps.im.entitys

data class BillContentBean(
    val totalPages: Int?,
    val content:List<BillDescBean>?
)
