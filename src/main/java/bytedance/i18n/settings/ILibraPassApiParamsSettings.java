/*
 * Declares the single string setting grouped under the libra_pass_api_params settings key.
 */
package bytedance.i18n.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

@SettingsKey(value = "libra_pass_api_params")
public interface ILibraPassApiParamsSettings extends ISettings {
    String getPassApiParams();
}
