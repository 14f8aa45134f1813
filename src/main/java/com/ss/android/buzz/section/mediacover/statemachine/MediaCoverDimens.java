/*
 * Pixel sizes for media covers, computed once in the static block from the app context's screen
 * size when the class loads. Taking the min and max of width and height gives the same values in
 * either orientation. The getters are instance methods that return these statics, and callers
 * reach them through INSTANCE.
 */
package com.ss.android.buzz.section.mediacover.statemachine;

import android.content.Context;

import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.ss.android.uilib.utils.ViewUtils;

/**
 * Media cover dimension model.
 */
public final class MediaCoverDimens {
  public static final int screenMinSize;
  public static final int screenMaxSize;

  public static final int gridSpacing;
  public static final int horizontalPadding;
  public static final int contentWidthOffset;

  static {
    int width = ViewUtils.getScreenWidth((Context) AppContextHolder.getInstance().getContext());
    int height = ViewUtils.getScreenHeight((Context) AppContextHolder.getInstance().getContext());
    screenMinSize = Math.min(width, height);
    screenMaxSize = Math.max(width, height);
    // Spacing is 4 dp when the rebranding opt-in is on and 2 dp otherwise, and it is converted
    // once by dpToPxDefault.
    gridSpacing = (int) (FeedLaunchConfig.getRebrandingOptIn() ? ViewUtils.dpToPxDefault(4)
            : ViewUtils.dpToPxDefault(2));
    horizontalPadding = (int) ViewUtils.dpToPxDefault(16);
    // The offset adds 12 dp to the 16 dp horizontal padding.
    contentWidthOffset = (int) ViewUtils.dpToPxDefault(12) + horizontalPadding;
    // Example with a 1080 by 2340 screen, where dpToPxDefault gives 48 for 16 and 36 for 12:
    // screenMinSize is 1080 and contentWidthOffset is 84. contentWidth is then 1080 - 96 = 984,
    // and contentHeight is 1080 - 168 = 912.
    contentWidth = screenMinSize - horizontalPadding * 2;
    contentHeight = screenMinSize - contentWidthOffset * 2;
  }

  /**
   * Screen smaller edge size.
   */
  public final int getScreenMinSize() {
    return screenMinSize;
  }

  /**
   * Static initializers run in textual order, so every value is already set when INSTANCE is
   * created.
   */
  public static final MediaCoverDimens INSTANCE = new MediaCoverDimens();

  public static final int contentWidth;
  public static final int contentHeight;

  /**
   * Grid spacing between gallery items.
   */
  public final int getGridSpacing() {
    return gridSpacing;
  }

  /**
   * The horizontal padding of the feed card.
   */
  public final int getHorizontalPadding() {
    return horizontalPadding;
  }

  public final int getContentWidthOffset() {
    return contentWidthOffset;
  }

  public final int getContentWidth() {
    return contentWidth;
  }

  public final int getContentHeight() {
    return contentHeight;
  }
}
