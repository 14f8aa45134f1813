// Stand-in for Google's Play Core library (not served; no store here): makes installed feature modules' code and resources visible (all code is in the app here).
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) { return true; }

    public static boolean installActivity(Context context) { return true; }
}
