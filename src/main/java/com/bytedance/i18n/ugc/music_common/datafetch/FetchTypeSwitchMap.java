/*
 * Lookup table keyed by FetchType ordinal in which only LOAD_MORE maps to 1, while NORMAL_FETCH
 * and FORCE_FRESH keep the default 0.
 */
package com.bytedance.i18n.ugc.music_common.datafetch;

import com.bytedance.i18n.ugc.music_common.datafetch.bean.FetchType;

/**
 * Switch map over FetchType values.
 */
public final class FetchTypeSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$music_common$datafetch$bean$FetchType = new int[FetchType.values().length];

    static {
        $SwitchMap$com$bytedance$i18n$ugc$music_common$datafetch$bean$FetchType[FetchType.LOAD_MORE.ordinal()] = 1;
    }
}
