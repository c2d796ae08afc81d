// Stand-in for the Flutter engine's PlatformViewRegistry: keeps each factory under its view type.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        // Overwrites duplicates; Flutter keeps first, returns false.
        factories.put(viewTypeId, factory);
        return true;
    }

    /** Creates a view of the given type, as the engine does when Dart builds a platform view. */
    public PlatformView create(String viewTypeId, Context context, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        return factory == null ? null : factory.create(context, viewId, args);
    }
}
