/*
 * Bundles a nullable token string with a non-null AccountBean account.
 */
package com.lanlabex.cc.apps.im.entitys

data class RegisterBean(
    val token: String?,
    val account: AccountBean
)
