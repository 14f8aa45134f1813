// Stand-in for the maker's web data prefetcher: its log.
package com.bytedance.ies.tools.prefetch;

public interface j {
    void a(int level, String message, Throwable throwable);

    void a(int level, String message);
}
