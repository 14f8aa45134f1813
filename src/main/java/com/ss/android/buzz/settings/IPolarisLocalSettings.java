/*
 * Declares getter and setter pairs for locally stored flags, counters and lists. Annotated with
 * @SettingsKey, and implemented by IPolarisLocalSettings$$Impl, which reads and writes each value
 * through a SettingsStorage and falls back to migration sources for keys the storage lacks.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.polaris.model.ReadTaskInfo;

import java.util.List;

/**
 * The storageKey names the storage this interface's values are kept under.
 */
@SettingsKey(storageKey = "polaris_local_settings_keva")
public interface IPolarisLocalSettings extends ILocalSettings {
    public boolean getFirstPublishTaskFinished();
    public void setFirstPublishTaskFinished(boolean value);
    public boolean getFirstShareTaskFinished();
    public void setFirstShareTaskFinished(boolean value);
    public int getDurationBeforeLogin();
    public void setDurationBeforeLogin(int value);
    public int getLaunchNum();
    public void setLaunchNum(int value);
    public boolean getFirstFollowTaskFinished();
    public void setFirstFollowTaskFinished(boolean value);
    public boolean getHideTimerForUnloginUser();
    public void setHideTimerForUnloginUser(boolean value);
    public boolean getReadingTaskGetReward();
    public void setReadingTaskGetReward(boolean value);
    /**
     * The implementation returns true when no source holds this key, unlike the other booleans,
     * which default to false.
     */
    public boolean getReadingTaskTimerCanShowByHand();
    public void setReadingTaskTimerCanShowByHand(boolean value);
    public boolean isFeedReadTaskEnable();
    public void setFeedReadTaskEnable(boolean value);
    public boolean isFeedTopBarSolidEnable();
    public void setFeedTopBarSolidEnable(boolean value);
    public boolean getBrUserAcceptTCDialog();
    public void setBrUserAcceptTCDialog(boolean value);
    /**
     * The implementation returns 28 for this size when neither storage nor a migration holds it.
     */
    public int getPolarisProgressIconSize();
    public void setPolarisProgressIconSize(int value);
    public boolean isFeedReadTaskPopupEnable();
    public void setFeedReadTaskPopupEnable(boolean value);
    public boolean getPolarisReadingTaskGuideShow();
    public void setPolarisReadingTaskGuideShow(boolean value);
    public boolean getClearForV430();
    public void setClearForV430(boolean value);
    public int getPolarisNewUserShowGuideTimes();
    public void setPolarisNewUserShowGuideTimes(int value);
    public int getPolarisTimerStopShowGuideTimes();
    public void setPolarisTimerStopShowGuideTimes(int value);
    /**
     * The implementation defaults to 240 rounds and 30 for the period below when the keys are
     * absent.
     */
    public int getPolarisReadTaskMaxRound();
    public void setPolarisReadTaskMaxRound(int value);
    public int getPolarisReadTaskPeriod();
    public void setPolarisReadTaskPeriod(int value);
    /**
     * The list accessors round-trip through JSON in the implementation, and their getters return
     * null rather than an empty list when nothing is stored or parsing fails.
     */
    public List<ReadTaskInfo> getPolarisReadTaskInfo();
    public void setPolarisReadTaskInfo(List<ReadTaskInfo> value);
    public List<Long> getPolarisReadTaskTime();
    public void setPolarisReadTaskTime(List<Long> value);
    public List<Integer> getPolarisTimerLocation();
    public void setPolarisTimerLocation(List<Integer> value);
    public List<Integer> getPolarisVirtualTaskInfo();
    public void setPolarisVirtualTaskInfo(List<Integer> value);
}
