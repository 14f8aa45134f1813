/*
 * Offers a MediaConfig built only from constants. The provider creates one LocalMediaConfig when
 * it is constructed, and getConfig returns that same object on every call. Callers that share the
 * provider therefore share the config object, including its one non-final field.
 */
package com.bytedance.mediachooser;

import com.bytedance.i18n.di.ServiceBinding;

public final class LocalMediaConfigProvider implements MediaConfigSource {

    public final MediaConfig config = new LocalMediaConfig();

    @Override
    public MediaConfig getConfig() {
        return config;
    }

    public static final class LocalMediaConfig implements MediaConfig {
        /**
         * It is not final and the constructor never assigns it, so isEnabled returns false unless
         * some code writes this public field.
         */
        public boolean enabled;
        public final int maxImageCount;
        /**
         * minImageCount, maxImageCount, minVideoCount and pageSize have no MediaConfig getter, so
         * they can be reached only as public fields.
         */
        public final int minImageCount;
        public final int maxVideoCount;
        public final int minVideoCount;
        public final int maxVideoDuration;
        public final int minFileSize;
        public final long maxFileSize;
        public final int pageSize;
        public final long maxTotalSize;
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
         * Fixes every value at construction. MediaConfig.getVideoConfig then builds a VideoConfig
         * from maxVideoCount 90, maxFileSize 100 and maxVideoDuration 10, with zeros for the rest.
         */
        public LocalMediaConfig() {
            maxImageCount = 9;
            minImageCount = 1;
            maxVideoCount = 90;
            minVideoCount = 3;
            maxVideoDuration = 10;
            minFileSize = 10;
            maxFileSize = 100L;
            pageSize = 60;
            maxTotalSize = 1000L;
            maxTotalLimit = 2000L;
        }
    }
}
