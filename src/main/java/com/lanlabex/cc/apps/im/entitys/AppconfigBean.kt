/*
 * Holds app configuration: the site, agreement and privacy addresses, the safety and group-lock
 * prompts, and flags for showing shopping, red packet, transfer, payment and account level. It
 * implements Parcelable by hand so it can pass between Android components. The parcel constructor
 * and writeToParcel must keep the same order, five strings then five flag bytes; changing one side
 * alone shifts every later field.
 */
package com.lanlabex.cc.apps.im.entitys

import android.os.Parcel
import android.os.Parcelable

data class AppconfigBean(
        //官网地址
        val website_address:String?,
        //安全提示
        val safe_tips:String?,
        //锁群禁言提示
        val lock_group_prompt:String?,
        //账号使用协议地址
        val account_agreement_address:String?,
        //隐私政策地址
        val privacy_policy_address:String?,
        //购物app 是否显示
        val show_shopping:Boolean?,
        //抢红包app 是否显示
        val packet_app_show:Boolean?,
        //转账app 是否显示
        val transfer_app_show:Boolean?,
        //付款app 是否显示
        val payment_app_show:Boolean?,
        //账号等级 是否显示
        val show_account_level:Boolean?
):Parcelable{
        /**
         * Each flag byte reads as true only when it is nonzero.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(website_address)
                parcel.writeString(safe_tips)
                parcel.writeString(lock_group_prompt)
                parcel.writeString(account_agreement_address)
                parcel.writeString(privacy_policy_address)
                // A null flag and false both write 0, so a null flag does not survive the round
                // trip and comes back as false.
                parcel.writeByte(if (show_shopping == true) 1 else 0)
                parcel.writeByte(if (packet_app_show == true) 1 else 0)
                parcel.writeByte(if (transfer_app_show == true) 1 else 0)
                parcel.writeByte(if (payment_app_show == true) 1 else 0)
                parcel.writeByte(if (show_account_level == true) 1 else 0)
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android looks up the creator through the static field named CREATOR, which a companion
         * object with that name provides.
         */
        companion object CREATOR : Parcelable.Creator<AppconfigBean> {
                override fun createFromParcel(parcel: Parcel): AppconfigBean {
                        return AppconfigBean(parcel)
                }

                override fun newArray(size: Int): Array<AppconfigBean?> {
                        return arrayOfNulls(size)
                }
        }
}
