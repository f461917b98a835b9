/*
 * Converts chat messages between the IM SDK and the maps sent over the Flutter channel.
 * createMessage(TIMMessage) wraps each SDK element in a matching FTIM element class and copies the
 * message metadata. createMessage(HashMap) rebuilds a message from a map sent by Dart. toJson
 * produces the map sent back, choosing the serializer for each element by its MessageType code.
 * The three paths must agree on key names such as "elemList", "seq" and "rand", and on the type
 * codes, because the code alone decides which class each element is cast to.
 */
package com.landerio.ftxim.message;

import com.landerio.ftxim.message.FTxImElem.FTIMConversation;
import com.landerio.ftxim.message.FTxImElem.FTIMElem;
import com.landerio.ftxim.message.FTxImElem.FTIMGroupMemberInfo;
import com.landerio.ftxim.message.FTxImElem.FTIMGroupSystemElem;
import com.landerio.ftxim.message.FTxImElem.FTIMImageElem;
import com.landerio.ftxim.message.FTxImElem.FTIMSoundElem;
import com.landerio.ftxim.message.FTxImElem.FTIMTextElem;
import com.landerio.ftxim.message.FTxImElem.FTIMVideoElem;
import com.landerio.ftxim.message.FTxImElem.FTimCustomElem;
import com.landerio.ftxim.message.FTxImElem.FTimLocationElem;
import com.landerio.ftxim.message.FTxImElem.MessageType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FTIMMessage {
    /**
     * Elements are kept in message order. toJson casts each one by its getElemType code, so an
     * element whose code does not match its class would throw ClassCastException.
     */
    private List<FTIMElem> elemList;
    private int status;
    private boolean isSelf;
    private String senderId;
    private String senderNickName;
    private String msgId;
    private long msgUniqueId;
    private FTIMConversation conversation;
    /**
     * seq and rand are long here, while FTIMMessageLocator holds the same keys as int.
     */
    private long seq;
    private long rand;
    private FTIMGroupMemberInfo senderGroupMemberInfo;
    private boolean isRead;
    private boolean isPeerReaded;
    private long timestamp;
    private int customInt;   //用户自定义的数据（整型）
    private String customStr; // 用户自定义的数据（字符串）

    /**
     * Returns null for null input. Only seven SDK element types are wrapped, and any other type is
     * passed over, so elemList can be shorter than getElementCount().
     */
    public static FTIMMessage createMessage(TIMMessage timMessage){
        if(timMessage == null){
            return null;
        }
        FTIMMessage message = new FTIMMessage();
        message.elemList = new ArrayList<FTIMElem>();
        // Indices run from 0 up to the element count in order, so the wrapped list keeps the SDK's
        // element order.
        for (int i=0;i<timMessage.getElementCount();i++){
            // Each cast matches the type tested just before it.
            if(timMessage.getElement(i).getType() == TIMElemType.Image){
                message.elemList.add(new FTIMImageElem((TIMImageElem) timMessage.getElement(i)));
            }
            else if(timMessage.getElement(i).getType() == TIMElemType.Video){
                message.elemList.add(new FTIMVideoElem((TIMVideoElem) timMessage.getElement(i)));
            }
            else if(timMessage.getElement(i).getType() == TIMElemType.Location){
                message.elemList.add(new FTimLocationElem((TIMLocationElem) timMessage.getElement(i)));
            }
            else if(timMessage.getElement(i).getType() == TIMElemType.Sound){
                message.elemList.add(new FTIMSoundElem((TIMSoundElem) timMessage.getElement(i)));
            }
            else if(timMessage.getElement(i).getType() == TIMElemType.Text){
                message.elemList.add(new FTIMTextElem((TIMTextElem) timMessage.getElement(i)));
            }
            else if(timMessage.getElement(i).getType() == TIMElemType.GroupSystem){
                message.elemList.add(new FTIMGroupSystemElem((TIMGroupSystemElem) timMessage.getElement(i)));
            }
            else if(timMessage.getElement(i).getType() == TIMElemType.Custom){
                message.elemList.add(new FTimCustomElem((TIMCustomElem) timMessage.getElement(i)));
            }
        }
        // The SDK status object is reduced to its int code.
        message.status = timMessage.status().getStatus();
        message.isSelf = timMessage.isSelf();
        message.senderId = timMessage.getSender();
        message.senderNickName = timMessage.getSenderNickname();
        // Sender member info and conversation are converted by their own create methods, and
        // toJson later serializes both of them.
        message.senderGroupMemberInfo = FTIMGroupMemberInfo.create(timMessage.getSenderGroupMemberProfile());
        message.msgId = timMessage.getMsgId();
        message.msgUniqueId = timMessage.getMsgUniqueId();
        message.conversation = FTIMConversation.create(timMessage.getConversation());
        message.isRead = timMessage.isRead();
        message.isPeerReaded = timMessage.isPeerReaded();
        message.customInt = timMessage.getCustomInt();
        message.customStr = timMessage.getCustomStr();
        message.seq = timMessage.getSeq();
        message.rand = timMessage.getRand();
        // This path alone sets timestamp, msgId, msgUniqueId and senderGroupMemberInfo; the map
        // path leaves them at their defaults.
        message.timestamp = timMessage.timestamp();
        return message;
    }

    /**
     * Returns null for a null map. The map must contain "elemList", because elems.size() is called
     * straight away, and every element map must carry an int "type".
     */
    public static FTIMMessage createMessage(HashMap map){
        if(map == null){
            return null;
        }
        System.out.println("参数："+ map);
        FTIMMessage message = new FTIMMessage();
        List<HashMap> elems = (List<HashMap>) map.get("elemList");
        System.out.println("收到的大小" + elems.size());
        message.elemList = new ArrayList<FTIMElem>();
        for(HashMap e:elems){
            // The Object is cast to int, so a missing "type" throws NullPointerException and a
            // non-Integer value throws ClassCastException.
            int elemType = (int)e.get("type");
            // Only image, video, location, sound and text codes are rebuilt here; element maps
            // with other codes are skipped.
            if(elemType == MessageType.IMAGE.value()){
                    message.elemList.add(new FTIMImageElem(e));
            }
            else if(elemType == MessageType.VIDEO.value()){
                    message.elemList.add(new FTIMVideoElem(e));
            }
            else if(elemType == MessageType.LOCATION.value()){
                    message.elemList.add(new FTimLocationElem(e));
            }
            else if(elemType == MessageType.SOUND.value()){
                    message.elemList.add(new FTIMSoundElem(e));
            }
            else if(elemType == MessageType.TEXT.value()){
                    System.out.println("收到文字消息:" + e.get("text"));
                    message.elemList.add(new FTIMTextElem(e));
            }
        }
        // Optional scalar keys fall back to 0, false or null when absent, but a value of the wrong
        // boxed type still throws on the cast.
        message.status = map.get("status")!=null ? (int)map.get("status"):0;
        message.isSelf = map.get("isSelf")!=null ? (boolean)map.get("isSelf"):false;
        message.senderId = map.get("senderId")!=null ?( String)map.get("senderId"):null;
        message.senderNickName = map.get("senderNickName")!=null ?( String)map.get("senderNickName"):null;
        // A missing "conversation" key hands null to FTIMConversation.create.
        message.conversation = FTIMConversation.create((HashMap) map.get("conversation"));
        message.isRead = map.get("isRead")!=null ? (boolean)map.get("isRead"):false;
        message.isPeerReaded = map.get("isPeerReaded")!=null ? (boolean)map.get("isPeerReaded"):false;
        message.customInt = map.get("customInt")!=null ? (int)map.get("customInt"):0;
        message.customStr = map.get("customStr")!=null ? (String)map.get("customStr"):null;
        // seq and rand come as Integer, or as Long once they pass the int range.
        message.seq = map.get("seq")!=null ? ((Number)map.get("seq")).longValue():0;
        // Going through Number accepts both boxings: a rand of 3000000000 arrives as Long and
        // keeps its value, where an (int) cast would throw ClassCastException.
        message.rand = map.get("rand")!=null ? ((Number)map.get("rand")).longValue():0;
        return message;
    }


    /**
     * senderGroupMemberInfo, conversation and elemList are dereferenced here, so all three must be
     * non-null before calling. Messages built from a map never set senderGroupMemberInfo.
     */
    public HashMap<String ,Object> toJson(){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("status",status);
        map.put("isSelf",isSelf);
        map.put("senderId",senderId);
        map.put("senderNickName",senderNickName);
        map.put("senderGroupMemberInfo",senderGroupMemberInfo.toJson());
        map.put("msgId",msgId);
        map.put("msgUniqueId",msgUniqueId);
        map.put("conversation",conversation.toJson());
        map.put("isRead",isRead);
        map.put("isPeerReaded",isPeerReaded);
        map.put("timestamp",timestamp);
        map.put("customInt",customInt);
        map.put("customStr",customStr);
        map.put("seq",seq);
        map.put("rand",rand);
        List<HashMap<String, Object>> elems = new ArrayList<HashMap<String, Object>>();
        // Each code picks the matching element class for the cast and toJson. An element whose
        // code matches none of the seven branches is left out of "elemList".
        for(FTIMElem e:elemList){
            if(e.getElemType() == MessageType.TEXT.value()){
                elems.add(((FTIMTextElem) e).toJson());
            }
            else if(e.getElemType() ==  MessageType.IMAGE.value()){
                elems.add(((FTIMImageElem) e).toJson());
            }
            else if(e.getElemType() ==  MessageType.VIDEO.value()){
                elems.add(((FTIMVideoElem) e).toJson());
            }
            else if(e.getElemType() ==  MessageType.SOUND.value()){
                elems.add(((FTIMSoundElem) e).toJson());
            }
            else if(e.getElemType() ==  MessageType.LOCATION.value()){
                elems.add(((FTimLocationElem) e).toJson());
            }
            else if(e.getElemType() ==  MessageType.GroupSystem.value()){
                elems.add(((FTIMGroupSystemElem) e).toJson());
            }
            else if(e.getElemType() ==  MessageType.Custom.value()){
                elems.add(((FTimCustomElem) e).toJson());
            }


        }
        map.put("elemList",elems);
        return map;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes show up in a later toJson.
     */
    public List<FTIMElem> getElemList() {
        return elemList;
    }

    public void setElemList(List<FTIMElem> elemList) {
        this.elemList = elemList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public void setMsgUniqueId(long msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }

    public FTIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(FTIMConversation conversation) {
        this.conversation = conversation;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getRand() {
        return rand;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public FTIMGroupMemberInfo getSenderGroupMemberInfo() {
        return senderGroupMemberInfo;
    }

    public void setSenderGroupMemberInfo(FTIMGroupMemberInfo senderGroupMemberInfo) {
        this.senderGroupMemberInfo = senderGroupMemberInfo;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isPeerReaded() {
        return isPeerReaded;
    }

    public void setPeerReaded(boolean peerReaded) {
        isPeerReaded = peerReaded;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }
}
