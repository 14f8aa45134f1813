/*
 * Declares the typed read and write contract for push-related local values, tagged with a settings
 * key name. IPushLocalSettings$$Impl implements it over a SettingsStorage, mapping each getter and
 * its setter to one shared storage key. Scalar getters return fixed defaults when nothing is
 * stored. The three object-typed pairs store JSON and cache the parsed result.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.application.app.notify.event.PushChannelFailRecord;
import com.ss.android.application.app.notify.model.PushRecord;

import java.util.Map;

/**
 * The annotation value is a plain string attached to the interface; changing it alters what any
 * annotation reader sees, while the shown implementation's storage keys stay the same.
 */
@SettingsKey(value = "push_local_settings_v2")
public interface IPushLocalSettings extends ILocalSettings {

    /**
     * Int getters. In the implementation they default to 0, except the window event message id at
     * -1 and the debug divisor at 10.
     */
    int getAlarmEventWakeTimes();

    boolean getAlarmRepeatedSeted();

    int getAlarmWakeTimes();

    boolean getCleanCacheInShortDelay();

    long getDefaultLocalPullIntervalRecord();

    long getDefaultLocalPushRetryIntervalRecord();

    boolean getEnableLocalPullRecord();

    boolean getEnableSendToken();

    int getGcmEventWakeTimes();

    int getGcmWakeJobIntervalRecord();

    int getLastPushWindowEventSendMessageId();

    int getLaunchTimes();

    boolean getMessageSaved();

    boolean getNotifyEnabled();

    boolean getNotifyIsShowing();

    int getRefreshTokenJobIntervalRecord();

    int getSyncAdapterWakeTimes();

    int getSyncEventWakeTimes();

    int getWakeTimes();

    /**
     * Int and boolean setters. Each overwrites its key unconditionally, after which the matching
     * getter no longer consults migrations.
     */
    void setAlarmEventWakeTimes(int value);

    void setAlarmRepeatedSeted(boolean value);

    void setAlarmWakeTimes(int value);

    void setCleanCacheInShortDelay(boolean value);

    void setDefaultLocalPullIntervalRecord(long value);

    void setDefaultLocalPushRetryIntervalRecord(long value);

    void setEnableLocalPullRecord(boolean value);

    void setEnableSendToken(boolean value);

    void setGcmEventWakeTimes(int value);

    void setGcmWakeJobIntervalRecord(int value);

    void setLastPushWindowEventSendMessageId(int value);

    void setLaunchTimes(int value);

    void setMessageSaved(boolean value);

    void setNotifyEnabled(boolean value);

    void setNotifyIsShowing(boolean value);

    void setRefreshTokenJobIntervalRecord(int value);

    void setSyncAdapterWakeTimes(int value);

    void setSyncEventWakeTimes(int value);

    void setWakeTimes(int value);

    /**
     * Long getters. Most default to 0; three default to -1, and the pull duration and sync
     * interval default to 1800 and 3600.
     */
    long getAlarmFirstWakeTime();

    long getFirstWakeTime();

    long getLastAppActiveTime();

    long getLastLocalPullTime();

    long getLastLocalPushReceiveTime();

    long getLastPushReceiveTime();

    long getLastPushShowTime();

    long getLastShowPermissionGuideStamp();

    long getLastUpdatePushSettingStamp();

    long getLastUploadClientFeatureTimeStamp();

    long getLastUploadTokenTime();

    long getNextLocalPullDuration();

    long getScreenOnTime();

    long getSyncAdapterFirstWakeTime();

    long getSyncWakeInterval();

    void setAlarmFirstWakeTime(long value);

    void setFirstWakeTime(long value);

    void setLastAppActiveTime(long value);

    void setLastLocalPullTime(long value);

    void setLastLocalPushReceiveTime(long value);

    void setLastPushReceiveTime(long value);

    void setLastPushShowTime(long value);

    void setLastShowPermissionGuideStamp(long value);

    void setLastUpdatePushSettingStamp(long value);

    void setLastUploadClientFeatureTimeStamp(long value);

    void setLastUploadTokenTime(long value);

    void setNextLocalPullDuration(long value);

    void setScreenOnTime(long value);

    void setSyncAdapterFirstWakeTime(long value);

    void setSyncWakeInterval(long value);

    long getFirstLastPushInitTime();

    int getLocalPushDebugDivisor();

    /**
     * String getters fall back to the empty string.
     */
    String getNotifyMsgIds();

    String getPushUserLightOffTimes();

    String getPushUserLightUpTimes();

    void setFirstLastPushInitTime(long value);

    void setLocalPushDebugDivisor(int value);

    void setNotifyMsgIds(String value);

    void setPushUserLightOffTimes(String value);

    void setPushUserLightUpTimes(String value);

    /**
     * Object getters return null when nothing is stored or parsing fails; the returned instance
     * may be shared among callers through the implementation's cache.
     */
    PushRecord getMessageModelWrapper();

    PushChannelFailRecord getPushChannelFailRecord();

    Map<String, com.google.gson.JsonArray> getPushShowClientFeatureDataMap();

    void setMessageModelWrapper(PushRecord pushRecord);

    void setPushChannelFailRecord(PushChannelFailRecord pushChannelFailRecord);

    void setPushShowClientFeatureDataMap(Map<String, com.google.gson.JsonArray> map);
}
