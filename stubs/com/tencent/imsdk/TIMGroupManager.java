/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): group queries, answered from the groups the cloud defines.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callBack) {
        List<TIMGroupDetailInfoResult> groups = new ArrayList<>();
        for (String groupId : groupIds) {
            if (!CloudStandIn.groups.containsKey(groupId)) {
                callBack.onError(10010, "group not found: " + groupId);
                return;
            }
            groups.add(CloudStandIn.groups.get(groupId));
        }
        callBack.onSuccess(groups);
    }

    /**
     * The members among userIds, in that order; ids of no member are left out.
     */
    public void getGroupMembersInfo(String groupId, List<String> userIds, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        Map<String, TIMGroupMemberInfo> members = CloudStandIn.members.get(groupId);
        if (members == null) {
            callBack.onError(10010, "group not found: " + groupId);
            return;
        }
        List<TIMGroupMemberInfo> found = new ArrayList<>();
        for (String userId : userIds) {
            if (members.containsKey(userId)) {
                found.add(members.get(userId));
            }
        }
        callBack.onSuccess(found);
    }
}
