/*
 * Shows custom toasts built from a styled TextView, with an optional icon above the text. Every
 * show overload funnels into showFull, which centers the toast with zero offsets. showFull calls
 * showOnThread, which renders on the main thread. When called from another thread, it posts the
 * work through a shared main-looper handler. renderToast always uses the application context
 * captured when the class loads, never the caller's.
 */
package com.ss.android.uilib.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.ss.android.uilib.toast.custom.ToastBuilder;
import com.ss.android.uilib.utils.ViewUtils;

import world.social.group.video.share.R;

public class ToastUtils {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Read once at class initialization, and used by every toast afterwards.
   */
  public static Context appContext = AppContextHolder.getInstance().getContext();

  public static TextView createTextView(Context context) {
    TextView textView = new TextView(context);
    // Pixels per dp, so 15dp padding at density 2.625 is 39.375, truncated to 39.
    float oneDp = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      1,
      context.getResources()
        .getDisplayMetrics()
    );
    textView.setPadding(
      (int) (15 * oneDp),
      (int) (15 * oneDp),
      (int) (15 * oneDp),
      (int) (15 * oneDp)
    );
    textView.setCompoundDrawablePadding((int) (8 * oneDp));
    textView.setGravity(Gravity.CENTER);
    // The style goes on before the explicit color and size, so those two override it.
    ViewUtils.setTextAppearanceCompat(context, textView, R.style.a1f);
    textView.setTextColor(Color.WHITE);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    textView.setBackgroundResource(R.drawable.ax1);
    // Caps the width at 280dp so long messages wrap.
    int maxWidth = (int) ViewUtils.dpToPxDefault(280);
    textView.setMaxWidth(maxWidth);
    return textView;
  }

  public static void showToast(String message, int duration) {
    showMessage(message, duration);
  }

  public static void showToast(int resId, int duration) {
    showResource(resId, duration);
  }

  /** The same, under the short name most callers use. */
  public static void show(int resId, int duration) {
    showResource(resId, duration);
  }

  public static void show(String message, int duration) {
    showMessage(message, duration);
  }

  public static void showResource(int resId, int duration) {
    // A zero drawableRes and a null drawable mean no icon is shown.
    showFull(0, null, resId, null, duration);
  }

  public static void showMessage(String message, int duration) {
    showFull(0, null, 0, message, duration);
  }

  public static void showResource(int resId) {
    showResource(resId, Toast.LENGTH_SHORT);
  }

  public static void showMessage(String message) {
    showMessage(message, Toast.LENGTH_SHORT);
  }

  /**
   * The first argument is forwarded as a drawable resource id.
   */
  public static void showIconAndResource(int imageUrl, int resId, int duration) {
    showFull(imageUrl, null, resId, null, duration);
  }

  public static void showWithDrawable(Drawable drawable, int resId, int duration) {
    showFull(0, drawable, resId, null, duration);
  }

  public static void showFull(final int drawableRes, final Drawable drawable,
                              final int resId, final String message, final int duration) {
    showOnThread(drawableRes, drawable, resId, message, duration, Gravity.CENTER, 0, 0);
  }

  /**
   * Renders on the current thread without any check, and is used by the posted runnable once it
   * runs on the main thread.
   */
  public static void showNow(final int drawableRes, final Drawable drawable,
                             final int resId, final String message, final int duration,
                             final int gravity, final int xOffset, final int yOffset) {
    renderToast(drawableRes, drawable, resId, message, duration, gravity, xOffset, yOffset);
  }

  public static void showOnThread(final int drawableRes, final Drawable drawable,
                                  final int resId, final String message, final int duration,
                                  final int gravity, final int xOffset, final int yOffset) {
    // Rendering directly here avoids a posting delay when the caller is already on the main
    // thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      renderToast(drawableRes, drawable, resId, message, duration, gravity, xOffset, yOffset);
    } else {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          showNow(drawableRes, drawable, resId, message, duration, gravity, xOffset, yOffset);
        }
      });
    }
  }

  public static void renderToast(int drawableRes, Drawable drawable, int resId,
                                 String message, int duration,
                                 int gravity, int xOffset, int yOffset) {
    TextView contentView = createTextView(appContext);
    // A positive resource id takes precedence over the Drawable, and either is placed in the top
    // slot, above the text.
    if (drawableRes > 0) {
      contentView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    } else if (drawable != null) {
      contentView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
    // A non-null message wins over resId. When both are empty, the toast shows no text.
    if (message != null) {
      contentView.setText(message);
    } else if (resId != 0) {
      contentView.setText(resId);
    }
    // The text argument is empty because the content comes from the view set on the next line.
    ToastBuilder builder = ToastBuilder.makeText(appContext, "", duration);
    builder.setView(contentView);
    builder.setDuration(duration);
    builder.setGravity(gravity, xOffset, yOffset);
    builder.show();
  }
}
