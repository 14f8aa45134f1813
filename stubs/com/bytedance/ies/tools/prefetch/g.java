// Stand-in for the maker's web data prefetcher: told of rule loading and of each answered request.
package com.bytedance.ies.tools.prefetch;

public interface g {
    void a(boolean success, String message);

    void a(z request, long time, boolean success, PrefetchProcess.HitState hitState);
}
