/*
 * A second singleton loading-footer item that behaves like FooterLoadingState. Because it is a
 * separate type, an instanceof check can tell the two footers apart.
 */
package com.bytedance.i18n.ugc.music_bar.item;

import com.ss.android.uilib.pagestate.IFooterState;

public final class SecondaryFooterLoadingState extends MusicBarItem implements IFooterState {
  public static final SecondaryFooterLoadingState INSTANCE;
  public static final FooterState footerState;

  static {
    SecondaryFooterLoadingState secondaryFooterLoadingState = new SecondaryFooterLoadingState();
    INSTANCE = secondaryFooterLoadingState;
    // Assigned after INSTANCE is built, but getFooterState reads it on each call and therefore
    // returns Footer_LOADING.
    footerState = FooterState.Footer_LOADING;
  }

  public SecondaryFooterLoadingState() {
    super(null);
  }

  @Override
  public FooterState getFooterState() {
    return footerState;
  }

  /**
   * Height and padding both defer to IFooterState's default implementations through DefaultImpls.
   */
  @Override
  public Integer getLoadingHeight() {
    return IFooterState.DefaultImpls.getLoadingHeight(this);
  }

  @Override
  public Integer getLoadingPadding() {
    return IFooterState.DefaultImpls.getLoadingPadding(this);
  }
}
