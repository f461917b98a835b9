/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending(1), SendSucc(2), SendFail(3);

    private final int status;

    TIMMessageStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
