/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a group's profile, as the cloud's group definition gives it.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field comes from a definition map the caller gives, not from a server query. A missing
 * text key gives an empty string and a missing number gives 0, while addOpt falls back to Any.
 * Custom text values are kept as UTF-8 bytes, and the last info time repeats the creation time.
 */
public class TIMGroupDetailInfo {
    private final Map<String, Object> definition;
    private final long createTime;
    private final Map<String, byte[]> custom = new HashMap<>();

    /**
     * definition: groupId, groupName, owner, groupType, notification, introduction, faceUrl,
     * addOpt (Forbid, Auth, Any), maxMemberNum, onlineMemberNum, allShutup, custom (text values)
     * and members.
     */
    TIMGroupDetailInfo(Map<String, Object> definition, long createTime) {
        this.definition = definition;
        this.createTime = createTime;
        Map<String, Object> given = (Map<String, Object>) definition.getOrDefault("custom", new HashMap<>());
        for (Map.Entry<String, Object> entry : given.entrySet()) {
            custom.put(entry.getKey(), String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String text(String key) {
        return (String) definition.getOrDefault(key, "");
    }

    private long number(String key) {
        return ((Number) definition.getOrDefault(key, 0)).longValue();
    }

    public String getGroupId() {
        return text("groupId");
    }

    public String getGroupName() {
        return text("groupName");
    }

    public String getGroupOwner() {
        return text("owner");
    }

    public String getGroupNotification() {
        return text("notification");
    }

    public String getGroupIntroduction() {
        return text("introduction");
    }

    public String getFaceUrl() {
        return text("faceUrl");
    }

    public String getGroupType() {
        return text("groupType");
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastInfoTime() {
        return createTime;
    }

    /**
     * The time of the group conversation's last message, 0 without one.
     */
    public long getLastMsgTime() {
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.Group && conversation.getPeer().equals(getGroupId())) {
                return conversation.getLastMsg().timestamp();
            }
        }
        return 0;
    }

    public long getMemberNum() {
        return ((List<?>) definition.get("members")).size();
    }

    public long getMaxMemberNum() {
        return number("maxMemberNum");
    }

    public long getOnlineMemberNum() {
        return number("onlineMemberNum");
    }

    public TIMGroupAddOpt getAddOption() {
        return TIMGroupAddOpt.valueOf(definition.getOrDefault("addOpt", "Any").toString());
    }

    public boolean isSilenceAll() {
        return Boolean.TRUE.equals(definition.get("allShutup"));
    }

    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
