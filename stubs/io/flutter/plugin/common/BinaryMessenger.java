/*
 * Stand-in for Flutter's BinaryMessenger (the host engine's end of the channels, not served here).
 * It keeps the handler that each channel registers under the channel's name, so that whoever plays
 * Dart's part can call a method on a named channel and listen on a named event channel. Arguments
 * and replies are passed as Flutter's codec hands them to Java: HashMap, ArrayList, Integer (Long
 * when too big), Double, Boolean, String.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /**
     * Dart's invokeMethod. A channel without a handler answers notImplemented, and an exception
     * thrown by the handler answers error "error", as Flutter's engine does.
     */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // Flutter passes the exception's message here, while this stub passes
            // String.valueOf(e), which also carries the exception's class name.
            result.error("error", String.valueOf(e), null);
        }
    }

    /**
     * Dart's receiveBroadcastStream().listen: the channel's handler gets the sink for its events.
     */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        streamHandlers.get(channel).onListen(arguments, events);
    }
}
