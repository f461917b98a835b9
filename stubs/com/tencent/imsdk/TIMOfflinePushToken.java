/*
 * Stand-in for Tencent's IM SDK (not runnable here: it needs native libraries and Tencent's servers): a vendor push token with the business id of its vendor.
 */
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    private final long busiId;
    private final String token;

    public TIMOfflinePushToken(long busiId, String token) {
        this.busiId = busiId;
        this.token = token;
    }

    public long getBusiId() {
        return busiId;
    }

    public String getToken() {
        return token;
    }
}
