/*
 * Declares the five feed values for new users under the settings key feed_new_user_settings;
 * IFeedNewUserSettings$$Impl supplies defaults for any value that is unset.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "feed_new_user_settings")
public interface IFeedNewUserSettings extends ISettings {

    boolean enableCollect();

    int getMaxInteractionRequestCount();

    int getLatestInteractionKeyCount();

    int getLatestSearchKeyCount();

    int getSearchKeyGroupIdCount();

}
