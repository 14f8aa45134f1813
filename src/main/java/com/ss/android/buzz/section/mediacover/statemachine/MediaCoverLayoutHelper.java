/*
 * Turns MediaCoverDimens values into item widths for a cover grid. It forwards size requests to
 * SquareSizeCalculator through the shared calculator field.
 */
package com.ss.android.buzz.section.mediacover.statemachine;

import kotlin.Pair;

/**
 * Layout helper.
 */
public final class MediaCoverLayoutHelper {
  public static final MediaCoverLayoutHelper INSTANCE = new MediaCoverLayoutHelper();

  private final float contentSize(boolean isSingle) {
    // When isSingle is true the base length is contentHeight; otherwise it is contentWidth.
    return isSingle ? MediaCoverDimens.INSTANCE.getContentHeight() :
            MediaCoverDimens.INSTANCE.getContentWidth();
  }

  /**
   * The single item width.
   */
  public final int singleItemWidth(boolean isSingle) {
    // Twice the base length less one spacing, divided by three. With a base of 984 and a spacing
    // of 12, (1968 - 12) / 3 = 652.
    return (int) ( (contentSize(isSingle) * 2 - MediaCoverDimens.INSTANCE.getGridSpacing()) / 3);
  }

  /**
   * Multi items' width for each child.
   */
  public final int multiItemWidth(int itemCount, boolean isSingle) {
    // Guards the division below when there are no items.
    if (itemCount == 0) {
      return 0;
    }
    // The base length minus the gaps between items, split evenly. With a base of 984, a spacing of
    // 12 and three items, (984 - 24) / 3 = 320, truncated to an int.
    int width = (int) ((contentSize(isSingle) - MediaCoverDimens.INSTANCE.getGridSpacing() * (itemCount - 1))
            / itemCount);
    return width;
  }

  public static final PairSizeCalculator calculator =
          (PairSizeCalculator) SquareSizeCalculator.INSTANCE;

  /**
   * Calculate size.
   * @param isSingle is single image.
   */
  public final Pair<Integer, Integer> calculateSize(int width, int height, boolean isSingle) {
    return calculator.calculateSize(width, height, isSingle);
  }
}
