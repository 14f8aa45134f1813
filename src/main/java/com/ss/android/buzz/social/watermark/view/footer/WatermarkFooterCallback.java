/*
 * Hands a footer's title and subtitle, wrapped in FooterText, plus an enabled flag to a callback
 * that runs as a Kotlin coroutine step.
 */
package com.ss.android.buzz.social.watermark.view.footer;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface WatermarkFooterCallback {

  /**
   * The Continuation parameter and Object return follow the Kotlin suspend calling convention, so
   * the result may be a value or a suspension marker.
   */
  Object onFooterAction(WatermarkFooterCallback.FooterText footerText, boolean enabled,
      Continuation<? super Unit> continuation);

  public static final class FooterText {

    public final String title;
    public final String subtitle;

    public final String getTitle() {
      return this.title;
    }

    public final String getSubtitle() {
      return this.subtitle;
    }

    public FooterText(String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
    }
  }
}
