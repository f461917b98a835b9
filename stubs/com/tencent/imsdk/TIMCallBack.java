/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
