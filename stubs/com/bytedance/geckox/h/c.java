// Stand-in for the maker's resource updater: the app's network, which the updater's requests go through.
package com.bytedance.geckox.h;

import com.bytedance.geckox.buffer.a.b;

public interface c {
    /** POSTs the JSON body to the URL. */
    d a(String url, String body) throws Exception;

    /** Downloads the URL into the buffer. */
    void a(String url, long size, b buffer) throws Exception;
}
