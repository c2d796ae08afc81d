package com.tencent.mm.platformtools;

import java.util.Random;

/**
 * Helpers shared by TeaCipher.
 */
public final class CipherUtil {
    public static Random sharedRandom;

    /** Reads len bytes at offset as a big-endian unsigned number: the inverse of writeInt. */
    public static long bytesToLong(byte[] data, int offset, int len) {
        long value = 0;
        for (int i = offset; i < offset + len; i++) {
            // & 0xFF stops sign extension. For example, bytes {0x01, 0x02} with len 2 give 258.
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }
}
