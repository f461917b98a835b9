/*
 * Answers the user manager's method channel for login and logout. Each call is passed to the IM
 * SDK's TIMManager with a callback that answers the Flutter Result exactly once, from the SDK's
 * success or error. On a successful login, the stored vendor push token is also passed on. The
 * event channel only records or clears its sink.
 */
package com.landerio.ftxim.user;

import com.landerio.ftxim.push.ThirdPushTokenMgr;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Handles login and logout from Flutter. Replies are true, or the SDK code as a string with its
 * description.
 */
public class UserManager implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Set while Dart listens on this manager's event channel, and null again after cancel.
     */
    private EventChannel.EventSink eventSink;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        //登录
        if(call.method.equals("login")){
            // Both values are read by key from the call's map; a missing key gives null, which
            // goes to the SDK unchecked.
            String userId = call.argument("userId");
            String userSig = call.argument("userSig");
            TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    // The numeric SDK code becomes the error code string, e.g. 6014 becomes
                    // "6014", with the SDK description as the message and no details.
                    result.error(""+code,desc,null);
                }

                @Override
                public void onSuccess() {
                    // Once a user is logged in, the stored vendor push token reaches the IM SDK.
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    result.success(true);
                }
            });
        }
        //登出
        else if(call.method.equals("logout")){
            // Logout takes no arguments from the call and answers the same way as login.
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    result.error(""+code,desc,null);
                }

                @Override
                public void onSuccess() {
                    result.success(true);
                }
            });
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
