/*
 * Carries one account's profile and settings, and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in declaration order. The CREATOR
 * companion rebuilds an instance through the Parcel constructor, which reads the fields back in
 * that same order.
 */
package com.lanlabex.cc.apps.im.entitys

import android.os.Parcel
import android.os.Parcelable

data class AccountBean(
    val accountId: String?,
    val phone: String?,
    val nickname: String?,
    val avatar: String?,
    val gender: String?,
    val autograph: String?,
    val hasLoginPassword: Boolean?,
    val hasPayPassword: String?,
    val status: String?,
    val auth: Boolean?,
    val paylock: Boolean?,
    val realname: String?,
    val identity: String?,
    val normalAmount: String?,
    val imUserSig: String?,
    val level: Int?,
    val allowType: String?,
    val searchByPhone: String?,
    val searchById: String?,
    val addByCard: String?,
    val addByQrCode: String?
) : Parcelable {
    /**
     * Reads fields by position, so the order here must match writeToParcel exactly; a missing or
     * swapped read shifts every later value. Nullable Boolean and Int fields go through readValue
     * with a safe cast, so a null written out comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeString(phone)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(gender)
        parcel.writeString(autograph)
        // writeValue is used for the Boolean and Int fields because it stores a type tag and can
        // record null, which the primitive write methods cannot.
        parcel.writeValue(hasLoginPassword)
        parcel.writeString(hasPayPassword)
        parcel.writeString(status)
        parcel.writeValue(auth)
        parcel.writeValue(paylock)
        parcel.writeString(realname)
        parcel.writeString(identity)
        parcel.writeString(normalAmount)
        parcel.writeString(imUserSig)
        parcel.writeValue(level)
        parcel.writeString(allowType)
        parcel.writeString(searchByPhone)
        parcel.writeString(searchById)
        parcel.writeString(addByCard)
        parcel.writeString(addByQrCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, so this companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<AccountBean> {
        override fun createFromParcel(parcel: Parcel): AccountBean {
            return AccountBean(parcel)
        }

        override fun newArray(size: Int): Array<AccountBean?> {
            return arrayOfNulls(size)
        }
    }

}
