/*
 * Holds the fixed list of image format entries. The list is built once when the class loads, and
 * the getter returns that same list.
 */
package com.ss.android.utils.mime;

import java.util.List;

public final class ImageMimeRegistry {

    /**
     * Built with Kotlin's listOf over six new instances. The entries keep the order written here,
     * from JpegType first to TiffType last.
     */
    public static final List<MimeType> imageTypes = kotlin.collections.CollectionsKt.listOf(new MimeType[]{(MimeType) new JpegType(), (MimeType) new PngType(), (MimeType) new GifType(), (MimeType) new UnknownImageType(), (MimeType) new BmpType(), (MimeType) new TiffType()});

    public static final List<MimeType> getImageTypes() {
        return imageTypes;
    }
}
