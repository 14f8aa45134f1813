// Stand-in for the maker's web data prefetcher: where prefetched answers are kept (the app's store).
package com.bytedance.ies.tools.prefetch;

import java.util.Collection;

public interface f {
    String a(String key);

    void c(String key);

    Collection<String> b(String key);

    void a(String key, String value);

    void a(String key, Collection<String> values);
}
