/*
 * Builds a lookup table once, when the class is initialized, that turns a PublishPageType ordinal
 * into a case number from 1 to 9 for nine of the enum's constants.
 */
package com.bytedance.i18n.ugc.publish.actionbar;

import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType;

/**
 * Ordinal-to-case table used by a switch over {@link PublishPageType}.
 */
public final class PublishPageTypeOrdinalMap {
    /**
     * Sized from the enum's constant count so every ordinal is a valid index; ONLINE_GIF,
     * DYNAMIC_IMAGE, REEDIT and any other unassigned constant keep Java's default 0, a value no
     * listed entry uses.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType = new int[PublishPageType.values().length];

    static {
        // The index comes from ordinal() at run time, so reordering the enum still leaves VOTE
        // mapped to 1.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.VOTE.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.PHOTO.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.VIDEO.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.TEXT.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.MV.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.AUTO_MV.ordinal()] = 8;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.REPOST.ordinal()] = 9;
    }
}
