/*
 * Wraps ViewPager so swiping can be switched off, touches are ignored until pages exist, and the
 * adapter is told to refresh once after the pager is attached to a window.
 */
package com.bytedance.ies.xelement.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
  /**
   * When false, both touch handlers return false, so the pager never takes a drag.
   */
  public boolean scrollable = true;

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Posting defers the refresh until after attachment finishes, so the adapter re-reports its
    // pages once the view is in a window.
    post(new Runnable() {
      @Override
      public void run() {
        if (getAdapter() != null) {
          getAdapter().notifyDataSetChanged();
        }
      }
    });
  }

  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
  }

  public BannerViewPager(Context context) {
    super(context);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (scrollable) {
      // No pages attached yet: leave the event alone
      if ((getCurrentItem() == 0) && (getChildCount() == 0)) {
        return false;
      }
      return super.onInterceptTouchEvent(event);
    } else {
      return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (scrollable) {
      // No pages attached yet: leave the event alone
      if ((getCurrentItem() == 0) && (getChildCount() == 0)) {
        return false;
      }
      // An exception from ViewPager's own touch handling is printed and the event is reported as
      // unhandled.
      try {
        return super.onTouchEvent(event);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public BannerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only this constructor sets the hardware layer; the one-argument constructor leaves the
    // default.
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }
}
