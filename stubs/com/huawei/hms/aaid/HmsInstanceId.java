/*
 * Stand-in for Huawei's HMS instance id (a device service, not served here): a token for this app
 * and app id, or an exception for an empty or zero app id.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.push.BaseException;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws BaseException {
        if (TextUtils.isEmpty(appId) || appId.equals("0")) {
            throw new BaseException(907135000, "no app id");
        }
        return UUID.nameUUIDFromBytes((context.getPackageName() + appId + scope).getBytes()).toString();
    }
}
