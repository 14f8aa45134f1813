/*
 * Declares the values this feed module keeps locally for a new user: two int counters and ten
 * lists, each with a getter and a setter. Nine lists hold NewUserInteractionModel and one holds
 * NewUserSearchFeatureModel. The SettingsKey value names this settings group, and
 * IFeedNewUserLocalSettings$$Impl keeps every entry in a SettingsStorage.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.util.NewUserInteractionModel;
import com.ss.android.buzz.util.NewUserSearchFeatureModel;

import java.util.List;

@SettingsKey(value = "feed_new_user_local_settings")
public interface IFeedNewUserLocalSettings extends ILocalSettings {

    /**
     * The implementation returns 0 when nothing has been stored.
     */
    int getUserLaunchCount();

    /**
     * Writes through to storage immediately; nothing is cached.
     */
    void setUserLaunchCount(int value);

    int getUserTotalRequestCount();

    void setUserTotalRequestCount(int value);

    // Interaction Feature Key & Object
    List<NewUserInteractionModel> getUserInteractionClickDetailKey();

    /**
     * The list is saved as JSON; the matching getter returns null when it is unset or unparsable.
     */
    void setUserInteractionClickDetailKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionCommentKey();

    void setUserInteractionCommentKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionDownloadKey();

    void setUserInteractionDownloadKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionEnterCommentKey();

    void setUserInteractionEnterCommentKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionEnterProfileKey();

    void setUserInteractionEnterProfileKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionFollowKey();

    void setUserInteractionFollowKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionLikeKey();

    void setUserInteractionLikeKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionShareKey();

    void setUserInteractionShareKey(List<NewUserInteractionModel> value);

    List<NewUserInteractionModel> getUserInteractionSkipKey();

    void setUserInteractionSkipKey(List<NewUserInteractionModel> value);

    // Search Feature Key & Object
    List<NewUserSearchFeatureModel> getUserSearchHistory();

    /**
     * Search history uses its own element type, unlike the interaction lists above.
     */
    void setUserSearchHistory(List<NewUserSearchFeatureModel> value);

}
