/*
 * Fades a black drawable as a slide progresses: every onSlide call invalidates the slider's
 * underground view when the chain to it is non-null, then sets the drawable's alpha from the
 * fraction. The slider is optional and is set through the chained setter.
 */
package com.ss.android.widget.slider.callback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.ss.android.widget.slider.SlideListener;
import com.ss.android.widget.slider.SlideHelper;

public class BackgroundFader implements SlideListener {

    public Drawable background = new ColorDrawable(Color.BLACK);

    public SlideHelper slider;

  public Drawable getBackground() {
    return background;
  }

  public BackgroundFader() {
    // Starts at the fraction-0 alpha of 127.
    background.setAlpha(alphaFor(0.0f));

  }

  public BackgroundFader setSlider(SlideHelper slider) {
    this.slider = slider;
    return this;
  }

  @Override
    public void onSlide(float fraction, int status) {
        if (slider != null && slider.getLayout() != null && slider.getLayout().getUndergroundView() != null) {
            slider.getLayout().getUndergroundView().invalidate();
        }
        background.setAlpha(alphaFor(fraction));
    }

    /**
     * Falls linearly from 127 at fraction 0 to 0 at fraction 1: fraction 0.5 gives (0.5 - 0.25) *
     * 255 = 63.75, truncated to 63.
     */
    public static int alphaFor(float fraction) {
        return (int) ((0.5 - fraction * 0.5f) * 255);
    }
}
