/*
 * Builds three lookup tables in one static block, each turning an enum constant's ordinal into a
 * case number for branching code. The first covers UgcOpenSchemaPath with numbers 1 to 6. The
 * second covers UgcOpenSchemaPageType with 1 to 8. The third covers only POLL and TEXT. Tables are
 * filled in declaration order when the class loads.
 */
package com.bytedance.i18n.business.ugc;

public final /* synthetic */ class UgcSchemaSwitchMaps {
    /**
     * Sized by the path enum's constant count; any path not assigned below keeps 0, so it matches
     * no case number.
     */
    public static final /* synthetic */ int[] $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPath = new int[UgcOpenSchemaPath.values().length];
    /**
     * Declared without an initializer and created inside the static block, which must run before
     * any reader touches it.
     */
    public static final /* synthetic */ int[] $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType;
    public static final /* synthetic */ int[] $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType$;

    static {
        // STICKER maps to 1 and VE_FALLBACK to 6, each entry indexed by its ordinal.
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPath[UgcOpenSchemaPath.STICKER.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPath[UgcOpenSchemaPath.FILTER.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPath[UgcOpenSchemaPath.STYLE.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPath[UgcOpenSchemaPath.STYLE_TAB.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPath[UgcOpenSchemaPath.CAMERA.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPath[UgcOpenSchemaPath.VE_FALLBACK.ordinal()] = 6;
        // The page-type table is created here, just before its entries are written, so the writes
        // below never hit a null array.
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType = new int[UgcOpenSchemaPageType.values().length];
        // TEXT is 1 and POLL is 2 here, the reverse of UgcPageTypeSwitchMap, so numbers from the
        // two tables are not interchangeable.
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.TEXT.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.POLL.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.IMAGE_TAB.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.VIDEO_TAB.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.GALLERY_TAB.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.MV.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.TEMPLATE.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType[UgcOpenSchemaPageType.VE_FALLBACK.ordinal()] = 8;
        // This table gets only two entries; every other page type keeps 0.
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType$ = new int[UgcOpenSchemaPageType.values().length];
        // POLL gets 1 and TEXT gets 2, matching the order in UgcPageTypeSwitchMap rather than the
        // table just above.
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType$[UgcOpenSchemaPageType.POLL.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$ugc$UgcOpenSchemaPageType$[UgcOpenSchemaPageType.TEXT.ordinal()] = 2;
    }
}
