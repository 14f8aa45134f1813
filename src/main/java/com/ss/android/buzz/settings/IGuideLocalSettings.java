package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Unset values read as false or 0; legacy values are copied into this store on first read.
 */
@SettingsKey(storageKey = "guide_local_settings_keva")
public interface IGuideLocalSettings extends ILocalSettings {
    void setAlreadyDoubleTapToLike(boolean obj);

    void setAlreadySwipeToNextVideo(boolean obj);

    void setAlreadySwipeToProfile(boolean obj);

    /**
     * An int counter under its own key, separate from the boolean set by
     * setAlreadyDoubleTapToLike.
     */
    void setDoubleTapToLike(int obj);

    void setHasEnteredImmersiveBefore(boolean obj);

    void setHasShownSwipeDownInHotTopicVideo(boolean obj);

    void setHasShownSwipeDownInProfilePostTab(boolean obj);

    void setHasShownSwipeDownInProfileVideoTab(boolean obj);

    /**
     * Stored under already_swipe_to_next_video_in_home, a different key from
     * setAlreadySwipeToNextVideo.
     */
    void setHomeImmersiveVideoSwipeGuideShowStatus(boolean obj);

    void setSwipeLeftGuideShowTimes(int obj);

    void setSwipeLeftInGalleryShowTime(int obj);

    void setSwipeLeftToProfileShowTime(int obj);

    void setSwipeUpToNextVideoShowTime(int obj);

    boolean getAlreadyDoubleTapToLike();

    boolean getAlreadySwipeToNextVideo();

    boolean getAlreadySwipeToProfile();

    int getDoubleTapToLike();

    boolean getHasEnteredImmersiveBefore();

    boolean getHomeImmersiveVideoSwipeGuideShowStatus();

    int getSwipeLeftGuideShowTimes();

    int getSwipeLeftInGalleryShowTime();

    int getSwipeLeftToProfileShowTime();

    int getSwipeUpToNextVideoShowTime();

    boolean hasShownSwipeDownInHotTopicVideo();

    boolean hasShownSwipeDownInProfilePostTab();

    boolean hasShownSwipeDownInProfileVideoTab();
}
