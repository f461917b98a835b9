/*
 * Wraps an IM SDK conversation as a plain object that can be turned into a string-keyed map.
 * create(TIMConversation) copies the group name, peer id, numeric type and unread count, but
 * leaves lastMsg null; loadLastMsg has to be called separately for the last message to appear.
 * create(HashMap) rebuilds only id and type from a map. toJson always writes all five keys, with
 * lastMsg null until it has been loaded or set.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.landerio.ftxim.message.FTIMMessage;
import com.tencent.imsdk.TIMConversation;

import java.util.HashMap;

public class FTIMConversation {
    private int type;
    private long unreadMessageNum;
    private String groupName;
    private String id;
    private FTIMMessage lastMsg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public void setUnreadMessageNum(long unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the conversation's last message and stores it, so toJson includes lastMsg only after
     * this has been called.
     */
    public void loadLastMsg(TIMConversation conversation) {
        this.lastMsg = FTIMMessage.createMessage(conversation.getLastMsg());
    }

    public void setLastMsg(FTIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }


    /**
     * Copies the four summary fields from the SDK object; lastMsg is not read here, so callers
     * wanting it must also call loadLastMsg.
     */
    public static FTIMConversation create(TIMConversation conversation) {
        FTIMConversation item = new FTIMConversation();

        item.setGroupName(conversation.getGroupName());
        item.setId(conversation.getPeer());
        // The SDK conversation type is stored as its numeric value, the same integer toJson later
        // emits under "type".
        item.setType(conversation.getType().value());
        item.setUnreadMessageNum(conversation.getUnreadMessageNum());

        return item;
    }

    /**
     * Returns null for a null map. Otherwise only "id" and "type" are read; a missing "type"
     * unboxes null into the int setter and throws NullPointerException, and a non-String "id"
     * throws ClassCastException.
     */
    public static  FTIMConversation create(HashMap map){
        if(map==null) return null;

        FTIMConversation ftimConversation = new FTIMConversation();

        ftimConversation.setId((String) map.get("id"));
        ftimConversation.setType((Integer) map.get("type"));

        return ftimConversation;
    }

    public HashMap<String,Object> toJson(){
        HashMap<String,Object> map = new HashMap<>();

        map.put("type",this.type);
        map.put("unreadMessageNum",this.unreadMessageNum);
        map.put("groupName",this.groupName);
        map.put("id",this.id);
        // The last message is nested as its own map, or as null when none was loaded.
        map.put("lastMsg",this.lastMsg==null?null:this.lastMsg.toJson());

        return map;
    }
}
