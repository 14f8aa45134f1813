package com.bytedance.i18n.business.animation.page;

import com.bytedance.i18n.business.pageanimation.api.PageShowRecord;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

/** The show count of each page animation, kept on the device. */
@SettingsKey(value = "page_animation_local_settings")
public interface IPageAnimationLocalSettings extends ILocalSettings {
    List<PageShowRecord> getPageShowRecord();

    void updatePageShowRecord(List<PageShowRecord> records);
}
