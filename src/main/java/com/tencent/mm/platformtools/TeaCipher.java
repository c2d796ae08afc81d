package com.tencent.mm.platformtools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.Random;
import java.util.zip.Inflater;

public final class TeaCipher {
  public int blockPos;
  
  public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(8);
  
  public int counter;
  
  public boolean firstBlock = true;
  
  public int lastOutPos;
  
  public int readPos;
  
  public static final Random random = mod.sharedRandom;
  
  private static final SecureRandom paddingRandom = new SecureRandom();
  
  public byte[] block;
  
  public int outPos;
  
  public byte[] key;
  
  public byte[] output;
  
  public byte[] prevBlock;
  
  static {
    if (random == null)
      mod.sharedRandom = new Random();
  }
  
  public final byte[] decipherBlock(byte[] data, int offset) {
    long v0 = mod.bytesToLong(data, offset, 4);
    long v1 = mod.bytesToLong(data, offset + 4, 4);
    byte[] keyBytes = this.key;
    Objects.requireNonNull(keyBytes);
    long k0 = mod.bytesToLong(keyBytes, 0, 4);
    long k1 = mod.bytesToLong(this.key, 4, 4);
    long k2 = mod.bytesToLong(this.key, 8, 4);
    long k3 = mod.bytesToLong(this.key, 12, 4);
    // sum after 16 rounds of the TEA delta
    long sum = 3816266640L;
    int rounds = 16;
    while (true) {
      int remaining = rounds - 1;
      if (rounds > 0) {
        v1 = v1 - ((v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3) & 0xFFFFFFFFL;
        v0 = v0 - ((v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1) & 0xFFFFFFFFL;
        sum = sum - 2654435769L & 0xFFFFFFFFL;
        rounds = remaining;
        continue;
      } 
      break;
    } 
    this.buffer.reset();
    writeInt((int)v0);
    writeInt((int)v1);
    return this.buffer.toByteArray();
  }
  
  public final byte[] decrypt(byte[] data, byte[] key) {
    Inflater inflater = new Inflater();
    inflater.setInput(data);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    byte[] chunk = new byte[1024];
    while (!inflater.finished()) {
      try {
        int count = inflater.inflate(chunk);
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
    if (length % 8 != 0 || length < 16)
      return null; 
    this.prevBlock = decipherBlock(inflated, 0);
    this.blockPos = (byte)(this.prevBlock[0] & 0x7);
    int remaining = length - this.blockPos - 10;
    if (remaining < 0)
      return null; 
    for (int n = 0; n < 8; n++)
      source[n] = 0; 
    this.output = new byte[remaining];
    this.lastOutPos = 0;
    this.outPos = 8;
    this.readPos = 8;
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
        byte[] out = this.output;
        Objects.requireNonNull(out);
        byte[] previous = this.prevBlock;
        Objects.requireNonNull(previous);
        out[outIndex] = (byte)(source[this.lastOutPos + pos] ^ previous[pos]);
        outIndex++;
        remaining--;
        this.blockPos = pos + 1;
      } 
      if (this.blockPos == 8) {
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
    this.blockPos = (length + 10) % 8;
    if (this.blockPos != 0)
      this.blockPos = 8 - this.blockPos; 
    int padding = this.blockPos;
    this.output = new byte[padding + length + 10];
    this.block[0] = (byte)(nextRandomInt() & 0xF8 | padding);
    for (int n = 1; n <= padding; n++) {
      byte[] current = this.block;
      Objects.requireNonNull(current);
      current[n] = (byte)(nextRandomInt() & 0xFF);
    } 
    this.blockPos++;
    for (int n = 0; n <= 7; n++) {
      byte[] previous = this.prevBlock;
      Objects.requireNonNull(previous);
      previous[n] = 0;
    } 
    // two random salt bytes
    this.counter = 1;
    while (this.counter <= 2) {
      int pos = this.blockPos;
      if (pos < 8) {
        byte[] current = this.block;
        Objects.requireNonNull(current);
        this.blockPos = pos + 1;
        current[pos] = (byte)(nextRandomInt() & 0xFF);
        this.counter++;
      } 
      if (this.blockPos == 8)
        encipherBlock(); 
    } 
    int inIndex = 0;
    while (length > 0) {
      int pos = this.blockPos;
      if (pos < 8) {
        byte[] current = this.block;
        Objects.requireNonNull(current);
        this.blockPos = pos + 1;
        current[pos] = data[inIndex];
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
        byte[] current = this.block;
        Objects.requireNonNull(current);
        this.blockPos = pos + 1;
        current[pos] = 0;
        this.counter++;
      } 
      if (this.blockPos == 8)
        encipherBlock(); 
    } 
    return this.output;
  }
  
  public final void encipherBlock() {
    this.blockPos = 0;
    while (this.blockPos < 8) {
      int pos = this.blockPos;
      if (this.firstBlock) {
        byte[] current = this.block;
        Objects.requireNonNull(current);
        byte[] previous = this.prevBlock;
        Objects.requireNonNull(previous);
        current[pos] = (byte)(current[pos] ^ previous[pos]);
      } else {
        byte[] current = this.block;
        Objects.requireNonNull(current);
        byte[] out = this.output;
        Objects.requireNonNull(out);
        current[pos] = (byte)(current[pos] ^ out[this.lastOutPos + pos]);
      } 
      this.blockPos = pos + 1;
    } 
    byte[] current = this.block;
    long v0 = mod.bytesToLong(current, 0, 4);
    long v1 = mod.bytesToLong(current, 4, 4);
    byte[] keyBytes = this.key;
    Objects.requireNonNull(keyBytes);
    long k0 = mod.bytesToLong(keyBytes, 0, 4);
    long k1 = mod.bytesToLong(this.key, 4, 4);
    long k2 = mod.bytesToLong(keyBytes, 8, 4);
    long k3 = mod.bytesToLong(keyBytes, 12, 4);
    long sum = 0L;
    int rounds = 16;
    while (true) {
      int remaining = rounds - 1;
      if (rounds > 0) {
        sum = sum + 2654435769L & 0xFFFFFFFFL;
        v0 = v0 + ((v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1) & 0xFFFFFFFFL;
        v1 = v1 + ((v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3) & 0xFFFFFFFFL;
        rounds = remaining;
        continue;
      } 
      break;
    } 
    this.buffer.reset();
    writeInt((int)v0);
    writeInt((int)v1);
    byte[] encrypted = this.buffer.toByteArray();
    byte[] out = this.output;
    Objects.requireNonNull(out);
    System.arraycopy(encrypted, 0, out, this.outPos, 8);
    this.blockPos = 0;
    while (true) {
      int pos = this.blockPos;
      if (pos < 8) {
        int index = this.outPos + pos;
        out[index] = (byte)(out[index] ^ this.prevBlock[pos]);
        this.blockPos = pos + 1;
        continue;
      } 
      break;
    } 
    byte[] plain = this.block;
    Objects.requireNonNull(plain);
    System.arraycopy(plain, 0, this.prevBlock, 0, 8);
    int start = this.outPos;
    this.lastOutPos = start;
    this.outPos = start + 8;
    this.blockPos = 0;
    this.firstBlock = false;
  }
  
  public final int nextRandomInt() {
    return paddingRandom.nextInt();
  }
  
  public final void writeInt(int value) {
    this.buffer.write(value >>> 24);
    this.buffer.write(value >>> 16);
    this.buffer.write(value >>> 8);
    this.buffer.write(value);
  }
  
  public final boolean xorPrevBlock(byte[] data, int offset, int length) {
    this.blockPos = 0;
    while (true) {
      int pos = this.blockPos;
      if (pos < 8) {
        if (this.readPos + pos >= length)
          return true; 
        byte[] previous = this.prevBlock;
        if (previous == null)
          return false; 
        previous[pos] = (byte)(previous[pos] ^ data[this.outPos + offset + pos]);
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
