/*
 * onStop reaches the superclass stop through superStop, because a static method cannot call super.
 * After that, when EnterTransitionCrashOptimizer has a context and the API level is at least
 * Lollipop, it dispatches pre-draw on the decor view and swallows any throwable.
 */
package com.ss.android.deviceregister;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public final class AActivity extends Activity {
  public static void stopAndDispatchPreDraw(AActivity act) {
    act.superStop();
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      Activity activity = (Activity) act;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable ignored) { }
      }
    }
  }

  public void superStop() { super.onStop(); }

  @Override
  public void onStop() {
    stopAndDispatchPreDraw(this);
  }
}
