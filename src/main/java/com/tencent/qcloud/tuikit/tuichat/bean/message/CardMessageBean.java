/*
 * Wraps a custom chat message that carries a contact card. onProcessMessage decodes the message's
 * custom bytes as JSON directly into a Card. The display string and the user id, name and avatar
 * accessors all read from that Card. Until a parse succeeds, the accessors return an empty string
 * and the display falls back to the Card default.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.Serializable;

public class CardMessageBean extends TUIMessageBean {

    private Card card;

    @Override
    public String onGetDisplayString() {
        if(card != null){
            return card.display;
        }
        // A fresh Card supplies the same default text as the field initializer, so an unparsed or
        // failed message still shows the card placeholder.
        return new Card().display;
    }


    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The custom data bytes are decoded with the platform default charset. Empty data or a
        // parse failure leaves card unset, and the error is only logged; the accessors then give
        // an empty string.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        TUIChatLog.d("CardMessageBean", "data = "+data);
        if(!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                // The whole payload is the card object itself, with no nested data key to unwrap.
                // Gson matches JSON keys to Card's field names, including the private ones.
                card = gson.fromJson(data, Card.class);
            } catch (Exception e) {
                TUIChatLog.e("CardMessageBean", "exception e = " + e);
            }
        }
    }

    /**
     * Overrides the inherited accessor so callers get the card's uid. This can still be null when
     * the parsed JSON had no uid key.
     */
    @Override
    public String getUserId(){
        if(card != null){
            return card.uid;
        }
        return "";
    }

    public String getUserName(){
        if(card != null){
            return card.name;
        }
        return "";
    }

    public String getUserAvatar(){
        if(card != null){
            return card.avatar;
        }
        return "";
    }

    /**
     * This is the Gson target. Fields absent from the JSON keep their initial values, so
     * {"uid":"u1"} gives name and avatar null while businessID and display keep their defaults.
     */
    public static class Card implements Serializable {
        public String businessID = "custom_visitingCard_message";
        private String uid;
        private String name;
        private String avatar;
        public String display = "[名片]";



        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }


    }

}
