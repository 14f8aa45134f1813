package com.ss.android.application.article.ad.service;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * 本地广告模型 Settings
 */
@SettingsKey("ad_local_model")
public interface IAdSettings extends ISettings {
}
