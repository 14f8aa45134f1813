// Stand-in for the maker's impression library: an item whose showing on screen is recorded.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionItem {
    // An item that stands for a whole page names the page instead of an id, caps how often it
    // counts, and gives its extras as JSON.
    default String getImpressionId() { return getPageName(); }

    default int getImpressionType() { return 0; }

    default JSONObject getImpressionExtras() { return getExtraJson(); }

    default String getPageName() { return ""; }

    default int getMaxImpressionCount() { return Integer.MAX_VALUE; }

    default JSONObject getExtraJson() { return new JSONObject(); }

    default float getMinViewabilityPercentage() { return 0f; }

    default long getMinViewablityDuration() { return 0L; }

    default long getMinValidDuration() { return 0L; }
}
