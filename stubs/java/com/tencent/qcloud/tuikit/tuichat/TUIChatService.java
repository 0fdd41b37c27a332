/*
 * Stand-in for TUIKit's TUIChat: the chat module's message registry. A custom message's businessID picks its bean
 * class, and a bean class its view holder; text and image messages have the kit's own beans and holders.
 */
package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ClaimNotificationBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.PacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TransferMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CardHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.ClaimNotificationHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.EnvelopHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.ImageMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TransferHolder;

import java.util.HashMap;
import java.util.Map;

public class TUIChatService {
    private static final Map<String, Class<? extends TUIMessageBean>> beans = new HashMap<>();
    private static final Map<Class<? extends TUIMessageBean>, Class<? extends MessageBaseHolder>> holders = new HashMap<>();

    static {
        registerCustomMessage("custom_redPacket_message", PacketMessageBean.class, EnvelopHolder.class);
        registerCustomMessage("custom_grabRedPacket_message", ClaimNotificationBean.class, ClaimNotificationHolder.class);
        registerCustomMessage("custom_visitingCard_message", CardMessageBean.class, CardHolder.class);
        registerCustomMessage("custom_transfer_message", TransferMessageBean.class, TransferHolder.class);
        holders.put(TextMessageBean.class, TextMessageHolder.class);
        holders.put(ImageMessageBean.class, ImageMessageHolder.class);
    }

    private static void registerCustomMessage(String businessID, Class<? extends TUIMessageBean> beanClass,
                                              Class<? extends MessageBaseHolder> holderClass) {
        beans.put(businessID, beanClass);
        holders.put(beanClass, holderClass);
    }

    /** The bean class of a custom message's businessID, or null. */
    public static Class<? extends TUIMessageBean> getMessageBeanClass(String businessID) { return beans.get(businessID); }

    /** The holder class of a bean class; the text holder for one not registered. */
    public static Class<? extends MessageBaseHolder> getMessageHolderClass(Class<? extends TUIMessageBean> beanClass) {
        Class<? extends MessageBaseHolder> h = holders.get(beanClass);
        return h != null ? h : TextMessageHolder.class;
    }
}
