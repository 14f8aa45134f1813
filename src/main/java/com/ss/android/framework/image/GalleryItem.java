package com.ss.android.framework.image;

/**
 * One picture of a gallery post, with the text shown under it.
 */
public class GalleryItem {
    public final String description;
    public final ImageInfo image;

    public GalleryItem(String description, ImageInfo image) {
        this.description = description;
        this.image = image;
    }
}
