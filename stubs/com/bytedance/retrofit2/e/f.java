// Stand-in for the maker's network stack (its Retrofit form): bytes with their media type, sent or received.
package com.bytedance.retrofit2.e;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class f implements i, g {
    private final String mimeType;
    private final byte[] bytes;

    public f(String mimeType, byte[] bytes, String... names) {
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] e() { return bytes; }

    @Override public String a() { return mimeType; }

    @Override public long b() { return bytes.length; }

    @Override public void a(OutputStream out) throws IOException { out.write(bytes); }

    @Override public InputStream M_() { return new ByteArrayInputStream(bytes); }
}
