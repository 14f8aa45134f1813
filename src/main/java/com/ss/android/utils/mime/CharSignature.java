package com.ss.android.utils.mime;

/** Header bytes that must be equal to the given characters, one byte each. */
public final class CharSignature extends SignatureElement {
    public final char[] chars;

    public CharSignature(char[] chars) {
        this.chars = chars;
    }

    @Override
    public int length() {
        return chars.length;
    }

    @Override
    public boolean matches(byte[] header, int offset) {
        if (header.length < offset + chars.length) {
            return false;
        }
        for (int i = 0; i < chars.length; i++) {
            if ((char) (header[offset + i] & 0xff) != chars[i]) {
                return false;
            }
        }
        return true;
    }
}
