/*
 * Base activity that wraps whatever content view is set into a slide-back container, so a swipe
 * gesture can close the page. Every setContentView path, including a layout id, ends in the
 * wrap-then-attach overloads. The slide setters only forward to the shared helper. When a slide
 * completes, onSlideFinished sets the transition type and finishes through the superclass.
 */
package com.ss.android.framework.page.slideback;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ss.android.framework.page.BaseActivity;
import com.ss.android.uilib.base.page.slideback.SlideBackLayout;
import com.ss.android.uilib.base.page.slideback.SlideFrameLayout;
import com.ss.android.uilib.base.page.slideback.SlideListener;

public abstract class AbsSlideBackActivity extends BaseActivity implements
    SlideFrameLayout.OnSlideFinishListener, SlideListener {

  /**
   * Created with the activity during construction; the same helper wraps the content, receives the
   * slide settings and is attached in setContentView.
   */
  public SlideBackLayout slideBackHelper = new SlideBackLayout(this);

  @Override
  public void onSlideFinished() {
    // The transition type is set before finishing so the finish that follows can read it.
    mTransitionType = 1;
    // super.finish() runs BaseActivity's finish, so any finish override in a subclass is skipped
    // on this path.
    super.finish();
  }

  public void setSlideEnabled(boolean enable) {
    slideBackHelper.setEnabled(enable);
  }

  public void setSlideBackEnabled(boolean enable) {
    setSlideEnabled(enable);
  }

  public void setSlideEdgeOnly(boolean onlyEdge) {
    slideBackHelper.setEdgeOnly(onlyEdge);
  }


  public void setSlideMode(int mode) {
    slideBackHelper.setMode(mode);
  }

  public void setSlideBackListener(SlideBackLayout.SlideCallback listener) {
    slideBackHelper.setListener(listener);
  }

  @Override
  public void setContentView(int id) {
    // Inflated with no parent so the root view goes through the View overload and gets wrapped.
    setContentView(getLayoutInflater().inflate(id, null));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSlideBackHelper.setEnabled(false);
    mSlideBackHelper.init();
    // The translucent status bar flag is only added on API 19 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  @Override
  public void setContentView(View view) {
    // Wrap the content in the slide-back container before setting it
    View newContent = slideBackHelper.wrap(view);
    // The helper is attached after wrapping and before the wrapped view is handed to the window.
    slideBackHelper.attachActivity(this);
    super.setContentView(newContent);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    View newContent = slideBackHelper.wrap(view);
    slideBackHelper.attachActivity(this);
    super.setContentView(newContent, params);
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  /**
   * Empty slide callbacks; subclasses override the ones they need.
   */
  @Override
  public void onSlideProgress(View panel, float slideOffset) {
  }

  @Override
  public void onSlideOpened(View panel, boolean over) {

  }

  @Override
  public void onSlideStateChanged(int state) {

  }
}
