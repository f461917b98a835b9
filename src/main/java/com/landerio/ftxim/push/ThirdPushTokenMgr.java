/*
 * Keeps the latest vendor push token in a lazily created singleton and registers it with the IM
 * SDK as an offline push token. setThirdPushToken must run before setPushTokenToTIM, which skips
 * empty tokens, picks a business id by device brand and skips devices of any other brand. The
 * outcome is only logged.
 */
package com.landerio.ftxim.push;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;

import io.flutter.Log;

public class ThirdPushTokenMgr {

  private static final String TAG = "ThirdPushTokenMgr";

  private String mThirdPushToken;

  public static ThirdPushTokenMgr getInstance() {
    return ThirdPushTokenHolder.instance;
  }

  /**
   * The instance is created when getInstance first touches this holder class, not when
   * ThirdPushTokenMgr loads.
   */
  private static class ThirdPushTokenHolder {
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
  }

  public void setThirdPushToken(String token) {
    mThirdPushToken = token;
  }

  public void setPushTokenToTIM() {
    // Reads the token from the singleton, which is the same object whenever this method is reached
    // through getInstance.
    String token = getInstance().mThirdPushToken;

    // Covers both null and "" tokens, so calling this before any token has arrived does nothing.
    if (TextUtils.isEmpty(token)) {
      QLog.i(TAG, "setPushTokenToTIM third token is empty");
      return;
    }

    TIMOfflinePushToken param = null;

    // The isBrandXiaoMi and isBrandOppo branches take their ids from AppParam, so those fields
    // must be set before this runs; the other branches use fixed numbers.
    if(IMFunc.isBrandXiaoMi()) {
      param = new TIMOfflinePushToken(AppParam.miPushId, token);
    }else if(IMFunc.isBrandHuawei()){
      param = new TIMOfflinePushToken(9765, token);
    }else if(IMFunc.isBrandMeizu()) {
      param = new TIMOfflinePushToken(1111, token);
    }else if(IMFunc.isBrandOppo()){
      param = new TIMOfflinePushToken(AppParam.oppoPushId, token);
    }else if(IMFunc.isBrandVivo()){
      param = new TIMOfflinePushToken(1111, token);
    }else{
      // For other brands, no token is registered.
      return;
    }

      // Registration is asynchronous; the callback only logs the error code or success, and
      // nothing is retried.
      TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
      @Override
      public void onError(int code, String desc) {
        Log.d(TAG, "setOfflinePushToken err code = " + code + "," + desc);
      }

      @Override
      public void onSuccess() {
        Log.d(TAG, "setOfflinePushToken success");
      }
    });
  }
}
