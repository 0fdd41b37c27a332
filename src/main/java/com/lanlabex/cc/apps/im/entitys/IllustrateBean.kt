/*
 * A Serializable wrapper around a list of withdraw entries.
 */
package com.lanlabex.cc.apps.im.entitys

data class IllustrateBean(
        val withdraw: List<WithdrawBean>
) : java.io.Serializable {

    /**
     * Entries are Serializable as well, so the outer object can be serialized along with its list.
     */
    data class WithdrawBean(
            val name: String?,
            val key: String?,
            val value: String?
    ) : java.io.Serializable
}
