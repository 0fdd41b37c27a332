/*
 * One bill entry; every field, the amounts and time included, is a nullable String.
 */
package com.lanlabex.cc.apps.im.entitys

data class BillDescBean(
        //账单Id
        val billId:String?,
        //入账或出账金额
        val amount:String?,
        //账单类型
        val type:String?,
        //账单备注
        val remark:String?,
        //账单时间
        val time:String?,
        val beforeAmount:String?
)
