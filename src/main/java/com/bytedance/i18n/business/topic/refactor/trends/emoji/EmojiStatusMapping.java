/*
 * Lookup from Status ordinal to switch case number: ERROR maps to 1 and LOADING maps to 2.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji;

import com.ss.android.utils.networkenhance.valueobj.Status;

// Ordinal lookup table used by switches over Status.
public final class EmojiStatusMapping {
    /**
     * Any other Status constant keeps the default 0 and so matches no numbered case in a switch.
     */
    public static final int[] $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.ERROR.ordinal()] = 1;
        $SwitchMap$com$ss$android$utils$networkenhance$valueobj$Status[Status.LOADING.ordinal()] = 2;
    }
}
