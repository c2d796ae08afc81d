// Stand-in for the Flutter engine's MethodChannel: registers its handler with the messenger.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Registers the handler itself, whereas Flutter wraps it in an adapter that decodes each
        // call and turns thrown exceptions into error replies.
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** The engine's reply to one call: it takes a single answer, as Flutter's does. */
    static final class Reply implements Result {
        private final Result host;
        private boolean done;

        Reply(Result host) {
            this.host = host;
        }

        private void once() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
        }

        @Override
        public void success(Object result) {
            once();
            host.success(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            once();
            host.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            once();
            host.notImplemented();
        }
    }
}
