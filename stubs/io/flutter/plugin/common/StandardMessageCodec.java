// Stand-in for the Flutter engine's StandardMessageCodec: the host hands over decoded args maps.
package io.flutter.plugin.common;

/**
 * No encode/decode methods.
 */
public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
