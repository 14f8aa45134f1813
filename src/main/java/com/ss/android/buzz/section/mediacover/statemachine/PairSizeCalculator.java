package com.ss.android.buzz.section.mediacover.statemachine;

import kotlin.Pair;

/**
 * Pair size calculator.
 */
public interface PairSizeCalculator {
    /**
     * Calculate size for target pair image, first:width, second: height.
     */
    Pair<Integer, Integer> calculateSize(int width, int height, boolean isSingle);
}
