/* Stand-in for TUIKit's TUIChat: turns IM messages into the chat's message beans (custom ones by their businessID). */
package com.tencent.qcloud.tuikit.tuichat.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import java.nio.charset.StandardCharsets;

public class ChatMessageBuilder {
    private static final String TAG = "ChatMessageBuilder";

    /** A new (unsent) custom message with this JSON data, as its bean. */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        V2TIMMessage m = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description, extension);
        return buildMessage(m);
    }

    /** The bean of an IM message: text, image, a registered custom business, else a text bean of its description. */
    public static TUIMessageBean buildMessage(V2TIMMessage message) {
        Class<? extends TUIMessageBean> c = null;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) c = ImageMessageBean.class;
        else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            c = TUIChatService.getMessageBeanClass(businessID(message.getCustomElem().getData()));
        }
        TUIMessageBean bean;
        try {
            bean = c == null ? new TextMessageBean() : c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }

    /** The businessID at the top of the JSON data, else inside its "data" object; null when there is none. */
    static String businessID(byte[] data) {
        try {
            JsonObject o = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement id = o.get("businessID");
            if ((id == null || !id.isJsonPrimitive()) && o.get("data") != null && o.get("data").isJsonObject()) {
                id = o.getAsJsonObject("data").get("businessID");
            }
            return id != null && id.isJsonPrimitive() ? id.getAsString() : null;
        } catch (RuntimeException e) {
            TUIChatLog.e(TAG, "custom data is not a JSON object: " + e);
            return null;
        }
    }
}
