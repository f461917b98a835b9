/*
 * Connects a Flutter app to the Tencent IM SDK on Android and registers the device with a vendor
 * push service chosen by phone brand. On engine attach it reads push keys from manifest meta-data
 * into AppParam, builds the contact, user, group and message managers, and binds each one to its
 * own method and event channel. It also installs an IM user config whose connection events go to
 * the plugin's event sink. The SDK itself is initialized only when Dart calls init on the main
 * method channel. On activity attach a lifecycle observer waits for ON_CREATE, then creates a
 * notification channel and hands any push token it gets to ThirdPushTokenMgr.
 */
package com.landerio.ftxim;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.landerio.ftxim.contact.ContactManager;
import com.landerio.ftxim.group.GroupManager;
import com.landerio.ftxim.message.MessageManager;
import com.landerio.ftxim.push.AppParam;
import com.landerio.ftxim.push.ThirdPushTokenMgr;
import com.landerio.ftxim.user.UserManager;
import com.landerio.ftxim.utils.PlatFormParam;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.utils.IMFunc;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.EventChannel.StreamHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.text.NumberFormat;
import java.util.HashMap;

public class FTXImPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Static, so the separate handler instance set up in initChannel, and later callbacks, can
     * reach the application context and binary messenger.
     */
    public static FlutterPluginBinding flutterPluginBinding;
    /**
     * Set while Dart listens on the main event channel and null otherwise; the connection
     * callbacks check it and drop events when it is null.
     */
    private EventSink eventSink;
    /**
     * Set by the init method call and read by initSdk to build the SDK config.
     */
    private static int sdkAppKey;
    private UserManager userManager;
    private GroupManager groupManager;
    private ContactManager contactManager;
    private MessageManager messageManager;
    private boolean isInit = false;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // Must be stored first: initPushKey and initChannel both read the static field.
        FTXImPlugin.flutterPluginBinding = flutterPluginBinding;

        initPushKey();

        // The managers are created before initChannel and initTimConfig, which hand them to
        // channels and to the user config; creating them later would register nulls.
        contactManager = new ContactManager();
        userManager = new UserManager();
        groupManager = new GroupManager();
        messageManager = new MessageManager();

        System.out.println("context" + flutterPluginBinding.getApplicationContext().getPackageName());
        initChannel(flutterPluginBinding);

        initTimConfig();
    }

    private void initPushKey() {
        try {
            // GET_META_DATA is required, otherwise the returned ApplicationInfo carries no
            // metaData bundle.
            ApplicationInfo applicationInfo = flutterPluginBinding.getApplicationContext().getPackageManager().getApplicationInfo(flutterPluginBinding.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, so an absent entry leaves the id at 0
            // rather than failing.
            AppParam.oppoPushId = applicationInfo.metaData.getInt("Oppo_PushId");
            AppParam.oppoAppKey = applicationInfo.metaData.getString("Oppo_AppKey");
            AppParam.oppoAppSecret = applicationInfo.metaData.getString("Oppo_AppSecret");

            AppParam.miPushId = applicationInfo.metaData.getInt("Mi_PushId");
            String miAppId = applicationInfo.metaData.getString("Mi_AppID");//小米
            String miAppKey = applicationInfo.metaData.getString("Mi_AppKey");

            // the meta-data values are stored as "prefix=value"
            if (miAppId != null) {
                // Keeps the part after the first '=', e.g. "id=42" gives "42" and "a=b=c" gives
                // "b"; a value with no '=' throws ArrayIndexOutOfBoundsException, which the catch
                // below does not handle.
                AppParam.miAppId = miAppId.split("=")[1];
            }

            if (miAppKey != null) {
                AppParam.miAppKey = miAppKey.split("=")[1];
            }


            // Concatenation turns the int into a string, so a missing key yields "0".
            AppParam.huaWeiAppID = applicationInfo.metaData.getInt("HuaWei_AppID") + "";

            System.out.println("initPushKey:" + AppParam.tostring());
            System.out.println("initPushKey1:" + miAppId + "," + miAppKey);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String big(double d) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        return nf.format(d);
    }

    private void initChannel(@NonNull final FlutterPluginBinding flutterPluginBinding) {

        final MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/methodChannel/ftxim");
        final EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/eventChannel/ftxim");

        // Only one sink is held; a new listen replaces the previous one.
        eventChannel.setStreamHandler(new StreamHandler() {
            @Override
            public void onListen(Object arguments, EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }
        });

        methodChannel.setMethodCallHandler(new FTXImPlugin());
        // Each manager is passed as both the method handler and the stream handler of its pair of
        // channels.
        final MethodChannel userMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/methodChannel/userManager");
        final EventChannel userEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/eventChannel/userManager");
        userMethodChannel.setMethodCallHandler(userManager);
        userEventChannel.setStreamHandler(userManager);


        final MethodChannel groupMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/methodChannel/groupManager");
        final EventChannel groupEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/eventChannel/groupManager");
        groupMethodChannel.setMethodCallHandler(groupManager);
        groupEventChannel.setStreamHandler(groupManager);


        final MethodChannel contactMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/methodChannel/contactManager");
        final EventChannel contactEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/eventChannel/contactManager");
        contactMethodChannel.setMethodCallHandler(contactManager);
        contactEventChannel.setStreamHandler(contactManager);

        final MethodChannel messageMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/methodChannel/messageManager");
        final EventChannel messageEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.landerio.txim/ftxim/eventChannel/messageManager");
        messageMethodChannel.setMethodCallHandler(messageManager);
        messageEventChannel.setStreamHandler(messageManager);
    }

    private void initTimConfig() {

        // Connection changes are forwarded to Dart here, refresh events go to the contact manager
        // and group events to the group manager.
        TIMUserConfig userconfig = new TIMUserConfig()
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        // Events raised before Dart subscribes are lost, not queued.
                        if (eventSink == null) return;
                        System.out.println("onConnected");
                        final HashMap<String, Object> map = new PlatFormParam()
                                .addParam("eventType", "onConnected")
                                .build();
                        // Dart receives a map with only the eventType key.
                        eventSink.success(map);
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        // The code and desc arguments are logged nowhere and not forwarded.
                        if (eventSink == null) return;
                        System.out.println("onDisconnected");
                        final HashMap<String, Object> map = new PlatFormParam()
                                .addParam("eventType", "onDisconnected")
                                .build();
                        eventSink.success(map);
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        if (eventSink == null) return;
                        System.out.println("onWifiNeedAuth");
                        final HashMap<String, Object> map = new PlatFormParam()
                                .addParam("eventType", "onWifiNeedAuth")
                                .build();
                        eventSink.success(map);
                    }
                })
                .setRefreshListener(contactManager)
                .setGroupEventListener(groupManager);

        // 消息已读回执
        userconfig.enableReadReceipt(true);

        // Registers the config with the SDK singleton at engine attach, before any login.
        TIMManager.getInstance().setUserConfig(userconfig);


    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Dispatches on the method name; any name not matched below gets notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);

        } else if (call.method.equals("init")) {
            // The argument must be an Integer; a missing value fails on unboxing with a
            // NullPointerException.
            sdkAppKey = call.argument("sdkAppKey");
            // The cache path is stored in PlatFormParam.
            PlatFormParam.setCachePath(call.argument("cachePath"));

            System.out.println("sdkAppKey:" + sdkAppKey);
            // Without an engine binding there is no application context, so the call answers false
            // and leaves the SDK untouched.
            if (flutterPluginBinding != null) {

                initSdk();
                // Logging is on at level 3, writing to a folder under external storage.
                final TIMSdkConfig config = new TIMSdkConfig(sdkAppKey)
                        .enableLogPrint(true)
                        .setLogLevel(3)
                        .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");
                TIMManager.getInstance().init(flutterPluginBinding.getApplicationContext(), config);

                isInit = true;
                result.success(true);
            } else {
                result.success(false);
            }


        } else if (call.method.equals("getLoginStatus")) {
            // Returns the SDK's login status value as is.
            result.success(TIMManager.getInstance().getLoginStatus());

        } else {
            result.notImplemented();
        }

    }

    private void initSdk() {
        final TIMSdkConfig config = new TIMSdkConfig(sdkAppKey)
                .enableLogPrint(true)
                .setLogLevel(3)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");
        final boolean sdkResult = TIMManager.getInstance().init(flutterPluginBinding.getApplicationContext(), config);
        System.out.println("TIMSDK 初始化onAttachedToEngine:" + sdkResult);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }


    @Override
    public void onAttachedToActivity(@NonNull final ActivityPluginBinding binding) {
        System.out.println("onAttachedToActivity" + binding.getLifecycle().getClass().getName());

        ((HiddenLifecycleReference) binding.getLifecycle()).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                System.out.println("onStateChanged : " + event.name());
                // Only ON_CREATE triggers push setup, and each attach adds a new observer, so
                // setup runs once per activity attach.
                if (event == Lifecycle.Event.ON_CREATE) {
                    System.out.println("onStateChanged : ON_CREATE");
                    createNotificationChannel();
                    initPush(binding);
                }
            }
        });

    }

    private void initPush(ActivityPluginBinding binding) {
        // Reads the meta-data again so AppParam is filled before any vendor registration below.
        initPushKey();

        // The brand checks are separate ifs, so each matching branch runs.
        if (IMFunc.isBrandXiaoMi()) { // 判断是否是小米系统

            Log.d("XiaomiMsgReceiver", "id:" + AppParam.miAppId + ",key:" + AppParam.miAppKey);
            MiPushClient.registerPush(flutterPluginBinding.getApplicationContext(), AppParam.miAppId, AppParam.miAppKey);

        }
        if (IMFunc.isBrandOppo()) {
            registerOppo();
        }

        if (IMFunc.isBrandHuawei()) {


            System.out.println("Huawei Get token =====>start");

            // HMS getToken blocks, so it runs off the main thread
            new Thread() {
                @Override
                public void run() {
                    try {

                        // Prints whether the app id still equals the placeholder text.
                        System.out.println("Huawei Get token =====>" + AppParam.huaWeiAppID.equals("YOUR_HUAWEI_APP_ID"));

                        // The token is requested for the app id from meta-data with the HCM scope.
                        String appId = AppParam.huaWeiAppID;
                        String appScope = "HCM";

                        // Uses the activity from the binding; any exception ends the thread in the
                        // catch below after logging.
                        String token = HmsInstanceId.getInstance(binding.getActivity()).getToken(appId, appScope);
                        // A null or empty token is not stored.
                        if (!TextUtils.isEmpty(token)) {
                            System.out.println("Huawei Get token =====>" + token);
                            // Stored like the OPPO and HMS tokens, for the IM SDK at login.
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                        }
                    } catch (Exception e) {
                        System.out.println("Huawei Get token error=====>" + e.getMessage() + "，" + e.toString());
                    }

                    System.out.println("Huawei Get token =====>end");
                }
            }.start();


        }
    }

    private void registerOppo() {
        // Initialization must come before register so the push client has a context.
        HeytapPushManager.init(flutterPluginBinding.getApplicationContext(), true);
        HeytapPushManager.register(flutterPluginBinding.getApplicationContext(), AppParam.oppoAppKey, AppParam.oppoAppSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerId) {
                // The registerId is stored whatever responseCode says.
                ThirdPushTokenMgr.getInstance().setThirdPushToken(registerId);
                Log.e("onRegister", "code:" + responseCode + "token:" + registerId);
            }

            // The remaining callbacks are left empty; only registration results are used.
            @Override
            public void onUnRegister(int responseCode) {

            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {

            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {

            }

            @Override
            public void onSetPushTime(int responseCode, String pushTime) {

            }
        });
        // Asks for notification permission after registration starts.
        HeytapPushManager.requestNotificationPermission();
    }

    public void createNotificationChannel() {
        // Notification channels exist only from API 26; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("shitan", "shitan", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("shitan notification");
            NotificationManager notificationManager = flutterPluginBinding.getApplicationContext().getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists adds no duplicate; repeated ON_CREATE
            // events only update its name and description.
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * The config-change and detach callbacks do nothing, and the lifecycle observer added in
     * onAttachedToActivity is not removed here.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }
}
