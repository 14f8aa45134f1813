package com.ss.android.buzz.mediaviewer;

import com.ss.android.buzz.media_viewer.MediaViewerType;

/**
 * Maps {@link MediaViewerType} ordinals to the case indices used when switching on the type.
 */
public final class MediaViewerTypeSwitchMap {
    /**
     * Sized to every enum constant. Types other than VIDEO and IMAGE stay 0, which matches no
     * case.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$media_viewer$MediaViewerType = new int[MediaViewerType.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$media_viewer$MediaViewerType[MediaViewerType.VIDEO.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$media_viewer$MediaViewerType[MediaViewerType.IMAGE.ordinal()] = 2;
    }
}
