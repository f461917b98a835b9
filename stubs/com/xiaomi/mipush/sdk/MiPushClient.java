/*
 * Stand-in for Xiaomi's push client (a device service, not served here): it logs the
 * registration, which on a device Xiaomi's push service would take up.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registerPush " + context.getPackageName() + " appId=" + appId + " appKey=" + appKey);
    }
}
