/*
 * Declares the network settings grouped under the launch_opt_settings key: a TTNetConfig object
 * plus speed-test, gzip and two timeout values.
 */
package bytedance.i18n.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "launch_opt_settings")
public interface INetWorkSettings extends ISettings {
    TTNetConfig getTTNetConfig();

    boolean mEnableNetSpeedTest();

    int mTTNetConnectTimeout();

    int mTTNetIOTimeout();

    boolean mTtnetDisbaleGzip();
}
