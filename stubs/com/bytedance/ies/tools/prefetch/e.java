// Stand-in for the maker's web data prefetcher: the prefetch rules, as JSON texts: {"prefetch_rules": {"<regex of page URLs>":
// ["<api key>", ...]}, "prefetch_apis": {"<api key>": {"url", "method", "headers", "params": {"<name>": {"type": "static",
// "value"}}, "expire" (ms)}}}; static params go in the query of a GET and the JSON body of a POST.
package com.bytedance.ies.tools.prefetch;

import java.util.List;

public interface e {
    List<String> a();
}
