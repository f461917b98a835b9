/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid(0), C2C(1), Group(2), System(3);

    private final int value;

    TIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
