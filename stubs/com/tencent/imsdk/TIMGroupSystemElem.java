/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a notice from the group system, which the cloud delivers.
 */
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    TIMGroupSystemElemType subtype;
    String groupId = "";
    String opUser = "";
    String opReason = "";
    byte[] userData;
    TIMUserProfile opUserInfo;
    TIMGroupMemberInfo opGroupMemberInfo;
    String platform = "";

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getOpReason() {
        return opReason;
    }

    public byte[] getUserData() {
        return userData;
    }

    public TIMUserProfile getOpUserInfo() {
        return opUserInfo;
    }

    public TIMGroupMemberInfo getOpGroupMemberInfo() {
        return opGroupMemberInfo;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
