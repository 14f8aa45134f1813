/*
 * Declares getters and setters for local notification state stored under the
 * "notification_app_settings_v2" key. It extends ILocalSettings, and its implementation only reads
 * and writes storage.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "notification_app_settings_v2")
public interface INotificationLocalSettings extends ILocalSettings {

    long getRecommendNotificationRefreshLastTime();

    int getUnreadCommentCount();

    int getUnreadFollowCount();

    int getUnreadLikeCount();

    void setRecommendNotificationRefreshTime(long value);

    void setUnreadCommentCount(int value);

    void setUnreadFollowCount(int value);

    void setUnreadLikeCount(int value);

    long getLastReminderTime();

    void setLastReminderTime(long value);
}
