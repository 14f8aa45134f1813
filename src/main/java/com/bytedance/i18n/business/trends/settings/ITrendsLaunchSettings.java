/*
 * Declares the launch-time trends settings under the key launch_opt_settings: four on or off flags
 * and the topic banner config.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.settings.model.TopicBannerConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "launch_opt_settings")
public interface ITrendsLaunchSettings extends ISettings{
    /**
     * Whether trends hashtags are on; the implementation returns false when unset.
     */
    boolean enableTrendsHashTag();

    /**
     * 是否开启预请求
     */
    boolean enableTrendsPreload();

    /**
     * 发现页顶部卡片进行刷新
     */
    boolean getTrendsTopCardRefreshEnable();

    /**
     * lynx发现入口开启
     */
    boolean isLynxTrendsEnable();

    /**
     * 话题banner配置
     */
    TopicBannerConfig getTopicBannerConfig();
}
