/*
 * Holds the chooser's fixed log tags and request codes. The shared INSTANCE has getters that
 * return the same static constants.
 */
package com.bytedance.mediachooser;

public final class MediaChooserConfig {

    public static final MediaChooserConfig INSTANCE = new MediaChooserConfig();

    public static final String TAG = "ugc_media_chooser";

    /**
     * The three request codes run in sequence from 4096 to 4098, so one result handler can tell
     * them apart.
     */
    public static final int REQUEST_CODE = 4096;
    public static final int CROP_REQUEST_CODE = 4097;
    public static final int PREVIEW_REQUEST_CODE = 4098;
    public static final String ALOG_TAG = "media_chooser_alog_tag";
    /**
     * Read once, when this class is first initialised, by looking up the registered
     * MediaConfigSource. The value is not a compile-time constant, so the lookup runs on first use
     * of this class, and later changes to the config are not seen.
     */
    public static final boolean ENABLED = MediaConfigSource.Default.getConfigSource().getConfig().isEnabled();

    public final int getRequestCode() {
        return REQUEST_CODE;
    }

    public final int getCropRequestCode() {
        return CROP_REQUEST_CODE;
    }

    public final int getPreviewRequestCode() {
        return PREVIEW_REQUEST_CODE;
    }

    public final String getAlogTag() {
        return ALOG_TAG;
    }

    public final boolean isEnabled() {
        return ENABLED;
    }
}
