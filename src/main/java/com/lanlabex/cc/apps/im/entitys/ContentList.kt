/*
 * Wraps a nullable list of ProductListBean, so null and empty stay distinct.
 */
package com.lanlabex.cc.apps.im.entitys

data class ContentList(val content:List<ProductListBean>?){
}
