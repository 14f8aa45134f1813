package com.ss.android.football.model.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The football settings from the server: match subscription, sharing, and the match detail and
 * chat room tuning.
 */
@SettingsKey(value = "football_settings")
public interface IFootballSettings extends ISettings {
    boolean isFootballSubscribeEnable();

    boolean isShareEnableInFootball();

    FootballConfig getFootballConfig();

    FootballShareConfig getFootballShareConfig();

    ChatRoomConfig getChatRoomConfig();
}
