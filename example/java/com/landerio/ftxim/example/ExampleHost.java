/*
 * Runs one scripted session against the plugin as a single Robolectric test. The run method
 * optionally sets the device brand, attaches the plugin to the engine and then to an activity, and
 * subscribes to every manager's event channel. It then reads the calls file one line at a time.
 * Each line goes down one of three paths: a push token handed to a newly created push service, a
 * cloud-side action on CloudStandIn, or a method call whose Result prints the outcome. The
 * channel, json and fromJson helpers are shared by the event listeners, the replies and the
 * argument parsing.
 */
package com.landerio.ftxim.example;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.landerio.ftxim.FTXImPlugin;
import com.landerio.ftxim.push.CustomHmsMessageService;
import com.tencent.imsdk.CloudStandIn;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Plays the host's part, Flutter's engine and Dart, for the plugin: attaches it under Robolectric,
 * listens on its five event channels, brings its activity to ON_CREATE, then plays a calls file,
 * a line each: "manager method json-arguments", "server group|receive json" for the IM
 * stand-in's service side, or "hms newToken token" for HMS handing its service a new push token.
 * It prints each reply and event.
 * mvn -q -Pexample test -Dcalls=example/calls.txt [-Dbrand=oppo]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost implements LifecycleOwner {
    /**
     * Each name is the suffix of both a method channel and an event channel; "ftxim" gets a
     * different prefix in channel().
     */
    private static final String[] MANAGERS = {"ftxim", "userManager", "groupManager", "contactManager", "messageManager"};
    /**
     * This class owns the registry and hands it to the plugin through ActivityPluginBinding, so
     * the plugin's lifecycle moves only when run() raises events on it.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Test
    public void run() throws Exception {
        // Robolectric's log output goes to stdout, so log lines from the plugin appear in order
        // with the printed replies and events.
        ShadowLog.stream = System.out;
        // An empty brand, the default, leaves Robolectric's build values as they are.
        String brand = System.getProperty("brand", "");
        if (!brand.isEmpty()) {
            // Brand and manufacturer are set to the same value, so code that reads either one sees
            // the chosen name.
            ShadowBuild.setBrand(brand);
            ShadowBuild.setManufacturer(brand);
        }
        BinaryMessenger messenger = new BinaryMessenger();
        FTXImPlugin plugin = new FTXImPlugin();
        // The plugin is attached before any listen or invoke, because both address the plugin's
        // channels by name on this messenger.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger));
        for (String manager : MANAGERS) {
            // Listens with null arguments, and prints each event under the name of the manager
            // whose channel sent it.
            messenger.listen(channel("eventChannel", manager), null, event -> System.out.println("[" + manager + " event] " + json(event)));
        }
        // setup() takes the activity through create, start and resume before it is bound.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity, lifecycle));
        // The registry reaches CREATED only after the binding has given it to the plugin.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        // The calls property must be set; the whole file is read before the first line runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines and lines starting with # are skipped and are not echoed.
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            // A limit of 3 keeps the JSON argument whole even when it has spaces, e.g.
            // `userManager login {"userId": "a"}` splits into userManager, login and `{"userId":
            // "a"}`.
            String[] words = line.trim().split("\\s+", 3);
            System.out.println("> " + line.trim());
            // An hms line needs three words, with the token in the third; the second word is not
            // read.
            if (words[0].equals("hms")) {
                // What HMS does on a device: Android creates the service, HMS calls it.
                Robolectric.buildService(CustomHmsMessageService.class).create().get().onNewToken(words[2]);
                continue;
            }
            // Only a third word is parsed, so a line such as "ftxim someMethod" sends null
            // arguments; nextValue accepts an object, array, string, number or literal.
            Object arguments = words.length > 2 ? fromJson(new JSONTokener(words[2]).nextValue()) : null;
            // The arguments of a server line are cast to a map, so their JSON must be an object.
            if (words[0].equals("server")) {
                if (words[1].equals("group")) {
                    // "group" defines a group; any other second word, not only "receive", delivers
                    // a message.
                    CloudStandIn.defineGroup((Map<String, Object>) arguments);
                } else {
                    CloudStandIn.receive((Map<String, Object>) arguments);
                }
                continue;
            }
            // A one-element array lets the anonymous Result record an answer while the local
            // itself stays effectively final.
            boolean[] replied = {false};
            messenger.invokeMethod(channel("methodChannel", words[0]), words[1], arguments, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    replied[0] = true;
                    System.out.println("[" + words[0] + " reply] " + json(result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    replied[0] = true;
                    System.out.println("[" + words[0] + " error] " + errorCode + ": " + errorMessage);
                }

                @Override
                public void notImplemented() {
                    replied[0] = true;
                    System.out.println("[" + words[0] + " not implemented] " + words[1]);
                }
            });
            // Only an answer given before invokeMethod returns is seen here; an answer that comes
            // later still prints, but after this "no reply" line.
            if (!replied[0]) {
                System.out.println("[" + words[0] + " no reply] " + words[1]);
            }
        }
    }

    /**
     * For example, ("methodChannel", "ftxim") gives "com.landerio.txim/methodChannel/ftxim", and
     * ("eventChannel", "userManager") gives "com.landerio.txim/ftxim/eventChannel/userManager".
     */
    private static String channel(String kind, String manager) {
        return manager.equals("ftxim") ? "com.landerio.txim/" + kind + "/ftxim" : "com.landerio.txim/ftxim/" + kind + "/" + manager;
    }

    /**
     * wrap turns maps, collections and arrays into JSON values, so nested replies print as JSON
     * text.
     */
    private static String json(Object value) {
        return String.valueOf(JSONObject.wrap(value));
    }

    /**
     * JSON as Flutter's codec hands it to Java: HashMap, ArrayList, Integer or Long, Double,
     * Boolean, String.
     */
    private static Object fromJson(Object value) throws Exception {
        // Recurses through objects and arrays; numbers come from JSONTokener already typed, e.g. 5
        // as Integer, 5000000000 as Long and 1.5 as Double.
        if (value instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        // JSON null becomes Java null, as the codec would pass it, and not JSONObject.NULL.
        return value == JSONObject.NULL ? null : value;
    }
}
