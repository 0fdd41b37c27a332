/*
 * Holds only string constants, with no behaviour: three fixed account IDs, and two type keys that
 * their comments label as the transfer type and the red-packet type.
 */
package com.tencent.qcloud.tuicore.util;

public class AppChatUtils {
    /**
     * 客服账号
     */
    public static final String ID_APP_CUSTOMER = "customer";
    /**
     * 小助手账号
     */
    public static final String ID_APP_HELPER = "appaide";
    /**
     * 支付助手
     */
    public static final String ID_PAY_HELPER = "payaide";
    /**
     * 转账类型
     */
    public static final String TRANSFER_TYPE = "transfer";
    /**
     * 红包类型
     */
    public static final String PACKET_TYPE = "packet";
}
