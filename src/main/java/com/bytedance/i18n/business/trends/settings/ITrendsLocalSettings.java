/*
 * Declares the trends module's locally kept state under the key trends_local_settings: banner
 * guide show and animation flags, two records each mapping strings to sets of longs, and the
 * trends tab list.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.multilist.TrendsTabModel;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

@SettingsKey(value = "trends_local_settings")
public interface ITrendsLocalSettings extends ILocalSettings {
    /**
     * bannerGuide 资源引导相关
     */
    boolean getBannerGuideNeedShow();

    /**
     * Stored at once and kept across reads.
     */
    void setBannerGuideNeedShow(boolean needShow);

    boolean getBannerGuideNeedAnim();

    void setBannerGuideNeedAnim(boolean needAnim);

    void setEnterArticleDetailRecord(Map<String, Set<Long>> articleDetailRecord);

    /**
     * Returns null when nothing valid is stored.
     */
    Map<String, Set<Long>> getEnterArticleDetailRecord();

    void setEnterTopicPageRecord(Map<String, Set<Long>> topicPageRecord);

    Map<String, Set<Long>> getEnterTopicPageRecord();

    void setMultiTrendsTabList(List<TrendsTabModel> trendsTabList);

    /**
     * Returns null when nothing valid is stored.
     */
    List<TrendsTabModel> getMultiTrendsTabList();
}
