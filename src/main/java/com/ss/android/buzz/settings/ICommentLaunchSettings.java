/*
 * Declares the comment launch settings: two config objects for comment styling and a flag for
 * preloading comment item views, served by ICommentLaunchSettings$$Impl.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.config.ContentOptConfig;
import com.ss.android.buzz.settings.config.NameTagConfig;

/**
 * Stored under the settings name launch_opt_settings, which prefixes the version and token keys in
 * the implementation.
 */
@SettingsKey(
    key = "launch_opt_settings"
)
public interface ICommentLaunchSettings extends ISettings {
    /**
     * 评论style优化
     */
    ContentOptConfig enableCommentStyleOptConfig();

    /**
     * 评论style优化--名字标签
     */
    NameTagConfig enableCommentStyleOptV2Config();

    /**
     * 具体某一条评论feedcell预渲染
     */
    boolean enableCommentItemViewPreload();
}
