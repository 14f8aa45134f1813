package com.ss.android.utils.mime;

/** Header bytes whose values don't matter; only that the header is long enough. */
public final class SkipSignature extends SignatureElement {
    public final int count;

    public SkipSignature(int count) {
        this.count = count;
    }

    @Override
    public int length() {
        return count;
    }

    @Override
    public boolean matches(byte[] header, int offset) {
        return header.length >= offset + count;
    }
}
