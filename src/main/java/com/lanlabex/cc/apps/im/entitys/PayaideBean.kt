/*
 * A titled payment summary with an amount, a time and a mutable list of Items.
 */
package com.lanlabex.cc.apps.im.entitys

data class PayaideBean(
        val title: String?,
        val amount: String?,
        val time: String?,
        val items: MutableList<Items>
)
