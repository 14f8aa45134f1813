/*
 * Each constant stores a fixed string, its own name in lower case, which getType returns. For
 * example, NO_MEDIA gives "no_media".
 */
package com.bytedance.mediachooser.model;

public enum MediaMakeupType {
    SINGLE_PHOTO("single_photo"),
    MULTI_PHOTOS("multi_photos"),
    SINGLE_VIDEO("single_video"),
    MULTI_VIDEOS("multi_videos"),
    PHOTO_PLUS_VIDEO("photo_plus_video"),
    NO_MEDIA("no_media");

    public final String type;

    public final String getType() {
        return this.type;
    }

    private MediaMakeupType(String type) {
        this.type = type;
    }
}
