/*
 * Keeps the trends module's local state in a SettingsStorage: two banner-guide flags read and
 * written directly, and three collections stored as Gson JSON strings. Each collection setter
 * serializes the whole value, applies storage, then bumps mConfigGeneration and clears its cache
 * entry under the mCachedSettings lock. Each getter returns the cached object if present,
 * otherwise parses storage and caches the result only when the generation has not moved since it
 * started. Getters hand out the cached object itself, so a caller's changes to it are seen by
 * later callers until the next set.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.multilist.TrendsTabModel;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ITrendsLocalSettings$$Impl implements ITrendsLocalSettings {
    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private volatile int mConfigGeneration;
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> clazz) {
            return null;
        }

    };

    /**
     * Storage may be null; getters then return defaults or null and setters do nothing.
     */
    public ITrendsLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public boolean getBannerGuideNeedShow() {
        // Defaults to false when storage is null or lacks the key.
        return this.mStorage != null && this.mStorage.contains("banner_guide_need_show") ? this.mStorage.getBoolean("banner_guide_need_show") : false;
    }

    @Override
    public void setBannerGuideNeedShow(boolean needShow) {
        // Without storage the value is dropped.
        if (this.mStorage != null) {
            this.mStorage.putBoolean("banner_guide_need_show", needShow);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getBannerGuideNeedAnim() {
        // Defaults to true when storage is null or lacks the key.
        return this.mStorage != null && this.mStorage.contains("banner_guide_need_anim") ? this.mStorage.getBoolean("banner_guide_need_anim") : true;
    }

    @Override
    public void setBannerGuideNeedAnim(boolean needAnim) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("banner_guide_need_anim", needAnim);
            this.mStorage.apply();
        }
    }

    @Override
    public void setEnterArticleDetailRecord(Map<String, Set<Long>> articleDetailRecord) {
        // Removed before writing so later readers stop seeing the old map; the second removal
        // under the lock clears an old parse a concurrent reader cached meanwhile.
        this.mCachedSettings.remove("enter_article_detail_record");
        if (this.mStorage != null) {
            this.mStorage.putString("enter_article_detail_record", GSON.toJson(articleDetailRecord));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("enter_article_detail_record");
            }
        }
    }

    @Override
    public Map<String, Set<Long>> getEnterArticleDetailRecord() {
        // Snapshot used below to skip caching if a setter ran during parsing.
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("enter_article_detail_record")) {
            return (Map) this.mCachedSettings.get("enter_article_detail_record");
        }
        Map<String, Set<Long>> result = null;
        if (this.mStorage != null && this.mStorage.contains("enter_article_detail_record")) {
            String json = this.mStorage.getString("enter_article_detail_record");
            // On malformed JSON the error is printed and null returned with nothing cached, so
            // every later call parses again.
            try {
                result = (Map) GSON.fromJson(json, new TypeToken<Map<String, Set<Long>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("enter_article_detail_record", result);
                }
            }
        }
        // Null when storage is null, the key is absent or parsing fails; callers must handle it.
        return result;
    }

    @Override
    public void setEnterTopicPageRecord(Map<String, Set<Long>> topicPageRecord) {
        // Same order as the article record setter: remove, write, apply, then bump and remove
        // under the lock.
        this.mCachedSettings.remove("enter_topic_page_record");
        if (this.mStorage != null) {
            this.mStorage.putString("enter_topic_page_record", GSON.toJson(topicPageRecord));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("enter_topic_page_record");
            }
        }
    }

    @Override
    public Map<String, Set<Long>> getEnterTopicPageRecord() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("enter_topic_page_record")) {
            return (Map) this.mCachedSettings.get("enter_topic_page_record");
        }
        Map<String, Set<Long>> result = null;
        if (this.mStorage != null && this.mStorage.contains("enter_topic_page_record")) {
            String json = this.mStorage.getString("enter_topic_page_record");
            // Parse failures leave result null, which is returned and not cached.
            try {
                result = (Map) GSON.fromJson(json, new TypeToken<Map<String, Set<Long>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("enter_topic_page_record", result);
                }
            }
        }
        return result;
    }

    @Override
    public void setMultiTrendsTabList(List<TrendsTabModel> trendsTabList) {
        // The whole list is serialized, so the stored string always replaces the earlier list
        // entirely.
        this.mCachedSettings.remove("multi_trends_tab_list");
        if (this.mStorage != null) {
            this.mStorage.putString("multi_trends_tab_list", GSON.toJson(trendsTabList));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("multi_trends_tab_list");
            }
        }
    }

    @Override
    public List<TrendsTabModel> getMultiTrendsTabList() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("multi_trends_tab_list")) {
            return (List) this.mCachedSettings.get("multi_trends_tab_list");
        }
        List<TrendsTabModel> result = null;
        if (this.mStorage != null && this.mStorage.contains("multi_trends_tab_list")) {
            String json = this.mStorage.getString("multi_trends_tab_list");
            try {
                // The TypeToken lets Gson build TrendsTabModel elements rather than generic maps.
                result = (List) GSON.fromJson(json, new TypeToken<List<TrendsTabModel>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("multi_trends_tab_list", result);
                }
            }
        }
        // Null when storage is null, nothing was stored or parsing failed.
        return result;
    }
}
