/*
 * Holds a lookup table that turns each UgcOpenSchemaPageType constant into a case number from 1 to
 * 8, so branching code can switch on a small dense int instead of the enum itself; the table is
 * filled once when the class loads.
 */
package com.bytedance.i18n.business.ugc;

public final /* synthetic */ class UgcPageTypeSwitchMap {
    /**
     * Sized by the enum's constant count, so any constant not assigned below keeps 0 and matches
     * none of the numbers 1 to 8.
     */
    public static final /* synthetic */ int[] $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType = new int[UgcOpenSchemaPageType.values().length];

    static {
        // Each entry is indexed by ordinal, so the table follows the enum's order at load time;
        // POLL gets 1 and VE_FALLBACK gets 8.
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.POLL.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.TEXT.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.IMAGE_TAB.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.VIDEO_TAB.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.GALLERY_TAB.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.MV.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.TEMPLATE.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.VE_FALLBACK.ordinal()] = 8;
    }
}
