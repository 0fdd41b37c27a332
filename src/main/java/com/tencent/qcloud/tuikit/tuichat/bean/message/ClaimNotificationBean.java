/*
 * Models a custom notification that a red packet was claimed. onProcessMessage parses the custom
 * bytes as JSON into a GrabredpacketMessage. The display string compares the logged-in user with
 * that message's sender (fromAccount) and claimer (toAccount), and words the notice from the
 * current user's point of view. The account and packet-id accessors return the parsed values, or
 * an empty string when nothing was parsed.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.Serializable;

public class ClaimNotificationBean extends TUIMessageBean {
    private GrabredpacketMessage packetMessage;

    @Override
    public String onGetDisplayString() {
        String loginUser = TUILogin.getLoginUser();
        // An unparsed or failed message shows nothing rather than a placeholder, unlike the card,
        // packet and transfer beans.
        if(packetMessage == null){
            return "";
        }
        // The branches test whether the current user is both claimer and sender, only the claimer,
        // or only the sender. For example, loginUser "a" with toAccount "a" and fromAccount "b"
        // takes the second branch and names fromAccountName. A null account field never equals
        // loginUser, so it simply fails to match.
        if(loginUser.equals(packetMessage.toAccount) && loginUser.equals(packetMessage.fromAccount)){
            //自己领取自己的发的红包
            return "你领取了自己的红包";
        }else if(loginUser.equals(packetMessage.toAccount) && !loginUser.equals(packetMessage.fromAccount)){
            //自己领取别人的红包
            return "你领取了"+packetMessage.fromAccountName+"的红包";
        }else if(!loginUser.equals(packetMessage.toAccount) && loginUser.equals(packetMessage.fromAccount)){
            //别人领取自己的红包
            return packetMessage.toAccountName+"领取了你的红包";
        }else{
            // A user who neither sent nor claimed the packet gets an empty string, and so does a
            // payload missing both account fields.
            return "";
        }

    }


    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The payload is parsed whole, not through a nested data key. A parse error is only logged
        // and leaves packetMessage null, so every accessor then returns an empty string.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        TUIChatLog.d("ClaimNotificationBean", "data = "+data);
        if(!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                packetMessage = gson.fromJson(data, GrabredpacketMessage.class);
            } catch (Exception e) {
                TUIChatLog.e("ClaimNotificationBean", "exception e = " + e);
            }
        }
    }

    /**
     * Each accessor returns the parsed field, which is null if the JSON lacked that key, or an
     * empty string when no message was parsed.
     */
    public String fromAccount(){
        if(packetMessage != null){
            return packetMessage.fromAccount;
        }
        return "";
    }

    public String fromAccountName(){
        if(packetMessage != null){
            return packetMessage.fromAccountName;
        }
        return "";
    }

    public String toAccount(){
        if(packetMessage != null){
            return packetMessage.toAccount;
        }
        return "";
    }

    public String toAccountName(){
        if(packetMessage != null){
            return packetMessage.toAccountName;
        }
        return "";
    }

    public String packetId(){
        if(packetMessage != null){
            return packetMessage.getPacketId();
        }
        return "";
    }

    /**
     * This is the Gson target, so JSON keys must match these field names. The display field here
     * is never read by onGetDisplayString, which builds its own text from the accounts and names.
     */
    public static class GrabredpacketMessage implements Serializable {
        public String businessID = "custom_grabRedPacket_message";
        public String display = "";
        private String toAccount;
        private String toAccountName;
        private String fromAccount;
        private String fromAccountName;
        private String packetId;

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

        public String getToAccount() {
            return toAccount;
        }

        public void setToAccount(String toAccount) {
            this.toAccount = toAccount;
        }

        public String getToAccountName() {
            return toAccountName;
        }

        public void setToAccountName(String toAccountName) {
            this.toAccountName = toAccountName;
        }

        public String getFromAccount() {
            return fromAccount;
        }

        public void setFromAccount(String fromAccount) {
            this.fromAccount = fromAccount;
        }

        public String getFromAccountName() {
            return fromAccountName;
        }

        public String getPacketId() {
            return packetId;
        }

        public void setPacketId(String packetId) {
            this.packetId = packetId;
        }

        public void setFromAccountName(String fromAccountName) {
            this.fromAccountName = fromAccountName;
        }
    }
}
