// Stand-in for the maker's impression library: an item whose showing on screen is recorded.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionItem {
    String getImpressionId();

    int getImpressionType();

    JSONObject getImpressionExtras();

    default float getMinViewabilityPercentage() { return 0f; }

    default long getMinViewablityDuration() { return 0L; }

    default long getMinValidDuration() { return 0L; }
}
