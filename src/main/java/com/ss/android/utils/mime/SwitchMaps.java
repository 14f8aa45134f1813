/*
 * Two parallel lookup tables that map a MimeMainType ordinal to a small case number. Both are
 * filled once in the static initializer.
 */
package com.ss.android.utils.mime;

/**
 * Ordinal lookup tables for switches over {@link MimeMainType}.
 */
public final class SwitchMaps {
    /**
     * The table is sized by values().length, so every enum constant has a slot. Any constant other
     * than Video and Image keeps the default value 0.
     */
    public static final int[] $SwitchMap$com$ss$android$utils$mime$MimeMainType = new int[MimeMainType.values().length];
    /**
     * This is a blank final field, assigned exactly once below, inside the static block.
     */
    public static final int[] $SwitchMap$com$ss$android$utils$mime$MimeMainType$;

    static {
        $SwitchMap$com$ss$android$utils$mime$MimeMainType[MimeMainType.Video.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$mime$MimeMainType[MimeMainType.Image.ordinal()] = 2;
        // The second table gets the same contents as the first. For example,
        // table[Video.ordinal()] is 1 and table[Image.ordinal()] is 2.
        $SwitchMap$com$ss$android$utils$mime$MimeMainType$ = new int[MimeMainType.values().length];
        $SwitchMap$com$ss$android$utils$mime$MimeMainType$[MimeMainType.Video.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$mime$MimeMainType$[MimeMainType.Image.ordinal()] = 2;
    }
}
