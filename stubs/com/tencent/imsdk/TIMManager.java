/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's
 * servers): an in-memory replacement of the members the plugin calls. Callbacks run at once, on
 * the caller's thread.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one in-memory session for the whole process. Login checks no signature: it only needs init
 * to have run and both strings to be non-empty, then it tells the connection listener.
 * Conversations sit in an insertion-ordered map keyed by type and peer, are created on first
 * request, and are listed only once they hold a last message.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    final List<TIMMessageListener> messageListeners = new ArrayList<>();
    TIMUserConfig userConfig = new TIMUserConfig();
    String loginUser;
    private Context context;

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.context = context;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /**
     * 1 logged in, 3 logged out (2, logging in, passes at once here).
     */
    public int getLoginStatus() {
        return loginUser == null ? 3 : 1;
    }

    public void login(String userId, String userSig, TIMCallBack callBack) {
        if (context == null) {
            callBack.onError(6013, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "invalid userId or userSig");
            return;
        }
        loginUser = userId;
        if (userConfig.connListener != null) {
            userConfig.connListener.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        if (loginUser == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        loginUser = null;
        if (userConfig.connListener != null) {
            userConfig.connListener.onDisconnected(0, "logout");
        }
        callBack.onSuccess();
    }

    /**
     * The conversations that hold messages.
     */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsg() != null) {
                list.add(conversation);
            }
        }
        return list;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversations.computeIfAbsent(type + "/" + peer, key -> new TIMConversation(type, peer));
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    /**
     * The cloud keeps the token for the logged-in user.
     */
    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (loginUser == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        CloudStandIn.pushTokens.put(loginUser, token);
        callBack.onSuccess();
    }
}
