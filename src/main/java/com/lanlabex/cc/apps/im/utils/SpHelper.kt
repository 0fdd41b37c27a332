/*
 * Thin key-value layer over the default MMKV instance for strings, booleans, string sets and
 * Parcelables.
 */
package com.lanlabex.cc.apps.im.utils

import android.os.Parcelable
import com.tencent.mmkv.MMKV

/**
 * 本地存储（MMKV）。MMKV 在 IMApplication.onCreate 中初始化，所以每次调用都取 defaultMMKV。
 */
object SpHelper {

    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun encode(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun encode(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun encodeSet(key: String?, value: Set<String>) {
        // A null key is ignored rather than written.
        key ?: return
        mmkv.encode(key, value)
    }

    fun encodeParcelable(key: String, value: Parcelable) {
        mmkv.encode(key, value)
    }

    fun decodeString(key: String): String? = mmkv.decodeString(key)

    /**
     * A missing key reads as false.
     */
    fun decodeBoolean(key: String): Boolean = mmkv.decodeBool(key, false)

    fun decodeStringSet(key: String): Set<String>? = mmkv.decodeStringSet(key)

    fun <T : Parcelable> decodeParcelable(key: String, clazz: Class<T>): T? = mmkv.decodeParcelable(key, clazz)

    fun removeValueForKey(key: String) {
        mmkv.removeValueForKey(key)
    }

    /**
     * 退出登录时清除会话数据，保留已保存的账号（账号切换用的索引和每个账号的登录信息）
     */
    fun clearAll() {
        // Each saved account id is itself a key holding that account's string set. With ids {1001,
        // 1002}, both sets are read, everything is wiped, and then the index and the two sets are
        // written back. An id whose set is missing is not restored.
        val accountIds = decodeStringSet(AppConstants.SpKey.autoaccretion_userId)
        val accounts = accountIds?.associateWith { decodeStringSet(it) }
        mmkv.clearAll()
        accountIds?.let { encodeSet(AppConstants.SpKey.autoaccretion_userId, it) }
        accounts?.forEach { (id, set) -> set?.let { encodeSet(id, it) } }
    }
}
