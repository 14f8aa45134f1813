/*
 * Maps each FeedScrollerStatus ordinal to a 1-based case number, so switch statements can branch
 * on plain ints.
 */
package com.bytedance.i18n.business.topic.refactor.trends;

import com.bytedance.i18n.business.topic.general.service.model.FeedScrollerStatus;

// Ordinal lookup table used by switches over FeedScrollerStatus.
public final class FeedScrollerStatusMapping {
    /**
     * The array is sized by values().length, so any slot the static block leaves unset keeps 0,
     * which matches no numbered case.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$business$topic$general$service$model$FeedScrollerStatus = new int[FeedScrollerStatus.values().length];

    static {
        // Example: SCROLLER_DOWN has ordinal 0, so slot 0 holds 1; SCROLLER_UP's slot 1 holds 2;
        // NO_SCROLLER's slot 2 holds 3.
        $SwitchMap$com$bytedance$i18n$business$topic$general$service$model$FeedScrollerStatus[FeedScrollerStatus.SCROLLER_DOWN.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$topic$general$service$model$FeedScrollerStatus[FeedScrollerStatus.SCROLLER_UP.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$business$topic$general$service$model$FeedScrollerStatus[FeedScrollerStatus.NO_SCROLLER.ordinal()] = 3;
    }
}
