// Stand-in for the maker's resource updater: where a download is written (a file).
package com.bytedance.geckox.buffer.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class b {
    private final FileOutputStream out;

    public b(File file) throws IOException {
        file.getParentFile().mkdirs();
        out = new FileOutputStream(file);
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        out.write(data, offset, length);
    }

    public void close() throws IOException {
        out.close();
    }
}
