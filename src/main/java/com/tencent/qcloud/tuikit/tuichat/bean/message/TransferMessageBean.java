/*
 * Models a money-transfer chat message. onProcessMessage decodes the custom bytes as a JSON
 * envelope and maps its data member with Gson into a TransferMessage. The display string and the
 * money, transfer id, sender and greeting accessors read that object. When parsing has not
 * happened or has failed, they return an empty string and the display uses the TransferMessage
 * default.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.Serializable;

import org.json.JSONObject;

public class TransferMessageBean extends TUIMessageBean {

    private TransferMessage transferMessage;

    @Override
    public String onGetDisplayString() {
        if(transferMessage != null){
            return transferMessage.display;
        }
        // A fresh TransferMessage gives the default placeholder, matching what a parsed payload
        // without a display key would show.
        return new TransferMessage().display;
    }


    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        TUIChatLog.d("TransferMessageBean", "data = "+data);
        if(!TextUtils.isEmpty(data)) {
            try {
                JSONObject objData = new JSONObject(data);
                // A missing data key makes JSONObject.get throw instead of returning null. The
                // exception is caught and logged, and transferMessage stays null.
                if(objData.get("data") != null){
                    Gson gson = new Gson();
                    // The nested data member is serialised back to text and parsed again by Gson.
                    // For example, {"data":{"transferId":"t1","amount":"50"}} gives getTransferId
                    // "t1" and getMoney "50".
                    transferMessage = gson.fromJson(objData.get("data").toString(), TransferMessage.class);
                }
            } catch (Exception e) {
                TUIChatLog.e("TransferMessageBean", "exception e = " + e);
            }
        }
    }

    /**
     * Returns the payload's amount string unchanged. It is null if the data object had no amount
     * key.
     */
    public String getMoney(){
        if(transferMessage != null){
            return transferMessage.amount;
        }
        return "";
    }

    public String getTransferId(){
        if(transferMessage != null){
            return transferMessage.transferId;
        }
        return "";
    }

    public String getFromAccount(){
        if(transferMessage != null){
            return transferMessage.fromAccount;
        }
        return "";
    }

    public String getGreeting(){
        if(transferMessage != null){
            return transferMessage.getGreeting();
        }
        return "";
    }

    /**
     * This is the Gson target, so JSON keys must match these field names. toAccount is parsed and
     * stored, but no accessor on the outer bean exposes it.
     */
    public static class TransferMessage implements Serializable {
        public String businessID = "custom_transfer_message";
        public String display = "[转帐]";
        private String transferId;
        private String fromAccount;
        private String amount;
        private String toAccount;
        private String greeting;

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

        public String getTransferId() {
            return transferId;
        }

        public void setTransferId(String transferId) {
            this.transferId = transferId;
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
    }

}
