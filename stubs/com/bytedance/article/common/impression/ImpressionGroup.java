// Stand-in for the maker's impression library: the list that items are shown in.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionGroup {
    int getListType();

    String getKeyName();

    JSONObject getExtra();
}
