/*
 * Shared helpers for the Robolectric adapter tests. of builds a recording proxy for a listener
 * interface, and act builds a started activity. run and idle advance the paused main looper, until
 * polls for work finished on other threads, and logs reads the ShadowLog messages for one tag.
 */
package com.torrino.sjmsdk.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torrino.sjmsdk.ad.SjmAdError;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Calls {
    /** A t whose calls go to out as "name args"; float answers are 2. */
    public static <T> T of(Class<T> t, List<String> out) {
        // A dynamic proxy that implements only t; each call becomes one string in out, in call
        // order.
        return t.cast(Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (p, m, a) -> {
            String s = m.getName();
            // a is null for a method with no arguments, hence the empty array.
            for (Object o : a == null ? new Object[0] : a) {
                // An SjmAdError prints as its code and message, giving lines such as "onSjmAdError
                // 70200 slot id is empty".
                s += " " + (o instanceof SjmAdError e ? e.getErrorCode() + " " + e.getErrorMsg() : o);
            }
            out.add(s);
            // Any other return type gets null, so a method returning another primitive type would
            // fail when the null is unboxed.
            return m.getReturnType() == float.class ? 2f : null;
        }));
    }

    public static Activity act() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void idle() {
        run(0);
    }

    public static void run(long ms) {
        // idleFor moves the main looper clock forward by ms and runs whatever falls due; run(0)
        // runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** xUtils binds images on its own threads. */
    public static void until(BooleanSupplier c) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s, after which it returns without failing, so
        // callers assert afterwards.
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList();
    }
}
