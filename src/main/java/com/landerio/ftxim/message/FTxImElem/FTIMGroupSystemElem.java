/*
 * Converts an IM SDK group system notification into an element of type GroupSystem (6) with a map
 * form. The only constructor reads every field from the SDK element, wrapping the operator's
 * profile and group member info in their own holder classes. toJson nests the holders' maps under
 * "opUserInfo" and "opGroupMemberInfo" next to the flat fields.
 */
package com.landerio.ftxim.message.FTxImElem;

import com.landerio.ftxim.user.pojo.FTIMUserProfile;
import com.tencent.imsdk.TIMGroupSystemElem;

import java.util.HashMap;

public class FTIMGroupSystemElem implements FTIMElem {


    public FTIMGroupSystemElem(TIMGroupSystemElem item) {
        // The SDK subtype enum is kept as its numeric value.
        this.subtype = item.getSubtype().getValue();
        this.groupId = item.getGroupId();
        this.opUser = item.getOpUser();
        this.opReason = item.getOpReason();
        this.userData = item.getUserData();
        this.opUserInfo = new FTIMUserProfile(item.getOpUserInfo());
        // create returns an empty holder for a null SDK value, so the opGroupMemberInfo.toJson
        // call in toJson always has an object.
        this.opGroupMemberInfo = FTIMGroupMemberInfo.create(item.getOpGroupMemberInfo());
        this.platform = item.getPlatform();
    }


    private long subtype;
    private String groupId = "";
    private String opUser = "";
    private String opReason = "";
    private byte[] userData = null;
    private FTIMUserProfile opUserInfo;
    private FTIMGroupMemberInfo opGroupMemberInfo;
    private String platform = "";

    @Override
    public int getElemType() {
        return MessageType.GroupSystem.value();
    }

    public HashMap<String,Object> toJson(){
        HashMap<String,Object> json = new HashMap<>();

        json.put("type",this.getElemType());
        json.put("subtype",this.subtype);
        json.put("groupId",this.groupId);
        json.put("opUser",this.opUser);
        json.put("opReason",this.opReason);
        // The raw byte array goes into the map unchanged, not encoded as text.
        json.put("userData",this.userData);
        json.put("opUserInfo",this.opUserInfo.toJson());
        json.put("opGroupMemberInfo",this.opGroupMemberInfo.toJson());
        json.put("platform",this.platform);

        return json;
    }
}
