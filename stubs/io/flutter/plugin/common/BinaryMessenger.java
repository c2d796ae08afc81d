// Stand-in for the Flutter engine's BinaryMessenger (the engine is a host no registry serves).
// Channels register their handlers here under their names; the host calls them by name.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    /**
     * A null handler stays listed by channels(); in Flutter, a null handler unregisters the
     * channel.
     */
    void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /** Delivers a method call from the host to the channel's handler; false when none is registered. */
    public boolean invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            return false;
        }
        ((MethodChannel.MethodCallHandler) handler).onMethodCall(call, new MethodChannel.Reply(result));
        return true;
    }

    /** Starts listening on an event channel, as Dart's receiveBroadcastStream does. */
    public boolean listen(String channel, EventChannel.EventSink sink) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            return false;
        }
        ((EventChannel.StreamHandler) handler).onListen(null, sink);
        return true;
    }

    /** The names of the channels that have a handler. */
    public List<String> channels() {
        return new ArrayList<>(handlers.keySet());
    }
}
