/*
 * Collects the server API's relative endpoint paths in one object next to a changeable base
 * address. Each path is fixed when compiled by putting the shared flying segment in front of it.
 * The paths have no leading slash and flying ends in one. baseUrl also ends in a slash, so
 * appending a path to it gives exactly one slash at each joint. baseUrl is a var exposed as a
 * plain field, so any caller can point every request at another host at runtime while the paths
 * stay the same.
 */
package com.lanlabex.cc.apps.im.https

object AppUrl {
    /**
     * Every path below starts with this segment, so changing it moves all endpoints together. As a
     * const, its value is inlined wherever it is used.
     */
    const val flying = "flying/"
    @JvmField
    var baseUrl = "https://api.service.example/"

    /**
     * 授权登录、注册
     */
    const val info = flying + "auth/info"
    const val login = flying + "auth/login"
    const val register = flying + "auth/register"
    const val appconfig = flying + "public/appconfig"
    const val appversion = flying + "public/appversion"
    const val search = flying + "account/search"
    const val updateinfo = flying + "account/updateinfo"
    const val updatepassword = flying + "account/updatepassword"
    const val generate = flying + "group/generate"
    const val members = flying + "member/members"
    /**
     * The constant name updategroup does not match its path group/update, so search by the path
     * string when matching a server route.
     */
    const val updategroup = flying + "group/update"
    const val inviteingroup = flying + "group/inviteingroup"
    const val forbidmembergrab = flying + "group/forbidmembergrab"
    const val changeowner = flying + "group/changeowner"
    const val setrole = flying + "group/setrole"

    const val helptypes = flying + "help/types"
    const val helplist = flying + "help/list"
    const val insertopinion = flying + "opinion/insert"
    const val reportinsert = flying + "report/insert"

    /**
     * The concatenation adds no separator, so flying + "grabber/rob" becomes "flying/grabber/rob".
     * The missing space before the string does not change the result.
     */
    const val robgrabber = flying +"grabber/rob"
    const val grabberrecord = flying +"grabber/record"

    const val bindcard = flying +"hnapay/bindcard"
    const val bindcardpre = flying + "hnapay/bindcardpre"
    const val illustrate = flying + "payment/illustrate"
    const val sendsms = flying + "public/sendsms"
    const val withdrawal = flying + "payment/withdrawal"
    const val addressList = flying + "address/list"
    const val cardlist = flying + "hnapay/cardlist"
    const val insertaddress = flying + "address/insert"
    const val generateqrcode = flying + "public/generateqrcode"
    const val supportcard = flying + "hnapay/supportcard"
    const val unbindcard = flying + "hnapay/unbindcard"
    const val payprefix = flying + "hnapay/payprefix"
    const val devicelist = flying +"device/list"
    const val deletedevice = flying +"device/delete"
    const val destroy = flying +"account/destroy"
    const val getcertifyid = flying +"faceverify/getcertifyid"
    const val getresult = flying +"faceverify/getresult"

    //红包
    const val packetSend  = flying + "packet/send"
    const val packetrole  = flying + "packet/role"
    const val packetinfo  = flying + "packet/info"

    // 转帐
    const val sendTransfer = flying + "transfer/send"
    const val accepttransfer = flying + "transfer/accept"
    const val transferInfo = flying + "transfer/info"

    // 账单
    const val getBillType = flying + "bill/types"
    const val getBillList = flying + "bill/page"
    const val getBillinfo = flying + "bill/info"
    const val getBillstatistics = flying + "bill/statistics"

    const val productList = flying + "product/list"
    const val purchasedetail = flying + "product/detail"
    const val integral = flying + "integral/record"
    const val purchase = flying + "product/purchase"
    const val signin = flying + "integral/signin"
    const val shorder = flying + "product/shorder"
    const val getlevelslist = flying + "account/levels"
    const val openlevel = flying + "account/openlevel"
    const val decryptqrcode = flying + "public/decryptqrcode"
    const val captcha = flying +"public/captcha"


    const val groupinfo = flying + "group/info"
    const val complaint = flying + "public/complaint"
    const val upload = flying + "public/upload"
    const val recharge = flying + "payment/recharge"

}
