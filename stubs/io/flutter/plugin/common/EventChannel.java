/*
 * Stand-in for Flutter's EventChannel (part of the host engine, not served here): registers its
 * stream handler with the BinaryMessenger under the channel's name.
 */
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Lacks Flutter's error and endOfStream methods.
     */
    public interface EventSink {
        void success(Object event);
    }
}
