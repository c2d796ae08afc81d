// Stand-in for the native ad network's error: a() is the code, b() the message.
package com.shu.priory.config;

public class a {
    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
