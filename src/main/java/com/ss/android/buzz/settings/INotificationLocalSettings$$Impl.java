/*
 * Keeps device-local notification state in a SettingsStorage: a refresh time, a last reminder time
 * and three unread counts. Each getter reads one key and returns 0 when storage is null or the key
 * is absent, and each setter writes one key and applies at once. No values are cached or parsed,
 * and there is no update path from settings data.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class INotificationLocalSettings$$Impl implements INotificationLocalSettings {

    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public final ConcurrentHashMap<String, Object> mCachedSettings =
            new ConcurrentHashMap<String, Object>();

    /**
     * No provider classes are mapped, so create returns null for any class.
     */
    public final InstanceCreator mInstanceCreator =
            new InstanceCreator() {
                @Override
                public <T> T create(Class<T> clazz) {

                    return null;
                }
            };

    /**
     * Reads the same recommend_notification_refresh_time key that
     * setRecommendNotificationRefreshTime writes, even though the method names differ.
     */
    @Override
    public long getRecommendNotificationRefreshLastTime() {
        return mStorage != null && mStorage.contains("recommend_notification_refresh_time")
                ? mStorage.getLong("recommend_notification_refresh_time")
                : 0L;
    }

    @Override
    public int getUnreadCommentCount() {
        return mStorage != null && mStorage.contains("unread_comment_count") ? mStorage.getInt("unread_comment_count") : 0;
    }

    @Override
    public int getUnreadFollowCount() {
        return mStorage != null && mStorage.contains("unread_follow_count") ? mStorage.getInt("unread_follow_count") : 0;
    }

    @Override
    public int getUnreadLikeCount() {
        return mStorage != null && mStorage.contains("unread_like_count") ? mStorage.getInt("unread_like_count") : 0;
    }

    /**
     * Each setter calls apply after its single put, so every change is applied by its own call.
     * With null storage the value is dropped without notice.
     */
    @Override
    public void setRecommendNotificationRefreshTime(long value) {
        if (mStorage != null) {
            mStorage.putLong("recommend_notification_refresh_time", value);
            mStorage.apply();
        }
    }

    @Override
    public void setUnreadCommentCount(int value) {
        if (mStorage != null) {
            mStorage.putInt("unread_comment_count", value);
            mStorage.apply();
        }
    }

    @Override
    public void setUnreadFollowCount(int value) {
        if (mStorage != null) {
            mStorage.putInt("unread_follow_count", value);
            mStorage.apply();
        }
    }

    @Override
    public void setUnreadLikeCount(int value) {
        if (mStorage != null) {
            mStorage.putInt("unread_like_count", value);
            mStorage.apply();
        }
    }

    @Override
    public long getLastReminderTime() {
        return mStorage != null && mStorage.contains("last_reminder_time") ? mStorage.getLong("last_reminder_time") : 0L;
    }

    @Override
    public void setLastReminderTime(long value) {
        if (mStorage != null) {
            mStorage.putLong("last_reminder_time", value);
            mStorage.apply();
        }
    }

    /**
     * Storage may be null; the getters then return 0 and the setters do nothing.
     */
    public INotificationLocalSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }
}
