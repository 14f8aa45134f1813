/*
 * A RelativeLayout that lets an outside OnTouchListener decide whether touch events are taken away
 * from its children before they reach them.
 */
package com.ss.android.application.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that exposes onInterceptTouch method to listener
 */
public class InterceptableRelativeLayout extends RelativeLayout {
  public OnTouchListener touchListener;

  public InterceptableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setOnInterceptTouchListener(OnTouchListener listener) {
    touchListener = listener;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning true here takes the gesture from the children, and the rest of it goes to this
    // layout's onTouchEvent. If there is no listener, or the listener returns false, the default
    // decision applies.
    if (touchListener != null && touchListener.onTouch(this, event)) {
      return true;
    } else {
      return super.onInterceptTouchEvent(event);
    }
  }
}
