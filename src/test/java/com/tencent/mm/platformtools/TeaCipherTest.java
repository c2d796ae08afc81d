/*
 * Checks TeaCipher in two ways. First, a round trip of encrypt, then deflate the ciphertext, then
 * decrypt must give the input back for lengths 0 to 19. Second, decrypt must return null for a
 * wrong key, a lengthened ciphertext, deflated zero bytes and ciphertext that was never deflated.
 */
package com.tencent.mm.platformtools;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.zip.Deflater;
import org.junit.Test;

public class TeaCipherTest {
    static final byte[] KEY = "0123456789abcdef".getBytes();

    /**
     * Compresses into a buffer sized to the input plus 64 bytes; finish must come before deflate
     * so the whole stream is written, and copyOf trims to the byte count written.
     */
    static byte[] deflate(byte[] b) {
        Deflater d = new Deflater();
        d.setInput(b);
        d.finish();
        byte[] o = new byte[b.length + 64];
        return Arrays.copyOf(o, d.deflate(o));
    }

    @Test
    public void encryptDeflateDecryptGivesInputBackForEveryPadding() {
        for (int n = 0; n < 20; n++) {
            byte[] in = new byte[n];
            // The cast wraps each value: i=0 gives -5, and i=4 gives 143, which is stored as -113.
            for (int i = 0; i < n; i++) in[i] = (byte) (i * 37 - 5);
            TeaCipher c = new TeaCipher();
            assertArrayEquals("length " + n, in, c.decrypt(deflate(c.encrypt(in, KEY)), KEY));
        }
    }

    /**
     * The timeout fails the test if decrypt hangs on malformed input instead of returning.
     */
    @Test(timeout = 10000)
    public void wrongKeyBadLengthOrNotDeflatedGivesNull() {
        byte[] cipher = new TeaCipher().encrypt("secret data".getBytes(), KEY);
        assertNull(new TeaCipher().decrypt(deflate(cipher), "fedcba9876543210".getBytes()));
        assertNull(new TeaCipher().decrypt(deflate(Arrays.copyOf(cipher, cipher.length + 3)), KEY));
        assertNull(new TeaCipher().decrypt(deflate(new byte[8]), KEY));
        assertNull(new TeaCipher().decrypt(cipher, KEY));
    }
}
