/*
 * Compares a fixed byte run, byte by byte, with a file header starting at an offset.
 */
package com.ss.android.utils.mime;

/** Header bytes that must be equal to the given ones. */
public final class ByteSignature extends SignatureElement {
    public final byte[] bytes;

    public ByteSignature(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int length() {
        return bytes.length;
    }

    @Override
    public boolean matches(byte[] header, int offset) {
        // Bounds check before the loop: 4 bytes at offset 62 of a 64-byte header fail here.
        if (header.length < offset + bytes.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (header[offset + i] != bytes[i]) {
                return false;
            }
        }
        return true;
    }
}
