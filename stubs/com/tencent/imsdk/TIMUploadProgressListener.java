/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

public interface TIMUploadProgressListener {
    void onMessagesUpdate(TIMMessage msg, int elemId, int total, int progress);
}
