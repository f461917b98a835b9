/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a message; its id exists from construction, before it is sent,
 * and is a plain sequence, so that one run of the example gives the same ids every time.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong ids = new AtomicLong();

    private final String msgId = String.valueOf(ids.incrementAndGet());
    private final List<TIMElem> elements = new ArrayList<>();
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean self;
    boolean read;
    String sender = "";
    String senderNickname = "";
    TIMGroupMemberInfo senderProfile;
    TIMConversation conversation;
    long seq;
    long rand;
    long timestamp;
    long uniqueId;

    /**
     * 0, or 1 for a null element.
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return senderProfile;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * No peer reads messages on this stand-in.
     */
    public boolean isPeerReaded() {
        return false;
    }

    /**
     * Nothing sets the custom values on this stand-in.
     */
    public int getCustomInt() {
        return 0;
    }

    public String getCustomStr() {
        return "";
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long timestamp() {
        return timestamp;
    }
}
