package com.bytedance.i18n.sdk.context;

import android.app.Application;
import android.content.Context;

/**
 * The application as a service, with the A/B switches that its callers read beside it.
 * Bound to {@link AbTestKeysImpl}, which takes the application from {@link AppContextHolder}.
 */
public interface AbTestKeys {
    Application application();

    Application getApplication();

    Context getContext();

    /** Whether the video editor engine is on for gestures. */
    boolean isVeEnabled();

    /** Whether the video editor maker is on. */
    boolean isEnabled();

    /** Whether a long press on a comment opens its menu. */
    boolean IsLongPressEnable();
}
