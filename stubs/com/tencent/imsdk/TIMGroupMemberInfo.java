/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a group member, as the cloud's group definition gives it.
 */
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupMemberInfo {
    private final String user;
    private final String nameCard;
    private final int role;
    private final long joinTime;
    private final long msgFlag;
    private final Map<String, byte[]> customInfo;

    TIMGroupMemberInfo(String user, String nameCard, int role, long joinTime, long msgFlag, Map<String, byte[]> customInfo) {
        this.user = user;
        this.nameCard = nameCard;
        this.role = role;
        this.joinTime = joinTime;
        this.msgFlag = msgFlag;
        this.customInfo = customInfo;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getMsgFlag() {
        return msgFlag;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
