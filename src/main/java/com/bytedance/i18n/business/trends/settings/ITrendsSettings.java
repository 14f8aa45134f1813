package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.settings.model.TrendsBreakingConfig;
import com.bytedance.i18n.business.trends.settings.model.TrendsWidgetConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Server-pushed switches of the trends pages, the trends widget and the breaking-trends bubble.
 */
@SettingsKey(value = "trends_settings")
public interface ITrendsSettings extends ISettings {
    /**
     * Whether the trends list offers to create a topic.
     */
    boolean enableTrendsCreateTopic();

    /**
     * Whether the trends list draws its icons in the new style.
     */
    boolean enableTrendsIconNewStyle();

    /**
     * The trend type of the tab that the trends page opens on.
     */
    int getMultiTrendsDefaultLandingTab();

    /**
     * Minutes away from a trends tab after which it refreshes on return.
     */
    long getTrendsListAutoRefreshTime();

    TrendsWidgetConfig getTrendsWidgetConfig();

    TrendsBreakingConfig getTrendsBreakingConfig();
}
