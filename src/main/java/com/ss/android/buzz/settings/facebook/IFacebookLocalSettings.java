/*
 * Declares a local settings group under facebook_local_settings holding one boolean, read and
 * written through a getter and setter pair.
 */
package com.ss.android.buzz.settings.facebook;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey("facebook_local_settings")
public interface IFacebookLocalSettings extends ILocalSettings {

    boolean getNeedFetchFacebookDeepLink();

    void setNeedFetchFacebookDeepLink(boolean needFetchFacebookDeepLink);
}
