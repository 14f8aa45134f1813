/*
 * Fits a cover image to the feed by keeping a target width and scaling the height to the image's
 * aspect ratio. Portrait images keep their ratio up to a capped height. Landscape and square
 * images take the full base length with a minimum height. All targets are computed once in the
 * static block from MediaCoverDimens.
 */
package com.ss.android.buzz.section.mediacover.statemachine;

import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig;

import kotlin.Pair;

public final class SquareSizeCalculator implements PairSizeCalculator {
  public static final SquareSizeCalculator INSTANCE = new SquareSizeCalculator();

  public static final int smallSize;
  public static final int largeSize;
  public static final int singleSize;
  public static final int singleLargeSize;

  static {
    // smallSize is the screen's shorter edge less both horizontal paddings, which equals
    // MediaCoverDimens contentWidth.
    int lib = MediaCoverDimens.INSTANCE.getScreenMinSize()
            - MediaCoverDimens.INSTANCE.getHorizontalPadding() * 2;
    smallSize = lib;
    float size = lib;
    // The cap is 5/4 of the size with the rebranding opt-in and 4/3 without it. A size of 984
    // gives 1230 or 1312.
    largeSize = (int) (FeedLaunchConfig.getRebrandingOptIn() ? size * 5 / 4 : size * 4 / 3);

    // singleSize subtracts the wider offset on both sides, which equals contentHeight.
    lib = MediaCoverDimens.INSTANCE.getScreenMinSize()
            - MediaCoverDimens.INSTANCE.getContentWidthOffset() * 2;
    singleSize = lib;
    size = lib;
    singleLargeSize = (int) (FeedLaunchConfig.getRebrandingOptIn() ? size * 5 / 4 : size * 4 / 3);
  }

  @Override
  public Pair<Integer, Integer> calculateSize(int width, int height, boolean isSingle) {
    // Equal width and height does not count as portrait, so square images take the fallback path.
    return isPortrait(width, height)?  sizeForMode(width, height, isSingle) :
          fallbackSize(width, height, isSingle);
  }

  /**
   * Size for certain cover mode, single or not.
   */
  public final Pair<Integer, Integer> sizeForMode(int width, int height, boolean isSingle) {
    return isSingle? sizeWithRatio(width, height, singleSize, singleLargeSize) :
            sizeWithRatio(width, height, smallSize, largeSize);
  }

  /**
   * Fallback with a height of at least 9/21 of the width.
   */
  public final Pair<Integer, Integer> fallbackSize(int width, int height, boolean isSingle) {
    float size = isSingle ? MediaCoverDimens.INSTANCE.getContentHeight() :
            MediaCoverDimens.INSTANCE.getContentWidth();
    // A zero width gives 0, and the floor on the next line then lifts it to 9/21 of size.
    float computed = width == 0? 0.0f : (float) height / width * size;
    // Example: a 2000 by 500 image at size 984 computes 246, which is raised to 984 * 9 / 21 ≈
    // 421.7 and returned as 421.
    computed = Math.max(computed, size * 9 / 21);
    return new Pair((int)size, (int)computed);
  }

  private final Pair<Integer, Integer> sizeWithRatio(
          int width, int height, int targetWidth, int targetMaxHeight) {
    // The height follows the ratio and is then capped. A 1000 by 2000 image at width 984 would be
    // 1968 tall and is capped to 1312 without the opt-in. A zero width gives height 0.
    int theType = (int) (width == 0? 0.0f : (float) height / width * targetWidth);
    theType = Math.min(theType, targetMaxHeight);
    return new Pair(targetWidth, theType);
  }

  public final boolean isPortrait(int width, int height) {
    return width < height;
  }
}
