package com.alvabex.touchtileimageview;

/** Where a thumbnail drawable sits inside the image's bounds while the full image loads. */
public enum ThumbnailRelativePositionType {
    CENTER
}
