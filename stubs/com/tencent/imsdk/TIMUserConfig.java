/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's
 * servers): the listeners of the logged-in user. No peer reads messages here, so read receipts
 * change nothing.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMConnListener connListener;
    TIMRefreshListener refreshListener;

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * This stand-in raises no group tips, so the listener is not kept.
     */
    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        return this;
    }
}
