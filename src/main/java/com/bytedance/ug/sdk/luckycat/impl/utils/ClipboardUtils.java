/*
 * Reads the first item of the primary clip as text and writes plain-text clips, fetching the
 * clipboard service on each call.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads and writes the text on the system clipboard for the reward pages.
 */
public class ClipboardUtils {

    public static String getText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string when the service is missing, there is no clip, or the clip has
        // no items; getPrimaryClip is reached only after hasPrimaryClip is true.
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText turns a non-text item, such as a uri, into text.
        CharSequence text = manager.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void setText(Context context, String content) {
        // Uses an empty label.
        setText(context, "", content);
    }

    public static void setText(Context context, String label, String content) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, content));
        }
    }
}
