/*
 * Holds revenue and expense totals as strings, plus a list of billDetails rows.
 */
package com.lanlabex.cc.apps.im.entitys

data class BillDescBeans(
        //收入金额
        val revenue:String?,
        //支出金额
        val expend:String?,
        //账单具体明细
        val details:List<billDetails>?
){
        /**
         * All values, total and scale included, are nullable strings.
         */
        data class billDetails(
                val key:String?,
                val name:String?,
                val total:String?,
                val scale:String?
        )
}
