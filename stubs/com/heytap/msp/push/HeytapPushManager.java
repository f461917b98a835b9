/*
 * Stand-in for OPPO's push manager (a device service, not served here). register answers through
 * onRegister: code 0 and a registration id for this app and key, or an error code without a key
 * and secret.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-1, null);
            return;
        }
        callback.onRegister(0, UUID.nameUUIDFromBytes((context.getPackageName() + appKey).getBytes()).toString());
    }

    public static void requestNotificationPermission() {
    }
}
