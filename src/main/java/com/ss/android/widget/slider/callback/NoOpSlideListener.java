/*
 * Slide listener that keeps the given activity in a public field and ignores every slide callback.
 */
package com.ss.android.widget.slider.callback;

import android.app.Activity;

import com.ss.android.widget.slider.SlideListener;

public class NoOpSlideListener implements SlideListener {

  public final Activity activity;

  public NoOpSlideListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onSlide(float fraction, int status) {

  }
}
