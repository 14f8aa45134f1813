// Stand-in for the maker's impression library: the key, type and extras of a tracked list.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionParams {
    JSONObject impressionExtra();

    int impressionType();

    String impressionKey();
}
