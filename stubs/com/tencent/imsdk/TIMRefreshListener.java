/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
