/*
 * Base class for video entries that sets the main type to MimeMainType.Video for every subclass.
 */
package com.ss.android.utils.mime;

public abstract class VideoType extends MimeType {

    public final MimeMainType mainType = MimeMainType.Video;

    @Override
    public MimeMainType getMainType() {
        return this.mainType;
    }
}
