/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a group tip, which no part of this stand-in sends.
 */
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
