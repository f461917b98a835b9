/*
 * Copies an SDK group detail record into plain fields and turns them into a map for the Flutter
 * side. The constructor reads every value from the SDK object once, and toJson writes them out
 * under keys that often differ from the field names.
 */
package com.landerio.ftxim.group;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.HashMap;
import java.util.Map;

/*
 群资料
 */
public class FTIMGroupInfo {
    /**
     * These initial values never survive construction, because the constructor assigns every
     * field.
     */
    private String groupId          = "";
    private String groupName        = "";
    private String groupOwner       = "";
    private String groupNotice      = "";
    private String groupIntroduction= "";
    private String groupFaceUrl     = "";
    private String groupType        = "";
    private long   createTime;
    private long   lastInfoTime;
    private long   lastMsgTime;
    private long   memberNum;
    private long   maxMemberNum;
    private long   onlineMemberNum;
    private long   intAddOption;
    private boolean isSilenceAll  = false;
    /**
     * Custom group fields, keyed by name with raw byte values; toJson sends them as they are under
     * "customInfo", so Dart receives byte arrays.
     */
    private Map<String, byte[]> custom = new HashMap<String, byte[]>();

    /**
     * Package-private, so it is built from inside this package; GroupManager passes each
     * TIMGroupDetailInfoResult here as a TIMGroupDetailInfo.
     */
    FTIMGroupInfo(TIMGroupDetailInfo groupDetailInfo){
        groupId          = groupDetailInfo.getGroupId();
        groupName        = groupDetailInfo.getGroupName();
        groupOwner       = groupDetailInfo.getGroupOwner();
        groupNotice      = groupDetailInfo.getGroupNotification();
        groupIntroduction= groupDetailInfo.getGroupIntroduction();
        groupFaceUrl     = groupDetailInfo.getFaceUrl();
        groupType        = groupDetailInfo.getGroupType();
        createTime       = groupDetailInfo.getCreateTime();
        lastInfoTime     = groupDetailInfo.getLastInfoTime();
        lastMsgTime      = groupDetailInfo.getLastMsgTime();
        memberNum        = groupDetailInfo.getMemberNum();
        maxMemberNum     = groupDetailInfo.getMaxMemberNum();
        onlineMemberNum  = groupDetailInfo.getOnlineMemberNum();
        // The add-option enum is reduced to its int value so it can travel over the channel.
        intAddOption     = groupDetailInfo.getAddOption().getValue();
        isSilenceAll     = groupDetailInfo.isSilenceAll();
        custom           = groupDetailInfo.getCustom();
    }
    /**
     * Several keys are renamed: groupId goes out as "group", groupOwner as "owner", groupNotice as
     * "notification", intAddOption as "addOpt" and isSilenceAll as "allShutup". The Dart side
     * reads these keys, so changing one breaks it.
     */
    HashMap<String, Object> toJson(){
        HashMap<String, Object> json = new HashMap<String, Object>();
        json.put("group",groupId);
        json.put("groupName",groupName);
        json.put("owner",groupOwner);
        json.put("groupType",groupType);
        json.put("createTime",createTime);
        json.put("lastInfoTime",lastInfoTime);
        json.put("lastMsgTime",lastMsgTime);
        json.put("maxMemberNum",maxMemberNum);
        json.put("memberNum",memberNum);
        json.put("addOpt",intAddOption);
        json.put("notification",groupNotice);
        json.put("introduction",groupIntroduction);
        json.put("faceURL",groupFaceUrl);
        json.put("onlineMemberNum",onlineMemberNum);
        json.put("allShutup",isSilenceAll);
        //custom
        json.put("customInfo",custom);

        return json;
    }
}
