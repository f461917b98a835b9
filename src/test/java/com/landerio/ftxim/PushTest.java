/*
 * Creates an activity under a chosen device brand, then checks what that brand's push path leaves
 * behind: a notification channel, a log line, or the push token that login records for the user,
 * read back through CloudStandIn.pushTokenOf. The token in the ThirdPushTokenMgr singleton is
 * cleared before each creation, so none carries over between brands.
 */
package com.landerio.ftxim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;

import androidx.lifecycle.Lifecycle;

import com.landerio.ftxim.push.CustomHmsMessageService;
import com.landerio.ftxim.push.ThirdPushTokenMgr;
import com.tencent.imsdk.CloudStandIn;
import com.tencent.imsdk.TIMOfflinePushToken;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/**
 * Vendor push on the activity's creation, by brand, and the token that reaches the IM SDK at
 * login.
 */
public class PushTest extends PluginHarness {

    private void createActivity(String brand) {
        ShadowBuild.setBrand(brand);
        ThirdPushTokenMgr.getInstance().setThirdPushToken(null);
        plugin.onAttachedToActivity(new ActivityPluginBinding(Robolectric.buildActivity(Activity.class).setup().get(), lifecycle));
        // ON_CREATE is sent only after the plugin is attached with this lifecycle, so the creation
        // happens while the plugin holds the binding.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Test
    public void oppoRegistrationIdReachesTheImSdkAtLogin() {
        createActivity("OPPO");

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("shitan"));
        login();
        TIMOfflinePushToken token = CloudStandIn.pushTokenOf(user);
        // 30126 matches AppParam.oppoPushId; the registration id is built from the package name
        // and app key, so only its presence is checked.
        assertEquals(30126, token.getBusiId());
        assertNotNull(token.getToken());
    }

    @Test
    public void huaweiTokenReachesTheImSdkAtLogin() throws Exception {
        createActivity("HUAWEI");

        // The HMS token is not there right after creation, so login is retried every 10 ms for at
        // most 500 rounds, about 5 seconds. If the token never comes, pushTokenOf stays null and
        // getBusiId below throws.
        for (int i = 0; i < 500 && CloudStandIn.pushTokenOf(user) == null; i++) {
            Thread.sleep(10);
            login();
        }
        assertEquals(9765, CloudStandIn.pushTokenOf(user).getBusiId());
    }

    @Test
    public void xiaomiRegistersWithTheManifestKeys() {
        createActivity("Xiaomi");

        // Throws if nothing was logged under MiPushClient; the assert's message is the logged line
        // itself, so a failure shows it.
        String registration = ShadowLog.getLogsForTag("MiPushClient").get(0).msg;
        assertTrue(registration, registration.endsWith("appId=2882303761 appKey=58517"));
    }

    @Test
    public void noTokenOrAnUnknownBrandHandsNothingToTheImSdk() {
        createActivity("vivo");
        login();
        assertNull(CloudStandIn.pushTokenOf(user));

        ShadowBuild.setBrand("nokia");
        ThirdPushTokenMgr.getInstance().setThirdPushToken("token-" + user);
        // An unknown brand hands nothing over, even with a token stored and setPushTokenToTIM
        // called directly.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        assertNull(CloudStandIn.pushTokenOf(user));
    }

    @Test
    public void hmsServiceStoresItsNewTokenForTheImSdk() {
        ShadowBuild.setBrand("HUAWEI");
        CustomHmsMessageService service = Robolectric.buildService(CustomHmsMessageService.class).create().get();

        // No activity is created here, so the token comes only through onNewToken, and the next
        // login passes it on unchanged.
        service.onNewToken("hms-" + user);

        login();
        assertEquals("hms-" + user, CloudStandIn.pushTokenOf(user).getToken());
    }
}
