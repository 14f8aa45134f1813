/*
 * Supplies a MediaConfig built from UgcSettingsReader values, and is annotated as a binding for
 * MediaConfigSource. The provider creates one SettingsMediaConfig when it is constructed, and
 * getConfig returns that object on every call. Every value therefore reflects the settings as they
 * stood when the provider was made.
 */
package com.bytedance.mediachooser;

import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.ugc.settings.UgcSettingsReader;

@ServiceBinding(service = MediaConfigSource.class)
public final class SettingsMediaConfigProvider implements MediaConfigSource {

    public final MediaConfig config = new SettingsMediaConfig();

    @Override
    public MediaConfig getConfig() {
        return config;
    }

    public static final class SettingsMediaConfig implements MediaConfig {
        /**
         * maxImageCount, minImageCount, minVideoCount and pageSize have no MediaConfig getter, so
         * they can be reached only as public fields.
         */
        public final int maxImageCount;
        public final int minImageCount;
        public final int maxVideoCount;
        public final int minVideoCount;
        public final int maxVideoDuration;
        public final int minFileSize;
        public final long maxFileSize;
        public final int pageSize;
        public final long maxTotalSize;
        /**
         * Unlike LocalMediaConfig's flag, this one is final and read from settings.
         * MediaChooserConfig.ENABLED copies it once if this provider is the registered source.
         */
        public final boolean enabled;
        public final long maxTotalLimit;

        @Override
        public int getMaxVideoCount() {
            return maxVideoCount;
        }

        @Override
        public int getMaxVideoDuration() {
            return maxVideoDuration;
        }

        @Override
        public int getMinFileSize() {
            return minFileSize;
        }

        @Override
        public long getMaxFileSize() {
            return maxFileSize;
        }

        @Override
        public long getMaxTotalSize() {
            return maxTotalSize;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public long getMaxTotalLimit() {
            return maxTotalLimit;
        }

        /**
         * Calls each UgcSettingsReader getter exactly once. A settings change after construction
         * is only picked up by a newly built config.
         */
        public SettingsMediaConfig() {
            // The image bounds are constants, at most 9 and at least 1, rather than values read
            // from settings.
            maxImageCount = 9;
            minImageCount = 1;
            maxVideoCount = UgcSettingsReader.INSTANCE.getMaxVideoCount();
            minVideoCount = UgcSettingsReader.INSTANCE.getMinVideoCount();
            maxVideoDuration = UgcSettingsReader.INSTANCE.getMaxVideoDuration();
            minFileSize = UgcSettingsReader.INSTANCE.getMinFileSize();
            maxFileSize = UgcSettingsReader.INSTANCE.getMaxFileSize();
            pageSize = UgcSettingsReader.INSTANCE.getPageSize();
            maxTotalSize = UgcSettingsReader.INSTANCE.getMaxTotalSize();
            enabled = UgcSettingsReader.INSTANCE.isMediaChooserEnabled();
            maxTotalLimit = UgcSettingsReader.INSTANCE.getMaxTotalLimit();
        }
    }
}
