package com.ss.android.buzz.comment.impression;

import com.bytedance.article.common.impression.ImpressionConfig;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;

import org.json.JSONObject;

/**
 * A page area whose comments report impressions: the manager that records them, and the list
 * (type, key and extras of its config) that they are recorded under.
 */
public interface ImpressionSource {
    ImpressionManager<ImpressionItem> getImpressionManager();

    ImpressionConfig getImpressionConfig();

    String getPageName();

    default ImpressionGroup getImpressionGroup() {
        final ImpressionConfig config = getImpressionConfig();
        return new ImpressionGroup() {
            @Override
            public int getListType() {
                return config.getImpressionType();
            }

            @Override
            public String getKeyName() {
                return config.getKey();
            }

            @Override
            public JSONObject getExtra() {
                return config.getExtra();
            }
        };
    }

    default JSONObject getImpressionExtras() {
        return getImpressionConfig().getExtra();
    }

    default String getListName() {
        return getPageName();
    }
}
