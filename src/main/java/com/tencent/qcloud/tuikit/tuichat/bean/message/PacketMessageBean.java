/*
 * Models a red-packet chat message. onProcessMessage decodes the custom bytes as a JSON envelope,
 * takes its data member and maps that with Gson into a PacketMessage. The display string and the
 * money, id, greeting, account and type accessors all read that object. Before a successful parse,
 * or after a failed one, the accessors return an empty string and the display falls back to the
 * PacketMessage default.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.Serializable;

import org.json.JSONObject;

public class PacketMessageBean extends TUIMessageBean {

    private PacketMessage packetMessage;

    @Override
    public String onGetDisplayString() {
        if(packetMessage != null){
            return packetMessage.display;
        }
        // A fresh PacketMessage gives the default placeholder text, so a failed parse still
        // renders the same label as a payload that has no display key.
        return new PacketMessage().display;
    }


    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        TUIChatLog.d("PacketMessageBean", "data = "+data);
        if(!TextUtils.isEmpty(data)) {
            try {
                JSONObject objData = new JSONObject(data);
                // JSONObject.get throws on a missing data key rather than returning null. That
                // case lands in the catch, is logged, and leaves packetMessage null.
                if(objData.get("data") != null){
                    Gson gson = new Gson();
                    // The data member is turned back into JSON text and parsed again by Gson. For
                    // example, {"data":{"packetId":"p1","amount":"8.88"}} gives getPacketId "p1"
                    // and getMoney "8.88".
                    packetMessage = gson.fromJson(objData.get("data").toString(), PacketMessage.class);
                }
            } catch (Exception e) {
                TUIChatLog.e("PacketMessageBean", "exception e = " + e);
            }
        }
    }

    /**
     * The amount is returned as the raw string from the payload, with no number parsing or
     * formatting. It is null if the data object lacked an amount key.
     */
    public String getMoney(){
        if(packetMessage != null){
            return packetMessage.amount;
        }
        return "";
    }

    public String getPacketId(){
        if(packetMessage != null){
            return packetMessage.packetId;
        }
        return "";
    }

    public String getGreeting(){
        if(packetMessage != null){
            return packetMessage.getGreeting();
        }
        return "";
    }

    public String getFromAccount(){
        if(packetMessage != null){
            return packetMessage.getFromAccount();
        }
        return "";
    }

    public String getToAccount(){
        if(packetMessage != null){
            return packetMessage.getToAccount();
        }
        return "";
    }

    public String getType(){
        if(packetMessage != null){
            return packetMessage.getType();
        }
        return "";
    }

    /**
     * This is the Gson target. Keys absent from the data object leave the private fields null,
     * while businessID and display keep their initializers.
     */
    public static class PacketMessage implements Serializable {
        public String businessID = "custom_redPacket_message";
        public String display = "[红包]";
        private String packetId;
        private String fromAccount;
        private String amount;
        private String toAccount;
        private String greeting;
        private String type;

        public String getBusinessID() {
            return businessID;
        }

        public void setBusinessID(String businessID) {
            this.businessID = businessID;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getPacketId() {
            return packetId;
        }

        public void setPacketId(String packetId) {
            this.packetId = packetId;
        }

        public String getFromAccount() {
            return fromAccount;
        }

        public void setFromAccount(String fromAccount) {
            this.fromAccount = fromAccount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getToAccount() {
            return toAccount;
        }

        public void setToAccount(String toAccount) {
            this.toAccount = toAccount;
        }

        public String getGreeting() {
            return greeting;
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
