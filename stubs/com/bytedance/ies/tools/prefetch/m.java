// Stand-in for the maker's web data prefetcher: told of a request's answer or failure.
package com.bytedance.ies.tools.prefetch;

public interface m {
    void a(Throwable throwable);

    void a(h.b response);

    /** A listener to override in part. */
    class a implements m {
        @Override public void a(Throwable throwable) {}

        @Override public void a(h.b response) {}
    }
}
