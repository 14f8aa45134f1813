/*
 * Base class for image entries that sets the main type to MimeMainType.Image for every subclass.
 */
package com.ss.android.utils.mime;

public abstract class ImageType extends MimeType {

    public final MimeMainType mainType = MimeMainType.Image;

    @Override
    public MimeMainType getMainType() {
        return this.mainType;
    }
}
