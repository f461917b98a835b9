/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a message element.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

public abstract class TIMElem {
    public abstract TIMElemType getType();

    /**
     * Uploads the element's local files to the cloud; false when one cannot be read.
     */
    boolean upload(TIMValueCallBack<ProgressInfo> progress) {
        return true;
    }
}
