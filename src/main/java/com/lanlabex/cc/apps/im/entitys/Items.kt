/*
 * An immutable entry whose sort number orders it among other entries.
 */
package com.lanlabex.cc.apps.im.entitys

data class Items(val label: String,//名字标签
                  val value: String,//唯一识别标识
                  val sort: Int//排序


)
