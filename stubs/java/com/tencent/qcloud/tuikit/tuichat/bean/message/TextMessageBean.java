/* Stand-in for TUIKit's TUIChat: a text message; also a custom message of no known business, by its description. */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getTextElem() != null) {
            text = v2TIMMessage.getTextElem().getText();
        } else {
            String d = v2TIMMessage.getCustomElem() == null ? null : v2TIMMessage.getCustomElem().getDescription();
            text = TextUtils.isEmpty(d) ? "[自定义消息]" : d;
        }
    }

    @Override
    public String onGetDisplayString() { return text; }
}
