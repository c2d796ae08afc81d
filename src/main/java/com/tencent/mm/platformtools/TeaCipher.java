/*
 * Encrypts and decrypts byte arrays with a 16-round TEA block cipher, using a key of at least 16
 * bytes and chaining 8-byte blocks so each ciphertext block depends on the previous plaintext and
 * ciphertext blocks. encrypt lays out one header byte whose low three bits hold a padding count,
 * then that many random bytes, two random salt bytes, the data and seven zero bytes, and passes
 * each filled block to encipherBlock. decrypt first inflates its input with zlib, then walks the
 * same layout through decipherBlock and xorPrevBlock, and rejects input whose trailing bytes are
 * not zero. All position fields are instance state reset at the start of each call, so an instance
 * serves one call at a time.
 */
package com.tencent.mm.platformtools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.zip.Inflater;

public final class TeaCipher {
  /**
   * Index 0..8 of the next byte within the current 8-byte block; reaching 8 triggers encipherBlock
   * or xorPrevBlock, which reset it to 0.
   */
  public int blockPos;
  
  /**
   * Scratch stream that decipherBlock and encipherBlock reuse to assemble a block's two words
   * through writeInt; it is reset before each use.
   */
  public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(8);
  
  public int counter;
  
  public boolean firstBlock = true;
  
  /**
   * Offset of the ciphertext block before the one being processed; encipherBlock XORs it into the
   * next plaintext block.
   */
  public int lastOutPos;
  
  public int readPos;
  
  public static final Random random = CipherUtil.sharedRandom;
  
  /**
   * Source of the header, padding and salt bytes through nextRandomInt.
   */
  private static final SecureRandom paddingRandom = new SecureRandom();
  
  public byte[] block;
  
  /**
   * Offset where encipherBlock writes the next ciphertext block, or where xorPrevBlock reads it
   * during decrypt; it advances by 8 per block.
   */
  public int outPos;
  
  public byte[] key;
  
  public byte[] output;
  
  /**
   * In encrypt, the last plaintext block after chaining, XORed onto the next ciphertext; in
   * decrypt, the deciphered value that still needs the previous ciphertext XORed off to give
   * plaintext.
   */
  public byte[] prevBlock;
  
  static {
    if (random == null)
      CipherUtil.sharedRandom = new Random();
  }
  
  /**
   * Runs the 16 TEA rounds backwards on the 8 bytes at offset: sum starts at its final encryption
   * value and drops by the delta each round, v1 is undone before v0, and every step is masked to
   * 32 bits. The result is a new 8-byte array in writeInt's order, most significant byte first.
   */
  public final byte[] decipherBlock(byte[] data, int offset) {
    long v0 = CipherUtil.bytesToLong(data, offset, 4);
    long v1 = CipherUtil.bytesToLong(data, offset + 4, 4);
    long k0 = CipherUtil.bytesToLong(this.key, 0, 4);
    long k1 = CipherUtil.bytesToLong(this.key, 4, 4);
    long k2 = CipherUtil.bytesToLong(this.key, 8, 4);
    long k3 = CipherUtil.bytesToLong(this.key, 12, 4);
    // sum after 16 rounds of the TEA delta
    long sum = 3816266640L;
    int rounds = 16;
    while (rounds-- > 0) {
      v1 = v1 - ((v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3) & 0xFFFFFFFFL;
      v0 = v0 - ((v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1) & 0xFFFFFFFFL;
      sum = sum - 2654435769L & 0xFFFFFFFFL;
    } 
    this.buffer.reset();
    writeInt((int)v0);
    writeInt((int)v1);
    return this.buffer.toByteArray();
  }
  
  /**
   * Returns the plaintext, or null when inflation fails or when the length, the header's padding
   * count or the trailing zero check does not match the layout encrypt produces.
   */
  public final byte[] decrypt(byte[] data, byte[] key) {
    Inflater inflater = new Inflater();
    inflater.setInput(data);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    byte[] chunk = new byte[1024];
    while (!inflater.finished()) {
      try {
        int count = inflater.inflate(chunk);
        // A zero count means the inflater needs more input or a dictionary; all input was already
        // supplied, so the loop stops with what it has.
        if (count == 0)
          break; 
        byteArrayOutputStream.write(chunk, 0, count);
      } catch (Exception exception) {
        exception.printStackTrace();
        inflater.end();
        return null;
      } catch (Throwable throwable) {
        try {
          byteArrayOutputStream.close();
        } catch (IOException iOException) {
          iOException.printStackTrace();
        } 
        throw throwable;
      }
    } 
    inflater.end();
    try {
      byteArrayOutputStream.close();
    } catch (IOException iOException) {
      iOException.printStackTrace();
    } 
    byte[] inflated = byteArrayOutputStream.toByteArray();
    int length = inflated.length;
    this.lastOutPos = 0;
    this.outPos = 0;
    this.key = key;
    byte[] source = new byte[8];
    // Ciphertext must be whole 8-byte blocks holding at least the header, two salt bytes and seven
    // zero bytes, so lengths such as 12 or 20 are rejected.
    if (length % 8 != 0 || length < 16)
      return null; 
    this.prevBlock = decipherBlock(inflated, 0);
    this.blockPos = this.prevBlock[0] & 0x7;
    // Plaintext length is the total minus padding minus the 10 fixed bytes; for example, 16 bytes
    // with padding 1 leaves 5.
    int remaining = length - this.blockPos - 10;
    if (remaining < 0)
      return null; 
    // source starts as zeros because the first block was chained against a zeroed previous block.
    for (int n = 0; n < 8; n++)
      source[n] = 0; 
    this.output = new byte[remaining];
    this.lastOutPos = 0;
    this.outPos = 8;
    this.readPos = 8;
    // Moves past the header byte and the padding, landing on the first salt byte.
    this.blockPos++;
    this.counter = 1;
    // skip the two salt bytes
    while (this.counter <= 2) {
      int pos = this.blockPos;
      if (pos < 8) {
        this.blockPos = pos + 1;
        this.counter++;
      } 
      if (this.blockPos == 8) {
        xorPrevBlock(inflated, 0, length);
        source = inflated;
      } 
    } 
    int outIndex = 0;
    while (remaining != 0) {
      int pos = this.blockPos;
      if (pos < 8) {
        this.output[outIndex] = (byte)(source[this.lastOutPos + pos] ^ this.prevBlock[pos]);
        outIndex++;
        remaining--;
        this.blockPos = pos + 1;
      } 
      if (this.blockPos == 8) {
        // Points source at the block just finished, which is the previous ciphertext for the block
        // that xorPrevBlock deciphers next.
        this.lastOutPos = this.outPos - 8;
        xorPrevBlock(inflated, 0, length);
        source = inflated;
      } 
    } 
    // the trailing zero bytes must decrypt to zero
    this.counter = 1;
    while (this.counter < 8) {
      int pos = this.blockPos;
      if (pos < 8) {
        if ((byte)(source[this.lastOutPos + pos] ^ this.prevBlock[pos]) != 0)
          return null; 
        this.blockPos = pos + 1;
      } 
      if (this.blockPos == 8) {
        this.lastOutPos = this.outPos;
        xorPrevBlock(inflated, 0, length);
        source = inflated;
      } 
      this.counter++;
    } 
    return this.output;
  }
  
  /**
   * Returns the input unchanged when key is null; otherwise it returns a new array of length + 10
   * + padding bytes, always a multiple of 8.
   */
  public final byte[] encrypt(byte[] data, byte[] key) {
    int length = data.length;
    if (key == null)
      return data; 
    this.block = new byte[8];
    this.prevBlock = new byte[8];
    this.blockPos = 1;
    this.counter = 0;
    this.lastOutPos = 0;
    this.outPos = 0;
    this.key = key;
    this.firstBlock = true;
    // Padding rounds the 10 fixed bytes plus the data up to whole blocks: 5 data bytes give
    // (5+10)%8=7, so padding is 1 and output is 16 bytes; 6 data bytes give 0, so there is no
    // padding.
    this.blockPos = (length + 10) % 8;
    if (this.blockPos != 0)
      this.blockPos = 8 - this.blockPos; 
    int padding = this.blockPos;
    this.output = new byte[padding + length + 10];
    // The high five bits are random and the low three carry the padding count, which decrypt
    // recovers with & 0x7.
    this.block[0] = (byte)(nextRandomInt() & 0xF8 | padding);
    for (int n = 1; n <= padding; n++) {
      this.block[n] = (byte)(nextRandomInt() & 0xFF);
    } 
    // The next write goes right after the header and padding bytes.
    this.blockPos++;
    for (int n = 0; n <= 7; n++) {
      this.prevBlock[n] = 0;
    } 
    // two random salt bytes
    this.counter = 1;
    while (this.counter <= 2) {
      int pos = this.blockPos;
      if (pos < 8) {
        this.blockPos = pos + 1;
        this.block[pos] = (byte)(nextRandomInt() & 0xFF);
        this.counter++;
      } 
      if (this.blockPos == 8)
        encipherBlock(); 
    } 
    int inIndex = 0;
    while (length > 0) {
      int pos = this.blockPos;
      if (pos < 8) {
        this.blockPos = pos + 1;
        this.block[pos] = data[inIndex];
        length--;
        inIndex++;
      } 
      if (this.blockPos == 8)
        encipherBlock(); 
    } 
    // seven trailing zero bytes
    this.counter = 1;
    while (this.counter <= 7) {
      int pos = this.blockPos;
      if (pos < 8) {
        this.blockPos = pos + 1;
        this.block[pos] = 0;
        this.counter++;
      } 
      if (this.blockPos == 8)
        encipherBlock(); 
    } 
    return this.output;
  }
  
  /**
   * Chains, enciphers and emits the filled block: it XORs the block with the previous ciphertext
   * block (or with the zeroed prevBlock for the first block), runs 16 TEA rounds and writes the
   * result at outPos. It then XORs that output with the previous chained plaintext, saves this
   * block's chained plaintext and advances outPos by 8.
   */
  public final void encipherBlock() {
    this.blockPos = 0;
    while (this.blockPos < 8) {
      int pos = this.blockPos;
      if (this.firstBlock) {
        this.block[pos] = (byte)(this.block[pos] ^ this.prevBlock[pos]);
      } else {
        this.block[pos] = (byte)(this.block[pos] ^ this.output[this.lastOutPos + pos]);
      } 
      this.blockPos = pos + 1;
    } 
    long v0 = CipherUtil.bytesToLong(this.block, 0, 4);
    long v1 = CipherUtil.bytesToLong(this.block, 4, 4);
    long k0 = CipherUtil.bytesToLong(this.key, 0, 4);
    long k1 = CipherUtil.bytesToLong(this.key, 4, 4);
    long k2 = CipherUtil.bytesToLong(this.key, 8, 4);
    long k3 = CipherUtil.bytesToLong(this.key, 12, 4);
    long sum = 0L;
    int rounds = 16;
    while (rounds-- > 0) {
      sum = sum + 2654435769L & 0xFFFFFFFFL;
      v0 = v0 + ((v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1) & 0xFFFFFFFFL;
      v1 = v1 + ((v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3) & 0xFFFFFFFFL;
    } 
    this.buffer.reset();
    writeInt((int)v0);
    writeInt((int)v1);
    byte[] encrypted = this.buffer.toByteArray();
    System.arraycopy(encrypted, 0, this.output, this.outPos, 8);
    this.blockPos = 0;
    while (true) {
      int pos = this.blockPos;
      if (pos < 8) {
        int index = this.outPos + pos;
        this.output[index] = (byte)(this.output[index] ^ this.prevBlock[pos]);
        this.blockPos = pos + 1;
        continue;
      } 
      break;
    } 
    // This copy must come after the XOR loop above, which still reads the previous block.
    System.arraycopy(this.block, 0, this.prevBlock, 0, 8);
    this.lastOutPos = this.outPos;
    this.outPos += 8;
    this.blockPos = 0;
    this.firstBlock = false;
  }
  
  public final int nextRandomInt() {
    return paddingRandom.nextInt();
  }
  
  /**
   * ByteArrayOutputStream.write keeps only the low 8 bits, so the four calls emit the int most
   * significant byte first.
   */
  public final void writeInt(int value) {
    this.buffer.write(value >>> 24);
    this.buffer.write(value >>> 16);
    this.buffer.write(value >>> 8);
    this.buffer.write(value);
  }
  
  /**
   * XORs the ciphertext block at outPos into prevBlock and deciphers the result, giving the next
   * chained plaintext, then advances readPos and outPos by 8. It returns true without deciphering
   * once readPos+pos reaches length, and false only if prevBlock is null.
   */
  public final boolean xorPrevBlock(byte[] data, int offset, int length) {
    this.blockPos = 0;
    while (true) {
      int pos = this.blockPos;
      if (pos < 8) {
        if (this.readPos + pos >= length)
          return true; 
        if (this.prevBlock == null)
          return false; 
        this.prevBlock[pos] = (byte)(this.prevBlock[pos] ^ data[this.outPos + offset + pos]);
        this.blockPos = pos + 1;
        continue;
      } 
      this.prevBlock = decipherBlock(this.prevBlock, 0);
      this.readPos += 8;
      this.outPos += 8;
      this.blockPos = 0;
      return true;
    } 
  }
}
