/*
 * Supplies the fallback view-preloader config: each create call returns a new, default-constructed
 * ViewPreloaderCoreConfig.
 */
package com.bytedance.i18n.foundation.init.view_preloader.setting;

import com.bytedance.i18n.sdk.core.view_preloader.config.ViewPreloaderCoreConfig;

public final class HeloViewPreloaderSettingFactory {

    public ViewPreloaderCoreConfig create() {
        return new ViewPreloaderCoreConfig();
    }
}
