/*
 * Base for the manager tests. Before each test it makes a temporary cache folder, attaches a new
 * plugin to its own messenger and records every event from each manager's event channel. Tests
 * call methods through call and read the Reply it returns. They filter recorded events with
 * events, and build arguments with map, message and file. login runs init with the temporary cache
 * path before logging in, so calls that need a logged-in SDK should follow it.
 */
package com.landerio.ftxim;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tencent.imsdk.CloudStandIn;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plays Flutter's engine and Dart: attaches the plugin, listens on its five event channels and
 * calls its channels by name. Ids are fresh in every test, as the SDK stand-in keeps its state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginHarness implements LifecycleOwner {
    /**
     * Returned by getLifecycle; the harness never raises events on it.
     */
    protected final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    protected final FTXImPlugin plugin = new FTXImPlugin();
    /**
     * Random ids keep the state one test leaves in CloudStandIn from touching another test.
     */
    protected final String user = "user-" + UUID.randomUUID();
    protected final String peer = "peer-" + UUID.randomUUID();
    /**
     * Set again for every test by attach.
     */
    protected File cache;
    private final BinaryMessenger messenger = new BinaryMessenger();
    /**
     * Keyed by manager name, with events in arrival order; the listeners registered in attach fill
     * it.
     */
    private final Map<String, List<Map<String, Object>>> events = new HashMap<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Before
    public void attach() throws Exception {
        // A new temporary folder for each test, which login passes as the cache path.
        cache = Files.createTempDirectory("cache").toFile();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger));
        for (String manager : Arrays.asList("ftxim", "userManager", "groupManager", "contactManager", "messageManager")) {
            List<Map<String, Object>> received = new ArrayList<>();
            events.put(manager, received);
            // Each event is cast to a map; events() later filters these by their "eventType" key.
            messenger.listen(channel("eventChannel", manager), null, event -> received.add((Map<String, Object>) event));
        }
    }

    /**
     * For example, ("methodChannel", "ftxim") gives "com.landerio.txim/methodChannel/ftxim", and
     * ("methodChannel", "groupManager") gives
     * "com.landerio.txim/ftxim/methodChannel/groupManager".
     */
    protected static String channel(String kind, String manager) {
        return manager.equals("ftxim") ? "com.landerio.txim/" + kind + "/ftxim" : "com.landerio.txim/ftxim/" + kind + "/" + manager;
    }

    /**
     * The reply to a call: its value, or its error code ("none" until an answer comes).
     */
    protected static class Reply implements MethodChannel.Result {
        public Object value;
        /**
         * success sets code to null and error keeps value null, so a null code means success, even
         * when the value itself is null.
         */
        public String code = "none";

        @Override
        public void success(Object result) {
            value = result;
            code = null;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
        }

        @Override
        public void notImplemented() {
            code = "notImplemented";
        }
    }

    /**
     * The reply is read as soon as this returns, so an answer that comes later leaves code at
     * "none" until it arrives.
     */
    protected Reply call(String manager, String method, Object arguments) {
        Reply reply = new Reply();
        messenger.invokeMethod(channel("methodChannel", manager), method, arguments, reply);
        return reply;
    }

    /**
     * Arguments pair up as key, value, key, value. A repeated key keeps its last value. An odd
     * count throws ArrayIndexOutOfBoundsException, and a key that is not a String throws
     * ClassCastException.
     */
    protected static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Follows the keys one map at a time, e.g. get(conversation, "lastMsg", "senderId"). A missing
     * key in the middle of the path throws NullPointerException, and with no keys the object
     * itself comes back.
     */
    protected static <T> T get(Object map, String... path) {
        Object value = map;
        for (String key : path) {
            value = ((Map<?, ?>) value).get(key);
        }
        return (T) value;
    }

    /**
     * The events of one eventType that came on a manager's event channel.
     */
    protected List<Map<String, Object>> events(String manager, String eventType) {
        // Keeps arrival order; a manager name not registered in attach throws
        // NullPointerException.
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> event : events.get(manager)) {
            if (eventType.equals(event.get("eventType"))) {
                found.add(event);
            }
        }
        return found;
    }

    protected Reply login() {
        // init runs first with the temporary cache path, and only login's reply is returned.
        call("ftxim", "init", map("sdkAppKey", 1400000001, "cachePath", cache.getPath()));
        return call("userManager", "login", map("userId", user, "userSig", "sig-" + user));
    }

    /**
     * The cloud delivers a message from peer (a group's id for a group conversation).
     */
    protected void receive(String conversationType, Map<String, Object>... elems) {
        // peer is both the conversation and the sender, with nickname "Peer"; for a group
        // conversation, peer is also the group's id.
        CloudStandIn.receive(map("conversationType", conversationType, "peer", peer, "sender", peer, "nickName", "Peer", "elemList", Arrays.asList(elems)));
    }

    /**
     * A message to peer as Dart sends it, with every key that createMessage reads.
     */
    protected HashMap<String, Object> message(Map<String, Object> elem) {
        // The conversation is C2C (type 1) with peer, and seq and rand are 0.
        return map("conversation", map("id", peer, "type", 1), "elemList", Arrays.asList(elem), "status", 1, "isSelf", true,
                "isRead", true, "isPeerReaded", false, "customInt", 0, "customStr", "", "seq", 0, "rand", 0);
    }

    protected File file(String name, int size) throws Exception {
        // The file lies beside cache, not inside it. Its random name ends with the given suffix,
        // e.g. ".wav", and it holds size zero bytes.
        File file = new File(cache.getParentFile(), UUID.randomUUID() + name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }
}
