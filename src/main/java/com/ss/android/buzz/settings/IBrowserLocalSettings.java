/*
 * Declares client-side settings for the selected hobby tags and for whether they were sent to the
 * server after login; IBrowserLocalSettings$$Impl backs them with a SettingsStorage.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Registers these keys under the name browser_local_settings.
 */
@SettingsKey(
    key = "browser_local_settings"
)
public interface IBrowserLocalSettings extends ILocalSettings {


    /**
     * 获取上一次已选趣味标签
     *
     * @return 上一次已选趣味标签
     */
    com.google.gson.JsonArray getSelectedHobbies();

    /**
     * 设置已选趣味标签
     */
    void setSelectedHobbies(com.google.gson.JsonArray hobbies);

    /**
     * 是否在登录后已经上传筛选后的hobbies
     * @return true=已上传
     */
    boolean hasSentHobbies2ServerWhenLogin();

    /**
     * 设置在登录后已经上传筛选后的hobbies
     * @param sent hobbies是否已发送给服务器
     */
    void setHasSentHobbies2ServerWhenLogin(boolean sent);
}
