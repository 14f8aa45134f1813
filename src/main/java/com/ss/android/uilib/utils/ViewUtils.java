/*
 * Static helpers for views, screen metrics and unit conversions. The layout setters treat -3 as
 * "leave this value unchanged" and return early in some cases where nothing would change. The dp
 * and sp converters scale by the display density, taken from a Context or from the system
 * resources. Two methods reach framework internals through reflection and report failure by their
 * return value instead of throwing.
 */
package com.ss.android.uilib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag;
import com.bytedance.i18n.sdk.context.AbTestKeys;
import com.ss.android.uilib.helotextview.FontType;
import com.ss.android.uilib.helotextview.TypefaceLoader;
import com.ss.android.uilib.toast.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    /**
     * Used only by generateViewId on devices before API 17; it starts at 1.
     */
    public static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    public static void setLayoutSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Returns early only when one argument is -3 and the other already equals the current
        // value; e.g. width -3 with an unchanged height does nothing.
        if (((width == -3) && (height == params.height)) || ((height == -3) && (width == params.width))) {
            return;
        }
        if (width != -3) {
            params.width = width;
        }
        if (height != -3) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setLayoutMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Params without margin support are silently ignored.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, (ViewGroup.MarginLayoutParams) params, left, top, right, bottom);
        }
    }

    public static void applyMargins(View view, ViewGroup.MarginLayoutParams params,int left, int top, int right, int bottom) {
        if ((view == null) || (params == null)) {
            return;
        }
        // Compares the raw arguments, so a call with -3 skips this shortcut and still calls
        // setLayoutParams, changing only the non -3 sides.
        if ((params.leftMargin == left) && (params.topMargin == top) && (params.rightMargin == right)
            && (params.bottomMargin == bottom)) {
            return;
        }
        if (left != -3) {
            params.leftMargin = left;
        }
        if (top != -3) {
            params.topMargin = top;
        }
        if (right != -3) {
            params.rightMargin = right;
        }
        if (bottom != -3) {
            params.bottomMargin = bottom;
        }
        view.setLayoutParams(params);
    }

    public static float dpToPxDefault(int dp) {
        // The +0.5 offset rounds once a caller truncates to int; e.g. density 2.75 and 3dp gives
        // 8.75, which truncates to 8.
        return ((float) dp) * Resources.getSystem().getDisplayMetrics().density + 0.5F;
    }

    public static void setVisibilityIfValid(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Only VISIBLE, INVISIBLE and GONE are applied, and a value equal to the current one is
        // skipped.
        if (!isVisibilityValid(visibility)) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    /** Sets the background of a view that may be missing; a null view is left alone. */
    public static void setBackgroundResourceSafely(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static boolean isVisibilityValid(int visibility) {
        return ((visibility == View.VISIBLE) || (visibility == View.GONE) || (visibility == View.INVISIBLE));
    }

    public static boolean clearAnimationIfPresent(View view) {
        // Returns true only when an animation was attached and has been cleared.
        if (view == null || view.getAnimation() == null) {
            return false;
        }
        view.clearAnimation();
        return true;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        return displaymetrics != null ? displaymetrics.heightPixels : 0;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the platform dimen by name; an id of 0 means it was not found, and the height
        // is then 0.
        int resourceId = context.getResources().
            getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? context.getResources().
            getDimensionPixelSize(resourceId) : 0;
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        // Needs a non-null context. There is no zero-id fallback here, so the platform dimen must
        // exist.
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(id);
        return height;
    }

    public static boolean isLandscape(Context context) {
        // A null context gives orientation 0, which is never landscape.
        int orientation = context != null ? context.getResources().getConfiguration().orientation : 0;
        return (orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public static float getScreenWidthRatio(Context context) {
        if (context == null) {
            return 1;
        }
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Screen width in dp divided by 360; e.g. 1080px at density 3 is 360dp, which gives 1.0.
        float widthRatio = displaymetrics.widthPixels / (360.0f * displaymetrics.density);
        return displaymetrics != null ? widthRatio : 1;
    }

    //Get the screen coordinate of the view
    public static Rect getViewScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Uses the on-screen top-left corner, with the size scaled by scaleX and scaleY; e.g.
        // 100px wide at scaleX 0.5 puts right 50px past left.
        return new Rect(location[0],
                        location[1],
                        (int) (location[0] + (view.getWidth() * view.getScaleX())),
                        (int) (location[1] + (view.getHeight() * view.getScaleY()))
        );
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        return displaymetrics != null ? displaymetrics.widthPixels : 0;
    }

    public static boolean unlockScreenOrientation(Activity activity) {
        boolean success = true;
        try {
            // Reads Activity's private mActivityInfo and sets its orientation to unspecified. Any
            // exception prints a trace and makes the method return false.
            Field mActivityInfo = Activity.class.
                    getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) mActivityInfo.
                    get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfo.setAccessible(false);
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    public static float dpToPx(int dp) {
        return dpToPxDefault(dp);
    }

    public static float dpToPx(Context context, int dip) {
        return dpToPxValue(context, dip);
    }

    public static float dpToPx(Context context, float dip) {
        return dpToPxValue(context, dip);
    }

    public static float dp2px(Context context, int dip) {
        return dpToPx(context, dip);
    }

    public static float dpToPxValue(Context context, float dip) {
        // Same +0.5 offset as dpToPxDefault, but uses the given context's density rather than the
        // system one.
        return dip * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * The context is unused; ToastUtils shows the message for the short duration.
     */
    public static void showToast(Context context, String message) {
        ToastUtils.showMessage(message, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int stringResId) {
        ToastUtils.showResource(stringResId, Toast.LENGTH_SHORT);
    }

    public static int pxToDp(Context context, float px) {
        // Rounds to the nearest dp by adding 0.5 before truncating; e.g. 100px at density 3 is
        // 33.33, which gives 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Unlike setVisibilityIfValid, this does no validity or equality check.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static float spToPx(Context context, float sp) {
        // SP scaling includes the user's font-size setting as well as density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,  context.getResources().getDisplayMetrics());
    }

    public static float spIntToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,  context.getResources().getDisplayMetrics());
    }

    public static void setImageIfPresent(ImageView imageView, Bitmap bitmap) {
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void setBackgroundResIfValid(View view, int resId) {
        // Only negative ids are rejected, so 0 still reaches setBackgroundResource, which removes
        // the background.
        if (view != null && resId >= 0) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setVisible(View view, boolean isVisible) {
        // False maps to GONE, not INVISIBLE.
        setVisibilityIfValid(view, (isVisible ? View.VISIBLE : View.GONE));
    }

    public static int measureTextWidthDp(
            Context ctx,
            String text,
            float textDp
    ) {
        // The text size passes through dpToPxValue and so includes its +0.5 offset.
        return measureTextWidth(text, dpToPxValue(ctx, textDp));
    }

    public static int measureTextWidthSp(
            Context ctx,
            String text,
            float textSp
    ) {
        return measureTextWidth(text, spToPx(ctx, textSp));
    }

    public static int measureTextWidth(
            String text,
            float textPx
    ) {
        // A fresh Paint is built per call; the measured width is truncated to int.
        Paint mTextPaint = new Paint();
        mTextPaint.setTextSize(textPx);

        Application application = ClassRegistry.require(AbTestKeys.class, 42, 1).getApplication();
        // The registry flag picks the typeface: REGULAR when enabled, SYSTEM otherwise. Both are
        // loaded for the registry-provided application.
        mTextPaint.setTypeface(ClassRegistry.require(TempSettingFlag.class, 141, 2).isEnabled() ?
                               TypefaceLoader.INSTANCE.getTypeface(application, FontType.REGULAR) :
                               TypefaceLoader.INSTANCE.getTypeface(application, FontType.SYSTEM));

        return (int) mTextPaint.measureText(text);
    }

    public static void setTextAppearanceCompat(Context context, TextView textView, int resId) {
        if (textView == null) {
            return;
        }
        // API 23 and above uses the resource-only overload; older versions need the context
        // overload and skip the call if the context is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            if (context == null) {
                return;
            }
            textView.setTextAppearance(context, resId);
        }
    }

    public static Drawable getDrawableCompat(Resources res, int id) {
        if (res == null) {
            return null;
        }
        // From API 21 a null theme is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return res.getDrawable(id, null);
        } else {
            return res.getDrawable(id);
        }
    }

    public static int generateViewId() {
        // Before API 17 a compare-and-set loop hands out ids from 1 up to 0x00FFFFFF and then
        // wraps to 1. It retries if another thread changed the counter; e.g. a counter at
        // 0x00FFFFFF returns that value and stores 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            while (true) {
                final int result = viewIdCounter.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) {
                    newValue = 1;
                }
                if (viewIdCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        float offsetX = x1 - x2;
        float offsetY = y1 - y2;
        return Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));
    }

    /**
     * Gets the angle formed by three points: x1 y1, x2 y2, x3 y3.
     * the angle is formed by the center point x1 y1 and another two point.
     */
    public static double angleBetween(
            float x1,
            float y1,
            float x2,
            float y2,
            float x3,
            float y3
    ) {
        // atan2 takes (dx, dy), so each angle is measured from the positive y axis in degrees. The
        // difference is not normalized and ranges from -360 to 360; e.g. centre (0,0) with (0,1)
        // and (1,0) gives 0 - 90 = -90.
        double rotation1 = Math.atan2(x2 - x1, y2 - y1) * 180 / Math.PI;
        double rotation2 = Math.atan2(x3 - x1, y3 - y1) * 180 / Math.PI;
        return rotation1 - rotation2;
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static boolean isActivityTranslucent(Activity activity) {
        boolean isTranslucent = false;
        TypedArray typedArray = null;
        try {
            // Reads the internal Window styleable array, resolves it against the activity's theme,
            // and calls ActivityInfo.isTranslucentOrFloating statically; any failure leaves the
            // result false.
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);

            typedArray = activity.obtainStyledAttributes(styleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucent = (boolean) m.invoke(null, typedArray);
            m.setAccessible(false);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally, so the TypedArray is released even when the reflection fails.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        return isTranslucent;
    }

    public static class Holder {
    }

    public static Holder holder = new Holder();

}
