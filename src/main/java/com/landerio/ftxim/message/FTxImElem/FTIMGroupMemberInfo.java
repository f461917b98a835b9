/*
 * Copies an IM SDK group member record into a plain holder and turns it into a string-keyed map.
 * create copies six fields from the SDK object; for null input it returns an empty instance rather
 * than null, so callers such as the group system element can call toJson on the result without a
 * null check. toJson writes the same six values under fixed keys, with "userId" taken from the
 * SDK's user field.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.tencent.imsdk.TIMGroupMemberInfo;

import java.util.HashMap;
import java.util.Map;

public class FTIMGroupMemberInfo {
    /**
     * Raw Map taken straight from the SDK's custom info; its key and value types are not checked
     * here.
     */
    private Map customInfo;
    private long joinTime;
    private long msgFlag;
    private String nameCard;
    private int role;
    private String userId;


    public static FTIMGroupMemberInfo create(TIMGroupMemberInfo groupMemberInfo) {
        // An empty instance serializes to null for customInfo, nameCard and userId and to 0 for
        // joinTime, msgFlag and role.
        if (groupMemberInfo == null) return new FTIMGroupMemberInfo();

        FTIMGroupMemberInfo item = new FTIMGroupMemberInfo();

        item.setCustomInfo(groupMemberInfo.getCustomInfo());
        item.setJoinTime(groupMemberInfo.getJoinTime());
        item.setMsgFlag(groupMemberInfo.getMsgFlag());
        item.setNameCard(groupMemberInfo.getNameCard());
        item.setRole(groupMemberInfo.getRole());
        // The SDK calls this field user; it is stored and emitted as userId.
        item.setUserId(groupMemberInfo.getUser());

        return item;
    }

    public HashMap<String, Object> toJson() {
        HashMap<String, Object> json = new HashMap<>();

        // The stored map reference is put into the result as is, so changes to one show in the
        // other.
        json.put("customInfo", this.customInfo);
        json.put("joinTime", this.joinTime);
        json.put("msgFlag", this.msgFlag);
        json.put("nameCard", this.nameCard);
        json.put("role", this.role);
        json.put("userId", this.userId);

        return json;
    }

    public Map getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map customInfo) {
        this.customInfo = customInfo;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(long msgFlag) {
        this.msgFlag = msgFlag;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
