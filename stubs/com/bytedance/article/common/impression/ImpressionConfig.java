// Stand-in for the maker's impression library: how a tracked area names itself in the records.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionConfig {
    JSONObject getExtra();

    default int getType() { return 0; }

    default String getTag() { return ""; }

    default int getImpressionType() { return getType(); }

    default String getKey() { return getTag(); }
}
