/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): who may join a group.
 */
package com.tencent.imsdk.ext.group;

public enum TIMGroupAddOpt {
    Forbid(0), Auth(1), Any(2);

    private final long value;

    TIMGroupAddOpt(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
