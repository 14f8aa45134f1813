/*
 * Builds a lookup table from UgcType ordinals to case numbers 1 to 12, filled once in a static
 * initializer when the class is first loaded.
 */
package com.ss.android.article.ugc.quicksend;

import com.ss.android.article.ugc.UgcType;

/**
 * Switch-case indices for {@link UgcType} values.
 */
public final class UgcTypeMapping {
    /**
     * Sized to all enum constants; any type not assigned below keeps the default 0, which matches
     * none of the numbers set here.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$UgcType = new int[UgcType.values().length];

    static {
        // Numbers follow assignment order, not enum order; for example VOTE maps to 1 whatever its
        // ordinal is.
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VOTE.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.IMAGE_GALLERY.ordinal()] = 2;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_PICTURE_SHOOT.ordinal()] = 3;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_TEMPLATE_BG_STATIC_PHOTO.ordinal()] = 4;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VIDEO_GALLERY.ordinal()] = 5;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_VIDEO_SHOOT.ordinal()] = 6;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_LITE_VIDEO.ordinal()] = 7;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_TEMPLATE_VIDEO.ordinal()] = 8;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_TEMPLATE_BG_STATIC_VIDEO.ordinal()] = 9;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_TEMPLATE_BG_DYNAMIC.ordinal()] = 10;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.VE_AUTO_MV.ordinal()] = 11;
        $SwitchMap$com$ss$android$article$ugc$UgcType[UgcType.DYNAMIC_IMAGE.ordinal()] = 12;
    }
}
