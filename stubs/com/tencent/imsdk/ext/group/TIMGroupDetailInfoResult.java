/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): one group of a group info query.
 */
package com.tencent.imsdk.ext.group;

import java.util.Map;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    public TIMGroupDetailInfoResult(Map<String, Object> definition, long createTime) {
        super(definition, createTime);
    }
}
