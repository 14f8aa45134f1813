// Stand-in for the maker's impression library: the list that items are shown in. Its members stand
// under two names (list type / group type, key name / group key, extra / extra JSON); an
// implementation gives one name of each pair and the other answers the same.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionGroup {
    default int getListType() { return getGroupType(); }

    default String getKeyName() { return getGroupKey(); }

    default JSONObject getExtra() { return getExtraJson(); }

    default int getGroupType() { return getListType(); }

    default String getGroupKey() { return getKeyName(); }

    default JSONObject getExtraJson() { return getExtra(); }
}
