// Stand-in for the maker's web data prefetcher: the prefetch rules, as JSON texts: {"rules": [{"pattern": "<regex of page URLs>",
// "requests": [{"url", "method", "headers", "body", "expire" (ms)}]}]}.
package com.bytedance.ies.tools.prefetch;

import java.util.List;

public interface e {
    List<String> a();
}
