/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /**
     * True stops the messages from reaching the listeners added after this one.
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
