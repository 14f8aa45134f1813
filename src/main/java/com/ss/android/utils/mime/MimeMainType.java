package com.ss.android.utils.mime;

/** The main kind of a media file, as the mime registries group them. */
public enum MimeMainType {
    Video,
    Image
}
