// Stand-in for the precompiled-layout library (not served): no layouts are precompiled, so inflate answers null and the normal inflater is used.
package com.x2c.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class X2cCore {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) { enabled = value; }

    public static View inflate(Context context, int layout, ViewGroup root, boolean attachToRoot, int flags) { return null; }
}
