/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a conversation with its messages, oldest first.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TIMConversation {
    private static final Random random = new Random();

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long lastSeq;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * A group conversation is named after its group as the cloud defines it.
     */
    public String getGroupName() {
        TIMGroupDetailInfoResult group = CloudStandIn.groups.get(peer);
        return type == TIMConversationType.Group && group != null ? group.getGroupName() : "";
    }

    public long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : messages) {
            if (!message.isRead()) {
                unread++;
            }
        }
        return unread;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Uploads the message's files, reporting progress to the upload listener, then stores it.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().loginUser;
        if (user == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        stamp(msg, user, true);
        for (int i = 0; i < msg.getElementCount(); i++) {
            final int elemId = i;
            boolean uploaded = msg.getElement(i).upload(new TIMValueCallBack<ProgressInfo>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(ProgressInfo info) {
                    TIMUploadProgressListener listener = ConversationManager.getInstance().getUploadProgressListener();
                    if (listener != null) {
                        listener.onMessagesUpdate(msg, elemId, (int) info.getTotalSize(), (int) (info.getCurrentSize() * 100 / info.getTotalSize()));
                    }
                }
            });
            if (!uploaded) {
                msg.status = TIMMessageStatus.SendFail;
                callBack.onError(6004, "file not found");
                return;
            }
        }
        add(msg);
        callBack.onSuccess(msg);
    }

    /**
     * Up to count messages older than lastMsg (the newest when it is null), newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        List<TIMMessage> page = new ArrayList<>(messages.subList(Math.max(0, end - count), Math.max(0, end)));
        Collections.reverse(page);
        callBack.onSuccess(page);
    }

    /**
     * The messages up to msg (all of them when it is null) become read.
     */
    public void setReadMessage(TIMMessage msg, TIMCallBack callBack) {
        int end = msg == null ? messages.size() - 1 : messages.indexOf(msg);
        for (int i = 0; i <= end; i++) {
            messages.get(i).read = true;
        }
        callBack.onSuccess();
    }

    void stamp(TIMMessage msg, String sender, boolean self) {
        msg.sender = sender;
        msg.self = self;
        msg.read = self;
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.rand = random.nextInt(Integer.MAX_VALUE);
        msg.uniqueId = msg.timestamp << 32 | msg.rand;
        if (type == TIMConversationType.Group && CloudStandIn.members.containsKey(peer)) {
            msg.senderProfile = CloudStandIn.members.get(peer).get(sender);
        }
    }

    /**
     * Stores a stamped message; the refresh listener hears of the change.
     */
    void add(TIMMessage msg) {
        msg.seq = ++lastSeq;
        msg.status = TIMMessageStatus.SendSucc;
        messages.add(msg);
        TIMRefreshListener listener = TIMManager.getInstance().userConfig.refreshListener;
        if (listener != null) {
            listener.onRefreshConversation(Collections.singletonList(this));
        }
    }
}
