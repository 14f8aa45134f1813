// Stand-in for the maker's impression library: how a tracked area names itself in the records.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionConfig extends ImpressionGroup {
    JSONObject getExtra();

    default int getType() { return 0; }

    default String getTag() { return ""; }

    default int getImpressionType() { return getType(); }

    default String getKey() { return getTag(); }

    // As the group its items are recorded under: the type and the tag.
    @Override
    default int getListType() { return getType(); }

    @Override
    default String getKeyName() { return getTag(); }
}
