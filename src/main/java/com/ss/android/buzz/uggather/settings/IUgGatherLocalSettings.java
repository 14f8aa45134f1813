/*
 * Declares the gather feature's locally kept values as paired getters and setters under the
 * settings key uggather_local_settings_v2. IUgGatherLocalSettings$$Impl stores the object and map
 * values as JSON and the int and long values directly.
 */
package com.ss.android.buzz.uggather.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.uggather.settings.model.PendantDialogShowConfig;
import com.ss.android.buzz.uggather.settings.model.UpdateDialogShowCount;

import java.util.Map;

@SettingsKey(value = "uggather_local_settings_v2")
public interface IUgGatherLocalSettings extends ILocalSettings {

    public Map<Integer, Long> getBannerLastShowTimeMap();

    public void setBannerLastShowTimeMap(Map<Integer, Long> map);

    public Map<Integer, String> getCurrentDate();

    public void setCurrentDate(Map<Integer, String> map);

    /**
     * The implementation returns 0 when nothing is stored.
     */
    public int getDownloadVideoGuideShownTime();

    public void setDownloadVideoGuideShownTime(int shownTime);

    /**
     * The implementation returns 0 when nothing is stored.
     */
    public long getLastShowUpdateDialogTime();

    public void setLastShowUpdateDialogTime(long lastShowTime);

    /**
     * The implementation returns null when no value exists or the stored JSON cannot be decoded.
     */
    public PendantDialogShowConfig getPendantDialogShowConfig();

    public void setPendantDialogShowConfig(PendantDialogShowConfig pendantDialogShowConfig);

    public Map<Integer, Integer> getTodayTriggerCount();

    public void setTodayTriggerCount(Map<Integer, Integer> map);

    public UpdateDialogShowCount getVersionCount();

    public void setVersionCount(UpdateDialogShowCount updateDialogShowCount);
}
