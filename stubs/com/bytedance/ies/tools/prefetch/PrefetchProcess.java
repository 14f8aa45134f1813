// Stand-in for the maker's web data prefetcher: how a request was answered.
package com.bytedance.ies.tools.prefetch;

public class PrefetchProcess {
    public enum HitState { FALLBACK, PENDING, CACHED }
}
