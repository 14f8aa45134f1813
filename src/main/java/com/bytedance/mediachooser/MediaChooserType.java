package com.bytedance.mediachooser;

/**
 * The two media kinds a chooser works with: video or picture.
 */
public enum MediaChooserType {
    VIDEO,
    PICTURE,
}
