/*
 * Drives the plugin through the harness's call helper by channel and method name, then checks the
 * Reply's value or error code, the static AppParam and PlatFormParam state, the push token
 * recorded for the user, and the events raised on the ftxim channel. Order within each test
 * matters: a login comes before getLoginStatus or logout, and a brand and stored token are set
 * before login.
 */
package com.landerio.ftxim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.landerio.ftxim.push.AppParam;
import com.landerio.ftxim.push.ThirdPushTokenMgr;
import com.landerio.ftxim.utils.PlatFormParam;
import com.tencent.imsdk.CloudStandIn;
import com.tencent.imsdk.TIMOfflinePushToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/**
 * The start, init, the login status and login itself, with the connection events.
 */
public class PluginTest extends PluginHarness {

    @Test
    public void startReadsPushKeysFromTheManifestAndAnswersThePlatformVersion() {
        // No call comes before these asserts, so AppParam's static fields must already hold these
        // values when the test body starts.
        assertEquals(30126, AppParam.oppoPushId);
        assertEquals("oppo-key", AppParam.oppoAppKey);
        assertEquals("oppo-secret", AppParam.oppoAppSecret);
        assertEquals(30125, AppParam.miPushId);
        assertEquals("2882303761", AppParam.miAppId);
        assertEquals("58517", AppParam.miAppKey);
        assertEquals("104123", AppParam.huaWeiAppID);

        assertEquals("Android 15", call("ftxim", "getPlatformVersion", null).value);
        // An unknown method answers with the code notImplemented rather than a value.
        assertEquals("notImplemented", call("ftxim", "noSuchMethod", null).code);
    }

    @Test
    public void initAnswersTrueAndKeepsTheCachePath() {
        Reply reply = call("ftxim", "init", map("sdkAppKey", 1400000001, "cachePath", cache.getPath()));

        assertEquals(true, reply.value);
        // The sound cache path is the cachePath given to init plus /sound.
        assertEquals(cache.getPath() + "/sound", PlatFormParam.getCacheSoundPath());
    }

    @Test
    public void loginStatusFollowsLoginAndLogout() {
        login();
        assertEquals(1, call("ftxim", "getLoginStatus", null).value);

        call("userManager", "logout", null);
        assertEquals(3, call("ftxim", "getLoginStatus", null).value);
    }

    @Test
    public void loginHandsTheStoredVendorTokenToTheImSdk() {
        ShadowBuild.setBrand("vivo");
        ThirdPushTokenMgr.getInstance().setThirdPushToken("token-" + user);

        // The brand and the singleton's token are set before login, where they are handed over;
        // with vivo the recorded busiId must be 1111.
        assertEquals(true, login().value);

        TIMOfflinePushToken token = CloudStandIn.pushTokenOf(user);
        assertNotNull(token);
        assertEquals(1111, token.getBusiId());
        assertEquals("token-" + user, token.getToken());
        assertEquals(true, call("userManager", "logout", null).value);
    }

    @Test
    public void loginAndLogoutErrorsAnswerTheSdkCode() {
        call("ftxim", "init", map("sdkAppKey", 1400000001, "cachePath", cache.getPath()));
        // This logout leaves no user logged in, so the second logout below fails with 6014; error
        // codes come back as strings.
        call("userManager", "logout", null);

        assertEquals("6017", call("userManager", "login", map("userId", user, "userSig", "")).code);
        assertEquals("6014", call("userManager", "logout", null).code);
    }

    @Test
    public void connectionEventsComeOnThePluginChannel() {
        login();
        call("userManager", "logout", null);

        // One login and one logout give exactly one event of each kind, and both arrive on the
        // ftxim channel, not on userManager.
        assertEquals(1, events("ftxim", "onConnected").size());
        assertEquals(1, events("ftxim", "onDisconnected").size());
    }
}
