/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): holds the listener that hears of file uploads.
 */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMUploadProgressListener;

public class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();

    private TIMUploadProgressListener uploadProgressListener;

    public static ConversationManager getInstance() {
        return instance;
    }

    public void setUploadProgressListener(TIMUploadProgressListener listener) {
        uploadProgressListener = listener;
    }

    public TIMUploadProgressListener getUploadProgressListener() {
        return uploadProgressListener;
    }
}
