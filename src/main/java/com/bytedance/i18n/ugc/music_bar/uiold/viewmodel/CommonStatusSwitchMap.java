/*
 * Maps each common-model Status constant, by its ordinal, to a case number for use as a switch
 * key: LOADING to 1, ERROR to 2 and SUCCESS to 3.
 */
package com.bytedance.i18n.ugc.music_bar.uiold.viewmodel;

import com.bytedance.i18n.ugc.common_model.utils.Status;

/**
 * Switch map over common model Status values.
 */
public final class CommonStatusSwitchMap {
    /**
     * Indexed by ordinal, so a constant left out of the static block reads as 0.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$ugc$common_model$utils$Status = new int[Status.values().length];

    static {
        $SwitchMap$com$bytedance$i18n$ugc$common_model$utils$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$ugc$common_model$utils$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$ugc$common_model$utils$Status[Status.SUCCESS.ordinal()] = 3;
    }
}
