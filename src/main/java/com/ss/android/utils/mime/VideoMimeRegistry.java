/*
 * Holds the fixed list of eight video format entries. The list is built once when the class loads,
 * and the getter returns that same list.
 */
package com.ss.android.utils.mime;

import java.util.List;

public final class VideoMimeRegistry {

    /**
     * Built with Kotlin's listOf. The entries keep the order written here, from Mp4Type first to
     * M4vType last.
     */
    public static final List<MimeType> videoTypes = kotlin.collections.CollectionsKt.listOf(new MimeType[]{(MimeType) new Mp4Type(), (MimeType) new AviType(), (MimeType) new MkvType(), (MimeType) new PlaceholderVideoType(), (MimeType) new EmptyVideoType(), (MimeType) new QuickTimeType(), (MimeType) new FallbackVideoType(), (MimeType) new M4vType()});

    public static final List<MimeType> getVideoTypes() {
        return videoTypes;
    }
}
