/*
 * Pairs a nullable value with a nullable label; generated equality compares both.
 */
package com.lanlabex.cc.apps.im.entitys

data class BillTypeBean(val value: String?, val label: String?)
