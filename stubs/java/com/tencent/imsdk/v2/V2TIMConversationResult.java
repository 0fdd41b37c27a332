/* Stand-in for the Tencent IM SDK (V2TIM): a page of the conversation list. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    long nextSeq;
    boolean isFinished;
    List<V2TIMConversation> conversationList;

    public List<V2TIMConversation> getConversationList() { return conversationList; }

    public long getNextSeq() { return nextSeq; }

    public boolean isFinished() { return isFinished; }
}
