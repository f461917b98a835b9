/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers).
 */
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    AddGroupRequest(1), AddGroupAccept(2), AddGroupRefuse(3), KickedOut(4), GroupDeleted(5), InvitedToGroup(6), QuitGroup(7), GrantAdmin(8), CancelAdmin(9);

    private final int value;

    TIMGroupSystemElemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
