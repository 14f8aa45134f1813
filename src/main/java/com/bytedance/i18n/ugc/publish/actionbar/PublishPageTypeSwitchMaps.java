/*
 * Fills ten lookup tables when the class is initialized, each turning a PublishPageType ordinal
 * into a case number that belongs to that table alone. The tables differ in which constants they
 * list and in the order they number them. A number therefore means something only against its own
 * table: VOTE, for instance, is 1 in the first table, 8 in the third and 2 in the last. Constants
 * a table leaves out keep the array default 0, and listed ones start at 1. Nothing in the class
 * writes to the arrays after the static block finishes.
 */
package com.bytedance.i18n.ugc.publish.actionbar;

import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType;

/**
 * Ordinal-to-case tables used by switches over {@link PublishPageType}.
 */
public final class PublishPageTypeSwitchMaps {
    /**
     * Only this table is created in its declaration; Java runs it before the static block because
     * it comes first in the text, so the writes below find the array already allocated. Its
     * contents match PublishPageTypeOrdinalMap's table entry for entry.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType = new int[PublishPageType.values().length];
    /**
     * This and the eight fields below are blank finals, so the static block must assign each
     * exactly once; dropping or repeating an assignment there stops compilation.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$;
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$;

    static {
        // First table: nine constants numbered 1 to 9, with ONLINE_GIF, DYNAMIC_IMAGE and REEDIT
        // reading 0. Every constant named in this block must exist in PublishPageType at run time.
        // Nothing catches a missing one, so initialization of the whole class fails with
        // NoSuchFieldError and all ten tables are lost together.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.VOTE.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.PHOTO.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.VIDEO.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.TEXT.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.MV.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.AUTO_MV.ordinal()] = 8;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType[PublishPageType.REPOST.ordinal()] = 9;
        // Each blank-final table is sized from values().length before it is filled, so a constant
        // added to the enum gets a slot that reads 0 until a line here assigns it. This table
        // lists twelve constants, puts TEXT at 2 right after VOTE and moves the two template types
        // to 7 and 8.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.VOTE.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.TEXT.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.PHOTO.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.VIDEO.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.MV.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.AUTO_MV.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 8;
        // ONLINE_GIF is 9 here, but 12, 4, 10 and 6 in the four other tables that list it, and the
        // first table does not list it at all.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.ONLINE_GIF.ordinal()] = 9;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.DYNAMIC_IMAGE.ordinal()] = 10;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.REPOST.ordinal()] = 11;
        // REEDIT is listed in only four tables (the second, third, fifth and eighth) and is always
        // 11 or 12 there; everywhere else it reads 0.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$[PublishPageType.REEDIT.ordinal()] = 12;
        // Twelve constants again, but media types come first: PHOTO is 1 and VIDEO is 2, VOTE
        // drops to 8 and ONLINE_GIF is last at 12.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.VIDEO.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.MV.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.AUTO_MV.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.DYNAMIC_IMAGE.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.VOTE.ordinal()] = 8;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.TEXT.ordinal()] = 9;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.REPOST.ordinal()] = 10;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.REEDIT.ordinal()] = 11;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$[PublishPageType.ONLINE_GIF.ordinal()] = 12;
        // Only seven constants are listed, so TEXT, AUTO_MV, ONLINE_GIF, DYNAMIC_IMAGE and REEDIT
        // read 0. For example, looking up MV gives 5 while AUTO_MV gives 0.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$[PublishPageType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$[PublishPageType.VIDEO.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$[PublishPageType.MV.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$[PublishPageType.REPOST.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$[PublishPageType.VOTE.ordinal()] = 7;
        // Twelve constants with TEXT first and ONLINE_GIF at 4, between IMAGE_TEMPLATE and VIDEO.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.TEXT.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.PHOTO.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.ONLINE_GIF.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.VIDEO.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.VOTE.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.MV.ordinal()] = 8;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.AUTO_MV.ordinal()] = 9;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.DYNAMIC_IMAGE.ordinal()] = 10;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.REPOST.ordinal()] = 11;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$[PublishPageType.REEDIT.ordinal()] = 12;
        // Eight constants numbered 1 to 8, with TEXT, ONLINE_GIF, REPOST and REEDIT reading 0. Its
        // first six numbers, PHOTO through AUTO_MV, match the next table; after that this table
        // puts VOTE at 7 and DYNAMIC_IMAGE at 8.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.VIDEO.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.MV.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.AUTO_MV.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.VOTE.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$[PublishPageType.DYNAMIC_IMAGE.ordinal()] = 8;
        // Seven constants, with DYNAMIC_IMAGE at 7. It is one of two tables with no VOTE entry, so
        // VOTE reads 0 here, as do TEXT, ONLINE_GIF, REPOST and REEDIT.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$[PublishPageType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$[PublishPageType.VIDEO.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$[PublishPageType.MV.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$[PublishPageType.AUTO_MV.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$[PublishPageType.DYNAMIC_IMAGE.ordinal()] = 7;
        // Its first nine entries repeat the first table exactly, and ONLINE_GIF, DYNAMIC_IMAGE and
        // REEDIT then take 10 to 12. The two tables therefore give the same number for every
        // constant the first one lists.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.VOTE.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.PHOTO.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.VIDEO.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.VIDEO_TEMPLATE.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.TEXT.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.MV.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.AUTO_MV.ordinal()] = 8;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.REPOST.ordinal()] = 9;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.ONLINE_GIF.ordinal()] = 10;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.DYNAMIC_IMAGE.ordinal()] = 11;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$[PublishPageType.REEDIT.ordinal()] = 12;
        // Smallest table, holding only PHOTO at 1 and VIDEO at 2; these two are the only constants
        // listed in all ten tables, and every other constant, including both template types, reads
        // 0 here.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$[PublishPageType.PHOTO.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$[PublishPageType.VIDEO.ordinal()] = 2;
        // Ten constants, with TEXT at 1 and VOTE at 2 and with VIDEO_TEMPLATE and REEDIT left at
        // 0. VIDEO at 7 is separated from PHOTO at 3 by IMAGE_TEMPLATE, DYNAMIC_IMAGE and
        // ONLINE_GIF.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$ = new int[PublishPageType.values().length];
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.TEXT.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.VOTE.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.PHOTO.ordinal()] = 3;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.IMAGE_TEMPLATE.ordinal()] = 4;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.DYNAMIC_IMAGE.ordinal()] = 5;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.ONLINE_GIF.ordinal()] = 6;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.VIDEO.ordinal()] = 7;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.MV.ordinal()] = 8;
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.AUTO_MV.ordinal()] = 9;
        // REPOST at 10 is this table's highest number, so any lookup in it yields a value from 0
        // to 10.
        $SwitchMap$com$bytedance$i18n$ugc$publish$container$helper$PublishPageType$$$$$$$$$[PublishPageType.REPOST.ordinal()] = 10;
    }
}
