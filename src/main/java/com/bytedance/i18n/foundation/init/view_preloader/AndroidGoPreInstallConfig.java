/*
 * Supplies the default SectionAnalyseConfig, built with its no-argument constructor, for missing
 * or unreadable settings.
 */
package com.bytedance.i18n.foundation.init.view_preloader;

public final class AndroidGoPreInstallConfig {

    public final com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig createDefaultConfig() {
      return new com.bytedance.i18n.sdk.core.section.config.SectionAnalyseConfig();
    }
}
