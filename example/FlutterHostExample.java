/*
 * Runs the plug-in inside a simulated Flutter host and prints what it does. The test builds a
 * FragmentActivity with a ContentFragment, attaches the plug-in, and listens on every channel it
 * registered. It then takes each item of the calls property in turn: it makes a platform view, or
 * sends a method call. After each item it listens on any new channels and drives the main looper,
 * which also starts the activities the plug-in asked for. The messenger and registry are shared by
 * the plug-in and this test, and all replies and events end up on standard output.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.torrino.plugin.adsjmsdk.ContentFragment;
import com.torrino.plugin.adsjmsdk.R;
import com.torrino.plugin.adsjmsdk.SjmAdsPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Does the Flutter host's part for the plug-in: a FragmentActivity host holding a ContentFragment
 * at R.id.main_frame, the plug-in attached through the engine stand-in, and every event channel
 * listened on. Each item of -Dcalls (separated by ';') is one of:
 *   METHOD key=value ...              a call on flutter_adsjm_plugin/method
 *   view VIEW_TYPE key=value ...      a platform view created with that args map
 *   CHANNEL METHOD key=value ...      a call on another method channel (a name with a '/')
 * Values with a '.' are doubles, whole numbers ints, the rest strings. Every reply and event is
 * printed; activities the plug-in starts are started, and the main looper runs after each item.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {
    /**
     * Shared with the plug-in through its binding: the plug-in's handlers and streams sit here,
     * and call and listenAll reach them by channel name.
     */
    private final BinaryMessenger messenger = new BinaryMessenger();
    /**
     * The plug-in's view factories end up here, and the view items of the calls property are built
     * from it.
     */
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    /**
     * Names of channels that already have an event sink, so that listenAll, which runs again after
     * every item, never listens twice on a stream.
     */
    private final Set<String> listened = new HashSet<>();
    /**
     * Activities built from the intents the plug-in started, kept so their state can be printed at
     * the end.
     */
    private final List<Activity> started = new ArrayList<>();
    private FragmentActivity host;
    /**
     * Sibling of the main_frame frame; each platform view's View is added here so that it is
     * attached to the window.
     */
    private FrameLayout viewHost;

    @Test
    public void run() throws Exception {
        // setup() drives the activity through create, start and resume, so it is live before any
        // view or fragment is added.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        FrameLayout frame = new FrameLayout(host);
        // The fragment transaction below looks up its container by this id, so the id must be set
        // before that commit.
        frame.setId(R.id.main_frame);
        viewHost = new FrameLayout(host);
        root.addView(frame);
        root.addView(viewHost);
        host.setContentView(root);
        // commitNow runs the transaction at once, so the fragment is attached before the plug-in
        // is attached to this activity.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, new ContentFragment()).commitNow();

        SjmAdsPlugin plugin = new SjmAdsPlugin();
        // The engine binding comes first and the activity binding second, the order Flutter's
        // lifecycle uses; only after both does listenAll see the plug-in's channels.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(host.getApplicationContext(), messenger, registry));
        plugin.onAttachedToActivity(new ActivityPluginBinding(host));
        listenAll();

        // Platform view ids start at 1, because the id is incremented before each create.
        int viewId = 0;
        for (String item : System.getProperty("calls", "").split(";")) {
            String[] words = item.trim().split("\\s+");
            // An empty item such as the middle of ";;", or an empty calls property, splits to a
            // single empty word and is skipped. A trailing ';' gives no item at all, because split
            // drops trailing empty strings.
            if (words[0].isEmpty()) {
                continue;
            }
            // A view item needs a type as its second word, because words[1] is read without a
            // length check.
            if (words[0].equals("view")) {
                Map<String, Object> args = args(words, 2);
                PlatformView view = registry.create(words[1], host, ++viewId, args);
                System.out.println("view " + words[1] + " #" + viewId + " " + args + " -> " + view);
                View v = view.getView();
                // A view that already has a parent is left where it is, since Android's addView
                // throws for a child that already has one.
                if (v != null && v.getParent() == null) {
                    viewHost.addView(v);
                }
            } else if (words[0].contains("/")) {
                call(words[0], words[1], args(words, 2));
            } else {
                call("flutter_adsjm_plugin/method", words[0], args(words, 1));
            }
            // A call may register new event channels, so the listening pass is repeated before the
            // looper runs.
            listenAll();
            // Handler posts, delayed callbacks and activity starts caused by this item are all
            // handled before the next item is read.
            runLooper();
        }
        for (Activity activity : started) {
            System.out.println("activity " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " finished" : " open"));
        }
    }

    /**
     * Turns key=value words from index from onward into the args map. For example "w=300 r=.5 n=x
     * f" gives w=300 (Integer), r=0.5 (Double), n="x" and f="". A value like "5." stays a string,
     * a repeated key keeps its last value, and a whole number outside int range throws
     * NumberFormatException.
     */
    private static Map<String, Object> args(String[] words, int from) {
        Map<String, Object> args = new HashMap<>();
        for (int i = from; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            Object parsed = value;
            if (value.matches("-?\\d+")) {
                parsed = Integer.parseInt(value);
            } else if (value.matches("-?\\d*\\.\\d+")) {
                parsed = Double.parseDouble(value);
            }
            args.put(kv[0], parsed);
        }
        return args;
    }

    private void call(final String channel, final String method, Map<String, Object> args) {
        // A false return means no handler was registered on that channel; otherwise one of the
        // three Result methods prints the reply.
        boolean handled = messenger.invokeMethod(channel, new MethodCall(method, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("reply " + channel + " " + method + ": success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println("reply " + channel + " " + method + ": error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                System.out.println("reply " + channel + " " + method + ": notImplemented");
            }
        });
        if (!handled) {
            System.out.println("no handler on " + channel);
        }
    }

    private void listenAll() {
        for (final String channel : messenger.channels()) {
            // Channels that already have a sink are skipped here.
            if (listened.contains(channel)) {
                continue;
            }
            boolean stream = messenger.listen(channel, new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    System.out.println("event " + channel + ": " + event);
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    System.out.println("event error " + channel + ": " + errorCode + " " + errorMessage);
                }

                @Override
                public void endOfStream() {
                    System.out.println("end of stream " + channel);
                }
            });
            // Only channels on which listen reported a stream are marked, so any other channel is
            // tried again on the next pass.
            if (stream) {
                listened.add(channel);
            }
        }
    }

    /** Runs the main looper for 10 s of its clock, starting each activity the plug-in asks for. */
    private void runLooper() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            // Each step moves the looper clock by 250 ms, and 40 steps make the 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent intent;
            // All intents started during this step are drained, and each is built and set up at
            // once, so the new activities run under the same looper steps. Only explicit intents
            // work here, because getComponent() is null for an implicit one.
            while ((intent = shadowOf(host).getNextStartedActivity()) != null) {
                System.out.println("start " + intent.getComponent().getClassName() + " " + intent.getExtras());
                started.add(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
            }
            // Adds 25 ms of real time per step, 1 s over the 40 steps, apart from the looper's own
            // clock.
            Thread.sleep(25);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent's component class must be on the test classpath. A missing class becomes
            // an IllegalStateException, which fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
