/*
 * Huawei HMS push service subclass whose callbacks first pass each event to the superclass.
 * onNewToken hands the new token to the ThirdPushTokenMgr singleton, which stores it until
 * setPushTokenToTIM registers it with the IM SDK. The delivery and send-error callbacks cast the
 * exception to the HMS BaseException to read its error code and message. Token errors are only
 * printed.
 */
package com.landerio.ftxim.push;

import com.huawei.hms.push.BaseException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class CustomHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }


    @Override
    public void onMessageSent(String msgId){
        super.onMessageSent(msgId);
    }
    @Override
    public void onMessageDelivered(String msgId,Exception exception){
        super.onMessageDelivered(msgId,exception);

        // getErrorCode is defined on BaseException, so the exception is cast first; any other
        // exception type throws ClassCastException.
        BaseException e = (BaseException)exception;

        Map<String, Object> err = new HashMap<>(2, 1);
        err.put("code", e.getErrorCode());
        err.put("message", e.getMessage());

        Map<String, Object> event = new HashMap<>(2, 1);
        event.put("id", msgId);
        event.put("err", err);

    }

    @Override
    public void onSendError(String msgId, Exception exception){
        super.onSendError(msgId,exception);

        // Same cast as in onMessageDelivered, needed to read the HMS error code.
        BaseException e = (BaseException)exception;

        Map<String, Object> err = new HashMap<>(2, 1);
        err.put("code", e.getErrorCode());
        err.put("message", e.getMessage());

        Map<String, Object> event = new HashMap<>(2, 1);
        event.put("id", msgId);
        event.put("err", err);
    }

    // This method is called when the token is generated.
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        System.out.println("onToken received");
        // Only stores the token; nothing reaches the IM SDK until setPushTokenToTIM is called.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        System.out.println("onTokenError:"+e.getMessage());
    }
}
