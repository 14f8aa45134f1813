/*
 * Declares the gesture guide settings as paired setters and getters for boolean shown flags and
 * int show counters, which the $$Impl class implements over SettingsStorage with a legacy
 * migration fallback.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(storageKey = "guide_local_settings_keva")
public interface IGuideLocalSettings extends ILocalSettings {
    void setAlreadyDoubleTapToLike(boolean alreadyDoubleTapToLike);

    void setAlreadySwipeToNextVideo(boolean alreadySwipeToNextVideo);

    void setAlreadySwipeToProfile(boolean alreadySwipeToProfile);

    /**
     * Takes an int counter, separate from the boolean setAlreadyDoubleTapToLike flag.
     */
    void setDoubleTapToLike(int doubleTapToLike);

    void setHasEnteredImmersiveBefore(boolean hasEnteredImmersiveBefore);

    void setHasShownSwipeDownInHotTopicVideo(boolean hasShownSwipeDownInHotTopicVideo);

    void setHasShownSwipeDownInProfilePostTab(boolean hasShownSwipeDownInProfilePostTab);

    void setHasShownSwipeDownInProfileVideoTab(boolean hasShownSwipeDownInProfileVideoTab);

    /**
     * The implementation stores this under already_swipe_to_next_video_in_home, not under the key
     * used by setAlreadySwipeToNextVideo.
     */
    void setHomeImmersiveVideoSwipeGuideShowStatus(boolean homeImmersiveVideoSwipeGuideShowStatus);

    void setSwipeLeftGuideShowTimes(int swipeLeftGuideShowTimes);

    void setSwipeLeftInGalleryShowTime(int swipeLeftInGalleryShowTime);

    void setSwipeLeftToProfileShowTime(int swipeLeftToProfileShowTime);

    void setSwipeUpToNextVideoShowTime(int swipeUpToNextVideoShowTime);

    /**
     * Getters return false or 0 when there is neither a stored value nor a migrated value.
     */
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

    /**
     * These three getters use has-prefixed names but pair with the setHasShown setters above.
     */
    boolean hasShownSwipeDownInHotTopicVideo();

    boolean hasShownSwipeDownInProfilePostTab();

    boolean hasShownSwipeDownInProfileVideoTab();
}
