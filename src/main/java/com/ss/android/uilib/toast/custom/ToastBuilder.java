/*
 * Builds a Toast subclass that borrows its view from a standard text toast, then sets the text and
 * duration. Callers can still change the view or gravity before they show it.
 */
package com.ss.android.uilib.toast.custom;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A Toast that callers build with their own view, text, duration and gravity before they show it.
 */
public class ToastBuilder extends Toast {
    public ToastBuilder(Context context) {
        super(context);
    }

    public static ToastBuilder make(Context context, CharSequence text, int duration) {
        ToastBuilder toast = new ToastBuilder(context);
        // With null or empty text, neither the view nor the text is set; only the duration is.
        if (!TextUtils.isEmpty(text)) {
            toast.setView(Toast.makeText(context, text, duration).getView());
            toast.setText(text);
        }
        toast.setDuration(duration);
        return toast;
    }

    public static ToastBuilder make(Context context, int resId, int duration) {
        return make(context, context.getText(resId), duration);
    }

    public static ToastBuilder makeText(Context context, CharSequence text, int duration) {
        return make(context, text, duration);
    }

    /**
     * Hides the toast through cancel.
     */
    public void dismiss() {
        cancel();
    }
}
